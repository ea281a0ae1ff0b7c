/*
 * Follows the update path. Launching the app lets the start-up version check post a notification
 * for the newer 4.4 build. openFromNotification finds that notification by the activity its intent
 * targets and starts that intent. The first test grants the install and storage rights, downloads,
 * and checks the installer intent and the saved bytes against the server's copy, then the
 * copy-link, browser and cancel actions. The second test withholds those rights and follows the
 * screen to system settings and to the permissions fragment, and back.
 */
package ru.syvevo.odds.ui.fragments.downloadapp;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import ru.syvevo.odds.R;
import ru.syvevo.odds.ui.activity.downloadapp.DownloadAppActivity;
import ru.syvevo.odds.ui.fragments.authorization.ManagePermsFragment;
import stubhost.AppHost;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17: the update notification the start posts, the download screen it opens, the download and the installer. */
@RunWith(RobolectricTestRunner.class)
public class DownloadAppFragmentTest {
    /**
     * The permission pair the download asks for, in this order. The second test compares the
     * request with it element by element.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @BeforeClass
    public static void server() throws Exception {
        AppHost.server();
    }

    @Test
    public void theNotificationOpensTheUpdateThatDownloadsAndInstalls() throws Exception {
        DownloadAppActivity activity = openFromNotification();
        assertEquals("Файл: odds-4.4.apk", text(activity, R.id.tvNameFile));
        assertEquals("Версия: 4.4", text(activity, R.id.tvVersionApp));
        assertTrue(text(activity, R.id.tvWhatsNew).startsWith("Что нового: Быстрее"));

        Application app = RuntimeEnvironment.getApplication();
        // Both rights are in place before the tap, so the screen goes straight to the download
        // instead of to settings as in the other test.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(app).grantPermissions(STORAGE);
        activity.findViewById(R.id.bDownload).performClick();
        // A one-element array lets the lambda pass the started intent out of runUntil.
        Intent[] install = new Intent[1];
        assertTrue("the installer never started",
                AppHost.runUntil(() -> (install[0] = shadowOf(activity).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The installer gets a content URI from the app's file provider for the file in the
        // external cache, with read permission granted on it.
        assertEquals("content://ru.syvevo.odds.fileProvider/external_cache/odds-4.4.apk", install[0].getData().toString());
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The bytes the stub server serves at this path must equal the saved file, so a cut-short
        // or wrongly written download fails.
        String url = AppHost.server().baseUrl() + "/version/files/odds-4.4.apk";
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(new File(app.getExternalCacheDir(), "odds-4.4.apk").toPath()));
        }
        // Progress reads 100% once the whole file is saved.
        assertEquals("100%", text(activity, R.id.tvProgress));

        activity.findViewById(R.id.bCopyUrl).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        activity.findViewById(R.id.bViaBrowser).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(url, browser.getDataString());

        // Back does not close the screen at once but asks to confirm cancelling. Only the positive
        // button, after the looper runs, finishes the activity.
        activity.onBackPressed();
        AlertDialog cancel = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Отменить загрузку обновления?", ((TextView) cancel.findViewById(android.R.id.message)).getText().toString());
        cancel.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutInstallOrStoragePermissionTheDownloadLeadsToTheSettings() {
        DownloadAppActivity activity = openFromNotification();
        // Without the install right, the tap shows a dialog whose positive button opens the
        // unknown-sources settings for this package.
        activity.findViewById(R.id.bDownload).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent unknownSources = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, unknownSources.getAction());
        assertEquals("package:ru.syvevo.odds", unknownSources.getDataString());

        // With the install right now given, the next tap moves on to the storage request.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        activity.findViewById(R.id.bDownload).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(STORAGE, request.requestedPermissions);
        // denied with "don't ask again": no rationale is to be shown any more
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // With both permissions denied and no rationale to show, the screen swaps
        // ManagePermsFragment into the main container, titled for memory access.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.flContainerMain) instanceof ManagePermsFragment);
        assertEquals("Доступ к памяти", text(activity, R.id.tvTitleMpf));
        // Its button opens this app's details page in system settings, where storage can be
        // granted by hand.
        activity.findViewById(R.id.bOpenSettingsMpf).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:ru.syvevo.odds", settings.getDataString());

        // Back from the permissions fragment restores the download fragment with its file info
        // showing again.
        activity.findViewById(R.id.ibBackMpf).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.flContainerMain) instanceof DownloadAppFragment);
        assertTrue(activity.findViewById(R.id.tvNameFile).isShown());
    }

    /** Starts the app, waits for the update notification and taps it. */
    private static DownloadAppActivity openFromNotification() {
        // Launching runs the start-up version check, and the notification appears only after that
        // call returns, so the test polls for it.
        AppHost.launch();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification[] update = new Notification[1];
        assertTrue("no update notification", AppHost.runUntil(() ->
                (update[0] = shadowOf(manager).getAllNotifications().stream()
                        .filter(n -> n.contentIntent != null && shadowOf(n.contentIntent).getSavedIntent().getComponent() != null
                                && DownloadAppActivity.class.getName().equals(shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName()))
                        .findFirst().orElse(null)) != null));
        // The notification's text names the version on offer.
        assertTrue(update[0].extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("4.4"));
        // The activity is built from the intent saved in the notification's PendingIntent, so it
        // starts as a tap on the notification would start it. The looper then runs so its first
        // load completes.
        DownloadAppActivity activity = Robolectric.buildActivity(DownloadAppActivity.class, shadowOf(update[0].contentIntent).getSavedIntent()).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static String text(DownloadAppActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
