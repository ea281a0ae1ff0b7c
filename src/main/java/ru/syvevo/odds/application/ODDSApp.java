/*
 * Application entry class that, when the process starts, publishes itself through a static weak
 * reference and sets up shared components in order. It initialises global state, ObjectBox,
 * pushes, preferences, the cache and an event bus, then starts the odds service and its tracker
 * timer. The static getters read through that reference, so they work only after onCreate has run.
 * restartApp relaunches the splash screen and ends the process.
 */
package ru.syvevo.odds.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

import ru.syvevo.odds.objectbox.ObjectboxManager;
import ru.syvevo.odds.preference.CacheManager;
import ru.syvevo.odds.preference.PreferenceManager;
import ru.syvevo.odds.services.OddsServiceManager;
import ru.syvevo.odds.singleton.Global;
import ru.syvevo.odds.ui.activity.SplashActivity;
import ru.syvevo.odds.utils.PushesManager;

public class ODDSApp extends Application {
    private PushesManager pushesManager;
    private OddsServiceManager oddsServiceManager;
    private Context appContext;
    private EventBus eventBus;
    private CacheManager cacheManager;
    /**
     * Set first in onCreate because getAppContext() and the other static getters read through it.
     */
    private static WeakReference<ODDSApp> wrAppInstance;

    @Override
    public void onCreate() {
        super.onCreate();

        // Must come before the calls below that use getAppContext(), which would otherwise
        // dereference a null reference.
        wrAppInstance = new WeakReference<>(this);
        appContext = getApplicationContext();
        Global.init(appContext);

        ObjectboxManager.initObjectBox(appContext);
        pushesManager = new PushesManager(getAppContext());

        PreferenceManager.init(getAppContext());

        CacheManager.init(getAppContext());

        eventBus = new EventBus();

        configureOddsService();

    }

    public static Context getAppContext() {

        return wrAppInstance.get().appContext;
    }

    /**
     * Uses the base context rather than the application context, and starts the service before its
     * tracker timer.
     */
    private void configureOddsService() {
        oddsServiceManager = new OddsServiceManager(getBaseContext());

        this.oddsServiceManager.startService();

        this.oddsServiceManager.startTrackerTimer();
    }

    public static OddsServiceManager getOddsServiceManager() {
        return wrAppInstance.get().oddsServiceManager;
    }

    public static PushesManager getPushesManager() {
        return wrAppInstance.get().pushesManager;
    }

    /**
     * Creates the bus only if none exists, and checks again inside the lock so a thread that
     * waited does not replace a bus another thread just made.
     */
    public static EventBus getEventBus() {
        ODDSApp app = wrAppInstance.get();

        if (app.eventBus == null) {
            synchronized (EventBus.class) {
                if (app.eventBus == null)
                    app.eventBus = new EventBus();
            }
        }

        return app.eventBus;

    }

    /**
     * NEW_TASK is required to start an activity from a non-activity context; CLEAR_TASK drops the
     * old screens, and killing the process makes the splash start in a fresh one.
     */
    public static void restartApp() {
        Intent intent = new Intent(ODDSApp.getAppContext(), SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        ODDSApp.getAppContext().startActivity(intent);
        Process.killProcess(Process.myPid());
    }
}
