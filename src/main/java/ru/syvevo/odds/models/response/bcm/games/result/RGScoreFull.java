/*
 * Holds one team's scores for a game: the team order from "team.order", the raw list of RGScore
 * entries from "scores", and titles and values per period. Regular periods are kept in two Android
 * sparse maps keyed by period type, each created lazily on its first put. Full time, extra time
 * and penalty each get a single title field and a single value field. getPeriodValue reads the raw
 * list directly, so it works whether or not the per-period fields have been filled.
 */
package ru.syvevo.odds.models.response.bcm.games.result;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RGScoreFull {

    @SerializedName("team.order")
    @Expose
    private Integer teamOrder;
    private String teamOrderTitle;
    private String teamOrderCode;

    /**
     * Both sparse maps stay null until the first setter call with a non-null period type. Their
     * getters check for that case and return null.
     */
    private SparseArray<String> periodTypeTitleRegular;
    private SparseIntArray periodTypeValueRegular;

    private String periodTypeTitleFullTime;
    private Integer periodTypeValueFullTime;

    private String periodTypeTitleExtraTime;
    private Integer periodTypeValueExtraTime;

    private String periodTypeTitlePenalty;
    private Integer periodTypeValuePenalty;


    @SerializedName("scores")
    @Expose
    private List<RGScore> scores = null;

    public Integer getTeamOrder() {
        return teamOrder;
    }

    public void setTeamOrder(Integer teamOrder) {
        this.teamOrder = teamOrder;
    }

    public String getTeamOrderTitle() {
        return teamOrderTitle;
    }

    public void setTeamOrderTitle(String teamOrderTitle) {
        this.teamOrderTitle = teamOrderTitle;
    }

    public String getTeamOrderCode() {
        return teamOrderCode;
    }

    public void setTeamOrderCode(String teamOrderCode) {
        this.teamOrderCode = teamOrderCode;
    }

    public String getPeriodTypeTitleRegular(Integer periodType) {
        if (periodType != null && periodTypeTitleRegular != null) {
            return periodTypeTitleRegular.get(periodType);
        }
        return null;
    }

    /**
     * A null periodType is ignored and nothing is stored. A repeated periodType replaces the
     * earlier title.
     */
    public void setPeriodTypeTitleRegular(Integer periodType, String PeriodTypeTitleRegular) {
        if (periodType == null) return;
        if (this.periodTypeTitleRegular == null) this.periodTypeTitleRegular = new SparseArray<>();
        this.periodTypeTitleRegular.put(periodType, PeriodTypeTitleRegular);
    }

    /**
     * When the map exists but has no entry for the key, SparseIntArray.get returns 0, so an unset
     * period reads as 0 rather than null. For example, after setting type 1 to 3, asking for type
     * 2 returns 0.
     */
    public Integer getPeriodTypeValueRegular(Integer periodType) {
        if (periodType != null && periodTypeValueRegular != null) {
            return periodTypeValueRegular.get(periodType);
        }
        return null;
    }

    public void setPeriodTypeValueRegular(Integer periodType, Integer PeriodTypeValueRegular) {
        if (periodType == null) return;
        if (this.periodTypeValueRegular == null) this.periodTypeValueRegular = new SparseIntArray();
        // put takes an int, so a null value is unboxed here and throws NullPointerException.
        this.periodTypeValueRegular.put(periodType, PeriodTypeValueRegular);
    }

    public String getPeriodTypeTitleFullTime() {
        return periodTypeTitleFullTime;
    }

    public void setPeriodTypeTitleFullTime(String periodTypeTitleFullTime) {
        this.periodTypeTitleFullTime = periodTypeTitleFullTime;
    }

    public Integer getPeriodTypeValueFullTime() {
        return periodTypeValueFullTime;
    }

    public void setPeriodTypeValueFullTime(Integer periodTypeValueFullTime) {
        this.periodTypeValueFullTime = periodTypeValueFullTime;
    }

    public String getPeriodTypeTitleExtraTime() {
        return periodTypeTitleExtraTime;
    }

    public void setPeriodTypeTitleExtraTime(String periodTypeTitleExtraTime) {
        this.periodTypeTitleExtraTime = periodTypeTitleExtraTime;
    }

    public Integer getPeriodTypeValueExtraTime() {
        return periodTypeValueExtraTime;
    }

    public void setPeriodTypeValueExtraTime(Integer periodTypeValueExtraTime) {
        this.periodTypeValueExtraTime = periodTypeValueExtraTime;
    }

    public String getPeriodTypeTitlePenalty() {
        return periodTypeTitlePenalty;
    }

    public void setPeriodTypeTitlePenalty(String periodTypeTitlePenalty) {
        this.periodTypeTitlePenalty = periodTypeTitlePenalty;
    }

    public Integer getPeriodTypeValuePenalty() {
        return periodTypeValuePenalty;
    }

    public void setPeriodTypeValuePenalty(Integer periodTypeValuePenalty) {
        this.periodTypeValuePenalty = periodTypeValuePenalty;
    }

    /**
     * Returns the value of the first score whose period index equals the argument, ignoring period
     * type. With scores of index 1 value 2 and index 2 value 0, asking for 2 gives 0 and asking
     * for 3 gives null. A null scores list or null argument returns null, and a score with a null
     * index throws NullPointerException when the loop reaches it.
     */
    public Integer getPeriodValue(Integer periodIndex) {
        if (scores != null && periodIndex != null) {
            for (RGScore score : scores) {
                if (score.getPeriodIndex().equals(periodIndex)) {
                    return score.getValue();
                }
            }
        }
        return null;
    }

    public List<RGScore> getScores() {
        return scores;
    }

    public void setScores(List<RGScore> scores) {
        this.scores = scores;
    }

}
