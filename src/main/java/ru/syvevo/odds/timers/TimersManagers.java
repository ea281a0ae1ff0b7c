/*
 * Groups one instance each of six timer manager types. All six are created eagerly in the
 * constructor, and each getter returns that same instance for the object's lifetime. Code that
 * reaches them through Global.getTimersManager therefore shares one manager per kind.
 */
package ru.syvevo.odds.timers;

import ru.syvevo.odds.timers.coefficients.managers.CoefficientsTimerManager;
import ru.syvevo.odds.timers.coefficients.managers.OddsHistoriesTimerManager;
import ru.syvevo.odds.timers.favorites.managers.FavoritesTimerManager;
import ru.syvevo.odds.timers.gamereport.managers.GameReportTimerManager;
import ru.syvevo.odds.timers.games.manager.GamesTimerManager;
import ru.syvevo.odds.timers.seasons.managers.SeasonsTimerManager;

public class TimersManagers {
    private GamesTimerManager gamesTimerManager;
    private GameReportTimerManager gameReportTimerManager;
    private FavoritesTimerManager favoritesTimerManager;
    private SeasonsTimerManager seasonTimerManager;
    private CoefficientsTimerManager coefficientsTimerManager;
    private OddsHistoriesTimerManager historyCoefficientsTimerManager;

    /**
     * Every manager exists as soon as this object does, so no getter returns null.
     */
    public TimersManagers() {
        gamesTimerManager = new GamesTimerManager();
        gameReportTimerManager = new GameReportTimerManager();
        favoritesTimerManager = new FavoritesTimerManager();
        seasonTimerManager = new SeasonsTimerManager();
        coefficientsTimerManager = new CoefficientsTimerManager();
        historyCoefficientsTimerManager = new OddsHistoriesTimerManager();
    }

    public GamesTimerManager getGamesTimerManager() {
        return gamesTimerManager;
    }

    public GameReportTimerManager getGameReportTimerManager() {
        return gameReportTimerManager;
    }

    public FavoritesTimerManager getFavoritesTimerManager() {
        return favoritesTimerManager;
    }

    public SeasonsTimerManager getSeasonTimerManager() {
        return seasonTimerManager;
    }

    public CoefficientsTimerManager getCoefficientsTimerManager() {
        return coefficientsTimerManager;
    }

    public OddsHistoriesTimerManager getHistoryCoefficientsTimerManager() {
        return historyCoefficientsTimerManager;
    }
}
