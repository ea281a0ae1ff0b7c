/*
 * Holds one three-way set of odds, with slots W1, X and W2, each carrying a name, a numeric
 * coefficient, a display string for that coefficient and the bookmaker it came from. The three
 * slots are independent, so any of them may be filled, replaced or left null without affecting the
 * others. Each coefficient setter also rebuilds that slot's display string through RBUtil, so the
 * number and its text always change together.
 */
package ru.syvevo.odds.models.data.oddsapi;

import ru.syvevo.odds.models.response.rb.bookmakersposts.BookmakerExternalRb;
import ru.syvevo.odds.utils.RBUtil;

public class Outcome1x2 {
    private String nameW1;
    private String nameX;
    private String nameW2;

    /**
     * The Format strings have no setters and are written only by the matching coefficient setter,
     * so they always reflect the last coefficient passed in and stay null until that setter is
     * first called.
     */
    private String coefficientValueW1Format;
    private Double coefficientValueW1;
    private String coefficientValueXFormat;
    private Double coefficientValueX;
    private String coefficientValueW2Format;
    private Double coefficientValueW2;

    /**
     * Each slot keeps its own bookmaker reference, so W1, X and W2 may point at different
     * bookmakers; nothing here checks that a bookmaker is set whenever a coefficient is.
     */
    private BookmakerExternalRb bookmakerW1;
    private BookmakerExternalRb bookmakerX;
    private BookmakerExternalRb bookmakerW2;

    public String getNameW1() {
        return nameW1;
    }

    public void setNameW1(String nameW1) {
        this.nameW1 = nameW1;
    }

    public String getNameX() {
        return nameX;
    }

    public void setNameX(String nameX) {
        this.nameX = nameX;
    }

    public String getNameW2() {
        return nameW2;
    }

    public void setNameW2(String nameW2) {
        this.nameW2 = nameW2;
    }

    public String getCoefficientValueW1Format() {
        return coefficientValueW1Format;
    }

    public Double getCoefficientValueW1() {
        return coefficientValueW1;
    }

    public void setCoefficientValueW1(Double coefficientValueW1) {
        // The raw value is stored first and the display text is then built from the same argument,
        // so calling the setter again with an unchanged value simply rebuilds identical text.
        this.coefficientValueW1 = coefficientValueW1;
        this.coefficientValueW1Format = RBUtil.getCoefficientsOddsFormat(coefficientValueW1);
    }

    public String getCoefficientValueXFormat() {
        return coefficientValueXFormat;
    }

    public Double getCoefficientValueX() {
        return coefficientValueX;
    }

    public void setCoefficientValueX(Double coefficientValueX) {
        // Same pairing as the W1 setter: the value and its formatted text are assigned together,
        // so there is no way to set the text alone.
        this.coefficientValueX = coefficientValueX;
        this.coefficientValueXFormat = RBUtil.getCoefficientsOddsFormat(coefficientValueX);
    }

    public String getCoefficientValueW2Format() {
        return coefficientValueW2Format;
    }

    public Double getCoefficientValueW2() {
        return coefficientValueW2;
    }

    public void setCoefficientValueW2(Double coefficientValueW2) {
        // Same pairing as the other two coefficient setters, applied to the W2 slot.
        this.coefficientValueW2 = coefficientValueW2;
        this.coefficientValueW2Format = RBUtil.getCoefficientsOddsFormat(coefficientValueW2);
    }

    public BookmakerExternalRb getBookmakerW1() {
        return bookmakerW1;
    }

    public void setBookmakerW1(BookmakerExternalRb bookmakerW1) {
        this.bookmakerW1 = bookmakerW1;
    }

    public BookmakerExternalRb getBookmakerX() {
        return bookmakerX;
    }

    public void setBookmakerX(BookmakerExternalRb bookmakerX) {
        this.bookmakerX = bookmakerX;
    }

    public BookmakerExternalRb getBookmakerW2() {
        return bookmakerW2;
    }

    public void setBookmakerW2(BookmakerExternalRb bookmakerW2) {
        this.bookmakerW2 = bookmakerW2;
    }
}
