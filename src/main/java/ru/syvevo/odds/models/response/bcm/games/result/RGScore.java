/*
 * One score entry: a value tagged with a period type and a period index, read from "period.type",
 * "period.index" and "value". RGScoreFull searches these entries by period index alone.
 */
package ru.syvevo.odds.models.response.bcm.games.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RGScore {

    @SerializedName("period.type")
    @Expose
    private Integer periodType;
    /**
     * The index is boxed and may be null. RGScoreFull.getPeriodValue calls equals on it, so a null
     * index throws there.
     */
    @SerializedName("period.index")
    @Expose
    private Integer periodIndex;
    @SerializedName("value")
    @Expose
    private Integer value;

    public Integer getPeriodType() {
        return periodType;
    }

    public void setPeriodType(Integer periodType) {
        this.periodType = periodType;
    }

    public Integer getPeriodIndex() {
        return periodIndex;
    }

    public void setPeriodIndex(Integer periodIndex) {
        this.periodIndex = periodIndex;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

}
