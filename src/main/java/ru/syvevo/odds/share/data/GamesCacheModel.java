/*
 * Pairs a sport id with a list of ResultGame objects; the list reference is stored and returned as
 * given, so changes made through either side's reference are seen by the other.
 */
package ru.syvevo.odds.share.data;

import java.util.List;

import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;

public class GamesCacheModel {

    private Integer mSportId;
    private List<ResultGame> mGames;

    public GamesCacheModel(Integer sportId, List<ResultGame> games) {
        mSportId = sportId;
        mGames = games;
    }

    public Integer getSportId() {
        return mSportId;
    }

    public void setSportId(Integer sportId) {
        mSportId = sportId;
    }

    public List<ResultGame> getGames() {
        return mGames;
    }

    /**
     * The parameter shadows the field of the same name, so this. is required; without it the
     * parameter would be assigned to itself.
     */
    public void setGames(List<ResultGame> mGames) {
        this.mGames = mGames;
    }

}
