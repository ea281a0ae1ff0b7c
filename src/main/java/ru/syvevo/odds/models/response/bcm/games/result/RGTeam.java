package ru.syvevo.odds.models.response.bcm.games.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One team of an "events" dictionary entry: its id and its order in that game (an id into the
 * "team.order" dictionary: 1 home, 2 away).
 */
public class RGTeam {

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
