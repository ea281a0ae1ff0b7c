/*
 * Polls a game report for one sport and game id on a java.util.Timer, starting a new
 * GameReportRequester on each tick that answers through the stored callback. startTimer,
 * releaseTimer and each tick lock this instance, which lets a tick confirm that its task is still
 * the current one before it makes a request. startLastTimer restarts from the stored ids and
 * callback, and removeLastTimer clears them so a later restart does nothing.
 */
package ru.syvevo.odds.timers.gamereport;

import androidx.annotation.Nullable;

import java.util.Timer;
import java.util.TimerTask;

import ru.syvevo.odds.ui.fragments.gamereport.requesters.GameReportRequester;

public class GameReportTimer {
    @Nullable
    private Timer timer;
    @Nullable
    private TimerTask timerTask;
    private GameReportRequester.CallbackGameReport callbackGameReport;
    private GameReportRequester gameReportRequester;
    private Integer sportId, gameId;
    private long delay, period;

    public synchronized void startTimer(
            @Nullable Integer sportId,
            @Nullable Integer gameId,
            long delay,
            long period,
            @Nullable GameReportRequester.CallbackGameReport callbackGameReport
    ) {
        // Any null id or callback makes the call a no-op and leaves any current timer running.
        if (sportId != null && gameId != null && callbackGameReport != null) {
            this.sportId = sportId;
            this.gameId = gameId;
            this.delay = delay;
            this.period = period;
            this.callbackGameReport = callbackGameReport;
            if (timer != null) {
                // releaseTimer also locks this object; the lock is reentrant, so calling it while
                // startTimer holds the lock does not block.
                releaseTimer();
            }
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // The ids and the callback are the captured parameters, so removeLastTimer does
                    // not change them for a running timer.
                    // A tick that runs after releaseTimer, or after a newer start, makes no request.
                    synchronized (GameReportTimer.this) {
                        if (timerTask != this) {
                            return;
                        }
                        gameReportTask(sportId, gameId, callbackGameReport);
                    }
                }
            };
            timer.schedule(timerTask, delay, period);
        }
    }

    public void startLastTimer(long delay, long period) {
        releaseTimer();
        // startTimer rejects null values, so after removeLastTimer this call only releases.
        startTimer(sportId, gameId, delay, period, callbackGameReport);
    }

    public void removeLastTimer() {
        sportId = null;
        gameId = null;
        callbackGameReport = null;
    }

    public synchronized void releaseTimer() {
        if (gameReportRequester != null) {
            gameReportRequester.cancelTask();
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    public boolean isStartTimer() {
        return (timer != null) && (timerTask != null);
    }

    private void gameReportTask(@Nullable Integer sportId, @Nullable Integer gameId,
                                @Nullable GameReportRequester.CallbackGameReport callbackGameReport) {
        // The requester is stored before the request starts so that releaseTimer can cancel it;
        // each tick replaces the previous one.
        gameReportRequester = new GameReportRequester();
        gameReportRequester.gameReportTask(sportId, gameId, callbackGameReport);
    }
}
