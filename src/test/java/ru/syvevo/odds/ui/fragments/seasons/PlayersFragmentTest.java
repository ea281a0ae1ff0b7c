/*
 * Robolectric test of a season's scorers list. It opens tournament 7's season with
 * SeasonsFragmentTest.openSeason, taps the players link in the season list's last row and checks
 * the rows' ranks, totals and order. It then opens the top scorer's career. Screen layout and list
 * lookup come from TournamentsFragmentTest's static helpers.
 */
package ru.syvevo.odds.ui.fragments.seasons;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.syvevo.odds.R;
import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.ui.fragments.player.PlayerCareerFragment;
import stubhost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.syvevo.odds.ui.fragments.seasons.SeasonsFragmentTest.openSeason;
import static ru.syvevo.odds.ui.fragments.tournaments.TournamentsFragmentTest.current;
import static ru.syvevo.odds.ui.fragments.tournaments.TournamentsFragmentTest.layout;
import static ru.syvevo.odds.ui.fragments.tournaments.TournamentsFragmentTest.list;

/** J6b: the season's players link lists its scorers in order; a scorer opens the player's career. */
@RunWith(RobolectricTestRunner.class)
public class PlayersFragmentTest {

    /**
     * Starts the stub server once for the class; openSeason and the screens it opens need it.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppHost.server();
    }

    /**
     * Reads a cell as an integer. A blank or non-numeric cell throws NumberFormatException and so
     * fails the test.
     */
    private static int number(View row, int id) {
        return Integer.parseInt(((TextView) row.findViewById(id)).getText().toString());
    }

    @Test
    public void scorersAreListedByGoalsThenAssists() {
        MainActivity main = openSeason(7, "Премьер-лига");
        layout(main);
        RecyclerView season = list(main, R.id.rvSeason);
        // The links row is the list's last laid-out child, so layout must run first for it to
        // exist.
        season.getChildAt(season.getChildCount() - 1).findViewById(R.id.clPlayers).performClick();
        // More than one item is required so the ordering checks below compare at least two rows.
        assertTrue("no scorers", AppHost.runUntil(() -> current(main) instanceof PlayersFragment
                && list(main, R.id.rvPlayers).getAdapter().getItemCount() > 1));

        // Laid out again because the scorers list is a new screen, and its rows exist only after a
        // layout pass.
        layout(main);
        RecyclerView scorers = list(main, R.id.rvPlayers);
        assertTrue(scorers.getChildCount() > 1);
        for (int i = 0; i < scorers.getChildCount(); i++) {
            View row = scorers.getChildAt(i);
            // Ranks follow row position with no gaps, so row 0 shows 1.
            assertEquals(i + 1, number(row, R.id.tvRank));
            // The total column must equal goals plus assists, e.g. 5 goals and 2 assists show 7.
            assertEquals(number(row, R.id.tvGoals) + number(row, R.id.tvPass), number(row, R.id.tvGoalsPass));
            if (i == 0) continue;
            View above = scorers.getChildAt(i - 1);
            // Ordering is by goals, then assists. With 5 goals and 2 assists above, a row with 5
            // and 3 fails, while a row with 4 goals passes whatever its assists.
            assertTrue("goals go down", number(above, R.id.tvGoals) >= number(row, R.id.tvGoals));
            assertTrue("assists go down among equal goals", number(above, R.id.tvGoals) > number(row, R.id.tvGoals)
                    || number(above, R.id.tvPass) >= number(row, R.id.tvPass));
        }

        // The name is read before the click so the career header can be matched against it.
        String best = ((TextView) scorers.getChildAt(0).findViewById(R.id.tvName)).getText().toString();
        scorers.getChildAt(0).performClick();
        assertTrue("no career", AppHost.runUntil(() -> current(main) instanceof PlayerCareerFragment
                && best.equals(((TextView) current(main).getView().findViewById(R.id.tvName)).getText().toString())));
    }
}
