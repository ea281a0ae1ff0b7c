/*
 * Holds one standings row with its type and a list of RGParameter pairs. getParameterValue answers
 * lookups of a single parameter value by type.
 */
package ru.syvevo.odds.models.response.bcm.games.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.apache.commons.collections4.IterableUtils;
import org.apache.commons.collections4.Predicate;

public class RGStanding {

    @SerializedName("standingsType")
    @Expose
    private Integer standingsType;
    @SerializedName("parameters")
    @Expose
    private List<RGParameter> parameters = null;
    @SerializedName("group")
    @Expose
    private RGGroup group;
    @SerializedName("id")
    @Expose
    private Integer id;

    public Integer getStandingsType() {
        return standingsType;
    }

    public void setStandingsType(Integer standingsType) {
        this.standingsType = standingsType;
    }

    public List<RGParameter> getParameters() {
        return parameters;
    }

    public void setParameters(List<RGParameter> parameters) {
        this.parameters = parameters;
    }

    /**
     * Returns the value of the first parameter whose type equals the argument, or null when none
     * matches. With parameters of type 3 value 10 and type 5 value 2, asking for 5 gives 2. A null
     * argument never matches, and a parameter with a null type throws NullPointerException inside
     * the predicate.
     */
    public Integer getParameterValue(final Integer standingParameterType) {
        RGParameter parameter = IterableUtils.find(parameters, new Predicate<RGParameter>() {
            @Override
            public boolean evaluate(RGParameter rgParameter) {
                return rgParameter.getStandingParameterType().equals(standingParameterType);
            }
        });

        if(parameter != null) return parameter.getValue();
        else return null;
    }

}
