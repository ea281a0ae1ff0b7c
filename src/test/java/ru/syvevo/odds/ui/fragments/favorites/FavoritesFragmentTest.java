/*
 * Covers the favourites screen through static helpers that FavoritesErrorTest also uses. launch
 * waits for today's football list, and favourites taps the bottom-bar item and waits until no
 * tab's progress bar shows. page, list, games and noData then read one of the three ViewPager
 * pages by the GAMES, PLAYERS and TEAMS indexes. Tests either star items through the app's own
 * screens or store ids in the DAOs before launch, then compare the rows each tab lists and the
 * no-data texts.
 */
package ru.syvevo.odds.ui.fragments.favorites;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import ru.syvevo.odds.R;
import ru.syvevo.odds.objectbox.dao.GameIdDAO;
import ru.syvevo.odds.objectbox.dao.PersonIdDAO;
import ru.syvevo.odds.objectbox.dao.TeamIdDAO;
import ru.syvevo.odds.objectbox.dao.TournamentIdDAO;
import ru.syvevo.odds.singleton.Global;
import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.ui.adapters.CustomPagerAdapter;
import ru.syvevo.odds.ui.adapters.games.GameItem;
import ru.syvevo.odds.ui.adapters.games.TournamentItem;
import ru.syvevo.odds.ui.fragments.gamereport.GameReportFragment;
import ru.syvevo.odds.ui.fragments.player.PlayerCareerFragment;
import ru.syvevo.odds.ui.fragments.seasons.SeasonsFragment;
import ru.syvevo.odds.ui.fragments.team.TeamProfileFragment;
import stubhost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.syvevo.odds.ui.fragments.team.TeamProfileFragmentTest.text;
import static ru.syvevo.odds.ui.fragments.team.TeamProfileFragmentTest.texts;
import static ru.syvevo.odds.ui.fragments.team.TeamProfileFragmentTest.top;

