/*
 * Holds a sport id, team id and team name set only in the constructor; no setters exist, so these
 * values stay fixed for the instance's life.
 */
package ru.syvevo.odds.share.data;

public class TeamValuesCacheModel {

    private Integer mSportId;
    private Integer mTeamId;
    private String mTeamName;

    public TeamValuesCacheModel(Integer sportId, Integer teamId, String teamName) {
        mSportId = sportId;
        mTeamId = teamId;
        mTeamName = teamName;
    }

    public Integer getSportId() {
        return mSportId;
    }

    public Integer getTeamId() {
        return mTeamId;
    }

    public String getTeamName() {
        return mTeamName;
    }

}
