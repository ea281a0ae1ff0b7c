/*
 * Holds one goals count tied to a team id, read from JSON by Gson; DataProcessing copies the count
 * onto the team whose id first matches team.
 */
package ru.syvevo.odds.models.response.bcm.persons.list.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RPGoalsCount {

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
