/*
 * Polls a games list on a java.util.Timer: each tick builds a new GamesRequester for one sport,
 * status and start/end range and hands its results to the caller's callback. startTimer stores its
 * arguments in fields so startLastTimer can restart with the same values but new timing, and
 * removeLastTimer clears those fields. releaseTimer cancels the last request, the timer and the
 * task, and startTimer, releaseTimer and each tick share this object's lock.
 */
package ru.syvevo.odds.timers.games;

import com.google.common.base.Strings;

import java.util.Timer;
import java.util.TimerTask;

import ru.syvevo.odds.ui.fragments.games.requesters.GamesRequester;
import ru.syvevo.odds.ui.fragments.games.requesters.GamesRequester.CallbackGamesAllLive;

public class GamesTimer {

    private Timer timer;
    private TimerTask timerTask;
    private long delay;
    private long period;
    private Integer sportId;
    private String status;
    private String start;
    private String end;
    private CallbackGamesAllLive callbackGamesAllLive;
    private GamesRequester gamesRequester;

    public GamesTimer() {
    }

    /**
     * Returns without scheduling if the sport, the callback or any of the three strings is null or
     * empty, which leaves any running timer untouched. Timer.schedule throws
     * IllegalArgumentException for a negative delay or a period that is not positive.
     */
    public synchronized void startTimer(Integer sportId, String status, String start, String end, long delay, long period, CallbackGamesAllLive callbackGamesAllLive)
    {
        if(sportId == null || Strings.isNullOrEmpty(status) ||
                Strings.isNullOrEmpty(start) || Strings.isNullOrEmpty(end) || callbackGamesAllLive == null)
        {
            return;
        }

        this.sportId = sportId;
        this.status = status;
        this.start = start;
        this.end = end;
        this.delay = delay;
        this.period = period;
        this.callbackGamesAllLive = callbackGamesAllLive;

        // Only one schedule runs at a time: the previous timer, task and request are cancelled
        // before the new ones are made.
        if(timer != null)
        {
            releaseTimer();
        }

        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The task uses the captured parameters, not the fields, so removeLastTimer does
                // not change a schedule that is already running.
                // A tick that runs after releaseTimer, or after a newer start, makes no request.
                synchronized (GamesTimer.this) {
                    if (timerTask != this) {
                        return;
                    }
                    gamesRequester = gamesTask(sportId, status, start, end, callbackGamesAllLive);
                }
            }
        };
        timer.schedule(timerTask, this.delay, this.period);
    }

    public void startLastTimer(long delay, long period)
    {
        // After removeLastTimer the stored status, range and callback are null, so the startTimer
        // call below returns at its guard and this method only stops polling.
        releaseTimer();

        startTimer(sportId, status, start, end, delay, period, callbackGamesAllLive);
    }

    public void removeLastTimer()
    {
        status = null;
        start = null;
        end = null;
        callbackGamesAllLive = null;
    }

    public synchronized void releaseTimer()
    {
        // The request started by the latest tick is cancelled along with the timer; the field is
        // not cleared, so it keeps that requester until a new tick replaces it.
        if(gamesRequester != null)
        {
            gamesRequester.cancelTask();
        }

        if(timer != null)
        {
            timer.cancel();
            timer.purge();
            timer = null;
        }

        if(timerTask != null)
        {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * True from a startTimer that passed its guard until the next releaseTimer.
     */
    public boolean isStartTimer()
    {
        return timer != null && timerTask != null;
    }

    private GamesRequester gamesTask(
            Integer sportId,
            String status,
            String start,
            String end,
            CallbackGamesAllLive callbackGamesAllLive)
    {
        // Each tick gets a fresh requester, and the fixed arguments go to gamesTipsTask unchanged.
        GamesRequester gamesRequester = new GamesRequester();
        gamesRequester.gamesTipsTask(sportId, 1000, 1, status, start, end, false,
                callbackGamesAllLive);

        return gamesRequester;
    }
}
