/*
 * Shows a team's past game results as a list grouped under sticky tournament headers. When a fresh
 * view is inflated, onViewCreated sets up the RecyclerView with a FlexibleAdapter and starts a
 * TeamGamesRequester request for the team's events. The request uses the current date and sorts by
 * time, descending. Its callback records typeError, restyles the screen through selectState and
 * binds the games into header and child items. The fragment is retained and keeps its inflated
 * view unless the host is changing configuration. Back presses that arrive after state is saved
 * are held back and replayed in onResume.
 */
package ru.syvevo.odds.ui.fragments.team;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import ru.syvevo.odds.R;
import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.data.bcm.games.ResultTournamentGames;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.models.response.bcm.teams.result.ResultTeam;
import ru.syvevo.odds.share.data.ResultsGamesCacheModel;
import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.ui.adapters.games.GameItem;
import ru.syvevo.odds.ui.adapters.games.TournamentItem;
import ru.syvevo.odds.ui.custom.OnBackPressedListener;
import ru.syvevo.odds.ui.fragments.RBFragmentStylize;
import ru.syvevo.odds.ui.fragments.team.requesters.TeamGamesRequester;
import ru.syvevo.odds.utils.ArgsUtil;
import ru.syvevo.odds.utils.RBUtil;
import ru.syvevo.odds.utils.data.DataUtil;

public class ResultsGamesFragment extends Fragment implements OnBackPressedListener, RBFragmentStylize {

    /**
     * Argument key: newInstance stores the ResultsGamesCacheModel under it and onCreate reads the
     * model back.
     */
    public static final String KEY_ARG_CREATOR = "results_games_fragment_creator";

    private Context context;
    private AppCompatActivity activity;

    // Active fragment states
    private boolean isOnBackPressed;
    /**
     * Set when onBackPressed runs after state was saved and the pop could not be done; onResume
     * sees it and tries the pop again.
     */
    private boolean isBrokenBackPressed = false;
    /**
     * True only when onCreateView inflated a new view; onViewCreated uses it to skip finding views
     * and sending a request again for a reused view.
     */
    private boolean isViewCreated;
    private boolean isUpdate;

    private TeamGamesRequester gamesRequester;

    private View view;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private String titleToolbar;

    private FlexibleAdapter resultsGamesAdapter;
    private RecyclerView rvResultsGames;

    private ResultTeam team;
    private Integer sportId;
    private ConstraintLayout clErrorScreen;
    private ConstraintLayout clNotData;
    private View progressBar;

    // 0 - no error, 1 - network error, 2 - server error
    private int typeError = 0;

    /**
     * Packs sportId and team into one model stored in the fragment arguments, so onCreate can
     * restore them when the fragment is recreated.
     */
    public static ResultsGamesFragment newInstance(Integer sportId, ResultTeam team) {
        ResultsGamesFragment fragment = new ResultsGamesFragment();

        ResultsGamesCacheModel resultsGamesCacheModel = new ResultsGamesCacheModel(sportId, team);
        ArgsUtil.createArgument(fragment, KEY_ARG_CREATOR, resultsGamesCacheModel);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Falls back to the application context when none is passed, so the color and drawable
        // lookups below still have a context.
        if (context != null) {
            this.context = context;
        } else {
            this.context = ODDSApp.getAppContext();
        }

        // activity is set only for a MainActivity host; the later casts to MainActivity rely on
        // this and would fail on a null activity for any other host.
        if (context  instanceof MainActivity) {
            activity = (AppCompatActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A retained instance keeps team, gamesRequester and typeError across a configuration
        // change, and onCreate is not called again then.
        setRetainInstance(true);
        setHasOptionsMenu(true);

        onResultsGamesModel(ArgsUtil.getArgument(this, KEY_ARG_CREATOR, ResultsGamesCacheModel.class));

        isUpdate = true;
    }

    private void onResultsGamesModel(ResultsGamesCacheModel model) {
        sportId = model.getSportId();
        team = model.getTeam();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view kept from an earlier onCreateView is returned as is, with its adapter and items
        // intact.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_results_games, container, false);

            isUpdate = true;
            isViewCreated = true;
        } else {
            isViewCreated = false;
        }
        isOnBackPressed = false;

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A reused view already has its toolbar, adapter and data, so only the toolbar is
        // registered with the activity again and no new request starts.
        if (!isViewCreated) {
            ((MainActivity) activity).setToolbar(toolbar);
            return;
        }

        appBarLayout = view.findViewById(R.id.appBarLayout);
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.text_results));
        ((MainActivity) activity).setToolbar(toolbar);

        rvResultsGames = view.findViewById(R.id.rvResultsGames);
        resultsGamesAdapter = new FlexibleAdapter<>(null, activity, true);
        resultsGamesAdapter.addListener(activity).setAnimationOnForwardScrolling(false).setAnimationOnReverseScrolling(false);
        resultsGamesAdapter.setDisplayHeadersAtStartUp(true).setStickyHeaders(true);

