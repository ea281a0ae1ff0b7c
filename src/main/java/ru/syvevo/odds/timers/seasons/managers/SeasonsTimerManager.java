/*
 * Drives one SeasonsTimer and republishes each poll as a sticky SeasonEventTimer on the app event
 * bus, so subscribers that register late see the last result. releaseTimer stops polling and then
 * removes that sticky event, while the other methods forward to the timer.
 */
package ru.syvevo.odds.timers.seasons.managers;

import java.util.List;

import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.models.response.bcm.seasons.result.ResultSeason;
import ru.syvevo.odds.share.eventbus.SeasonEventTimer;
import ru.syvevo.odds.timers.seasons.SeasonsTimer;
import ru.syvevo.odds.ui.fragments.seasons.requesters.SeasonsRequester;

public class SeasonsTimerManager {

    private SeasonsTimer seasonsTimer;

    public SeasonsTimerManager()
    {
        seasonsTimer = new SeasonsTimer();
    }

    public void startTimer(Integer sportId, Integer seasonId, long delay, long period)
    {
        // A response posts only the games list with the result flag and leaves out the season list
        // and the single season; a failure posts the whole throwable list with result false.
        seasonsTimer.startTimer(sportId, seasonId, delay, period, new SeasonsRequester.CallbackSeasons() {
            @Override
            public void onResponse(boolean result, List<ResultSeason> listResultSeasons,
                                   ResultSeason resultSeason, List<ResultGame> listResultGames)
            {
                ODDSApp.getEventBus().postSticky(
                        new SeasonEventTimer(listResultGames, result, null));
            }

            @Override
            public void onFailure(List<Throwable> throwables)
            {
                ODDSApp.getEventBus().postSticky(
                        new SeasonEventTimer(null, false, throwables));
            }
        });

    }

    public void startLastTimer(long delay, long period)
    {
        seasonsTimer.startLastTimer(delay, period);
    }

    public void removeLastTimer()
    {
        seasonsTimer.removeLastTimer();
    }

    public void releaseTimer()
    {
        seasonsTimer.releaseTimer();

        // Removed after the timer is cancelled, so no stale season data is left for new
        // subscribers.
        ODDSApp.getEventBus().removeStickyEvent(SeasonEventTimer.class);
    }

    public boolean isStartTimer()
    {
        return seasonsTimer.isStartTimer();
    }
}
