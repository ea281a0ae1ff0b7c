/*
 * Starts the app while its servers cannot be reached and checks three things: the bookmaker list
 * still holds three providers, the games screen shows the no-internet error block, and the retry
 * button loads games once a server answers. serverDown finds a free port by starting and stopping
 * a StubServer, then points the odds.host property at that dead URL. The test later starts a
 * server on the same port before pressing retry. restore points the property back at AppHost's
 * server afterwards.
 */
package ru.syvevo.odds.ui.fragments.games;

import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import ru.syvevo.odds.R;
import ru.syvevo.odds.models.response.oddsapi.coefficients.Provider;
import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.ui.fragments.games.requesters.OddsRequester;
import stubhost.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The app started while its servers are down: bundled bookmakers, the error block, and a retry once they are up. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class GamesFragmentErrorTest {
    private static int port;

    @BeforeClass
    public static void serverDown() throws Exception {
        AppHost.server();
        StubServer down = StubServer.start(0);
        String url = down.baseUrl();
        // Takes the digits after the last colon, so it relies on baseUrl ending with the port; a
        // URL ending ":54321" gives 54321.
        port = Integer.parseInt(url.substring(url.lastIndexOf(':') + 1));
        down.stop();
        System.setProperty("odds.host", url);
    }

    @AfterClass
    public static void restore() throws Exception {
        System.setProperty("odds.host", AppHost.server().baseUrl());
    }

    @Test
    public void errorBlockAndRetry() throws Exception {
        MainActivity main = AppHost.launch();

        List<Provider> providers = OddsRequester.getProviders();
        assertEquals(3, providers.size());
        assertEquals("https://bookmaker-one.example/", providers.get(0).getUrlReferral());

        View error = main.findViewById(R.id.clErrorScreen);
        // Each poll lets 20 ms of the main looper run before checking whether the block is shown.
        assertTrue(AppHost.runUntil(() -> {
            GamesFragmentTest.frames(20);
            return error.isShown();
        }));
        assertEquals(main.getString(R.string.text_no_internet), GamesFragmentTest.text(error, R.id.tvTextErrorCes));

        // Binds the same port as the URL in odds.host, so the retry reaches this server. Stopping
        // it in finally frees the port even when an assertion fails.
        StubServer up = StubServer.start(port);
        try {
            error.findViewById(R.id.bUpdateCes).performClick();
            GamesFragmentTest.loaded(main, R.id.rvAllMatchesSticky);
            assertFalse(error.isShown());
        } finally {
            up.stop();
        }
    }
}
