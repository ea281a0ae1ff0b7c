/*
 * Runs a repeating game report request through GameReportTimer and turns each result into a sticky
 * GameEventTimer on the app event bus, so a subscriber that registers later still gets the latest
 * state. startTimer schedules the polling, while startLastTimer, removeLastTimer and isStartTimer
 * forward to the timer. releaseTimer both stops the timer and drops the last sticky event.
 */
package ru.syvevo.odds.timers.gamereport.managers;

import java.util.List;

import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.models.response.rb.gettipsbymatchid.TipsManager;
import ru.syvevo.odds.share.eventbus.GameEventTimer;
import ru.syvevo.odds.timers.gamereport.GameReportTimer;
import ru.syvevo.odds.ui.fragments.gamereport.requesters.GameReportRequester;

public class GameReportTimerManager {

    private GameReportTimer gameReportTimer;

    public GameReportTimerManager() {
        this.gameReportTimer = new GameReportTimer();
    }

    public void startTimer(Integer sportId, Integer gameId, long delay, long period)
    {
        // A response with a null game posts nothing, so the previous sticky event stays in place;
        // a failure posts an event that carries only the first throwable of the list.
        gameReportTimer.startTimer(sportId, gameId, delay, period, new GameReportRequester.CallbackGameReport() {
            @Override
            public void onResponse(int sportId, ResultGame resultGame, TipsManager tipsManager)
            {
                if(resultGame != null)
                {
                    ODDSApp.getEventBus()
                            .postSticky(new GameEventTimer(sportId, resultGame,
                                    tipsManager, true, null));
                }
            }

            @Override
            public void onFailure(int sportId, List<Throwable> throwables)
            {
                ODDSApp.getEventBus()
                        .postSticky(new GameEventTimer(sportId, null,
                                null, false, throwables.get(0)));
            }
        });
    }

    public void startLastTimer(long delay, long period)
    {
        gameReportTimer.startLastTimer(delay, period);
    }

    public void removeLastTimer()
    {
        gameReportTimer.removeLastTimer();
    }

    public void releaseTimer()
    {
        gameReportTimer.releaseTimer();

        // Runs after the timer is stopped, so subscribers that register afterwards find no report
        // from the finished polling.
        ODDSApp.getEventBus().removeStickyEvent(GameEventTimer.class);
    }

    public boolean isStartTimer()
    {
        return gameReportTimer.isStartTimer();
    }

}