/** Favourites (J12): games and leagues, players and teams from the stored ids, the sport filter, stars, empty tabs. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesFragmentTest {
    /**
     * Page indexes in the pager's order, shared with the error test.
     */
    static final int GAMES = 0, PLAYERS = 1, TEAMS = 2;

    @BeforeClass
    public static void server() throws Exception {
        AppHost.server();
    }

    /** The 60 s re-poll outlives the test's activity (the timers are the app's statics): stop it. */
    @After
    public void stopTimer() {
        Global.getTimersManager().getFavoritesTimerManager().releaseFavoritesTimer();
    }

    /** The shown row of the list that holds the text, scrolling down to it. */
    static View row(View list, String text) {
        RecyclerView rv = (RecyclerView) list;
        // Ten checks with a half-screen scroll after each, so nine scrolls matter. Only bound
        // children are searched, so a row more than about four and a half screens down is not
        // found.
        for (int n = 0; n < 10; n++, rv.scrollBy(0, rv.getHeight() / 2)) {
            for (int i = 0; i < rv.getChildCount(); i++) if (texts(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
        }
        throw new AssertionError(text + " is not in " + texts(list));
    }

    /** The games list once the football games of today are shown. */
    static MainActivity launch() {
        MainActivity main = AppHost.launch();
        // Today's games arrive from the server after launch. A bound row naming a known team means
        // the list is ready.
        assertTrue(AppHost.runUntil(() -> main.findViewById(R.id.rvAllMatchesSticky) != null
                && texts(main.findViewById(R.id.rvAllMatchesSticky)).contains("Уральский Кремень")));
        return main;
    }

    /** Taps the bottom bar's favourites item and waits for the three tabs' loads to end. */
    static void favourites(MainActivity main) {
        // The bottom-bar item must show before the tap, because tap asserts isShown.
        assertTrue(AppHost.runUntil(() -> main.findViewById(R.id.action_all_favorites).isShown()));
        tap(main.findViewById(R.id.action_all_favorites));
        // The wait covers every page's progress bar, so after it a test can read any tab without a
        // wait of its own.
        assertTrue(AppHost.runUntil(() -> top(main) instanceof FavoritesFragment && top(main).getView() != null
                && Arrays.asList(GAMES, PLAYERS, TEAMS).stream().noneMatch(t -> page(main, t).findViewById(R.id.progressBar).getVisibility() == View.VISIBLE)));
    }

    static View page(MainActivity main, int tab) {
        ViewPager pager = top(main).getView().findViewById(R.id.vpFavorites);
        // Reads the page view by tab index from the adapter's page list.
        return ((CustomPagerAdapter) pager.getAdapter()).getPages().get(tab);
    }

    static RecyclerView list(MainActivity main, int tab) {
        return page(main, tab).findViewById(R.id.rvFavorites);
    }

    /** The no-data text of the tab, or null while the tab shows rows. */
    static String noData(MainActivity main, int tab) {
        View stub = page(main, tab).findViewById(R.id.notData);
        // Only the stub's visibility decides, so a tab whose stub is hidden counts as showing
        // rows.
        return stub.getVisibility() == View.VISIBLE ? text(stub, R.id.tvNotData).getText().toString() : null;
    }

    /** The games tab's rows: a game as its id, a league (tournament header) as "league" and its id. */
    static List<String> games(MainActivity main) {
        FlexibleAdapter<?> adapter = (FlexibleAdapter<?>) list(main, GAMES).getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object item = adapter.getItem(i);
            // Items of any other type are left out, so the list holds only games and leagues, in
            // adapter order.
            if (item instanceof GameItem) out.add(((GameItem) item).getId().toString());
            else if (item instanceof TournamentItem) out.add("league " + ((TournamentItem) item).getId());
        }
        return out;
    }

    /** A user's tap: only on a view that shows. */
    static void tap(View view) {
        assertTrue(view.isShown());
        view.performClick();
    }

    static void tab(MainActivity main, int tab) {
        ((ViewPager) top(main).getView().findViewById(R.id.vpFavorites)).setCurrentItem(tab);
        // The result is ignored; the call only gives the app a turn after the page change.
        AppHost.runUntil(() -> true);
    }

    /** Chooses a sport in the filter's bottom sheet. */
    static void sport(MainActivity main, String name) {
        tap(top(main).getView().findViewById(R.id.clSportsFilter));
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView sports = sheet.findViewById(R.id.rvSelector);
        // The sheet's rows are bound after it shows, so the test waits for at least one row before
        // looking for the sport.
        assertTrue(AppHost.runUntil(() -> sports.getChildCount() > 0));
        tap(row(sports, name));
        // Choosing closes the sheet, and the wait makes sure the choice has been taken before the
        // tabs are read.
        assertTrue(AppHost.runUntil(() -> !sheet.isShowing()));
    }

    @Test
    public void starredGameTeamAndPlayerShowOnTheirTabs() {
        MainActivity main = launch();
        // Stars the game straight from the day's list, before any other page is opened.
        tap(row(main.findViewById(R.id.rvAllMatchesSticky), "Донская Волна").findViewById(R.id.ivFavorites));
        // the game's report, its home team's profile with the star, a player of the squad with the star
        tap(row(main.findViewById(R.id.rvAllMatchesSticky), "Донская Волна").findViewById(R.id.vGame));
        assertTrue(AppHost.runUntil(() -> main.findViewById(R.id.clTeam1) != null
                && "Северная Звезда".contentEquals(((TextView) main.findViewById(R.id.tvNameTeam1)).getText())));
        tap(main.findViewById(R.id.clTeam1));
        assertTrue(AppHost.runUntil(() -> top(main) instanceof TeamProfileFragment && top(main).getView() != null
                && texts(top(main).getView().findViewById(R.id.rvSquad)).contains("Андрей Воронов")));
        // The menu star on the team profile marks the team shown. The one on the career page
        // further down marks the player.
        shadowOf(main).clickMenuItem(R.id.action_favorites);
        tap(row(top(main).getView().findViewById(R.id.rvSquad), "Андрей Воронов"));
        assertTrue(AppHost.runUntil(() -> top(main) instanceof PlayerCareerFragment && top(main).getView() != null
                && "Андрей Воронов".contentEquals(text(top(main).getView(), R.id.tvName).getText())));
        shadowOf(main).clickMenuItem(R.id.action_favorites);
        // Three backs undo the career, team profile and report pages and return to the games list.
        for (int i = 0; i < 3; i++) main.onBackPressed();

        favourites(main);
        // The starred game 1012 is listed under its league 7 header, although only the game was
        // starred.
        assertEquals(Arrays.asList("league 7", "1012"), games(main));
        assertEquals(Arrays.asList("Футбол", "Андрей Воронов"), texts(list(main, PLAYERS)));
        tab(main, TEAMS);
        assertEquals(Arrays.asList("Футбол", "Северная Звезда"), texts(list(main, TEAMS)));
        // a player's row opens his career
        tab(main, PLAYERS);
        tap(row(list(main, PLAYERS), "Андрей Воронов").findViewById(R.id.vPlayer));
        assertTrue(AppHost.runUntil(() -> top(main) instanceof PlayerCareerFragment));
    }

    @Test
    public void sportFilterNarrowsEveryTabAndIsRemembered() {
        // Two games, two leagues, two players and one team are stored before launch, so the tabs
        // show them without any starring.
        GameIdDAO.putGameId(1012);
        GameIdDAO.putGameId(2005);
        TournamentIdDAO.putTournamentId(9);
        TournamentIdDAO.putTournamentId(20);
        PersonIdDAO.putPersonId(5023);
        PersonIdDAO.putPersonId(5301);
        TeamIdDAO.putTeamId(202);
        MainActivity main = launch();
        favourites(main);
        // a league with no game of its own listed is a row by itself; a favourite league brings its live game (2004)
        assertEquals(Arrays.asList("league 7", "1012", "league 9", "league 20", "2004", "2005"), games(main));
        // a coming game with the bookmakers' best odds
        assertTrue(text(row(list(main, GAMES), "Донская Волна"), R.id.tvCoefficientW1).getText().length() > 0);

        // Football keeps league 7 with game 1012 and league 9 as a row of its own. It drops league
        // 20, game 2004 and game 2005, which the hockey filter below shows.
        sport(main, "Футбол");
        assertEquals("футбол", text(top(main).getView(), R.id.tvSportsFilter).getText().toString());
        assertEquals(Arrays.asList("league 7", "1012", "league 9"), games(main));
        assertEquals(Arrays.asList("Футбол", "Степан Кузнецов"), texts(list(main, PLAYERS)));

        sport(main, "Хоккей");
        assertEquals(Arrays.asList("league 20", "2004", "2005"), games(main));
        // the only team is a football one
        assertTrue(noData(main, TEAMS).startsWith(main.getString(R.string.text_no_data_teams_favorites1)));

        // the choice holds when favourites are opened again
        tap(main.findViewById(R.id.action_football));
        // Leaving for another bottom-bar item and coming back must keep the hockey choice, which
        // the lowercase filter label then shows.
        assertTrue(AppHost.runUntil(() -> !(top(main) instanceof FavoritesFragment)));
        favourites(main);
        assertEquals("хоккей", text(top(main).getView(), R.id.tvSportsFilter).getText().toString());
        assertEquals(Arrays.asList("league 20", "2004", "2005"), games(main));
        assertEquals(Arrays.asList("Хоккей", "Арслан Валиев"), texts(list(main, PLAYERS)));
    }

    @Test
    public void emptyTabsShowTheirNoDataTextAndAStarTakesTheLastRowAway() {
        // Only one player is stored, so the games and teams tabs start empty. Each shows its two
        // no-data strings joined by three spaces.
        PersonIdDAO.putPersonId(5023);
        MainActivity main = launch();
        favourites(main);
        assertEquals(main.getString(R.string.text_no_data_games_favorites1) + "   " + main.getString(R.string.text_no_data_games_favorites2),
                noData(main, GAMES));
        assertEquals(main.getString(R.string.text_no_data_teams_favorites1) + "   " + main.getString(R.string.text_no_data_teams_favorites2),
                noData(main, TEAMS));
        tab(main, PLAYERS);
        assertNull(noData(main, PLAYERS));
        tap(row(list(main, PLAYERS), "Степан Кузнецов").findViewById(R.id.ivFavorites));
        // The star takes the id out of storage at once. The tab updates afterwards, hence the wait
        // for its no-data text.
        assertFalse(PersonIdDAO.isContainsPersonId(5023));
        assertTrue(AppHost.runUntil(() -> noData(main, PLAYERS) != null));
        assertEquals(main.getString(R.string.text_no_data_players_favorites1) + "   " + main.getString(R.string.text_no_data_players_favorites2),
                noData(main, PLAYERS));
    }

    @Test
    public void rowsOpenTheirPagesAndAChangeThereReloadsTheTab() {
        GameIdDAO.putGameId(1012);
        TournamentIdDAO.putTournamentId(9);
        TeamIdDAO.putTeamId(202);
        MainActivity main = launch();
        favourites(main);
        // the game's report; its star takes the game out, the favourite league stays
        tap(row(list(main, GAMES), "Донская Волна").findViewById(R.id.vGame));
        assertTrue(AppHost.runUntil(() -> top(main) instanceof GameReportFragment && main.findViewById(R.id.tvNameTeam1) != null
                && "Северная Звезда".contentEquals(((TextView) main.findViewById(R.id.tvNameTeam1)).getText())));
        // The menu star on the report takes game 1012 out of favourites. Back on the tab, only the
        // stored league 9 is left.
        shadowOf(main).clickMenuItem(R.id.action_favorites);
        main.onBackPressed();
        assertTrue(AppHost.runUntil(() -> top(main) instanceof FavoritesFragment && games(main).equals(Arrays.asList("league 9"))));
        // the league's seasons
        tap(row(list(main, GAMES), "Испания. Примера").findViewById(R.id.vSeason));
        assertTrue(AppHost.runUntil(() -> top(main) instanceof SeasonsFragment));
        main.onBackPressed();
        // the team's profile; its star takes the team out
        assertTrue(AppHost.runUntil(() -> top(main) instanceof FavoritesFragment));
        tab(main, TEAMS);
        tap(row(list(main, TEAMS), "Самарский Сокол").findViewById(R.id.vTeam));
        assertTrue(AppHost.runUntil(() -> top(main) instanceof TeamProfileFragment && top(main).getView() != null
                && "Самарский Сокол".contentEquals(text(top(main).getView(), R.id.tvNameTeam).getText())));
        // Unstarring the only team leaves the teams tab showing its no-data text once it reloads
        // after back.
        shadowOf(main).clickMenuItem(R.id.action_favorites);
        main.onBackPressed();
        assertTrue(AppHost.runUntil(() -> top(main) instanceof FavoritesFragment && noData(main, TEAMS) != null));
    }
}
