/*
 * Controls OddsService from any component holding a Context: it starts or stops the service and
 * delivers the start and stop tracking actions to it. startService and stopService first check
 * isServiceRunning, which scans the running services for OddsService's class name, so they do
 * nothing when the service is already in the requested state. The tracking methods send an action
 * through a PendingIntent, which also starts the service if it is not running.
 */
package ru.syvevo.odds.services;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class OddsServiceManager {

    private Context context;

    public OddsServiceManager(Context context) {
        this.context = context;
    }

    public void startService() {
        if (!isServiceRunning()) {
            Intent serviceIntent = new Intent(context, OddsService.class);

            // On API 26+ a background start must use startForegroundService; OddsService.onCreate
            // then calls startForeground to meet that requirement.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(serviceIntent);
            } else {
                context.startService(serviceIntent);
            }
        }
    }

    public void stopService() {
        if (isServiceRunning()) {
            Intent serviceIntent = new Intent(context, OddsService.class);

            context.stopService(serviceIntent);
        }
    }

    public boolean isServiceRunning() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        if (manager != null) {
            // Matches by fully qualified class name; if no ActivityManager is available the method
            // reports false.
            for (ActivityManager.RunningServiceInfo runningServiceInfo : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (OddsService.class.getName().equals(runningServiceInfo.service.getClassName())) {
                    return true;
                }
            }
        }

        return false;
    }

    public void startTrackerTimer() {
        try {
            createPendingIntent(OddsService.ACTION_START_TRACKING).send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    public void stopTrackerTimer() {
        try {
            createPendingIntent(OddsService.ACTION_STOP_TRACKING).send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both actions use request code 0, but the Intents differ in action, so start and stop get
     * separate PendingIntents; FLAG_CANCEL_CURRENT cancels an existing matching one before a new
     * one is made.
     */
    private PendingIntent createPendingIntent(String action) {
        Intent serviceIntent = new Intent(context, OddsService.class);
        serviceIntent.setAction(action);

        PendingIntent pendingIntent;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pendingIntent = PendingIntent.getForegroundService(context, 0, serviceIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        } else {
            pendingIntent = PendingIntent.getService(context, 0, serviceIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        }

        return pendingIntent;
    }

}
