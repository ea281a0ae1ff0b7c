/*
 * Represents a standing record mapped from JSON, with a type, an id, a group and a list of typed
 * parameters. getParameterValue reads one parameter's value by its type id.
 */
package ru.syvevo.odds.models.response.bcm.groups.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RG1Standing {
    @SerializedName("standingsType")
    @Expose
    private Integer standingsType;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("group")
    @Expose
    private RG1Group group;
    @SerializedName("parameters")
    @Expose
    private List<RG1Parameter> parameters = null;

    public Integer getStandingsType() {
        return standingsType;
    }

    public void setStandingsType(Integer standingsType) {
        this.standingsType = standingsType;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public RG1Group getGroup() {
        return group;
    }

    public void setGroup(RG1Group group) {
        this.group = group;
    }

    public List<RG1Parameter> getParameters() {
        return parameters;
    }

    public void setParameters(List<RG1Parameter> parameters) {
        this.parameters = parameters;
    }

    /**
     * Scans in order and returns the value of the first parameter whose type equals parameterType,
     * or null if none matches. A null can also mean the match itself has a null value. For
     * example, parameters (1,3),(2,5) and type 2 give 5. parameters must be non-null, and each
     * type checked must be non-null, or a NullPointerException is thrown.
     */
    public Integer getParameterValue(Integer parameterType) {
        for (int i = 0; i < parameters.size(); i++) {
            RG1Parameter parameter = parameters.get(i);
            if (parameter.getStandingParameterType().equals(parameterType)) {
                return parameter.getValue();
            }
        }
        return null;
    }
}
