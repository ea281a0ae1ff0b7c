package ru.syvevo.odds.models.response.bcm.groups.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One team season of an "events" dictionary entry: its id and its order in that game (1 home,
 * 2 away).
 */
public class RG1TeamSeason {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("teamOrder")
    @Expose
    private Integer teamOrder;

    public Integer getId() {
        return id;
    }

    public Integer getTeamOrder() {
        return teamOrder;
    }

}
