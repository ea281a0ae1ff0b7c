/*
 * Holds a count paired with a team id, bound by Gson to the JSON keys "count" and "team"; a
 * missing key leaves its boxed field null.
 */
package ru.syvevo.odds.models.response.bcm.teams.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RTEventCount {

    @SerializedName("count")
    @Expose
    private Integer count;
    @SerializedName("team")
    @Expose
    private Integer team;

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getTeam() {
        return team;
    }

    public void setTeam(Integer team) {
        this.team = team;
    }

}
