/*
 * Immutable holder for a season's games and a success flag. It also keeps a list of errors, where
 * the other holders keep a single error.
 */
package ru.syvevo.odds.share.eventbus;

import java.util.List;

import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;

public class SeasonEventTimer {

    private final List<ResultGame> seasonGames;
    /**
     * Filled from a primitive argument, so isSuccessful never returns null.
     */
    private final Boolean isSuccessful;
    private final List<Throwable> throwables;

    public SeasonEventTimer(List<ResultGame> seasonGames, boolean isSuccessful, List<Throwable> throwables) {
        this.seasonGames = seasonGames;
        this.isSuccessful = isSuccessful;
        this.throwables = throwables;
    }

    public List<ResultGame> getSeasonGames() {
        return seasonGames;
    }

    public Boolean isSuccessful() {
        return isSuccessful;
    }

    public List<Throwable> getThrowables() {
        return throwables;
    }
}
