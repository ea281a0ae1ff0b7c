package ru.syvevo.odds.models.response.bcm.games.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of a team season's "standingTotal" list: the standing row of that team season.
 */
public class RGStandingTotal {

    @SerializedName("standing")
    @Expose
    private RGStanding standing;

    public RGStanding getStanding() {
        return standing;
    }

}
