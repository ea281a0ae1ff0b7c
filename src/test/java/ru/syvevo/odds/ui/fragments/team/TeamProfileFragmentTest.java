package ru.syvevo.odds.ui.fragments.team;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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
import ru.syvevo.odds.objectbox.dao.TeamIdDAO;
import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.ui.adapters.games.GameItem;
import ru.syvevo.odds.ui.fragments.player.PlayerCareerFragment;
import stubhost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Team pages (J10): a team from the game report, its squad and favourite star, its results and its standings by season. */
@RunWith(RobolectricTestRunner.class)
public class TeamProfileFragmentTest {
    @BeforeClass
    public static void server() throws Exception {
        AppHost.server();
    }

    public static Fragment top(MainActivity main) {
        return main.getMatchCenterFragment().getChildFragmentManager().findFragmentById(R.id.container);
    }

    public static TextView text(View root, int id) {
        return root.findViewById(id);
    }

    /** The texts of the shown views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (!root.isShown()) return out;
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        return out;
    }

    /** The shown row of the list that holds the text. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        throw new AssertionError(text + " is not in " + texts(list));
    }

    /** Opens a team's profile as the report, standings and favourites do, and waits for its header. */
    static TeamProfileFragment team(MainActivity main, int teamId, String name) {
        main.getMatchCenterFragment().createTeamProfileFragment(1, teamId, name);
        assertTrue(AppHost.runUntil(() -> top(main) instanceof TeamProfileFragment && top(main).getView() != null
                && name.contentEquals(text(top(main).getView(), R.id.tvNameTeam).getText())));
        return (TeamProfileFragment) top(main);
    }

    @Test
    public void teamFromTheReportShowsProfileAndSquad() {
        MainActivity main = AppHost.launch();
        assertTrue(AppHost.runUntil(() -> {
            RecyclerView games = main.findViewById(R.id.rvAllMatchesSticky);
            return games != null && texts(games).contains("Уральский Кремень");
        }));
        row(main.findViewById(R.id.rvAllMatchesSticky), "Уральский Кремень").findViewById(R.id.vGame).performClick();
        assertTrue(AppHost.runUntil(() -> main.findViewById(R.id.clTeam1) != null
                && "Самарский Сокол".contentEquals(((TextView) main.findViewById(R.id.tvNameTeam1)).getText())));
        main.findViewById(R.id.clTeam1).performClick();
        assertTrue(AppHost.runUntil(() -> top(main) instanceof TeamProfileFragment && top(main).getView() != null
                && ((RecyclerView) top(main).getView().findViewById(R.id.rvSquad)).getChildCount() > 0));
        View team = top(main).getView();
        assertEquals("Самарский Сокол", text(team, R.id.tvNameTeam).getText().toString());
        assertEquals("Россия, Самара", text(team, R.id.tvCountryCityTeam).getText().toString());
        // the next game (in three days) with its best odds; today's ended game is not "coming"
        View coming = team.findViewById(R.id.rvComing);
        assertTrue(texts(coming).containsAll(Arrays.asList("Сибирский Кедр", "Самарский Сокол")));
        assertFalse(texts(coming).contains("Уральский Кремень"));
        assertTrue(text(coming, R.id.tvCoefficientW1).getText().length() > 0);
        // the squad by position, goalkeepers first
        List<String> squad = texts(team.findViewById(R.id.rvSquad));
        List<Integer> at = new ArrayList<>();
        for (String s : Arrays.asList("Вратари", "Олег Ястребов", "Защитники", "Виктор Белов", "Полузащитники", "Степан Кузнецов",
                "Нападающие", "Марко Йович")) at.add(squad.indexOf(s));
        List<Integer> sorted = new ArrayList<>(at);
        sorted.sort(null);
        assertTrue(squad.toString(), at.get(0) >= 0 && at.equals(sorted));
        // the star puts the team into the favourites and takes it out again
        shadowOf(main).clickMenuItem(R.id.action_favorites);
        assertTrue(TeamIdDAO.isContainsTeamId(202));
        shadowOf(main).clickMenuItem(R.id.action_favorites);
        assertFalse(TeamIdDAO.isContainsTeamId(202));
        // a player of the squad opens his career
        row(team.findViewById(R.id.rvSquad), "Марко Йович").performClick();
        assertTrue(AppHost.runUntil(() -> top(main) instanceof PlayerCareerFragment
                && "Нападающий".contentEquals(text(top(main).getView(), R.id.tvPosition).getText())));
        assertEquals("Марко Йович", text(top(main).getView(), R.id.tvName).getText().toString());
    }

    @Test
    public void resultsArePastGamesNewestFirst() {
        MainActivity main = AppHost.launch();
        team(main, 200, "Северная Звезда").getView().findViewById(R.id.vResults).performClick();
        List<Integer> ids = new ArrayList<>();
        assertTrue(AppHost.runUntil(() -> {
            if (!(top(main) instanceof ResultsGamesFragment) || top(main).getView() == null) return false;
            FlexibleAdapter<?> adapter = (FlexibleAdapter<?>) ((RecyclerView) top(main).getView().findViewById(R.id.rvResultsGames)).getAdapter();
            ids.clear();
            for (int i = 0; i < adapter.getItemCount(); i++) if (adapter.getItem(i) instanceof GameItem) ids.add(((GameItem) adapter.getItem(i)).getId());
            return !ids.isEmpty();
        }));
        // league games yesterday, a week and two weeks ago, then the cup game of ten days ago; today's and later games are left out
        assertEquals(Arrays.asList(1007, 1006, 1001, 1301), ids);
    }

    @Test
    public void standingsOfferTheTeamsSeasonsLessCupOnlyOnes() {
        MainActivity main = AppHost.launch();
        team(main, 200, "Северная Звезда").getView().findViewById(R.id.vStandings).performClick();
        assertTrue(AppHost.runUntil(() -> top(main) instanceof StandingsTeamFragment && top(main).getView() != null
                && ((RecyclerView) top(main).getView().findViewById(R.id.rvStandings)).getChildCount() > 0));
        View standings = top(main).getView();
        // the current league season is chosen first, with its table of six
        assertEquals("Премьер-лига", text(standings, R.id.tvSeasonName).getText().toString());
        assertEquals(6, standings.<RecyclerView>findViewById(R.id.rvStandings).getAdapter().getItemCount());
        // the picker offers the league and the continental cup (group stage and play-off), not the national cup (play-off only)
        standings.findViewById(R.id.clSeasonToolbar).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView seasons = picker.findViewById(R.id.rvSelector);
        assertTrue(AppHost.runUntil(() -> seasons.getChildCount() > 0));
        assertEquals(Arrays.asList("Премьер-лига", "Кубок континента"), texts(seasons));
        row(seasons, "Кубок континента").performClick();
        assertTrue(AppHost.runUntil(() -> texts(standings.findViewById(R.id.rvStandings)).contains("Темза Юнайтед")));
        assertEquals("Кубок континента", text(standings, R.id.tvSeasonName).getText().toString());
        assertFalse(picker.isShowing());
    }
}
