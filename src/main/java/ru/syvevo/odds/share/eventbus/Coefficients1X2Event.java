/*
 * Immutable result of a 1X2 odds request that turns the raw response into an Outcome1x2 while it
 * is being built. The constructor takes only the first entry of the response's odds list. It wraps
 * that entry in a fresh ResultGame and asks the game for its 1X2 outcome. Callers then read the
 * status, the success flag, the outcome and any error through the getters.
 */
package ru.syvevo.odds.share.eventbus;

import org.apache.commons.collections4.CollectionUtils;

import ru.syvevo.odds.models.data.oddsapi.Outcome1x2;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.models.response.oddsapi.coefficients.odds.ResponseOddsX;
import ru.syvevo.odds.models.response.oddsapi.coefficients.odds.ResultOddsX;

public class Coefficients1X2Event {

    private final Integer codeStatus;
    private final boolean isSuccessfully;
    private Outcome1x2 outcome1x2;
    private final Throwable throwable;

    public Coefficients1X2Event(Integer codeStatus, boolean isSuccessfully, ResponseOddsX responseOdds, Throwable throwable) {
        this.codeStatus = codeStatus;
        this.isSuccessfully = isSuccessfully;
        this.throwable = throwable;
        // A null response or an empty odds list leaves outcome1x2 null, so getOutcome1x2 then
        // returns null.
        if (responseOdds != null && !CollectionUtils.isEmpty(responseOdds.getResultsOdds())) {
            ResultOddsX resultOdds = responseOdds.getResultsOdds().get(0);
            ResultGame game = new ResultGame();
            game.setResultOdds(resultOdds);
            this.outcome1x2 = game.getOutcome1x2();
        }
    }

    public int getCodeStatus() {
        return codeStatus;
    }

    public boolean isSuccessfully() {
        return isSuccessfully;
    }

    public Outcome1x2 getOutcome1x2() {
        return outcome1x2;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
