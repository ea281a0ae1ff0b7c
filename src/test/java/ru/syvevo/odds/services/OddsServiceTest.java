/*
 * Drives the app's tracking service under Robolectric against a stub server of its own and checks
 * the notifications posted for favourite games, tournaments, players and teams, and the screens
 * their taps open. Class setup points the odds.host property at that server and restores the
 * earlier value afterwards. Each test puts its favourites into the DAOs and calls startApp, which
 * launches the app and hands the service the intents the app queued. It then changes the server's
 * data and calls tickUntil, which restarts the trackers and polls for a notification text. open
 * replays a notification's saved intent into a viewer activity, and stop tears down viewers and
 * the service after each test.
 */
package ru.syvevo.odds.services;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import ru.syvevo.odds.R;
import ru.syvevo.odds.models.data.settings.NotificationSettings;
import ru.syvevo.odds.objectbox.dao.GameIdDAO;
import ru.syvevo.odds.objectbox.dao.PersonIdDAO;
import ru.syvevo.odds.objectbox.dao.TeamIdDAO;
import ru.syvevo.odds.objectbox.dao.TournamentIdDAO;
import ru.syvevo.odds.preference.PreferenceManager;
import ru.syvevo.odds.ui.activity.viewer.NotificationViewerActivity;
import ru.syvevo.odds.ui.fragments.favorites.FavoritesFragment;
import ru.syvevo.odds.ui.fragments.gamereport.GameReportFragment;
import ru.syvevo.odds.ui.fragments.player.PlayerCareerFragment;
import ru.syvevo.odds.ui.fragments.seasons.SeasonsFragment;
import stubhost.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J18, J19: the tracking service that ODDSApp starts, the notifications its trackers post when the server's data of
 * the favourites change, and the screens those notifications open. Each test changes its own games or players of
 * this class's server, and ticks the trackers by sending the service its stop and start actions.
 */
@RunWith(RobolectricTestRunner.class)
public class OddsServiceTest {
    /**
     * The odds.host value seen before this class ran, written back in restore.
     */
    private static String sharedHost;
    /**
     * Started on port 0, so the system picks a free port; baseUrl carries it.
     */
    private static StubServer server;

