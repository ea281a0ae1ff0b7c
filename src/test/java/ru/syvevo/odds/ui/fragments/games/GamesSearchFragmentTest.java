/*
 * Robolectric tests of the games search, run against a stub server that AppHost.server starts once
 * per class. Each test first calls openSearch, which launches the app, waits for the games list,
 * taps its floating button and caches the activity, search view, screen and results list in
 * fields. The other helpers read from those fields. Results are read by laying the list out on a
 * tall virtual screen and collecting each row's visible texts. gameRows keeps the rows that begin
 * with a game status, and gameRow finds the row holding TEAM and a given rival. The error test
 * points the app at other hosts by changing the odds.host property and rerunning Global.init.
 */
package ru.syvevo.odds.ui.fragments.games;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ru.syvevo.odds.R;
import ru.syvevo.odds.preference.PreferenceManager;
import ru.syvevo.odds.singleton.Global;
import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.ui.fragments.gamereport.GameReportFragment;
import stubhost.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Game search (J3): from the games list's search button, a team's games by tournament, the date filter, errors. */
@RunWith(RobolectricTestRunner.class)
public class GamesSearchFragmentTest {
    /**
     * TEAM appears in every game row the search returns. The date-filter test depends on the three
     * rivals' games falling on different days: a start one day ahead drops only today's rival, and
     * an end two days ahead also drops the rival three days out.
     */
    private static final String TEAM = "Северная Звезда";
    private static final String TODAY_RIVAL = "Донская Волна", TOMORROW_RIVAL = "Кастилья", IN_3_DAYS_RIVAL = "Уральский Кремень";

    /**
     * JUnit creates a new instance for each test method, so these fields start null in every test
     * until openSearch fills them.
     */
    private MainActivity main;
    private View screen;
    private SearchView searchView;
    private RecyclerView results;

    @BeforeClass
    public static void server() throws Exception {
        AppHost.server();
    }

    @Test
    public void searchListsATeamsGamesByTournamentKeepsTheQueryAndOpensTheReport() {
        openSearch();
        // The hint carries the current sport, so the search opens already scoped to football.
        assertEquals("Поиск (Футбол)", searchView.getQueryHint().toString());
        search("Северная");

        // Row 1 is the results header; the row before it is the filter row, where the date fields
        // and reset button are found later.
        List<List<String>> rows = rows();
        assertEquals(List.of("Результаты поиска"), rows.get(1));
        assertTrue(rows.contains(List.of("Россия. Премьер-лига")));
        assertTrue(rows.contains(List.of("Европа. Кубок континента")));
        // Every game row must contain TEAM, so the search returns only that team's games even
        // though the query is a partial name.
        List<List<String>> games = gameRows(rows);
        assertTrue(games.size() > 3);
        for (List<String> game : games) {
            assertTrue(game.toString(), game.contains(TEAM));
            // ended games show no odds, the others their three coefficients
            assertEquals(game.toString(), game.get(0).startsWith("Завершён") ? 4 : 7, game.size());
        }

        // Opening a report and coming back must restore both the query text and the same game
        // rows, compared as whole text lists.
        gameRow(TODAY_RIVAL).findViewById(R.id.vGame).performClick();
        assertTrue(AppHost.runUntil(() -> main.getMatchCenterFragment().getCurrentFragment() instanceof GameReportFragment));
        main.onBackPressed();
        assertTrue(AppHost.runUntil(() -> main.getMatchCenterFragment().getCurrentFragment() instanceof GamesSearchFragment
                && main.findViewById(R.id.svSearchAgs) != null));
        assertEquals("Северная", ((SearchView) main.findViewById(R.id.svSearchAgs)).getQuery().toString());
        assertEquals(games, gameRows(rows()));

        // Leaving the search with back clears the saved query in preferences, so the next search
        // starts empty.
        main.onBackPressed();
        assertTrue(AppHost.runUntil(() -> main.getMatchCenterFragment().getCurrentFragment() instanceof GamesFragment));
        assertEquals("", PreferenceManager.getSaveGameSearch());
    }

    @Test
    public void dateFilterNarrowsTheSearchAndResetsClearIt() {
        openSearch();
        search("Северная");
        // Kept as the unfiltered reference, so the reset below can be checked against the exact
        // rows and their texts.
        List<List<String>> all = gameRows(rows());

        // A start date of tomorrow drops today's game but keeps tomorrow's and the one in three
        // days. The start label is then filled in.
        pickDate(R.id.clFilterStart, 1);
        assertTrue(AppHost.runUntil(() -> gameRow(TODAY_RIVAL) == null));
        assertTrue(gameRow(TOMORROW_RIVAL) != null && gameRow(IN_3_DAYS_RIVAL) != null);
        assertFalse(((TextView) results.findViewById(R.id.tvStartValue)).getText().toString().isEmpty());
        // An end date two days ahead also drops the game in three days. Only tomorrow's game is
        // left, hence a single row.
        pickDate(R.id.clFilterEnd, 2);
        assertTrue(AppHost.runUntil(() -> gameRow(IN_3_DAYS_RIVAL) == null));
        assertEquals(1, gameRows(rows()).size());

        // Reset must bring back all games unchanged, hide its own button and blank the end label.
        results.findViewById(R.id.ibResetFilter).performClick();
        // the rows come back as they were (recycled rows of ended games show no stale odds)
        assertTrue(AppHost.runUntil(() -> gameRows(rows()).size() == all.size()));
        assertEquals(all, gameRows(rows()));
        assertEquals(View.GONE, results.findViewById(R.id.ibResetFilter).getVisibility());
        assertEquals("", ((TextView) results.findViewById(R.id.tvEndValue)).getText().toString());

        // nothing that far ahead: the no-data block; the close button then drops the filter, not the text
        pickDate(R.id.clFilterStart, 30);
        // Looked up on the screen, not in results, because the no-data block is shown in place of
        // the hidden list.
        View noData = screen.findViewById(R.id.tvStubNotData);
        assertTrue(AppHost.runUntil(() -> noData.isShown()));
        assertFalse(results.isShown());
        // Here the close button clears the date filter and keeps the query, so the full result set
        // returns.
        searchView.findViewById(R.id.search_close_btn).performClick();
        assertTrue(AppHost.runUntil(() -> !noData.isShown() && gameRows(rows()).size() == all.size()));
        assertEquals("Северная", searchView.getQuery().toString());
    }

