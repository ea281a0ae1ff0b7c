/*
 * Shows one screen picked from a notification's intent, on top of the main activity in view mode.
 * onCreate turns view mode on and creates the match center fragment with a lifecycle callback.
 * Once that fragment's activity is created, selectFragment reads the intent's pending bundles in a
 * fixed order (game, tournament, favorites, player) and opens the first one found through the
 * match center fragment. Each create method removes its bundle from the intent after reading it,
 * so a later pass over the same intent skips it. Back press closes the whole task when one of
 * those screens is the first back stack entry.
 */
package ru.syvevo.odds.ui.activity.viewer;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.ui.fragments.MatchCenterFragment;
import ru.syvevo.odds.ui.fragments.favorites.FavoritesFragment;
import ru.syvevo.odds.ui.fragments.gamereport.GameReportFragment;
import ru.syvevo.odds.ui.fragments.player.PlayerCareerFragment;
import ru.syvevo.odds.ui.fragments.seasons.SeasonsFragment;
import ru.syvevo.odds.utils.FragmentLifecycleUtil;

public class NotificationViewerActivity extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // View mode is switched on before super.onCreate, so it is already set when MainActivity's
        // own onCreate runs.
        setViewMode(true);

        super.onCreate(savedInstanceState);

        // open the pending fragment once the match center fragment's activity is created
        createMatchCenterFragment(new FragmentLifecycleUtil(getSupportFragmentManager(),
                new FragmentLifecycleUtil.FragmentActivityCreatedCallback() {
                    @Override
                    public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
                        super.onFragmentActivityCreated(fm, f, savedInstanceState);
                        // The intent is read only here, after the match center fragment's activity
                        // exists, rather than in onCreate. The cast assumes the fragment reported
                        // to this callback is the match center fragment.
                        selectFragment(getIntent(), (MatchCenterFragment) f);
                    }
                }));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Becomes true when the match center's current child is one of the four screens a
        // notification can open.
        Boolean isMatchCenterFragment = false;
        Fragment currentFragment = getMatchCenterFragment().getCurrentFragment();
        if (currentFragment instanceof GameReportFragment ||
                currentFragment instanceof SeasonsFragment ||
                currentFragment instanceof FavoritesFragment ||
                currentFragment instanceof PlayerCareerFragment) {
            isMatchCenterFragment = true;
        }

        final Boolean isFirstBackStackEntry = getMatchCenterFragment().isFirstBackStackEntry();
        // Only when such a screen sits at the first back stack entry does back close and remove
        // the task. Otherwise default handling pops the back stack or finishes the activity.
        if (isMatchCenterFragment && isFirstBackStackEntry) {
            finishAndRemoveTask();
        } else {
            super.onBackPressed();
        }
    }

    // select one pending fragment
    private void selectFragment(Intent intent, MatchCenterFragment matchCenterFragment) {
        Bundle bundle;
        // get pending game
        bundle = intent.getBundleExtra("pending_bundle_game");
        if (bundle != null) {
            createGameReportFragment(intent, matchCenterFragment);
        } else {
            // get pending season
            bundle = intent.getBundleExtra("pending_bundle_tournament");
            if (bundle != null) {
                createSeasonFragment(intent, matchCenterFragment);
            } else {
                // get pending favorites
                bundle = intent.getBundleExtra("pending_bundle_favorites");
                if (bundle != null) {
                    createFavoritesFragment(intent, matchCenterFragment);
                } else {
                    // get pending player
                    bundle = intent.getBundleExtra("pending_bundle_player");
                    if (bundle != null) {
                        createPlayerCareerFragment(intent, matchCenterFragment);
                    }
                }
            }
        }
    }

    // create pending GameReportFragment
    public void createGameReportFragment(Intent intent, MatchCenterFragment matchCenterFragment) {
        Bundle bundle = intent.getBundleExtra("pending_bundle_game");
        if (bundle != null) {
            // getInt falls back to -1 when a key is missing, and -1 is then treated as "no id".
            Integer sportId = bundle.getInt("pending_sport_id", -1);
            Integer gameId = bundle.getInt("pending_game_id", -1);
            String gameTitle = bundle.getString("pending_game_name");
            // getBoolean yields false when the key is absent.
            Boolean isGameReportWithTeletextFrame = bundle.getBoolean("pending_is_game_ended");

            // The bundle is removed before the id check, so a bundle without a game id is dropped
            // without opening anything.
            intent.removeExtra("pending_bundle_game");

            if (gameId != -1) {
                // The third argument is always null on this path.
                matchCenterFragment.createGameReportFragment(sportId, gameId, null, gameTitle, isGameReportWithTeletextFrame);
            }
        }
    }

    public void createSeasonFragment(Intent intent, MatchCenterFragment matchCenterFragment) {
        Bundle bundle = intent.getBundleExtra("pending_bundle_tournament");
        if (bundle != null) {
            Integer sportId = bundle.getInt("pending_sport_id", -1);
            Integer tournamentId = bundle.getInt("pending_tournament_id", -1);
            String tournamentTitle = bundle.getString("pending_tournament_name");

            System.out.println(this.getLocalClassName() + ":" + "sportId =" + sportId.toString());

            // As with the game bundle, the extra is cleared even when the tournament id turns out
            // to be -1.
            intent.removeExtra("pending_bundle_tournament");

            if (tournamentId != -1) {
                matchCenterFragment.createSeasonFragment(sportId, tournamentId, tournamentTitle);
            }
        }
    }

    public void createFavoritesFragment(Intent intent, MatchCenterFragment matchCenterFragment) {
        Bundle bundle = intent.getBundleExtra("pending_bundle_favorites");
        if (bundle != null) {
            Integer sportId = bundle.getInt("pending_sport_id", -1);

            intent.removeExtra("pending_bundle_favorites");

            // The favorites screen needs no id; the presence of the bundle alone triggers it.
            matchCenterFragment.createFavoritesFragmentForView();
        }
    }

    public void createPlayerCareerFragment(Intent intent, MatchCenterFragment matchCenterFragment) {
        Bundle bundle = intent.getBundleExtra("pending_bundle_player");
        if (bundle != null) {
            // The player keys carry the pending_bundle_ prefix, unlike the keys in the other
            // bundles.
            Integer personId = bundle.getInt("pending_bundle_person_id", -1);
            String personName = bundle.getString("pending_bundle_person_name");

            intent.removeExtra("pending_bundle_player");

            if (personId != -1) {
                matchCenterFragment.createPlayerCareerFragment(personId, personName);
            }
        }
    }
}
