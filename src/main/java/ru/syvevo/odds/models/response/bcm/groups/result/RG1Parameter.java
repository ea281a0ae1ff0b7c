/*
 * Holds one standing parameter as mapped from JSON. The "standing.parameter.type" key holds the
 * type id and "value" holds its integer value. RG1Standing searches lists of these by type.
 */
package ru.syvevo.odds.models.response.bcm.groups.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RG1Parameter {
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
