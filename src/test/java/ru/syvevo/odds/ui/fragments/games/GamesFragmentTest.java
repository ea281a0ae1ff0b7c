/*
 * Exercises the games list under Robolectric on a 400 x 1400 dp screen. Each test launches
 * MainActivity through AppHost and waits with loaded() until a RecyclerView shows games. It then
 * finds rows by the game held in their GameViewHolder and clicks or reads their views. The static
 * helpers are also used by GamesFragmentErrorTest. frames advances the main looper's clock. games,
 * tournaments and row look only at children currently attached to a list, not at the adapter's
 * full data. pick and dayView drive the calendar through its visible day cell. A test that changes
 * game statuses on the server sets them back in a finally block, so later tests see the usual
 * data.
 */
package ru.syvevo.odds.ui.fragments.games;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ru.syvevo.odds.R;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.objectbox.dao.GameIdDAO;
import ru.syvevo.odds.objectbox.dao.TournamentIdDAO;
import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.ui.adapters.games.general.GameViewHolder;
import ru.syvevo.odds.ui.adapters.games.general.TournamentViewHolder;
import ru.syvevo.odds.ui.fragments.AboutMatchCenterFragment;
import ru.syvevo.odds.ui.fragments.seasons.SeasonsFragment;
import stubhost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The games list, the app's first screen: today's games with their best odds, the calendar, Live, stars, the drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class GamesFragmentTest {

    /**
     * Runs once for the class, before any test launches the app.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppHost.server();
    }

    @Test
    public void startShowsTodaysGamesWithBestOddsPerSport() throws Exception {
        MainActivity main = AppHost.launch();
        RecyclerView all = loaded(main, R.id.rvAllMatchesSticky);

        assertEquals("Футбол Сегодня", text(main, R.id.tvDateToolbar));
        // Checks that child 0 holds ivPicture, which only the advert row has here.
        assertTrue("the advert row comes first", all.getChildAt(0).findViewById(R.id.ivPicture) != null);
        // Counts only the tournament headers among attached rows.
        assertEquals(3, tournaments(all).size());
        // the live game, with the best price of each outcome among the bookmakers
        View live = row(all, 1011);
        assertEquals("0 - 1", text(live, R.id.tvScore));
        // Prices show with a decimal comma, in the order W1, X, W2.
        assertEquals("4,25 4,05 1,82", text(live, R.id.tvCoefficientW1) + " " + text(live, R.id.tvCoefficientX) + " " + text(live, R.id.tvCoefficientW2));
        // its W1 cell opens the referral link of the bookmaker with that price
        live.findViewById(R.id.vW1).performClick();
        // getNextStartedActivity returns the intent Robolectric recorded for the click. Its data
        // must be the server's referral link for that bookmaker.
        assertEquals(AppHost.server().baseUrl() + "/site/go/11", shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(text(row(all, 1012), R.id.tvStatus).startsWith("Не начался"));
        // an ended game: its score, no odds, no star
        View ended = row(all, 1010);
        assertEquals("2 - 1", text(ended, R.id.tvScore));
        assertFalse(ended.findViewById(R.id.tvCoefficientW1).isShown());
        assertFalse(ended.findViewById(R.id.ivFavorites).isShown());

        main.findViewById(R.id.action_hockey).performClick();
        assertTrue(AppHost.runUntil(() -> text(main, R.id.tvDateToolbar).equals("Хоккей Сегодня")));
        RecyclerView hockey = loaded(main, R.id.rvAllMatchesSticky);
        assertEquals("1 - 2", text(row(hockey, 2004), R.id.tvScore));

        // The hockey list also starts with the advert row, and clicking the row itself must lead
        // to SeasonsFragment.
        hockey.getChildAt(0).performClick();
        assertTrue("the advert opens its league", AppHost.runUntil(() -> main.getMatchCenterFragment().getCurrentFragment() instanceof SeasonsFragment));
    }

    @Test
    public void liveShowsOnlyLiveGamesAndAnotherDayHidesIt() throws Exception {
        MainActivity main = AppHost.launch();
        RecyclerView all = loaded(main, R.id.rvAllMatchesSticky);
        TabLayout tabs = main.findViewById(R.id.tabLayout);

        // Tab 1 is Live. The tab's view is clicked as a user would click it.
        tabs.getTabAt(1).view.performClick();
        RecyclerView live = loaded(main, R.id.rvLiveMatchesSticky);
        List<Integer> liveIds = new ArrayList<>();
        for (ResultGame game : games(live)) liveIds.add(game.getId());
        // Exactly these two games, in this order, among the attached rows.
        assertEquals(List.of(1011, 1103), liveIds);

        // the day before today (or after, on the first of the month), picked in the calendar
        Calendar day = Calendar.getInstance();
        // On the 15th this goes to the 14th, and on the 1st to the 2nd. The day stays in the shown
        // month, where dayView can find its cell.
        day.add(Calendar.DAY_OF_MONTH, day.get(Calendar.DAY_OF_MONTH) > 1 ? -1 : 1);
        pick(main, CalendarDay.from(day));
        // Today's list starts with game 1010, so a different first id means the other day's games
        // have arrived.
        assertTrue(AppHost.runUntil(() -> !games(all).isEmpty() && games(all).get(0).getId() != 1010));
        // Lets hiding and layout finish before the tabs' visibility is checked.
        frames(100);

        assertEquals(new SimpleDateFormat("d MMMM").format(day.getTime()), text(main, R.id.tvDateToolbar));
        assertFalse("Live is for today only", tabs.isShown());
        // Leaving today also puts the selection back on the All tab.
        assertEquals(0, tabs.getSelectedTabPosition());
        String date = new SimpleDateFormat("dd.MM.yyyy").format(day.getTime());
        // Rows without tvStatus (headers, the advert) are skipped. Every game's status must end
        // with the picked date, e.g. "14.03.2024" style dd.MM.yyyy.
        for (int i = 0; i < all.getChildCount(); i++) {
            View status = all.getChildAt(i).findViewById(R.id.tvStatus);
            if (status != null) assertTrue(((TextView) status).getText().toString().endsWith(date));
        }

        // a day without football games: the no-games screen, not an error
        Calendar empty = Calendar.getInstance();
        // On the 10th this picks the 15th, and on the 28th the 25th. The test expects no football
        // games on that day.
        empty.add(Calendar.DAY_OF_MONTH, empty.get(Calendar.DAY_OF_MONTH) <= 26 ? 5 : -3);
        pick(main, CalendarDay.from(empty));
        // The no-games and error blocks are looked up in the page that holds the list, so another
        // page's blocks do not count.
        View page = (View) all.getParent();
        assertTrue(AppHost.runUntil(() -> {
            frames(20);
            return page.findViewById(R.id.clNotMatches).isShown();
        }));
        assertFalse(page.findViewById(R.id.clErrorScreen).isShown());

        // Opens the calendar again and uses its menu's current-day action instead of a day cell.
        main.findViewById(R.id.clDateToolbar).performClick();
        frames(300);
        shadowOf(main).clickMenuItem(R.id.action_current_day);
        assertTrue(AppHost.runUntil(() -> {
            frames(20);
            // Back on today means the football title and all six of today's attached game rows.
            return text(main, R.id.tvDateToolbar).equals("Футбол Сегодня") && games(all).size() == 6;
        }));
        frames(100);
        assertTrue(tabs.isShown());
        assertFalse(main.findViewById(R.id.clModalCalendar).isShown());
    }

    @Test
    public void liveShowsAGameThatStartsAfterAnEmptyLoad() throws Exception {
        // With both games at status 5, the Live tab's first load finds no games.
        AppHost.server().setGameStatus(1011, 5);
        AppHost.server().setGameStatus(1103, 5);
        try {
            MainActivity main = AppHost.launch();
            RecyclerView all = loaded(main, R.id.rvAllMatchesSticky);
            TabLayout tabs = main.findViewById(R.id.tabLayout);
            tabs.getTabAt(1).view.performClick();
            View livePage = (View) main.findViewById(R.id.rvLiveMatchesSticky).getParent();
            assertTrue(AppHost.runUntil(() -> {
                frames(20);
                return livePage.findViewById(R.id.clNotMatches).isShown();
            }));

            // the game starts; its report, opened from All, refreshes the games list at once
            AppHost.server().setGameStatus(1011, 9);
            tabs.getTabAt(0).view.performClick();
            loaded(main, R.id.rvAllMatchesSticky);
            // The report opens from the row's vGame view. The wait checks that the team view
            // exists before reading it, because text() does not handle a missing view.
            row(all, 1011).findViewById(R.id.vGame).performClick();
            assertTrue(AppHost.runUntil(() -> {
                frames(20);
                return main.findViewById(R.id.tvNameTeam1) != null && text(main, R.id.tvNameTeam1).equals("Сибирский Кедр");
            }));
            main.onBackPressed();
            assertTrue(AppHost.runUntil(() -> main.getMatchCenterFragment().getCurrentFragment() instanceof GamesFragment));
            tabs.getTabAt(1).view.performClick();
            RecyclerView live = loaded(main, R.id.rvLiveMatchesSticky);
            // After returning from the report, game 1011 heads the Live list without any other
            // refresh.
            assertEquals(1011, games(live).get(0).getId().intValue());
        } finally {
            // Restores the statuses the other tests rely on, even when an assertion above fails.
            AppHost.server().setGameStatus(1011, 9);
            AppHost.server().setGameStatus(1103, 9);
        }
    }

    @Test
    public void starsPutAndRemoveFavourites() {
        MainActivity main = AppHost.launch();
        RecyclerView all = loaded(main, R.id.rvAllMatchesSticky);

        // The row is looked up again before each click instead of being kept between clicks.
        row(all, 1012).findViewById(R.id.ivFavorites).performClick();
        assertTrue(GameIdDAO.isContainsGameId(1012));
        row(all, 1012).findViewById(R.id.ivFavorites).performClick();
        assertFalse(GameIdDAO.isContainsGameId(1012));

        View header = tournaments(all).get(0);
        // The tournament id comes from the header's view holder, so the check follows whichever
        // tournament comes first.
        Integer tournament = ((TournamentViewHolder) all.getChildViewHolder(header)).tournament.getTournament();
        header.findViewById(R.id.ivFavorites).performClick();
        assertTrue(TournamentIdDAO.isContainsTournamentId(tournament));
        header.findViewById(R.id.ivFavorites).performClick();
        assertFalse(TournamentIdDAO.isContainsTournamentId(tournament));
    }

    @Test
    public void homeButtonOpensTheDrawerAndItsAbout() {
        MainActivity main = AppHost.launch();
        loaded(main, R.id.rvAllMatchesSticky);
        DrawerLayout drawer = main.findViewById(R.id.dlMain);

        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // Clicks every ImageButton child of the toolbar; the home (navigation) button is one of
        // them.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        // the drawer slides while it is drawn
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 1400, Bitmap.Config.ARGB_8888));
        assertTrue(AppHost.runUntil(() -> {
            frames(20);
            main.getWindow().getDecorView().draw(canvas);
            return drawer.isDrawerOpen(GravityCompat.START);
        }));

        ((NavigationView) main.findViewById(R.id.nvMain)).getMenu().performIdentifierAction(R.id.nav_about_main, 0);
        assertTrue(AppHost.runUntil(() -> {
            frames(20);
            main.getWindow().getDecorView().draw(canvas);
            return main.getMatchCenterFragment().getCurrentFragment() instanceof AboutMatchCenterFragment
                    && !drawer.isDrawerOpen(GravityCompat.START);
        }));
        // The expected text is the version string resource formatted with "4.3".
        assertEquals(main.getString(R.string.text_current_version, "4.3"), text(main, R.id.tvVersion));

        main.onBackPressed();
        assertTrue(AppHost.runUntil(() -> main.getMatchCenterFragment().getCurrentFragment() instanceof GamesFragment));
    }

    // ---------------------------------------------------------------------------------------------

    /** Lets the main looper's clock run, so delayed posts, animations and layout passes happen. */
    static void frames(long ms) {
        // idleFor moves the clock forward by ms and runs every task that falls due on the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The list with the given id once it shows games, laid out. */
    static RecyclerView loaded(MainActivity main, int listId) {
        // Each poll runs 20 ms of frames, then fetches the list again by id. The list must be
        // shown and hold at least one attached game row.
        assertTrue("no games in the list", AppHost.runUntil(() -> {
            frames(20);
            RecyclerView list = main.findViewById(listId);
            return list != null && list.isShown() && !games(list).isEmpty();
        }));
        return main.findViewById(listId);
    }

    static List<ResultGame> games(RecyclerView list) {
        List<ResultGame> games = new ArrayList<>();
        // Only attached children count, in their order from the top, so games scrolled out of view
        // are missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof GameViewHolder) games.add(((GameViewHolder) holder).game);
        }
        return games;
    }

    static List<View> tournaments(RecyclerView list) {
        List<View> headers = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof TournamentViewHolder) headers.add(list.getChildAt(i));
        }
        return headers;
    }

    static View row(RecyclerView list, int gameId) {
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            // Fails the test at once with AssertionError when no attached row holds the game,
            // instead of returning null.
            if (holder instanceof GameViewHolder && ((GameViewHolder) holder).game.getId() == gameId) return holder.itemView;
        }
        throw new AssertionError("no row of game " + gameId);
    }

    static String text(MainActivity main, int id) {
        // The view must exist and be a TextView, or this throws.
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens the calendar from the date title and taps the day. */
    static void pick(MainActivity main, CalendarDay day) throws Exception {
        main.findViewById(R.id.clDateToolbar).performClick();
        // Lets 300 ms pass so the calendar finishes opening before it is checked and searched.
        frames(300);
        assertTrue(main.findViewById(R.id.clModalCalendar).isShown());
        View cell = dayView(main.findViewById(R.id.mcvCalendar), day);
        assertNotNull(cell);
        cell.performClick();
    }

    /** The calendar's cell of the day, on the month it shows. */
    static View dayView(View view, CalendarDay day) throws Exception {
        // Day cells are shown CheckedTextViews. Their date is read by reflection through a public
        // getDate method and compared with equals.
        if (view instanceof CheckedTextView && view.isShown()) {
            java.lang.reflect.Method getDate = view.getClass().getMethod("getDate");
            getDate.setAccessible(true);
            if (day.equals(getDate.invoke(view))) return view;
        }
        if (view instanceof ViewGroup) {
            // Depth-first, so the first matching cell found is returned.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = dayView(((ViewGroup) view).getChildAt(i), day);
                if (found != null) return found;
            }
        }
        // Null when no shown cell has the day; pick then fails its assertNotNull.
        return null;
    }
}
