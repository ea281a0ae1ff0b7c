/*
 * Robolectric test of a season page's stage and round pickers. openSeason opens a tournament's
 * season through the match center and waits for its games; PlayersFragmentTest reuses it. pick
 * lays the screen out, taps a picker in the list's first row, which holds the selectors, and
 * clicks the row of the dialog's sheet that shows the wanted value. The checks then read the
 * round, stage and team names from the rebuilt list.
 */
package ru.syvevo.odds.ui.fragments.seasons;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ru.syvevo.odds.R;
import ru.syvevo.odds.ui.activity.MainActivity;
import stubhost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ru.syvevo.odds.ui.fragments.tournaments.TournamentsFragmentTest.current;
import static ru.syvevo.odds.ui.fragments.tournaments.TournamentsFragmentTest.layout;
import static ru.syvevo.odds.ui.fragments.tournaments.TournamentsFragmentTest.list;
import static ru.syvevo.odds.ui.fragments.tournaments.TournamentsFragmentTest.texts;

/** J5: the stage and round pickers of a season page filter its games in place. */
@RunWith(RobolectricTestRunner.class)
public class SeasonsFragmentTest {

    /**
     * Starts the stub server once before any test in the class.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppHost.server();
    }

    /** Opens a tournament's season page as its row in the tournaments list does and waits for its games. */
    public static MainActivity openSeason(int tournamentId, String title) {
        // Waiting for the games list ensures the match center exists before a season fragment is
        // created in it.
        MainActivity main = AppHost.launch();
        assertTrue(AppHost.runUntil(() -> main.findViewById(R.id.rvAllMatchesSticky) != null));
        main.getMatchCenterFragment().createSeasonFragment(1, tournamentId, title);
        // More than two items means the selector row, the links row and at least one game have
        // loaded.
        assertTrue("no season", AppHost.runUntil(() -> current(main) instanceof SeasonsFragment
                && list(main, R.id.rvSeason).getAdapter().getItemCount() > 2));
        return main;
    }

    /** Taps the picker of the selector row, then the row of the sheet that shows the value. */
    private static void pick(MainActivity main, int pickerId, String value) {
        // Layout is needed because the selector row is child 0 only once the list has made its
        // rows.
        layout(main);
        list(main, R.id.rvSeason).getChildAt(0).findViewById(pickerId).performClick();
        // The sheet is the latest dialog's list. Its height is measured AT_MOST 1920, so it takes
        // its content height and lays out every offered row.
        RecyclerView sheet = ShadowDialog.getLatestDialog().findViewById(R.id.rvSelector);
        sheet.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        sheet.layout(0, 0, 1080, sheet.getMeasuredHeight());
        for (int i = 0; i < sheet.getChildCount(); i++) {
            if (value.equals(((TextView) sheet.getChildAt(i).findViewById(R.id.tvValue)).getText().toString())) {
                sheet.getChildAt(i).performClick();
                // Called with an always-true condition and its result ignored, just before the
                // dialog's state is checked.
                AppHost.runUntil(() -> true);
                assertFalse("the sheet stays open", ShadowDialog.getLatestDialog().isShowing());
                return;
            }
        }
        // Reached only when no sheet row shows the value; the message names the missing value.
        throw new AssertionError(value + " is not offered");
    }

    @Test
    public void stageAndRoundPickersFilterTheGames() {
        // Tournament 17 opens on its group stage at round two, with four home sides.
        MainActivity main = openSeason(17, "Кубок континента");
        assertEquals(Arrays.asList("Групповой этап"), texts(main, R.id.rvSeason, R.id.tvStage));
        assertEquals(Arrays.asList("2-й тур"), texts(main, R.id.rvSeason, R.id.tvRound));
        assertEquals(Arrays.asList("Северная Звезда", "Волжанин", "Темза Юнайтед", "Мерси Роверс"),
                texts(main, R.id.rvSeason, R.id.tvTeamName1));

        // After picking round one, the home sides are sorted before comparing, because only the
        // set of teams is checked, not their order.
        pick(main, R.id.vRound, "1-й тур");
        assertEquals(Arrays.asList("1-й тур"), texts(main, R.id.rvSeason, R.id.tvRound));
        List<String> home = texts(main, R.id.rvSeason, R.id.tvTeamName1);
        Collections.sort(home);
        assertEquals(Arrays.asList("Волжанин", "Гвадалквивир", "Кастилья", "Северная Звезда"), home);

        // another stage starts at its own last round: the play-off has no games yet
        pick(main, R.id.vStage, "Плей-офф");
        // The play-off has no games, so the list keeps just its two fixed rows and no team names.
        assertEquals(Arrays.asList("1/2 финала"), texts(main, R.id.rvSeason, R.id.tvRound));
        assertEquals(Collections.emptyList(), texts(main, R.id.rvSeason, R.id.tvTeamName1));
        assertEquals("the selector and the links row", 2, list(main, R.id.rvSeason).getAdapter().getItemCount());
    }
}
