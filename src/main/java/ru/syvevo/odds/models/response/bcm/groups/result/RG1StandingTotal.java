package ru.syvevo.odds.models.response.bcm.groups.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of a team season's "standingTotal" list. id is the id of the group the standing
 * belongs to.
 */
public class RG1StandingTotal {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("standing")
    @Expose
    private RG1Standing standing;

    public Integer getId() {
        return id;
    }

    public RG1Standing getStanding() {
        return standing;
    }

}
