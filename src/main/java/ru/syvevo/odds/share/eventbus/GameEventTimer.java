/*
 * Immutable-by-use holder for one game, its tips manager, an odds status code, a success flag and
 * an optional error. All of these are set in the constructor and returned through the getters.
 */
package ru.syvevo.odds.share.eventbus;

import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.models.response.rb.gettipsbymatchid.TipsManager;

public class GameEventTimer {

    /**
     * Not final, unlike the other fields, but no method here changes it after construction.
     */
    private int statusCodeOdds;
    private final ResultGame game;
    private final TipsManager tipsManager;
    /**
     * Boxed from a primitive argument, so getSuccessful never returns null.
     */
    private final Boolean isSuccessful;
    private final Throwable throwable;

    public GameEventTimer(int statusCodeOdds, ResultGame game, TipsManager tipsManager, boolean isSuccessful, Throwable throwable) {
        this.statusCodeOdds = statusCodeOdds;
        this.game = game;
        this.tipsManager = tipsManager;
        this.isSuccessful = isSuccessful;
        this.throwable = throwable;
    }

    public int getStatusCodeOdds() {
        return statusCodeOdds;
    }

    public ResultGame getGame() {
        return game;
    }

    public TipsManager getTipsManager() {
        return tipsManager;
    }

    public Boolean getSuccessful() {
        return isSuccessful;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
