/*
 * Hosts one container of child screens under a bottom navigation bar, opening every screen through
 * the private replace helper on the child fragment manager. Bar items open a sport's games list or
 * the favorites list without adding them to the back stack, so these act as root screens. Every
 * other create method pushes its screen onto the child back stack. A lifecycle callback decides on
 * each child start whether the bar is shown. The fragment registers itself with MainActivity on
 * attach, and back presses go to the current child while the child back stack has entries,
 * otherwise to the activity.
 */
package ru.syvevo.odds.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.List;

import ru.syvevo.odds.R;
import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.data.bcm.tournaments.ResultGeographyTournaments;
import ru.syvevo.odds.models.response.bcm.enums.EnBCM;
import ru.syvevo.odds.models.response.bcm.games.meetings.result.ResultMeetings;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.models.response.bcm.seasons.result.ResultSeason;
import ru.syvevo.odds.models.response.bcm.teams.result.ResultTeam;
import ru.syvevo.odds.preference.PreferenceManager;
import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.ui.custom.OnBackPressedListener;
import ru.syvevo.odds.ui.fragments.bookmakers.BookmakersFragment;
import ru.syvevo.odds.ui.fragments.coefficients.ChartsCoefficientsFragment;
import ru.syvevo.odds.ui.fragments.coefficients.CoefficientsFragment;
import ru.syvevo.odds.ui.fragments.coefficients.HistoryCoefficientsFragment;
import ru.syvevo.odds.ui.fragments.favorites.FavoritesFragment;
import ru.syvevo.odds.ui.fragments.gamereport.GameReportFragment;
import ru.syvevo.odds.ui.fragments.gamereport.H2HFragment;
import ru.syvevo.odds.ui.fragments.gamereport.LastGamesFragment;
import ru.syvevo.odds.ui.fragments.gamereport.LineupsFragment;
import ru.syvevo.odds.ui.fragments.gamereport.StandingsFragment;
import ru.syvevo.odds.ui.fragments.gamereport.StatisticsFragment;
import ru.syvevo.odds.ui.fragments.gamereport.TextTranslationFragment;
import ru.syvevo.odds.ui.fragments.games.GamesFragment;
import ru.syvevo.odds.ui.fragments.games.GamesSearchFragment;
import ru.syvevo.odds.ui.fragments.player.PlayerCareerFragment;
import ru.syvevo.odds.ui.fragments.player.PlayerProfileFragment;
import ru.syvevo.odds.ui.fragments.seasons.LeagueSummaryFragment;
import ru.syvevo.odds.ui.fragments.seasons.PlayersFragment;
import ru.syvevo.odds.ui.fragments.seasons.SeasonsFragment;
import ru.syvevo.odds.ui.fragments.team.ResultsGamesFragment;
import ru.syvevo.odds.ui.fragments.team.StandingsTeamFragment;
import ru.syvevo.odds.ui.fragments.team.TeamProfileFragment;
import ru.syvevo.odds.ui.fragments.tournaments.TournamentsAllFragment;
import ru.syvevo.odds.ui.fragments.tournaments.TournamentsFragment;

public class MatchCenterFragment extends Fragment implements OnBackPressedListener {

    /**
     * Falls back to the application context when onAttach receives null, so later resource lookups
     * always have a context.
     */
    private Context context;
    private AppCompatActivity activity;

    private BottomNavigationView bottomNavigationView;
    /**
     * Bar item to select, stored so that a selection requested before the view exists is replayed
     * in onViewCreated; null means none was requested.
     */
    private Integer bnvSelectItemId = null;

    public MatchCenterFragment() {
        // Required empty public constructor
    }

    public static MatchCenterFragment newInstance() {
        return new MatchCenterFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null) this.context = context;
        else this.context = ODDSApp.getAppContext();

        // The activity reference is only set when the host is MainActivity; onBackPressed casts it
        // back to MainActivity.
        if (context instanceof MainActivity) {
            activity = (AppCompatActivity) context;
            ((MainActivity) activity).setMatchCenterFragment(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain the bottom bar looked up by R.id.bnv; the container for
        // child screens is R.id.container.
        return inflater.inflate(R.layout.fragment_match_center, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bottomNavigationView = (BottomNavigationView) view.findViewById(R.id.bnv);
        // Maps each bar item to a root screen: the three sport items open that sport's games list,
        // and the favorites item opens favorites in mode 0 with no back stack entry.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @SuppressWarnings("StatementWithEmptyBody")
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                if (item.getItemId() == R.id.action_football) {
                    createGamesFragment(EnBCM.SportId.FOOTBALL);
                } else if (item.getItemId() == R.id.action_hockey) {
                    createGamesFragment(EnBCM.SportId.ICE_HOCKEY);
                } else if (item.getItemId() == R.id.action_basketball) {
                    createGamesFragment(EnBCM.SportId.BASKETBALL);
                } else if (item.getItemId() == R.id.action_sports) {
                    // no screen is opened for this item
                } else if (item.getItemId() == R.id.action_all_favorites) {
                    createFavoritesFragment();
                }
                // Returning true marks the tapped item as selected even for action_sports, which
                // opens nothing.
                return true;
            }
        });
        // Setting the selected item runs the listener above, so a selection stored by
        // selectBnvItemId before the view existed now opens its screen.
        if (bnvSelectItemId != null) bottomNavigationView.setSelectedItemId(bnvSelectItemId);