    /**
     * Set by startApp; stays null in a test that never starts the app, which stop checks.
     */
    private ServiceController<OddsService> service;
    /**
     * The start intent the app queued; stop intents are copies of it with only the action changed,
     * so they keep its extras.
     */
    private Intent startTracking;
    /**
     * Every viewer opened by open, each torn down after the test.
     */
    private final List<ActivityController<NotificationViewerActivity>> viewers = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        AppHost.server();
        // Read after AppHost.server() returns, so the saved value is whatever is in place once the
        // shared host is up.
        sharedHost = System.getProperty("odds.host");
        server = StubServer.start(0);
        System.setProperty("odds.host", server.baseUrl());
    }

    @AfterClass
    public static void restore() {
        // setProperty rejects a null value, so this needs odds.host to have been set when the
        // class started.
        System.setProperty("odds.host", sharedHost);
        server.stop();
    }

    @After
    public void stop() {
        // Each viewer goes through pause, stop and destroy in that order, the order a finishing
        // activity follows.
        viewers.forEach(v -> v.pause().stop().destroy());
        if (service == null) return;
        // Trackers are stopped through the service's own stop action before destroy, the same way
        // tickUntil stops them.
        service.withIntent(new Intent(startTracking).setAction(OddsService.ACTION_STOP_TRACKING)).startCommand(0, 0);
        service.destroy();
    }

    @Test
    public void favouriteGameStartsScoresAndEndsAndItsNotificationOpensTheReport() {
        // the only favourite game: its end is told too, on the tick where no favourite game is left running
        GameIdDAO.putGameId(1012);
        startApp();
        // The foreground notification the service posted once started.
        Notification tracking = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("Отслеживаем события избранного", text(tracking));
        // Tapping the tracking notification opens the system's details page for this app.
        Intent settings = shadowOf(tracking.contentIntent).getSavedIntent();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:ru.syvevo.odds", settings.getDataString());
        // Waits until the first tick has stored the games data that later ticks compare against.
        assertTrue("no baseline", AppHost.runUntil(() -> !PreferenceManager.isEmptyTrackerGamesData()));
        assertNull("the first tick only stores what it saw", manager().getNotification(1012));

        // After status 9 the next tick is expected to post the start text under the game's id.
        server.setGameStatus(1012, 9);
        // Every step polls notification id 1012, the game id, so start, goal and end replace one
        // another in the same slot.
        tickUntil(() -> "Начался матч Северная Звезда – Донская Волна".equals(text(1012)));
        server.setGameScore(1012, 1, 0);
        tickUntil(() -> "Гол! Северная Звезда – Донская Волна, счёт 1:0".equals(text(1012)));
        server.setGameStatus(1012, 5);
        tickUntil(() -> "Матч Северная Звезда – Донская Волна закончился со счётом 1:0".equals(text(1012)));
        // Only one notification names the team, confirming that the three events reused one id.
        assertEquals(1, texts().stream().filter(t -> t != null && t.contains("Донская Волна")).count());

        NotificationViewerActivity viewer = open(manager().getNotification(1012));
        // The report fills in asynchronously, so the test polls until the fragment is current and
        // the home team's name is drawn.
        assertTrue(AppHost.runUntil(() -> current(viewer) instanceof GameReportFragment && shown(current(viewer), R.id.tvNameTeam1, "Северная Звезда")));
        assertEquals("1-0", ((TextView) current(viewer).getView().findViewById(R.id.tvScore)).getText().toString());
        viewer.onBackPressed();
        assertTrue("back from the screen a notification opened closes it", viewer.isFinishing());

        // the summary of the group opens the favourites
        NotificationViewerActivity favourites = open(manager().getNotification(-100));
        assertTrue(AppHost.runUntil(() -> current(favourites) instanceof FavoritesFragment));
    }

    @Test
    public void gamesOfAFavouriteTournamentGoingLiveNotifyOnceForTheTournamentAndOpenItsSeason() {
        TournamentIdDAO.putTournamentId(8);
        startApp();
        // a game already live when first seen counts as started
        assertTrue(AppHost.runUntil(() -> texts().contains("Сегодня 1 матч турнира Первый дивизион")));
        // The count is part of the text, so the tournament notification is found by text rather
        // than by id.
        server.setGameStatus(1104, 9);
        tickUntil(() -> texts().contains("Сегодня 2 матча турнира Первый дивизион"));
        Notification league = manager().getAllNotifications().stream()
                .filter(n -> "Сегодня 2 матча турнира Первый дивизион".equals(text(n))).findFirst().get();

        NotificationViewerActivity viewer = open(league);
        assertTrue(AppHost.runUntil(() -> current(viewer) instanceof SeasonsFragment && shown(current(viewer), R.id.tvTitle, "Первый дивизион")));
    }

    @Test
    public void aFavouritePlayersInjuryAndNewTeamNotifyEachOnlyWhileItsSwitchIsOn() {
        PersonIdDAO.putPersonId(5311);
        startApp();
        // Waits for the players tracker's stored baseline before the player changes.
        assertTrue("no baseline", AppHost.runUntil(() -> !PreferenceManager.isEmptyTrackerPersonsData1()));
        server.setPlayerInjured(5311, true);
        tickUntil(() -> texts().contains("Травма: Михаил Волжский"));

        // The switches are read, changed and written back whole; only the injury switch goes off.
        NotificationSettings switches = PreferenceManager.getNotificationSettings();
        switches.setPlayerInjuryFootball(false);
        PreferenceManager.setNotificationSetting(switches);
        // With injury news off, the injury clearing and the team change happen in one tick, and
        // only the team change is expected.
        server.setPlayerInjured(5311, false);
        server.setPlayerTeam(5311, 230);
        tickUntil(() -> texts().contains("Михаил Волжский сменил команду"));
        // The injury notice from before the switch went off is still the only one.
        assertEquals(1, texts().stream().filter("Травма: Михаил Волжский"::equals).count());

        Notification injury = manager().getAllNotifications().stream().filter(n -> "Травма: Михаил Волжский".equals(text(n))).findFirst().get();
        NotificationViewerActivity viewer = open(injury);
        assertTrue(AppHost.runUntil(() -> current(viewer) instanceof PlayerCareerFragment && shown(current(viewer), R.id.tvName, "Михаил Волжский")));
    }

    @Test
    public void aFavouriteTeamsGamesNotifyUnlessTheGameIsAFavourite() {
        TeamIdDAO.putTeamId(230);
        GameIdDAO.putGameId(2004);
        // the games tracker is off, so only the teams tracker could tell of the favourite game
        NotificationSettings switches = PreferenceManager.getNotificationSettings();
        switches.setMatchStartFootball(false);
        switches.setScoreChangeFootball(false);
        switches.setMatchCloseFootball(false);
        PreferenceManager.setNotificationSetting(switches);
        startApp();
        assertTrue("no baseline", AppHost.runUntil(() -> !PreferenceManager.isEmptyTrackerTeamsData()));

        // Game 2004, a favourite game, ends in the same tick as 2005 starts; nothing may be posted
        // under its id.
        server.setGameStatus(2005, 9);
        server.setGameStatus(2004, 5);
        tickUntil(() -> "Начался матч Уфимские Беркуты – Уральская Сталь".equals(text(2005)));
        server.setGameStatus(2005, 5);
        tickUntil(() -> "Матч Уфимские Беркуты – Уральская Сталь закончился со счётом 0:0".equals(text(2005)));
        // The teams tracker stayed silent about the favourite game.
        assertNull(manager().getNotification(2004));
    }

    /** Launches the app, then runs its service as the system does with the two intents ODDSApp sent at its start. */
    private void startApp() {
        AppHost.launch();
        Application app = RuntimeEnvironment.getApplication();
        // The app queued two service starts; getNextStartedService pops them in order, the create
        // intent first, then the start-tracking one.
        Intent create = shadowOf(app).getNextStartedService();
        startTracking = shadowOf(app).getNextStartedService();
        assertEquals(OddsService.ACTION_START_TRACKING, startTracking.getAction());
        // Robolectric builds the service outside the system, so create and startCommand are called
        // here by hand.
        service = Robolectric.buildService(OddsService.class, create).create();
        service.withIntent(startTracking).startCommand(0, 1);
    }

    /** Restarts the trackers, which tick at once, and waits for the condition. */
    private void tickUntil(BooleanSupplier condition) {
        // Stop first, then start again, which the class's description says makes the trackers tick
        // at once.
        service.withIntent(new Intent(startTracking).setAction(OddsService.ACTION_STOP_TRACKING)).startCommand(0, 2);
        service.withIntent(startTracking).startCommand(0, 3);
        // On failure the message lists every posted text, showing what the trackers did post.
        assertTrue("no such notification; shown: " + texts(), AppHost.runUntil(condition));
    }

    /**
     * Taps the notification. The server answers once the screen is up, as a device's first frame comes before the
     * network's answer (the report's menu must exist when its data arrive).
     */
    private NotificationViewerActivity open(Notification notification) {
        synchronized (server) {
            // setup runs create, start and resume while the lock is held.
            viewers.add(Robolectric.buildActivity(NotificationViewerActivity.class, shadowOf(notification.contentIntent).getSavedIntent()).setup());
        }
        // The activity just added is the last in the list.
        return viewers.get(viewers.size() - 1).get();
    }

    private static Fragment current(NotificationViewerActivity viewer) {
        // Null while the viewer has no match-center fragment yet, so polling conditions see false
        // instead of throwing.
        return viewer.getMatchCenterFragment() == null ? null : viewer.getMatchCenterFragment().getCurrentFragment();
    }

    private static boolean shown(Fragment fragment, int id, String text) {
        // A fragment without a view, or a view without that id, gives null and so false.
        View view = fragment.getView() == null ? null : fragment.getView().findViewById(id);
        // contentEquals compares against the shown CharSequence without turning it into a String
        // first.
        return view instanceof TextView && text.contentEquals(((TextView) view).getText());
    }

    private static org.robolectric.shadows.ShadowNotificationManager manager() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static String text(int id) {
        Notification n = manager().getNotification(id);
        // Null when no notification has that id, so equals checks against a literal stay false
        // while polling.
        return n == null ? null : text(n);
    }

    private static String text(Notification n) {
        // Only EXTRA_TEXT, the body line, is read; titles are never compared.
        CharSequence text = n.extras.getCharSequence(Notification.EXTRA_TEXT);
        return text == null ? null : text.toString();
    }

    private static List<String> texts() {
        // Texts of every posted notification, null for any without a body; used in conditions and
        // in failure messages.
        return manager().getAllNotifications().stream().map(OddsServiceTest::text).collect(Collectors.toList());
    }
}