        SmoothScrollLinearLayoutManager resultsGameManager = new SmoothScrollLinearLayoutManager(context, LinearLayoutManager.VERTICAL,
                false);
        // With no item animator, the whole-list replacement in prepareStickyAndSeparator does not
        // animate item by item.
        rvResultsGames.setItemAnimator(null);
        rvResultsGames.setLayoutManager(resultsGameManager);
        rvResultsGames.setAdapter(resultsGamesAdapter);
        // The 4-unit offset applies only to views of the item_game layout, so tournament header
        // views get no spacing from this decoration.
        FlexibleItemDecoration flexibleItemDecoration = new FlexibleItemDecoration(activity)
                .addItemViewType(R.layout.item_game)
                .withOffset(4).withDrawOver(true);
        rvResultsGames.addItemDecoration(flexibleItemDecoration);

        clErrorScreen = view.findViewById(R.id.clErrorScreen);
        clNotData = view.findViewById(R.id.clNotData);
        progressBar = view.findViewById(R.id.progressBar);

        // Runs only for a freshly inflated view; the retry button on the error screen is the other
        // caller.
        gamesTask(team.getEvents());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reapplies the styling for the last recorded result; for example, with typeError 1 the
        // error screen comes back with the no-internet text.
        selectState(getTypeError());
    }

    @Override
    public void onStop() {
        super.onStop();
        isVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays a back press that onBackPressed could not perform while state was saved.
        if (isBrokenBackPressed) {
            onBackPressed();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        isOnBackPressed = true;

        // popBackStack after the state is saved throws IllegalStateException, so in that case the
        // press is only flagged for onResume.
        if (!isStateSaved()) {
            isBrokenBackPressed = false;
            if (getFragmentManager() != null) {
                getFragmentManager().popBackStack();
            }
        } else {
            isBrokenBackPressed = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view is dropped only on a configuration change so a new layout is inflated for the
        // new configuration; otherwise it is kept for reuse when the fragment comes back from the
        // back stack.
        if (getActivity() != null && getActivity().isChangingConfigurations()) view = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelled here, not in onDestroyView. A retained fragment keeps its request across a
        // rotation and drops it when truly destroyed or when a newer request replaces it.
        cancelGameTask();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private void showStubNotData() {
        clNotData.setVisibility(View.VISIBLE);
    }

    private void hideStubNotData() {
        clNotData.setVisibility(View.GONE);
    }

    /**
     * Shows the progress bar, cancels any earlier request and creates a new requester. It then
     * asks for the games with today's date formatted by DataUtil and sorting by time, descending.
     */
    private void gamesTask(List<Integer> events) {
        showProgressBar();

        cancelGameTask();
        gamesRequester = new TeamGamesRequester();

        String date = DataUtil.getDateFormatBCM(DateTime.now().toDate());

        gamesRequester.gamesTask(sportId, events, null, date, "time", "desc", new TeamGamesRequester.CallbackGames() {
            @Override
            public void onResponse(boolean status, List<ResultGame> games) {
                // The callback can arrive after the fragment is detached; getString and the views
                // would then be unusable, so it returns early.
                if (!isAdded()) return;

                // status true means a normal screen (typeError 0) and the games are bound; false
                // means a server error (typeError 2) and the list is left as it was.
                if (status) {
                    setTypeError(0);
                    selectState(getTypeError());

                    bindResultsGamesData(games);
                } else {
                    setTypeError(2);
                    selectState(getTypeError());
                }

                hideProgressBar();
            }

            @Override
            public void onFailure(List<Throwable> erros, boolean status) {
                if (!isAdded()) return;

                // Only status false is treated as a network error (typeError 1); with status true
                // the previous state stays, but the progress bar is still hidden.
                if (!status) {
                    setTypeError(1);
                    selectState(getTypeError());
                }

                hideProgressBar();
            }
        });
    }

    private void cancelGameTask() {
        if (gamesRequester != null) gamesRequester.cancelTask();
    }

    //---------------------------------------------- Games ----------------------------------------------
    private void bindResultsGamesData(List<ResultGame> games) {
        // A null or empty result, meaning no games or none that passed the tournament filter,
        // shows the no-data stub instead of the list.
        List<AbstractFlexibleItem> list = prepareStickyAndSeparator(games, rvResultsGames);
        if (list == null || list.isEmpty()) showStubNotData();
        else hideStubNotData();
    }

    private List<AbstractFlexibleItem> prepareStickyAndSeparator(List<ResultGame> items, RecyclerView rv) {
        // The list stays invisible while the adapter is cleared and refilled, so the empty
        // intermediate state is never drawn.
        rv.setVisibility(View.INVISIBLE);

        FlexibleAdapter adapter = (FlexibleAdapter) rv.getAdapter();
        // The cast holds because onViewCreated installs a FlexibleAdapter on this RecyclerView.
        adapter.clear();

        List<AbstractFlexibleItem> list = generateStickyHeadersData(items);
        adapter.updateDataSet(list);

        rv.setVisibility(View.VISIBLE);
        return list;
    }

    private List<AbstractFlexibleItem> generateStickyHeadersData(List<ResultGame> items) {
        List<AbstractFlexibleItem> list = null;

        // Returns null, not an empty list, for no games; bindResultsGamesData treats both the same
        // way.
        if (items == null || items.isEmpty()) return null;
        // DataUtil groups the games by tournament; each group supplies one game that stands for
        // the header and the list of its games.
        List<ResultTournamentGames> entryTournamentGames = DataUtil.createResultTournamentGamesListNotSorted(items);

        // Headers adapter
        list = new ArrayList<>(0);
        for (int indexTournament = 0; indexTournament < entryTournamentGames.size(); indexTournament++) {

            ResultTournamentGames tournamentGames = entryTournamentGames.get(indexTournament);
            ResultGame gamesEntry = tournamentGames.getTournament();
            // The favorite flag is stored on the header game before the TournamentItem is built
            // from it.
            Boolean favoriteTournament = DataUtil.defineFavoriteTournament(gamesEntry.getTournament());
            gamesEntry.setFavoriteTournament(favoriteTournament);
            TournamentItem tournamentItem = new TournamentItem(gamesEntry);

            List<ResultGame> gamesList = tournamentGames.getGames();

            // Children adapter
            int indexLastGame = gamesList.size() - 1;
            for (int indexGame = 0; indexGame < gamesList.size(); indexGame++) {
                ResultGame game = gamesList.get(indexGame);

                // Only games whose tournament equals the header's id are added. Headers are not
                // put in the list themselves; each GameItem carries its TournamentItem, and the
                // adapter shows it as a sticky header.
                if (game.getTournament().equals(tournamentItem.getId())) {
                    GameItem gameItem = new GameItem(tournamentItem, game);
                    gameItem.setLastGameInSeason(indexGame == indexLastGame);
                    list.add(gameItem);
                }
            }
        }
        return list;
    }

    //---------------------------------------------- Progress ----------------------------------------------
    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    //---------------------------------------------- RBFragmentStylize ----------------------------------------------
    @Override
    public void selectState(int typeError) {
        // typeError 0 gives the normal screen; any other value goes to the error screen with that
        // code.
        if (typeError == 0) {
            adjustNormalState();
        } else {
            adjustErrorState(typeError);
        }
    }

    @Override
    public void adjustNormalState() {
        ((MainActivity) activity).setColorStatusBarDarkIcons(R.color.colorRBGray10, R.color.colorRBGray6);
        ((MainActivity) activity).setDrawerLock(true);

        // The normal state uses a back arrow tinted black, while adjustErrorState uses the
        // drawable untinted; the toolbar colors set afterwards are the same in both.
        Drawable drawableColorize = RBUtil.getColorizeForDrawable(context, R.drawable.ic_arrow_back_black, R.color.colorRBBlack);
        ((MainActivity) activity).setDisplayShowHome(true, drawableColorize);

        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRBWhite));
        toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.colorRBBlack8));
        RBUtil.getColorizeForDrawable(context, toolbar.getNavigationIcon(), R.color.colorRBBlack);
        RBUtil.colorizeIconsToolbar(context, toolbar, R.color.colorRBBlack);

        clErrorScreen.setVisibility(View.GONE);
    }

    @Override
    public void adjustErrorState(int typeError) {
        ((MainActivity) activity).setColorStatusBarDarkIcons(R.color.colorRBGray10, R.color.colorRBGray6);
        ((MainActivity) activity).setDrawerLock(true);

        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_arrow_back_black);
        ((MainActivity) activity).setDisplayShowHome(true, drawable);

        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRBWhite));
        toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.colorRBBlack8));
        RBUtil.getColorizeForDrawable(context, toolbar.getNavigationIcon(), R.color.colorRBBlack);
        RBUtil.colorizeIconsToolbar(context, toolbar, R.color.colorRBBlack);

        clErrorScreen.setVisibility(View.VISIBLE);
        TextView tvTextErrorCes = clErrorScreen.findViewById(R.id.tvTextErrorCes);
        // Only codes 1 and 2 set a message; any other code leaves whatever text the error view
        // already shows.
        if (typeError == 1) {
            tvTextErrorCes.setText(getString(R.string.text_no_internet));
        }
        if (typeError == 2) {
            tvTextErrorCes.setText(getString(R.string.text_error_server));
        }

        Button bUpdateCes = clErrorScreen.findViewById(R.id.bUpdateCes);
        // Each time the error state is applied, the click listener is replaced; pressing the
        // button sends the request again with the same events and shows the progress bar.
        bUpdateCes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gamesTask(team.getEvents());
            }
        });
    }

    @Override
    public int getTypeError() {
        return typeError;
    }

    @Override
    public void setTypeError(int typeError) {
        this.typeError = typeError;
    }
}
