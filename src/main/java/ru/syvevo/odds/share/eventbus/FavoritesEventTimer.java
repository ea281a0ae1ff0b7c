/*
 * Immutable holder for a list of games, together with a success flag and an optional error.
 */
package ru.syvevo.odds.share.eventbus;

import java.util.List;

import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;

public class FavoritesEventTimer {

    private final List<ResultGame> resultGames;
    /**
     * Declared as Boolean but filled from a primitive boolean, so getSuccessful never returns
     * null.
     */
    private final Boolean isSuccessful;
    private final Throwable throwable;

    public FavoritesEventTimer(List<ResultGame> resultGames, boolean isSuccessful, Throwable throwable) {
        this.resultGames = resultGames;
        this.isSuccessful = isSuccessful;
        this.throwable = throwable;
    }

    public List<ResultGame> getResultGames() {
        return resultGames;
    }

    public Boolean getSuccessful() {
        return isSuccessful;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
