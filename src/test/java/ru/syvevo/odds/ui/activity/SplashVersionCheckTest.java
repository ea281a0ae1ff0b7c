package ru.syvevo.odds.ui.activity;

import android.app.NotificationManager;
import android.content.Context;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import ru.syvevo.odds.singleton.Global;
import stubhost.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The version check at start: a server publishing the installed version (4.3) makes no update notification. */
@RunWith(RobolectricTestRunner.class)
public class SplashVersionCheckTest {
    private static String sharedHost;
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        AppHost.server();
        sharedHost = System.getProperty("odds.host");
        server = StubServer.start(0);
        server.setAppVersion(43);
        System.setProperty("odds.host", server.baseUrl());
    }

    @AfterClass
    public static void restore() {
        System.setProperty("odds.host", sharedHost);
        server.stop();
    }

    @Test
    public void theSameVersionPostsNothing() throws Exception {
        assertEquals("4.3", Global.getVersionAppApi().repoJson().execute().body().getVersionName());
        // The server answers nothing while the test holds it, so the splash's version call is seen running:
        // OkHttp names the thread of an enqueued call after its host until the call's callback is posted.
        SplashActivity splash;
        synchronized (server) {
            splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            assertTrue(AppHost.runUntil(SplashVersionCheckTest::versionCallRunning));
        }
        assertTrue(AppHost.runUntil(() -> !versionCallRunning() && shadowOf(splash).getNextStartedActivity() != null));
        ShadowLooper.idleMainLooper();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().stream().noneMatch(n -> n.contentIntent != null
                && String.valueOf(shadowOf(n.contentIntent).getSavedIntent().getComponent()).contains("DownloadAppActivity")));
    }

    private static boolean versionCallRunning() {
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("OkHttp " + server.baseUrl() + "/"));
    }
}
