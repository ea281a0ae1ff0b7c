/*
 * Pairs a sport id with a season id, both nullable Integers replaceable through setters. The
 * constructor takes sportId first and seasonId second; as both are Integer, swapping them still
 * compiles.
 */
package ru.syvevo.odds.share.data;

public class SeasonIdCacheModel {

    private Integer mSportId;
    private Integer mSeasonId;

    public SeasonIdCacheModel(Integer sportId, Integer seasonId) {
        mSportId = sportId;
        mSeasonId = seasonId;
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

}
