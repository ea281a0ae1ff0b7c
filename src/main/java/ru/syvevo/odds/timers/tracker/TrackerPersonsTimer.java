/*
 * Polls two person-tracking endpoints of the BCM API on a java.util.Timer, using the person ids
 * stored locally. Each tick checks notification settings: injury or team-change pushes enable the
 * first request, match participation pushes enable the second, and the ids are loaded once and
 * used by both. The enqueued calls are kept in call1 and call2 so releaseTimer can cancel them,
 * and startTimer, releaseTimer and each tick share this object's lock. When the id list is empty,
 * that request's stored data is deleted instead.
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
import ru.syvevo.odds.models.response.bcm.persons.list.ResponsePerson;
import ru.syvevo.odds.objectbox.dao.PersonIdDAO;
import ru.syvevo.odds.preference.PreferenceManager;
import ru.syvevo.odds.singleton.Global;
import ru.syvevo.odds.utils.data.DataUtil;

public class TrackerPersonsTimer {

    private Timer timer;
    private TimerTask timerTask;
    private Call call1;
    private Call call2;
    private Callback<ResponsePerson> callbackUI1;
    private Callback<ResponseGames> callbackUI2;

    public TrackerPersonsTimer() {}

    public synchronized void startTimer(long delay, long period,
                           Callback<ResponsePerson> callbackUI1,
                           Callback<ResponseGames> callbackUI2)
    {
        // Both callbacks are required; if either is null nothing changes, and a running timer
        // keeps its old callbacks.
        if(callbackUI1 == null || callbackUI2 == null)
        {
            return;
        }

        this.callbackUI1 = callbackUI1;
        this.callbackUI2 = callbackUI2;

        if(timer != null)
        {
            releaseTimer();
        }

        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (TrackerPersonsTimer.this)
                {
                    // releaseTimer and a newer startTimer replace timerTask under the same lock,
                    // so a tick queued before them returns here without reading ids or sending
                    // requests.
                    if(timerTask != this)
                    {
                        return;
                    }

                    List<Integer> listPersons = null;

                    // Ids are read only if at least one request is enabled; for example, with
                    // injury on, team change off and participation off, the list is loaded and
                    // only the first request runs.
                    if(!isDisableAllPushes1() || !isDisableAllPushes2())
                    {
                        listPersons = PersonIdDAO.getAllPersonId();
                    }

                    if(!isDisableAllPushes1())
                    {
                        prepareAndRequest1(listPersons, callbackUI1);
                    }

                    if(!isDisableAllPushes2())
                    {
                        prepareAndRequest2(listPersons, callbackUI2);
                    }
                }
            }
        };
        timer.schedule(timerTask, delay, period);
    }

    public void startLastTimer(long delay, long period)
    {
        releaseTimer();

        // After removeLastTimer both callbacks are null, so this releases the timer and startTimer
        // then returns at its guard, leaving polling stopped.
        startTimer(delay, period, callbackUI1, callbackUI2);
    }

    public boolean isStartTimer()
    {
        return timer != null && timerTask != null;
    }

    public void removeLastTimer()
    {
        // Only the stored callbacks are cleared; a running schedule keeps the ones it captured
        // until it is restarted.
        callbackUI1 = null;
        callbackUI2 = null;
    }

    public synchronized void releaseTimer()
    {
        // The last enqueued calls are cancelled first; the fields keep them until a tick replaces
        // them.
        if(call1 != null)
        {
            call1.cancel();
        }

        if(call2 != null)
        {
            call2.cancel();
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

    private void prepareAndRequest1(List<Integer> listPersons, Callback<ResponsePerson> callbackUI)
    {
        boolean isEmptyData = listPersons == null || listPersons.isEmpty();

        // A null or empty list means no tracked persons, so the first request's stored data is
        // deleted if present; otherwise the new call replaces call1.
        if(!isEmptyData)
        {
            call1 = trackingPersonsTask1(listPersons, callbackUI);
        }
        else
        {
            if(!PreferenceManager.isEmptyTrackerPersonsData1())
            {
                PreferenceManager.deleteTrackerPersonsData1();
            }
        }
    }

    private void prepareAndRequest2(List<Integer> listPersons, Callback<ResponseGames> callbackUI)
    {
        // Follows the same rule as prepareAndRequest1 for the second request, using call2 and its
        // own stored data.
        boolean isEmptyData = listPersons == null || listPersons.isEmpty();

        if(!isEmptyData)
        {
            call2 = trackingPersonsTask2(listPersons, callbackUI);
        }
        else
        {
            if(!PreferenceManager.isEmptyTrackerPersonsData2())
            {
                PreferenceManager.deleteTrackerPersonsData2();
            }
        }
    }

    private boolean isDisableAllPushes1()
    {
        NotificationSettings notificationSettings = PreferenceManager.getNotificationSettings();

        // True only when both the injury and the team-change football pushes are off.
        return !notificationSettings.getPlayerInjuryFootball() &&
                !notificationSettings.getPlayerChangeTeamFootball();
    }

    private boolean isDisableAllPushes2()
    {
        NotificationSettings notificationSettings = PreferenceManager.getNotificationSettings();

        return !notificationSettings.getPlayerParticipateMatchFootball();
    }

    private Call trackingPersonsTask1(List<Integer> listPersons, Callback<ResponsePerson> callbackUI)
    {
        Call<ResponsePerson> call = Global.getBCMApi().trackingPlayers(listPersons);
        call.enqueue(callbackUI);

        return call;
    }

    private Call trackingPersonsTask2(List<Integer> listPersons, Callback<ResponseGames> callbackUI)
    {
        // The two dates from getStartAndEndDates for the current moment become the date arguments
        // of the games request.
        String[] dates = DataUtil.getStartAndEndDates(DateTime.now().toDate(), true);

        Call<ResponseGames> call = Global.getBCMApi()
                .trackingPlayersInGames(listPersons, dates[0], dates[1]);
        call.enqueue(callbackUI);

        return call;
    }
}
