/*
 * Carries one standing parameter as a pair: a type number read from the JSON key
 * "standing.parameter.type" and an integer value. RGStanding looks entries up by that type.
 */
package ru.syvevo.odds.models.response.bcm.games.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RGParameter {

    @SerializedName("standing.parameter.type")
    @Expose
    private Integer standingParameterType;
    @SerializedName("value")
    @Expose
    private Integer value;

    public Integer getStandingParameterType() {
        return standingParameterType;
    }

    public void setStandingParameterType(Integer standingParameterType) {
        this.standingParameterType = standingParameterType;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

}
