/*
 * Groups a sport id, a ResultTeam and a list of ResultSeason objects for one team, all replaceable
 * through setters. The list is kept and returned by reference, so adding to it through getSeasons
 * changes the stored list.
 */
package ru.syvevo.odds.share.data;

import java.util.List;

import ru.syvevo.odds.models.response.bcm.seasons.result.ResultSeason;
import ru.syvevo.odds.models.response.bcm.teams.result.ResultTeam;

public class TeamProfileCacheModel {

    private Integer mSportId;
    private ResultTeam mTeam;
    private List<ResultSeason> mSeasons;

    /**
     * The third parameter shares the field's name, so this. is needed to reach the field.
     */
    public TeamProfileCacheModel(Integer sportId, ResultTeam team, List<ResultSeason> mSeasons) {
        mSportId = sportId;
        mTeam = team;
        this.mSeasons = mSeasons;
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

    public List<ResultSeason> getSeasons() {
        return mSeasons;
    }

    public void setSeasons(List<ResultSeason> seasons) {
        this.mSeasons = seasons;
    }

}
