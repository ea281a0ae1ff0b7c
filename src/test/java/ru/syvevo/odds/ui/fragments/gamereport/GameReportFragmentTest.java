/*
 * Drives the game report under Robolectric the way a user would: a test opens a game from today's
 * list by clicking its row, then clicks blocks of the report to open sub-screens, and checks the
 * texts it collects from the views. The main field holds one activity for the whole test.
 * openReport launches it only while it is null, so a second report opened after back() reuses it.
 * Every read first forces a layout pass through layout(). Reads through texts() look only inside
 * the fragment currently in the match center's container, so screens further back on the stack
 * never mix into the results.
 */
package ru.syvevo.odds.ui.fragments.gamereport;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.syvevo.odds.R;
import ru.syvevo.odds.objectbox.dao.GameIdDAO;
import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.ui.adapters.CustomPagerAdapter;
import ru.syvevo.odds.ui.fragments.TipsFragment;
import stubhost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The game report, reached from a row of today's football games, and its sub-screens, with the replacement server's
 * data: today 1010 Самарский Сокол 2-1 Уральский Кремень has ended, 1011 Сибирский Кедр 0-1 Волжанин is live and
 * 1012 Северная Звезда - Донская Волна has not started (two tips).
 */
@RunWith(RobolectricTestRunner.class)
public class GameReportFragmentTest {
    /**
     * The activity under test. JUnit makes a new instance for each test, so this starts null in
     * every test.
     */
    private MainActivity main;

