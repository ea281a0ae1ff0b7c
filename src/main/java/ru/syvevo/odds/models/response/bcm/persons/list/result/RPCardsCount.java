package ru.syvevo.odds.models.response.bcm.persons.list.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a person's card counts for one team. team is matched against the person's team
 * ids.
 */
public class RPCardsCount {

    @SerializedName("team")
    @Expose
    private Integer team;
    @SerializedName("yellow")
    @Expose
    private Integer yellow;
    @SerializedName("red")
    @Expose
    private Integer red;

    public Integer getTeam() {
        return team;
    }

    public Integer getYellow() {
        return yellow;
    }

    public Integer getRed() {
        return red;
    }

}
