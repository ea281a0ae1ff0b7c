/*
 * Runs as a started, unbound Android service that drives three tracker timer managers for games,
 * persons and teams. onCreate builds the managers, going foreground first on API 26+.
 * onStartCommand starts or releases all three according to the intent action. onDestroy releases
 * them and then clears the stored tracker data through PreferenceManager. The managers are created
 * once per service instance and are the shared state every other method uses.
 */
package ru.syvevo.odds.services;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.preference.PreferenceManager;
import ru.syvevo.odds.timers.tracker.manage.TrackerGamesTimerManager;
import ru.syvevo.odds.timers.tracker.manage.TrackerPersonsTimerManager;
import ru.syvevo.odds.timers.tracker.manage.TrackerTeamsTimerManager;

public class OddsService extends Service {

    private final String TAG = OddsService.class.getName();

    /**
     * Action strings matched in onStartCommand; any other action, or none at all, leaves the
     * timers untouched.
     */
    public static final String ACTION_START_TRACKING = "ru.syvevo.odds.services.oddsservice.tracking_start";
    public static final String ACTION_STOP_TRACKING = "ru.syvevo.odds.services.trackerservice.tracking_stop";

    /**
     * One minute in milliseconds (1000 * 60 = 60000), passed as the second startTimer argument for
     * all three timers.
     */
    private static final long PERIOD_TRACKER = 1000 * 60;
    /**
     * Notification id for startForeground; it is nonzero, which startForeground requires.
     */
    private static final int START_FOREGROUND_ID = -10;

    private TrackerGamesTimerManager trackerGamesTimerManager;
    private TrackerPersonsTimerManager trackerPersonsTimerManager;
    private TrackerTeamsTimerManager trackerTeamsTimerManager;

    @Override
    public void onCreate() {
        super.onCreate();

        // A service launched with startForegroundService on API 26+ must call startForeground soon
        // after starting or the system stops it, so this runs before the managers are built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundNotification();
        }

        // The managers must exist before onStartCommand runs, since its start and release calls
        // use them without null checks.
        createTrackerGamesTimerManager();
        createTrackerPersonsTimerManager();
        createTrackerTeamsTimerManager();
    }

    private void createTrackerGamesTimerManager() {
        trackerGamesTimerManager = new TrackerGamesTimerManager(getBaseContext());
    }

    private void createTrackerPersonsTimerManager() {
        trackerPersonsTimerManager = new TrackerPersonsTimerManager(getBaseContext());
    }

    private void createTrackerTeamsTimerManager() {
        trackerTeamsTimerManager = new TrackerTeamsTimerManager(getBaseContext());
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is controlled only through start
        // intents.
        return null;
    }

    void startForegroundNotification() {
        Notification notification = ODDSApp.getPushesManager().createForegroundServiceNotification();

        startForeground(START_FOREGROUND_ID, notification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();

            if (action != null) {
                if (action.equals(ACTION_START_TRACKING)) {
                    startTrackerGamesTimer();
                    startTrackerPersonsTimerManager();
                    startTrackerTeamsTimerManager();
                } else if (action.equals(ACTION_STOP_TRACKING)) {
                    releaseTrackerGamesTimer();
                    releaseTrackerPersonsTimerManager();
                    releaseTrackerTeamsTimerManager();
                }
            }
        } else {
            // A null intent arrives when the system recreates this sticky service after killing
            // it; only the games timer is resumed then, not the persons or teams timers.
            startTrackerGamesTimer();
        }

        // START_STICKY asks the system to recreate the service after it is killed, which leads to
        // the null-intent branch above.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases all three timers whether or not they were started, then clears each tracker's
        // saved data through PreferenceManager.
        releaseTrackerGamesTimer();
        releaseTrackerPersonsTimerManager();
        releaseTrackerTeamsTimerManager();

        PreferenceManager.deleteTrackerGamesData();
        PreferenceManager.deleteTrackerPersonsData1();
        PreferenceManager.deleteTrackerPersonsData2();
        PreferenceManager.deleteTrackerTeamsData();
    }

    private void startTrackerGamesTimer() {
        // The guard keeps a repeated start action from restarting a timer that is already running;
        // startTimer gets 0 as its first argument and the one-minute period as its second.
        if (!trackerGamesTimerManager.isStartTimer()) {
            trackerGamesTimerManager.startTimer(0L, PERIOD_TRACKER);
        }
    }

    private void releaseTrackerGamesTimer() {
        trackerGamesTimerManager.releaseTimer();
    }

    private void startTrackerPersonsTimerManager() {
        if (!trackerPersonsTimerManager.isStartTimer()) {
            trackerPersonsTimerManager.startTimer(0L, PERIOD_TRACKER);
        }
    }

    private void releaseTrackerPersonsTimerManager() {
        trackerPersonsTimerManager.releaseTimer();
    }

    private void startTrackerTeamsTimerManager() {
        if (!trackerTeamsTimerManager.isStartTimer()) {
            trackerTeamsTimerManager.startTimer(0L, PERIOD_TRACKER);
        }
    }

    private void releaseTrackerTeamsTimerManager() {
        trackerTeamsTimerManager.releaseTimer();
    }

}
