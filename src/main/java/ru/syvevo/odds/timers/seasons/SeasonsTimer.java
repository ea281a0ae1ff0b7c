/*
 * Polls season games on a java.util.Timer: each tick creates a SeasonsRequester for the stored
 * sport and season, keeps it in a field, and lets it report to the caller's CallbackSeasons.
 * Sport, season and callback are stored so startLastTimer can restart with new timing, and
 * startTimer, releaseTimer and each tick share this object's lock.
 */
package ru.syvevo.odds.timers.seasons;

import java.util.Timer;
import java.util.TimerTask;

import ru.syvevo.odds.ui.fragments.seasons.requesters.SeasonsRequester;
import ru.syvevo.odds.ui.fragments.seasons.requesters.SeasonsRequester.CallbackSeasons;

public class SeasonsTimer {

    private Timer timer;
    private TimerTask timerTask;
    private Integer sportId;
    private Integer seasonId;
    private CallbackSeasons callbackSeasons;
    private SeasonsRequester seasonsRequester;

    public SeasonsTimer() {}

    public synchronized void startTimer(Integer sportId, Integer seasonId,
                           long delay, long period, CallbackSeasons callbackSeasons)
    {
        // A null sport, season or callback returns without touching a running timer; delay and
        // period are not stored, so each restart must supply them.
        if(sportId == null || seasonId == null || callbackSeasons == null)
        {
            return;
        }

        this.sportId = sportId;
        this.seasonId = seasonId;
        this.callbackSeasons = callbackSeasons;

        if(timer != null)
        {
            releaseTimer();
        }

        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // A tick that runs after releaseTimer, or after a newer start, makes no request.
                synchronized (SeasonsTimer.this) {
                    if (timerTask != this) {
                        return;
                    }
                    seasonsTask(sportId, seasonId, callbackSeasons);
                }
            }
        };
        timer.schedule(timerTask, delay, period);
    }

    public void startLastTimer(long delay, long period)
    {
        // After removeLastTimer the callback is null, so the startTimer call below returns at its
        // guard and this only stops polling.
        releaseTimer();

        startTimer(sportId, seasonId, delay, period, callbackSeasons);
    }

    public void removeLastTimer()
    {
        callbackSeasons = null;
    }

    public synchronized void releaseTimer()
    {
        // Cancels the request of the latest tick; the field keeps that requester, since only
        // seasonsTask replaces it.
        if(seasonsRequester != null)
        {
            seasonsRequester.cancelTask();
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

    public boolean isStartTimer()
    {
        return timer != null && timerTask != null;
    }

    private void seasonsTask(Integer sportId,
                             Integer seasonId,
                             CallbackSeasons callbackSeasons)
    {
        // Each tick replaces the field, so releaseTimer can cancel only the newest request.
        seasonsRequester = new SeasonsRequester();
        seasonsRequester.seasonGamesTask(sportId, seasonId, callbackSeasons);
    }
}
