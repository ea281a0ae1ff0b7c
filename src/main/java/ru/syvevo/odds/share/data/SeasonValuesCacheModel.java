/*
 * Holds a sport id, a tournament id and a tournament name, each nullable and replaceable by its
 * setter.
 */
package ru.syvevo.odds.share.data;

public class SeasonValuesCacheModel {

    private Integer mSportId;
    private Integer mTournamentId;
    private String mTournamentName;

    /**
     * Arguments are stored unchecked, so a null id or name reaches whatever reads the getters;
     * sportId and tournamentId are both Integer, so their order is not enforced by the compiler.
     */
    public SeasonValuesCacheModel(Integer sportId, Integer tournamentId, String tournamentName) {
        mSportId = sportId;
        mTournamentId = tournamentId;
        mTournamentName = tournamentName;
    }

    public Integer getSportId() {
        return mSportId;
    }

    public void setSportId(Integer sportId) {
        mSportId = sportId;
    }

    public Integer getTournamentId() {
        return mTournamentId;
    }

    public void setTournamentId(Integer tournamentId) {
        mTournamentId = tournamentId;
    }

    public String getTournamentName() {
        return mTournamentName;
    }

    public void setTournamentName(String tournamentName) {
        mTournamentName = tournamentName;
    }

}