    /**
     * Runs once for the class, before any test launches the activity.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppHost.server();
    }

    @Test
    public void gameRowOpensItsReportAndFollowMatchTogglesTheFavourite() {
        openReport("Сибирский Кедр");
        assertEquals("Волжанин", text(R.id.tvNameTeam2));
        assertEquals("0-1", text(R.id.tvScore));
        assertTrue(text(R.id.tvStatus).startsWith("Идёт"));

        View follow = main.findViewById(R.id.bFollowMatch);
        assertTrue(follow.isShown());
        // on the report's first screen, with the header expanded
        int[] at = new int[2];
        follow.getLocationInWindow(at);
        assertTrue(at[1] + follow.getHeight() <= main.getWindow().getDecorView().getHeight());
        // The follow button and the toolbar's favourites action change the same stored game:
        // following adds 1011 and hides the button, and the action removes 1011 and shows the
        // button again.
        follow.performClick();
        assertTrue(GameIdDAO.isContainsGameId(1011));
        assertFalse(follow.isShown());
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_favorites, 0);
        assertFalse(GameIdDAO.isContainsGameId(1011));
        assertTrue(follow.isShown());
    }

    @Test
    public void endedReportShowsTheFirstHalfAndItsStatisticsBothTeamsValues() {
        openReport("Самарский Сокол");
        assertEquals("2-1", text(R.id.tvScore));
        assertEquals("1-й тайм: 1-0", text(R.id.tvScoreHalf1));
        assertFalse(main.findViewById(R.id.bFollowMatch).isShown());
        // Waits until at least two statistic titles exist. The home and away values below are read
        // in the same row order as the titles.
        open(R.id.clStatistics, StatisticsFragment.class, () -> texts(R.id.tvTitle).size() >= 2);
        assertEquals(Arrays.asList("Владение мячом", "Угловые"), texts(R.id.tvTitle));
        assertEquals(Arrays.asList("52", "4"), texts(R.id.tvValueHome));
        assertEquals(Arrays.asList("48", "4"), texts(R.id.tvValueAway));
    }

    @Test
    public void lineupsSplitStartersAndSubstitutesAndAreEarlyBeforeTheStart() {
        openReport("Сибирский Кедр");
        open(R.id.clLineups, LineupsFragment.class, () -> !texts(R.id.tvFullName).isEmpty());
        // Each list comes from its own pager page, so starters are tab 0 and substitutes are tab
        // 1, even though both pages use tvFullName.
        List<String> starters = tab(R.id.vpLineups, 0, R.id.tvFullName);
        List<String> substitutes = tab(R.id.vpLineups, 1, R.id.tvFullName);
        assertEquals("Составы", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(Arrays.asList("Сибирский Кедр", "Волжанин"), tab(R.id.vpLineups, 0, R.id.tvTitle));
        assertTrue(starters.containsAll(Arrays.asList("Денис Морозов", "Артём Зайцев")));
        assertTrue(substitutes.contains("Кирилл Лебедев"));
        assertFalse(starters.contains("Кирилл Лебедев"));

        // The first back leaves the lineups and the second leaves the report, so the games list is
        // on top again before the not-started game is opened.
        back();
        back();
        openReport("Северная Звезда");
        open(R.id.clLineups, LineupsFragment.class, () -> !texts(R.id.tvFullName).isEmpty());
        assertEquals("Предварительные составы", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void headToHeadCountsTheMeetingsAndLastGamesFilterHomeAndAway() {
        openReport("Самарский Сокол");
        open(R.id.clH2H, H2HFragment.class, () -> !texts(R.id.tvWinsHome).isEmpty());
        assertEquals(Arrays.asList("1", "0", "0"), Arrays.asList(text(R.id.tvWinsHome), text(R.id.tvDraw), text(R.id.tvWinsAway)));
        // One score row means the head-to-head lists exactly the one meeting counted above.
        assertEquals(1, texts(R.id.tvScore).size());

        open(R.id.clTeamHome, LastGamesFragment.class, () -> main.findViewById(R.id.vpLastGames) != null);
        assertEquals("Самарский Сокол", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());
        // Tab 0 holds all four last games; tabs 1 and 2 each keep two of them, and together they
        // cover all four.
        assertEquals(Arrays.asList("Уральский Кремень", "Северная Звезда", "Волжанин", "Донская Волна"),
                tab(R.id.vpLastGames, 0, R.id.tvOpponentTitle));
        assertEquals(Arrays.asList("Уральский Кремень", "Донская Волна"), tab(R.id.vpLastGames, 1, R.id.tvOpponentTitle));
        assertEquals(Arrays.asList("Северная Звезда", "Волжанин"), tab(R.id.vpLastGames, 2, R.id.tvOpponentTitle));
    }

    @Test
    public void standingsMarkTheTwoTeamsOfTheGame() {
        openReport("Самарский Сокол");
        // Waits until the standings show all six team names.
        open(R.id.clStandings, StandingsFragment.class, () -> texts(R.id.tvName).size() == 6);
        int marked = ContextCompat.getColor(main, R.color.colorRBGreen3);
        List<String> names = new ArrayList<>();
        // Climbs from each name to the direct child of rvStandings, which is its row. The row's
        // background is cast to ColorDrawable and its colour compared with the marking colour.
        // Names are collected in tree order, so the expected list is in table order.
        for (View name : views(main.getWindow().getDecorView(), R.id.tvName)) {
            View row = name;
            while (row.getParent() != main.findViewById(R.id.rvStandings)) row = (View) row.getParent();
            if (((ColorDrawable) row.getBackground()).getColor() == marked) names.add(((TextView) name).getText().toString());
        }
        assertEquals(Arrays.asList("Самарский Сокол", "Уральский Кремень"), names);
    }

    @Test
    public void aGameTheServerDoesNotKnowShowsTheServerErrorScreen() {
        main = AppHost.launch();
        // The game id is one the server has no game for. The report opens directly, without a row
        // click.
        main.getMatchCenterFragment().createGameReportFragment(1, 999999, null, "A – B", false);
        assertTrue(AppHost.runUntil(() -> top() instanceof GameReportFragment
                && "Ошибка сервера. Попробуйте позже".equals(text(R.id.tvTextErrorCes))));
        assertTrue(main.findViewById(R.id.bUpdateCes).isShown());
        assertFalse(main.findViewById(R.id.llGameReport).isShown());
    }

    @Test
    public void tipsListTheGamesForecasts() {
        main = AppHost.launch();
        // Opens the tips of game 1012 directly, without going through its report.
        main.getMatchCenterFragment().createTipsFragment(1012);
        assertTrue(AppHost.runUntil(() -> top() instanceof TipsFragment && texts(R.id.tvTitle).size() == 2));
        assertEquals(Arrays.asList("Северная Звезда не проиграет", "Тотал больше 2.5"), texts(R.id.tvTitle));
    }

    // ---- the user's moves ----

    private void openReport(String homeTeam) {
        if (main == null) main = AppHost.launch();
        assertTrue("no row of " + homeTeam, AppHost.runUntil(() -> row(homeTeam) != null));
        // The click goes to the row's vGame view, which is the part that opens the report.
        row(homeTeam).findViewById(R.id.vGame).performClick();
        // Also requires the home team's name, so a report of another game on top does not pass.
        assertTrue("the report never showed", AppHost.runUntil(() -> top() instanceof GameReportFragment
                && homeTeam.equals(text(R.id.tvNameTeam1))));
    }

    /**
     * Searches the whole window rather than the top fragment, because the games list may not be in
     * the container. Returns null when no row matches yet, so the polling in openReport can retry.
     */
    private View row(String homeTeam) {
        layout();
        for (View name : views(main.getWindow().getDecorView(), R.id.tvTeamName1)) {
            if (!homeTeam.equals(((TextView) name).getText().toString())) continue;
            View row = name;
            while (row.findViewById(R.id.vGame) == null) row = (View) row.getParent();
            return row;
        }
        return null;
    }

