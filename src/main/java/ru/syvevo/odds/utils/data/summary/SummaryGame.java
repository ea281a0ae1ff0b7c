/*
 * Holds one comparison row: a title with a home and an away figure, all boxed or reference values
 * that may be null. They are set through the package-private constructor, which routes through the
 * setters, and can be changed later with no checks.
 */
package ru.syvevo.odds.utils.data.summary;

public class SummaryGame {
    private String title;

    private Float  summaryHome;
    private Float  summaryAway;

    SummaryGame(String title,
                Float summaryHome,
                Float summaryAway)
    {
        setTitle(title);
        setSummaryHome(summaryHome);
        setSummaryAway(summaryAway);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Float getSummaryHome() {
        return summaryHome;
    }

    public void setSummaryHome(Float summaryHome) {
        this.summaryHome = summaryHome;
    }

    public Float getSummaryAway() {
        return summaryAway;
    }

    public void setSummaryAway(Float summaryAway) {
        this.summaryAway = summaryAway;
    }
}
