/*
 * Holds one nullable Integer game id that can be read and replaced after construction.
 */
package ru.syvevo.odds.share.data;

public class GameIdCacheModel {

    private Integer mGameId;

    public GameIdCacheModel(Integer gameId) {
        mGameId = gameId;
    }

    public Integer getGameId() {
        return mGameId;
    }

    public void setGameId(Integer gameId) {
        mGameId = gameId;
    }

}