    /**
     * The block id is looked up anywhere in the activity. The wait passes only when the expected
     * screen type is on top and its own data check holds.
     */
    private void open(int block, Class<? extends Fragment> screen, java.util.function.BooleanSupplier loaded) {
        layout();
        main.findViewById(block).performClick();
        assertTrue(screen.getSimpleName() + " never showed its data",
                AppHost.runUntil(() -> screen.isInstance(top()) && loaded.getAsBoolean()));
    }

    private void back() {
        // Compares by reference, so the wait ends as soon as any other fragment (or none) is on
        // top.
        Fragment was = top();
        main.onBackPressed();
        assertTrue(AppHost.runUntil(() -> top() != was));
    }

    /** Selects a tab as the user does and returns the texts of that page. */
    private List<String> tab(int pager, int tab, int id) {
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        layout();
        // Reads from the adapter's page view for that index rather than from the window, because
        // neighbouring pages stay attached and visible and use the same ids.
        return texts(((CustomPagerAdapter) ((ViewPager) main.findViewById(pager)).getAdapter()).getPages().get(tab), id);
    }

    private Fragment top() {
        // The fragment in R.id.container of the match center's child fragment manager, or null
        // when the container is empty.
        return main.getMatchCenterFragment().getChildFragmentManager().findFragmentById(R.id.container);
    }

    // ---- what the user sees ----

    private void layout() {
        // Measures and lays out the whole window at exactly 1080 x 4000 px, so lists bind more
        // rows than a phone screen would hold before their views are read.
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
    }

    private String text(int id) {
        List<String> all = texts(id);
        // The first match, or null when none is found. Predicates such as "x".equals(text(id))
        // therefore stay false instead of throwing.
        return all.isEmpty() ? null : all.get(0);
    }

    private List<String> texts(int id) {
        layout();
        Fragment top = top();
        // Returns an empty list while there is no fragment or its view is not created yet, so
        // polling predicates never throw.
        return top == null || top.getView() == null ? new ArrayList<>() : texts(top.getView(), id);
    }

    private static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        // Every view with this id must be a TextView, or the cast fails.
        for (View v : views(root, id)) texts.add(((TextView) v).getText().toString());
        return texts;
    }

    private static List<View> views(View view, int id) {
        List<View> found = new ArrayList<>();
        // A view that is not VISIBLE (INVISIBLE or GONE) is skipped together with its whole
        // subtree.
        if (view.getVisibility() != View.VISIBLE) return found;
        if (view.getId() == id) found.add(view);
        if (view instanceof ViewGroup) {
            // Depth-first with the parent before its children, so results follow the order of the
            // view tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(views(((ViewGroup) view).getChildAt(i), id));
        }
        return found;
    }
}
