/*
 * Robolectric test of the tournaments menu down to a season's links, plus static helpers that
 * other test classes reuse. The test opens the menu from the games list, expands a country and
 * opens a tournament's season. It checks the round and its games, then opens the season summary
 * and the standings table. layout measures the whole window at 1080 by 1920, and texts and links
 * depend on it because a RecyclerView makes child rows only after layout. current and list look
 * inside the match center's current fragment.
 */
package ru.syvevo.odds.ui.fragments.tournaments;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ru.syvevo.odds.R;
import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.ui.fragments.gamereport.StandingsFragment;
import ru.syvevo.odds.ui.fragments.seasons.LeagueSummaryFragment;
import ru.syvevo.odds.ui.fragments.seasons.SeasonsFragment;
import stubhost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J4, J5, J6: the games list's tournaments menu, a country group, a tournament, its season page and its links. */
@RunWith(RobolectricTestRunner.class)
public class TournamentsFragmentTest {

    /**
     * Starts the stub server once for the class.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppHost.server();
    }

    @Test
    public void tournamentsMenuOpensTheSeasonOfATournamentWithItsGames() {
        // The games list appearing shows the activity is ready, so the menu click reaches the
        // match center.
        MainActivity main = AppHost.launch();
        assertTrue(AppHost.runUntil(() -> main.findViewById(R.id.rvAllMatchesSticky) != null));
        shadowOf(main).clickMenuItem(R.id.action_tournaments);
        assertTrue("no tournaments", AppHost.runUntil(() -> current(main) instanceof TournamentsFragment
                && list(main, R.id.rvSelector).getAdapter() != null));

        // countries by the sum of their tournaments' priorities, collapsed
        assertEquals(Arrays.asList("Россия", "Европа", "Англия", "Испания"), texts(main, R.id.rvSelector, R.id.tvName));
        // Child 0 is the first country row; tapping it expands that country to show its
        // tournaments below it.
        list(main, R.id.rvSelector).getChildAt(0).performClick();
        assertEquals(Arrays.asList("Премьер-лига", "Кубок России"), texts(main, R.id.rvSelector, R.id.tvNameTournament));
        // Child 1 is the first row under the expanded country, which opens the season titled as
        // checked below.
        list(main, R.id.rvSelector).getChildAt(1).performClick();

        assertTrue("no season", AppHost.runUntil(() -> current(main) instanceof SeasonsFragment
                && list(main, R.id.rvSeason).getAdapter().getItemCount() > 2));
        View season = current(main).getView();
        assertEquals("Премьер-лига", ((TextView) season.findViewById(R.id.tvTitle)).getText().toString());
        // The tournament name appears in the tvTitle view, while the toolbar's own title stays
        // empty.
        assertEquals("", ((Toolbar) season.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("4-й тур", ((TextView) season.findViewById(R.id.tvRound)).getText().toString());
        // the games of the current round, by their start
        assertEquals(Arrays.asList("Самарский Сокол", "Сибирский Кедр", "Северная Звезда"), texts(main, R.id.rvSeason, R.id.tvTeamName1));
        // The second team's list pairs index by index with the first, so each index is one game of
        // the current round.
        assertEquals(Arrays.asList("Уральский Кремень", "Волжанин", "Донская Волна"), texts(main, R.id.rvSeason, R.id.tvTeamName2));

        // the links under the games: the season's records and its table
        links(main).findViewById(R.id.clLeagueScores).performClick();
        // The summary's first title is checked to confirm the records screen has loaded; back then
        // returns to the season page.
        assertTrue(AppHost.runUntil(() -> current(main) instanceof LeagueSummaryFragment));
        assertEquals("Сыграно матчей", texts(main, R.id.rvLeagueSummary, R.id.tvTitle).get(0));
        main.onBackPressed();
        assertTrue(AppHost.runUntil(() -> current(main) instanceof SeasonsFragment));
        links(main).findViewById(R.id.clStandings).performClick();
        // The table has loaded only when its adapter exists and holds items, so both are required
        // before reading it.
        assertTrue("no table", AppHost.runUntil(() -> current(main) instanceof StandingsFragment
                && list(main, R.id.rvStandings).getAdapter() != null && list(main, R.id.rvStandings).getAdapter().getItemCount() > 0));
        List<String> table = texts(main, R.id.rvStandings, R.id.tvName);
        // Sorted because only which six teams form the table is checked here, not their places.
        Collections.sort(table);
        assertEquals(Arrays.asList("Волжанин", "Донская Волна", "Самарский Сокол", "Северная Звезда", "Сибирский Кедр", "Уральский Кремень"), table);
    }

    /**
     * Returns the last laid-out row, which is the links row only when the whole season list fits
     * in 1920 pixels.
     */
    private static View links(MainActivity main) {
        layout(main);
        RecyclerView season = list(main, R.id.rvSeason);
        return season.getChildAt(season.getChildCount() - 1);
    }

    public static androidx.fragment.app.Fragment current(MainActivity main) {
        return main.getMatchCenterFragment().getCurrentFragment();
    }

    /**
     * Returns null while the current fragment has no view yet.
     */
    public static RecyclerView list(MainActivity main, int id) {
        View view = current(main).getView();
        return view == null ? null : view.findViewById(id);
    }

    /** Lays the screen out as a 1080 x 1920 display would, so that the lists make their rows. */
    public static void layout(MainActivity main) {
        // The decor view is measured EXACTLY, so every list on screen gets a fixed size and binds
        // the rows that fit in it.
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The texts of the views with textId in the rows of the list, once the screen is laid out. */
    public static List<String> texts(MainActivity main, int listId, int textId) {
        // Rows without a view of textId add nothing, so header and link rows drop out. Rows beyond
        // the 1920 pixel height are never made and so are not read.
        layout(main);
        RecyclerView list = list(main, listId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }
}
