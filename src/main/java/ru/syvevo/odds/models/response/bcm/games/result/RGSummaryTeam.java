/*
 * One summary statistic: a numeric type from "summary.type" and a value from "value". The value is
 * held as a Float, unlike the Integer values of the other result entries, so fractional values
 * survive parsing.
 */
package ru.syvevo.odds.models.response.bcm.games.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RGSummaryTeam {

    @SerializedName("summary.type")
    @Expose
    private Integer summaryType;
    @SerializedName("value")
    @Expose
    private Float value;

    public Integer getSummaryType() {
        return summaryType;
    }

    public void setSummaryType(Integer summaryType) {
        this.summaryType = summaryType;
    }

    public Float getValue() {
        return value;
    }

    public void setValue(Float value) {
        this.value = value;
    }

}