    @Test
    public void anEmptyQueryIsIgnored() {
        openSearch();
        search("Северная");
        List<List<String>> before = gameRows(rows());

        // Without a filter set, the close button empties the query text itself.
        searchView.findViewById(R.id.search_close_btn).performClick();
        assertEquals("", searchView.getQuery().toString());
        // a filter change repeats the current query, which is now empty: no request, nothing changes
        pickDate(R.id.clFilterStart, 1);
        // A hidden progress bar and unchanged rows show that the empty query sent no request.
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar).getVisibility());
        assertEquals(before, gameRows(rows()));
    }

    @Test
    public void errorsShowTheirScreenAndRetrySearchesAgain() throws Exception {
        openSearch();
        // Saved so the finally block can point the app back at the stub server, even when an
        // assertion fails midway.
        String host = System.getProperty("odds.host");
        // Starting and at once stopping a server leaves a base URL where nothing answers, which
        // yields the no-connection text.
        StubServer gone = StubServer.start(0);
        gone.stop();
        View error = screen.findViewById(R.id.clErrorScreen);
        TextView errorText = screen.findViewById(R.id.tvTextErrorCes);
        try {
            reconnect(gone.baseUrl());
            searchView.setQuery("Северная", true);
            assertTrue(AppHost.runUntil(() -> error.isShown()));
            assertEquals("Нет подключения к интернету", errorText.getText().toString());

            // A path under the live stub server produces the server-error text, and the retry
            // button shows it in the same error screen.
            reconnect(host + "/nowhere");
            screen.findViewById(R.id.bUpdateCes).performClick();
            assertTrue(AppHost.runUntil(() -> errorText.getText().toString().equals("Ошибка сервера. Попробуйте позже")));
            assertTrue(error.isShown());
        } finally {
            reconnect(host);
        }
        // With the host restored, retry repeats the search, hides the error screen and shows the
        // games again.
        screen.findViewById(R.id.bUpdateCes).performClick();
        assertTrue(AppHost.runUntil(() -> !error.isShown() && gameRow(TODAY_RIVAL) != null));
    }

    /**
     * Sets the odds.host property and reruns Global.init with the activity; the error test relies
     * on this pair to switch hosts between requests.
     */
    private void reconnect(String host) {
        System.setProperty("odds.host", host);
        Global.init(main);
    }

    /**
     * Waits for more than one item in the games list, so the list has loaded past its first row
     * before the search button is tapped.
     */
    private void openSearch() {
        main = AppHost.launch();
        assertTrue(AppHost.runUntil(() -> {
            RecyclerView list = main.findViewById(R.id.rvAllMatchesSticky);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 1;
        }));
        main.findViewById(R.id.fab).performClick();
        assertTrue(AppHost.runUntil(() -> main.findViewById(R.id.svSearchAgs) != null));
        searchView = main.findViewById(R.id.svSearchAgs);
        // The search screen is the match center's current fragment; its view holds the results
        // list, the no-data block and the error screen.
        screen = main.getMatchCenterFragment().getCurrentFragment().getView();
        results = screen.findViewById(R.id.rvResults);
    }

    /**
     * Submits the query with true and waits until today's rival's game appears. Every search in
     * these tests must therefore match TEAM.
     */
    private void search(String text) {
        searchView.setQuery(text, true);
        assertTrue(AppHost.runUntil(() -> gameRow(TODAY_RIVAL) != null));
    }

    /** Taps a filter field and takes the day `days` from today in its calendar. */
    private void pickDate(int field, int days) {
        results.findViewById(field).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        ((MaterialCalendarView) dialog.findViewById(R.id.mcvCalendar)).setSelectedDate(day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The texts shown in each row of the results, as on a tall screen. */
    private List<List<String>> rows() {
        // A height of 10000 pixels makes the RecyclerView bind every result row at once, instead
        // of only those a real screen would show.
        results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 1080, 10000);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < results.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            texts(results.getChildAt(i), texts);
            rows.add(texts);
        }
        return rows;
    }

    /**
     * A game row has more than one text and starts with one of three status prefixes. This leaves
     * out headers, tournament titles and the filter row.
     */
    private static List<List<String>> gameRows(List<List<String>> rows) {
        List<List<String>> games = new ArrayList<>();
        for (List<String> row : rows) {
            if (row.size() > 1 && row.get(0).matches("(Завершён|Не начался|Идёт).*")) games.add(row);
        }
        return games;
    }

    /**
     * Calls rows() only for its layout, so the children are current. It returns the row's view so
     * the caller can click inside it, or null when no row has both team names.
     */
    private View gameRow(String rival) {
        rows();
        for (int i = 0; i < results.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            texts(results.getChildAt(i), texts);
            if (texts.contains(TEAM) && texts.contains(rival)) return results.getChildAt(i);
        }
        return null;
    }

    /**
     * Walks the tree depth first in child order. A view that is not VISIBLE is skipped with all
     * its children, and empty TextViews add nothing.
     */
    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
