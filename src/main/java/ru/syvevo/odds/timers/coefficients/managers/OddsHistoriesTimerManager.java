/*
 * Polls the odds history for one match, market and outcome on a single-thread scheduled executor
 * and publishes each answer as a sticky OddsHistoriesEventTimer on the app event bus. startTimer
 * stores the request ids in fields, replaces any running executor and schedules a fixed-rate task
 * that calls OddsHistoriesRequester on each tick. startLastTimer reruns startTimer from the stored
 * fields, and removeLastTimer clears them so that a later restart does nothing. releaseTimer
 * cancels the request, the scheduled task and the executor together.
 */
package ru.syvevo.odds.timers.coefficients.managers;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections4.CollectionUtils;

import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.response.oddsapi.coefficients.MarketsType;
import ru.syvevo.odds.models.response.oddsapi.coefficients.history.OddsHistory;
import ru.syvevo.odds.models.response.oddsapi.coefficients.odds.OutcomeX;
import ru.syvevo.odds.models.response.rb.bookmakersposts.BookmakerExternalRb;
import ru.syvevo.odds.share.eventbus.OddsHistoriesEventTimer;
import ru.syvevo.odds.ui.fragments.coefficients.requesters.OddsHistoriesRequester;

public class OddsHistoriesTimerManager {
    /**
     * Kept in a field so releaseTimer can cancel the request in flight and isStartTimer can ask
     * whether it was cancelled.
     */
    private OddsHistoriesRequester oddsHistoriesRequester = new OddsHistoriesRequester();
    @Nullable
    private ScheduledExecutorService executorService;
    @Nullable
    private ScheduledFuture scheduledFuture;
    /**
     * Ids of the last accepted start, reused by startLastTimer; they stay null until a call passes
     * the check in startTimer.
     */
    private Integer mSportRadarId;
    private List<Integer> mBookmakerExternalIds;
    private Integer mMarketsTypeId, mOutcomeId;

    public void startTimer(
            @Nullable Integer sportRadarId,
            @Nullable List<Integer> bookmakerExternalIds,
            @Nullable Integer marketsTypeId,
            @Nullable Integer outcomeId,
            long delay,
            long period
    ) {
        // Without a match id, a non-empty bookmaker list and a market id the call does nothing,
        // and any running poll is left as it is; the outcome id may be null.
        if (sportRadarId != null && !CollectionUtils.isEmpty(bookmakerExternalIds) && marketsTypeId != null) {
            if (scheduledFuture != null) {
                // The old task and executor are stopped first, so a restart replaces the previous
                // schedule instead of adding a second one; shutdownNow also interrupts a tick in
                // progress.
                scheduledFuture.cancel(true);
            }
            if (executorService != null) {
                executorService.shutdownNow();
            }
            executorService = Executors.newScheduledThreadPool(1);
            mSportRadarId = sportRadarId;
            mBookmakerExternalIds = bookmakerExternalIds;
            mMarketsTypeId = marketsTypeId;
            mOutcomeId = outcomeId;
            // The first tick comes after delay ms and the next ones every period ms. Each tick
            // reads the match, market and outcome ids from the fields, while the bookmaker list is
            // the parameter captured at this start.
            scheduledFuture = executorService.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    oddsHistoriesRequester.historyTask(
                            mSportRadarId,
                            mMarketsTypeId,
                            mOutcomeId,
                            bookmakerExternalIds,
                            new OddsHistoriesRequester.CallbackOddsHistories() {
                                @Override
                                public void onResponse(
                                        boolean historyEnabled,
                                        @Nullable List<MarketsType> allMarketsTypes,
                                        @Nullable MarketsType selectedMarketsType,
                                        @Nullable List<OutcomeX> allOutcomes,
                                        @Nullable OutcomeX selectedOutcome,
                                        @Nullable List<OddsHistory> responseHistories,
                                        @Nullable List<BookmakerExternalRb> bookmakersRbData
                                ) {
                                    ODDSApp.getEventBus().postSticky(
                                            new OddsHistoriesEventTimer(
                                                    historyEnabled,
                                                    allMarketsTypes,
                                                    selectedMarketsType,
                                                    allOutcomes,
                                                    selectedOutcome,
                                                    responseHistories,
                                                    bookmakersRbData
                                            )
                                    );
                                }

                                @Override
                                public void onFailure(@Nullable List<Throwable> t) {
                                    // Failure becomes an event with history off and every list and
                                    // selection null; the throwables are not forwarded.
                                    ODDSApp.getEventBus().postSticky(new OddsHistoriesEventTimer(
                                            false,
                                            null,
                                            null,
                                            null,
                                            null,
                                            null,
                                            null
                                    ));
                                }
                            }
                    );
                }
            }, delay, period, TimeUnit.MILLISECONDS);
        }
    }

    public void startLastTimer(long delay, long period) {
        // If removeLastTimer has cleared the ids, the null check in startTimer turns this into a
        // no-op.
        startTimer(
                mSportRadarId,
                mBookmakerExternalIds,
                mMarketsTypeId,
                mOutcomeId,
                delay,
                period
        );
    }

    public void removeLastTimer() {
        mSportRadarId = null;
        mBookmakerExternalIds = null;
        mMarketsTypeId = null;
        // With a fresh executor, a fresh requester and no scheduled task, isStartTimer returns
        // false and releaseTimer skips its work until the next start; the outcome id is kept.
        executorService = new ScheduledThreadPoolExecutor(1);
        scheduledFuture = null;
        oddsHistoriesRequester = new OddsHistoriesRequester();
    }

    public void releaseTimer() {
        // Acts only once a task has been scheduled; otherwise the call is a no-op.
        if (oddsHistoriesRequester != null && scheduledFuture != null && executorService != null) {
            oddsHistoriesRequester.cancelTask();
            scheduledFuture.cancel(true);
            executorService.shutdownNow();
        }
    }

    public boolean isStartTimer() {
        // True only while the request is not cancelled, the scheduled task is neither done nor
        // cancelled, and the executor is not shut down.
        return oddsHistoriesRequester != null && scheduledFuture != null && executorService != null
                && !oddsHistoriesRequester.isCanceledTask() && !scheduledFuture.isDone() && !executorService.isShutdown();
    }
}
