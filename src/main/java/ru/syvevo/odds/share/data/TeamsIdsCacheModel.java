/*
 * Groups a sport id, a season id and two team ids, all nullable Integers with setters.
 */
package ru.syvevo.odds.share.data;

public class TeamsIdsCacheModel {

    private Integer mSportId;
    private Integer mSeasonId;
    private Integer mTeamId1;
    private Integer mTeamId2;

    /**
     * Stores the two team ids in the order passed, without sorting them or checking whether they
     * are equal; with four Integer parameters, a wrong argument order still compiles.
     */
    public TeamsIdsCacheModel(Integer sportId, Integer seasonId, Integer teamId1, Integer teamId2) {
        mSportId = sportId;
        mSeasonId = seasonId;
        mTeamId1 = teamId1;
        mTeamId2 = teamId2;
    }

    public Integer getSportId() {
        return mSportId;
    }

    public void setSportId(Integer sportId) {
        mSportId = sportId;
    }

    public Integer getSeasonId() {
        return mSeasonId;
    }

    public void setSeasonId(Integer seasonId) {
        mSeasonId = seasonId;
    }

    public Integer getTeamId1() {
        return mTeamId1;
    }

    public void setTeamId1(Integer teamId1) {
        mTeamId1 = teamId1;
    }

    public Integer getTeamId2() {
        return mTeamId2;
    }

    public void setTeamId2(Integer teamId2) {
        mTeamId2 = teamId2;
    }

}