        // The final false registers the callbacks non-recursively, so only direct children of this
        // child manager are seen; each child start sets the bar's visibility.
        getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentStarted(FragmentManager fm, Fragment f) {
                super.onFragmentStarted(fm, f);

                // Glide's request manager fragment has no screen of its own, so its start leaves
                // the bar as it is.
                if (f instanceof SupportRequestManagerFragment) {
                    return;

                } else if (f instanceof GamesFragment) {
                    showBottomNavigationView();

                } else if (f instanceof TournamentsFragment) {
                    showBottomNavigationView();

                } else if (f instanceof FavoritesFragment) {
                    FavoritesFragment favoritesFragment = (FavoritesFragment) f;
                    // Mode 0 (opened from the bar) keeps the bar, mode 1 (opened by
                    // createFavoritesFragmentForView) hides it; any other mode leaves the bar
                    // unchanged.
                    if (favoritesFragment.getMode() == 0) {
                        showBottomNavigationView();
                    } else if (favoritesFragment.getMode() == 1) {
                        hideBottomNavigationView();
                    }
                } else {
                    // All detail screens, such as reports, coefficients, players and tips, hide
                    // the bar.
                    hideBottomNavigationView();
                }
            }
        }, false);
    }

    @Override
    public void onBackPressed() {
        // Root screens are never on the back stack, so a zero count means a root screen is showing
        // and back goes to the activity; otherwise the current child must implement
        // OnBackPressedListener and handles the pop itself.
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            ((OnBackPressedListener) getCurrentFragment()).onBackPressed();
        } else {
            ((MainActivity) activity).superOnBackPressed();
        }
    }

    // ---------------------------------------------------------------------------------------------

    public Fragment getCurrentFragment() {
        // Returns whatever fragment currently fills the container, or null before the first screen
        // is committed.
        return getChildFragmentManager().findFragmentById(R.id.container);
    }

    public boolean isFirstBackStackEntry() {
        // True when exactly one screen is stacked above the root, i.e. the next pop returns to a
        // bar screen.
        return (getChildFragmentManager().getBackStackEntryCount() == 1);
    }

    // ---------------------------------------------------------------------------------------------

    private void showBottomNavigationView() {
        bottomNavigationView.setVisibility(View.VISIBLE);
    }

    private void hideBottomNavigationView() {
        bottomNavigationView.setVisibility(View.GONE);
    }

    /**
     * Stores the item so onViewCreated can replay it, and applies it at once when the bar already
     * exists, which also triggers the item's screen through the listener.
     */
    public void selectBnvItemId(Integer bnvSelectItemId) {
        this.bnvSelectItemId = bnvSelectItemId;
        if (bottomNavigationView != null)
            bottomNavigationView.setSelectedItemId(bnvSelectItemId);
    }

    // ---------------------------------------------------------------------------------------------

    public void createGamesFragment(Integer sportId) {
        // Not added to the back stack: switching sports replaces the root screen without building
        // history.
        replaceFragment(GamesFragment.newInstance(sportId), false, null);
    }

    public void createGamesSearchFragment(Integer sportId) {
        // Stores an empty search value before the search screen opens, then pushes the screen so
        // back returns to the games list.
        PreferenceManager.setSaveGameSearch("");
        replaceFragment(GamesSearchFragment.newInstance(sportId), true, null);
    }

    // ---------------------------------------------------------------------------------------------

    public void createFavoritesFragment() {
        // Bar entry point: mode 0 without a back stack entry, which keeps the bar visible.
        createFavoritesFragment(0, false);
    }

    /**
     * Mode 1 pushed on the back stack, which the lifecycle callback answers by hiding the bar.
     */
    public void createFavoritesFragmentForView() {
        createFavoritesFragment(1, true);
    }

    public void createFavoritesFragment(int mode, boolean isAddToBackStack) {
        replaceFragment(FavoritesFragment.newInstance(mode), isAddToBackStack, null);
    }

    // ---------------------------------------------------------------------------------------------

    public void createTournamentsFragment(Integer sportId) {
        replaceFragment(TournamentsFragment.newInstance(sportId), true, null);
    }

    public void createTournamentsAllFragment(Integer sportId, ArrayList<ResultGeographyTournaments> worldTournamentsList) {
        replaceFragment(TournamentsAllFragment.newInstance(sportId, worldTournamentsList), true, null);
    }

    // ---------------------------------------------------------------------------------------------

    public void createGameReportFragment(Integer gameId, Integer sportId, Integer leagueId,
                                         String gameTitle, Boolean homeDllView) {

        // Like every screen below, the game report is pushed onto the child back stack so back
        // returns to the screen that opened it.
        replaceFragment(GameReportFragment.newInstance(gameId, sportId, leagueId,
                gameTitle, homeDllView), true, null);
    }

    public void createStatisticsFragment(Integer homeTeamId,
                                         Integer guestTeamId) {

        replaceFragment(StatisticsFragment.newInstance(homeTeamId, guestTeamId),
                true, null);
    }

    public void createLineupsFragment(@Nullable Integer homeTeamId,
                                      Integer guestTeamId) {

        replaceFragment(LineupsFragment.newInstance(homeTeamId, guestTeamId),
                true, null);
    }


    public void createH2HFragment(ResultGame game) {
        replaceFragment(H2HFragment.newInstance(game), true, null);
    }

    public void createLastGamesFragment(Integer teamId, ResultGame game, ResultMeetings meetings) {

        replaceFragment(LastGamesFragment.newInstance(teamId, game, meetings),
                true, null);
    }

    public void createStandingsFragment(Integer seasonsIdHome, Integer seasonsIdGuest) {
        // Short form that passes null for both stage and group.
        createStandingsFragment(seasonsIdHome, seasonsIdGuest, null, null);
    }

    public void createStandingsFragment(Integer seasonsIdHome, Integer seasonsIdGuest, Integer stageId, Integer groupId) {

        replaceFragment(StandingsFragment.newInstance(seasonsIdHome, seasonsIdGuest, stageId, groupId),
                true, null);
    }

    // ---------------------------------------------------------------------------------------------

    public void createCoefficientsFragment(ResultGame game) {
        replaceFragment(CoefficientsFragment.newInstance(game), true, null);
    }

    public void createChartsCoefficientsFragment(ResultGame game) {
        replaceFragment(ChartsCoefficientsFragment.newInstance(game), true, null);
    }

    public void createHistoryCoefficientsFragment(Integer gameId,
                                                  Integer bookmakerId,
                                                  Integer marketId,
                                                  Integer outcomeId) {
        replaceFragment(HistoryCoefficientsFragment.newInstance(gameId, bookmakerId, marketId, outcomeId),
                true, null);
    }

    public void createBookmakersFragment() {
        replaceFragment(BookmakersFragment.newInstance(), true, null);
    }

    // ---------------------------------------------------------------------------------------------

    public void createTextTranslationFragment(ResultGame game) {
        replaceFragment(TextTranslationFragment.newInstance(game), true, null);
    }

    // ---------------------------------------------------------------------------------------------

    public void createSeasonFragment(Integer leagueId, Integer sportId, String leagueName) {
        replaceFragment(SeasonsFragment.newInstance(leagueId, sportId, leagueName), true, null);
    }

    public void createLeagueSummaryFragment(Integer leagueId, List<ResultGame> gameList) {
        replaceFragment(LeagueSummaryFragment.newInstance(leagueId, gameList), true, null);
    }

    public void createPlayersFragment(Integer leagueId, Integer seasonId) {
        replaceFragment(PlayersFragment.newInstance(leagueId, seasonId), true, null);
    }

    public void createTipsFragment(Integer gameId) {
        // Pushes the tips screen; TipsFragment pops this child back stack itself when back is
        // pressed.
        replaceFragment(TipsFragment.newInstance(gameId), true, null);
    }

    public void createTeamProfileFragment(Integer teamId, Integer sportId, String teamName) {
        replaceFragment(TeamProfileFragment.newInstance(teamId, sportId, teamName), true, null);
    }

    public void createPlayerCareerFragment(Integer playerId, String playerName) {
        replaceFragment(PlayerCareerFragment.newInstance(playerId, playerName), true, null);
    }

    public void createPlayerProfileFragment(Integer playerId, String playerName) {
        replaceFragment(PlayerProfileFragment.newInstance(playerId, playerName), true, null);
    }

    public void createStandingsTeamFragment(Integer seasonsId, ResultTeam teamItem, List<ResultSeason> seasonsList) {
        replaceFragment(StandingsTeamFragment.newInstance(seasonsId, teamItem, seasonsList), true, null);
    }

    public void createResultsGamesFragment(Integer sportId, ResultTeam teamItem) {
        replaceFragment(ResultsGamesFragment.newInstance(sportId, teamItem), true, null);
    }

    // ---------------------------------------------------------------------------------------------

    private void replaceFragment(Fragment fragment, boolean isAddBackStack, String backStackName) {
        // Replaces the container's content; when requested, the transaction is recorded on the
        // back stack under the given name, which is null for every caller here.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        if (isAddBackStack) transaction.addToBackStack(backStackName);
        // commit schedules the transaction asynchronously and, by the fragment library's rules,
        // must run before the host saves its state.
        transaction.commit();
    }

    // ---------------------------------------------------------------------------------------------

    public static MatchCenterFragment defineFragment(Fragment f) {
        // Returns the fragment cast to MatchCenterFragment, or null for null or any other fragment
        // type.
        if (f == null) return null;
        if (f instanceof MatchCenterFragment) return (MatchCenterFragment) f;
        return null;
    }

}
