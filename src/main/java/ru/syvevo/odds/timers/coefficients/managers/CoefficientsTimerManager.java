/*
 * Wraps a CoefficientsTimer so that each periodic odds result reaches the rest of the app as a
 * sticky CoefficientsEventTimer on the shared event bus rather than through a direct callback.
 * startCoefficientsTimer gives the timer a callback that turns both success and failure into such
 * an event. The Last methods restart the timer with its stored request parameters or forget them.
 * releaseCoefficientsTimer stops polling and drops the last sticky event.
 */
package ru.syvevo.odds.timers.coefficients.managers;

import androidx.annotation.Nullable;

import java.util.List;

import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.response.oddsapi.coefficients.MarketsType;
import ru.syvevo.odds.models.response.oddsapi.coefficients.odds.ResponseOddsX;
import ru.syvevo.odds.models.response.rb.bookmakersposts.BookmakerExternalRb;
import ru.syvevo.odds.share.eventbus.CoefficientsEventTimer;
import ru.syvevo.odds.timers.coefficients.CoefficientsTimer;
import ru.syvevo.odds.ui.fragments.games.requesters.OddsRequester;

public class CoefficientsTimerManager {
    /**
     * One timer per manager: every start, restart, release and state query below goes to this same
     * instance.
     */
    private CoefficientsTimer coefficientsTimer = new CoefficientsTimer();

    public void startCoefficientsTimer(
            @Nullable Integer sportRadarId,
            @Nullable Integer marketsTypeId,
            @Nullable List<Integer> bookmakerExternalIds,
            long delay,
            long period
    ) {
        coefficientsTimer.startTimer(
                sportRadarId,
                marketsTypeId,
                bookmakerExternalIds,
                delay,
                period,
                new OddsRequester.CallbackCoefficients() {
                    @Override
                    public void onResponse(
                            int totalRows,
                            boolean historyEnabled,
                            @Nullable ResponseOddsX responseOddsX,
                            @Nullable List<MarketsType> responseOddsXMarketsTypes,
                            @Nullable List<BookmakerExternalRb> bookmakersRbData
                    ) {
                        // Posted as sticky, so the bus keeps the latest result and a subscriber
                        // that registers after the tick still receives it.
                        ODDSApp.getEventBus().postSticky(
                                new CoefficientsEventTimer(
                                        totalRows,
                                        historyEnabled,
                                        responseOddsX,
                                        responseOddsXMarketsTypes,
                                        bookmakersRbData
                                )
                        );
                    }

                    @Override
                    public void onFailure(@Nullable List<Throwable> throwables) {
                        // The throwables are dropped, and failure is reported as an empty event
                        // (zero rows, history off, all data null) that replaces any earlier sticky
                        // result.
                        ODDSApp.getEventBus().postSticky(
                                new CoefficientsEventTimer(
                                        0,
                                        false,
                                        null,
                                        null,
                                        null
                                )
                        );
                    }
                }
        );
    }

    public void startCoefficientsLastTimer(long delay, long period) {
        coefficientsTimer.startLastTimer(delay, period);
    }

    public void removeCoefficientsLastTimer() {
        coefficientsTimer.removeLastTimer();
    }

    public void releaseCoefficientsTimer() {
        coefficientsTimer.releaseTimer();
        // Removing the sticky event after stopping keeps a later subscriber from receiving data
        // from a polling session that has ended.
        ODDSApp.getEventBus().removeStickyEvent(CoefficientsEventTimer.class);
    }

    public boolean isStartCoefficientsTimer() {
        return coefficientsTimer.isStartTimer();
    }
}
