/*
 * Pairs a sport id with an ArrayList of ResultGeographyTournaments; the constructor assigns both
 * through the setters, and the list is stored and returned by reference, not copied.
 */
package ru.syvevo.odds.share.data;

import java.util.ArrayList;

import ru.syvevo.odds.models.data.bcm.tournaments.ResultGeographyTournaments;

public class TournamentsAllCacheModel {

    private Integer mSportId;
    private ArrayList<ResultGeographyTournaments> mAllList;

    public TournamentsAllCacheModel(Integer sportId, ArrayList<ResultGeographyTournaments> allList) {
        setSportId(sportId);
        setAllList(allList);
    }

    public Integer getSportId() {
        return mSportId;
    }

    public void setSportId(Integer sportId) {
        mSportId = sportId;
    }

    /**
     * The concrete ArrayList type in the getter and setter means callers must supply an ArrayList,
     * not any List implementation.
     */
    public ArrayList<ResultGeographyTournaments> getAllList() {
        return mAllList;
    }

    public void setAllList(ArrayList<ResultGeographyTournaments> allList) {
        mAllList = allList;
    }

}
