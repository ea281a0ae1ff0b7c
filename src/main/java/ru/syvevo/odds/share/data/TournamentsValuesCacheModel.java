/*
 * Holds one nullable Integer sport id that can be read and replaced through its getter and setter.
 */
package ru.syvevo.odds.share.data;

public class TournamentsValuesCacheModel {

    private Integer mSportId;

    public TournamentsValuesCacheModel(Integer sportId) {
        mSportId = sportId;
    }

    public Integer getSportId() {
        return mSportId;
    }

    public void setSportId(Integer sportId) {
        mSportId = sportId;
    }

}
