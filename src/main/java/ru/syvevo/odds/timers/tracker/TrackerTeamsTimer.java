/*
 * Polls the BCM API for games of the team ids stored locally, on a java.util.Timer, while team
 * match participation pushes are on. Each tick, under this object's lock and only if its task is
 * still current, reads the team ids and either enqueues a request with the caller's callback or,
 * with no ids, deletes the stored tracker teams data. The enqueued call is kept so releaseTimer
 * can cancel it, and the callback is kept so startLastTimer can restart with new timing.
 */
package ru.syvevo.odds.timers.tracker;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;

import ru.syvevo.odds.models.data.settings.NotificationSettings;
import ru.syvevo.odds.models.response.bcm.games.ResponseGames;
import ru.syvevo.odds.objectbox.dao.TeamIdDAO;
import ru.syvevo.odds.preference.PreferenceManager;
import ru.syvevo.odds.singleton.Global;
import ru.syvevo.odds.utils.data.DataUtil;

public class TrackerTeamsTimer {

    private Timer timer;
    private TimerTask timerTask;
    private Call call;
    private Callback<ResponseGames> callbackUI;

    public TrackerTeamsTimer() {}

    public synchronized void startTimer(long delay, long period, Callback<ResponseGames> callbackUI)
    {
        // A null callback returns at once and leaves a running timer as it is.
        if(callbackUI == null)
        {
            return;
        }

        this.callbackUI = callbackUI;

        if(timer != null)
        {
            releaseTimer();
        }

        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (TrackerTeamsTimer.this)
                {
                    // A task replaced by releaseTimer or by a newer start skips the request, since
                    // the swap happens under the same lock.
                    if(timerTask != this)
                    {
                        return;
                    }

                    // Settings are read on each tick, so turning the push on later needs no
                    // restart.
                    if(!isDisableAllPushes())
                    {
                        prepareAndRequest(callbackUI);
                    }
                }
            }
        };
        timer.schedule(timerTask, delay, period);
    }

    public void startLastTimer(long delay, long period)
    {
        releaseTimer();

        // If removeLastTimer ran first, callbackUI is null and startTimer returns at its guard, so
        // polling stays stopped.
        startTimer(delay, period, callbackUI);
    }

    public boolean isStartTimer()
    {
        return timer != null && timerTask != null;
    }

    public void removeLastTimer()
    {
        callbackUI = null;
    }

    public synchronized void releaseTimer()
    {
        if(call != null)
        {
            call.cancel();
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

    private void prepareAndRequest(Callback<ResponseGames> callbackUI)
    {
        List<Integer> listTeams = TeamIdDAO.getAllTeamId();

        boolean isEmptyData = listTeams == null || listTeams.isEmpty();

        if(!isEmptyData)
        {
            // Replacing the field means releaseTimer cancels only the newest call.
            call = trackingTeamsTask(listTeams, callbackUI);
        }
        else
        {
            if(!PreferenceManager.isEmptyTrackerTeamsData())
            {
                PreferenceManager.deleteTrackerTeamsData();
            }
        }
    }

    private boolean isDisableAllPushes()
    {
        NotificationSettings notificationSettings = PreferenceManager.getNotificationSettings();
        return !notificationSettings.getTeamParticipateMatchFootball();
    }

    private Call trackingTeamsTask(List<Integer> listTeams, Callback<ResponseGames> callbackUI)
    {
        // The request covers the date range returned for the current moment as two strings.
        String[] dates = DataUtil.getStartAndEndDates(DateTime.now().toDate(), true);

        Call<ResponseGames> call = Global.getBCMApi()
                .trackingTeams(listTeams, dates[0], dates[1]);
        call.enqueue(callbackUI);

        return call;
    }
}
