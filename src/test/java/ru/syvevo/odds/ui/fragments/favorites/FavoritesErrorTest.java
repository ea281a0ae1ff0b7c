/*
 * Checks favourites when loads fail. The class uses a StubServer of its own that the test stops
 * mid-run and restarts on the same port. odds.host points at that server for the class and goes
 * back to the shared AppHost server afterwards. The favourites re-poll timer is released after
 * each test. A favourite game and a favourite team are stored before launch, so the games and
 * teams tabs have ids to load.
 */
package ru.syvevo.odds.ui.fragments.favorites;

import android.view.View;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.util.Arrays;

import ru.syvevo.odds.R;
import ru.syvevo.odds.objectbox.dao.GameIdDAO;
import ru.syvevo.odds.objectbox.dao.TeamIdDAO;
import ru.syvevo.odds.singleton.Global;
import ru.syvevo.odds.ui.activity.MainActivity;
import stubhost.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.syvevo.odds.ui.fragments.favorites.FavoritesFragmentTest.GAMES;
import static ru.syvevo.odds.ui.fragments.favorites.FavoritesFragmentTest.TEAMS;
import static ru.syvevo.odds.ui.fragments.favorites.FavoritesFragmentTest.games;
import static ru.syvevo.odds.ui.fragments.favorites.FavoritesFragmentTest.page;
import static ru.syvevo.odds.ui.fragments.team.TeamProfileFragmentTest.text;

/** Favourites (J12) when the server can't be reached: each tab's error screen, and its retry. Runs on a server of its own. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesErrorTest {
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        // The shared server is started first so that restore can point odds.host back to it. Port
        // 0 lets the system choose a free port for this class's server.
        AppHost.server();
        server = StubServer.start(0);
        System.setProperty("odds.host", server.baseUrl());
    }

    @AfterClass
    public static void restore() throws Exception {
        server.stop();
        System.setProperty("odds.host", AppHost.server().baseUrl());
    }

    @After
    public void stopTimer() {
        // The re-poll timer lives in app statics, so without this it would keep calling the
        // stopped server after the test.
        Global.getTimersManager().getFavoritesTimerManager().releaseFavoritesTimer();
    }

    static View error(MainActivity main, int tab) {
        return page(main, tab).findViewById(R.id.errorScreen);
    }

    @Test
    public void unreachableServerShowsEachTabsErrorAndRetryLoads() throws Exception {
        GameIdDAO.putGameId(1012);
        TeamIdDAO.putTeamId(202);
        MainActivity main = FavoritesFragmentTest.launch();
        // The server goes down after launch: the main list has loaded, and only the favourites
        // calls fail.
        server.stop();
        // no answer: each tab with ids shows its error screen with the no-internet text
        FavoritesFragmentTest.favourites(main);
        for (int tab : new int[]{GAMES, TEAMS}) {
            assertEquals(View.VISIBLE, error(main, tab).getVisibility());
            assertEquals(main.getString(R.string.text_no_internet), text(error(main, tab), R.id.tvTextErrorCes).getText().toString());
        }
        // the server is back on its port: retry loads the tab
        server = StubServer.start(URI.create(server.baseUrl()).getPort());
        FavoritesFragmentTest.tap(error(main, GAMES).findViewById(R.id.bUpdateCes));
        // Retry on the games tab reloads it. The error screen goes, and the stored game 1012 shows
        // under its league 7.
        assertTrue(AppHost.runUntil(() -> error(main, GAMES).getVisibility() == View.GONE && games(main).equals(Arrays.asList("league 7", "1012"))));
    }
}
