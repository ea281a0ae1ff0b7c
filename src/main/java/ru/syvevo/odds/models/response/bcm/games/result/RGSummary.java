/*
 * Pairs a team order from "team.order" with that team's list of RGSummaryTeam entries. The list is
 * read from the JSON key "summary" even though the field is named summariesTeam.
 */
package ru.syvevo.odds.models.response.bcm.games.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RGSummary {

    @SerializedName("team.order")
    @Expose
    private Integer teamOrder;

    @SerializedName("summary")
    @Expose
    private List<RGSummaryTeam> summariesTeam = null;

    public Integer getTeamOrder() {
        return teamOrder;
    }

    public void setTeamOrder(Integer teamOrder) {
        this.teamOrder = teamOrder;
    }

    public List<RGSummaryTeam> getSummariesTeam() {
        return summariesTeam;
    }

    public void setSummariesTeam(List<RGSummaryTeam> summariesTeam) {
        this.summariesTeam = summariesTeam;
    }
}
