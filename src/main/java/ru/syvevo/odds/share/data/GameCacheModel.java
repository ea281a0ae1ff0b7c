/*
 * Wraps one ResultGame reference in a mutable holder; the getter returns the same object that was
 * stored, not a copy.
 */
package ru.syvevo.odds.share.data;

import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;

public class GameCacheModel {

    private ResultGame mGame;

    public GameCacheModel(ResultGame game) {
        mGame = game;
    }

    public ResultGame getGame() {
        return mGame;
    }

    public void setGame(ResultGame game) {
        mGame = game;
    }

}
