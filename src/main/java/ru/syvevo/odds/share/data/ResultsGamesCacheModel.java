/*
 * Pairs a sport id with one ResultTeam reference; both can be replaced through setters, and the
 * team object is shared with the caller rather than copied.
 */
package ru.syvevo.odds.share.data;

import ru.syvevo.odds.models.response.bcm.teams.result.ResultTeam;

public class ResultsGamesCacheModel {

    private Integer mSportId;
    private ResultTeam mTeam;

    public ResultsGamesCacheModel(Integer sportId, ResultTeam team) {
        mSportId = sportId;
        mTeam = team;
    }

    public Integer getSportId() {
        return mSportId;
    }

    public void setSportId(Integer sportId) {
        mSportId = sportId;
    }

    public ResultTeam getTeam() {
        return mTeam;
    }

    public void setTeam(ResultTeam team) {
        mTeam = team;
    }

}
