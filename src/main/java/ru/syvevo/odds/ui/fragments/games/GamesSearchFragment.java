/*
 * Lets the user search the games of one sport by text and an optional date range, and lists the
 * matches. newInstance stores the sport id as an argument, and onCreate reads it back.
 * onViewCreated wires the result list, whose adapter feeds date-filter changes back into
 * searchGames. The options menu builds a SearchView that runs searchGames with the adapter's dates
 * on submit and saves the query in preferences. Each search maps its outcome to typeError 0, 1 or
 * 2. selectState then switches between the normal and error screens, and bindResultGamesData fills
 * the list or shows the no-data stub.
 */
package ru.syvevo.odds.ui.fragments.games;

import android.app.SearchManager;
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.common.base.Strings;

import java.util.List;
import java.util.TimeZone;

import ru.syvevo.odds.R;
import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.response.bcm.games.ResponseGames;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.preference.PreferenceManager;
import ru.syvevo.odds.share.data.GamesValuesCacheModel;
import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.ui.adapters.gamessearch.GameSearchAdapter;
import ru.syvevo.odds.ui.custom.OnBackPressedListener;
import ru.syvevo.odds.ui.fragments.RBFragmentStylize;
import ru.syvevo.odds.ui.fragments.games.requesters.GamesSearchRequester;
import ru.syvevo.odds.utils.ArgsUtil;
import ru.syvevo.odds.utils.BCMUtil;
import ru.syvevo.odds.utils.RBUtil;

/**
 * Search screen for games of one sport. The fragment is retained, and its view is inflated once
 * per activity and reused.
 */
public class GamesSearchFragment extends Fragment implements OnBackPressedListener, RBFragmentStylize {

    /**
     * Argument key under which newInstance stores the GamesValuesCacheModel that holds the sport
     * id.
     */
    public static final String KEY_ARG_CREATOR = "games_search_fragment_creator";

    private View view, progressBar;
    private TextView tvStubNotData;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private RecyclerView rvResults;
    private ConstraintLayout cFilterEnd, clFilterStart, clFilter, clResult, clErrorScreen;
    private NestedScrollView nestedScrollView;
    private ImageButton ibResetFilter;
    private TextView tvStartValue, tvEndValue;
    private SearchView svSearchAgs;

    private Integer sportId;
    private String sportName;
    private AppCompatActivity activity;
    /**
     * Context of the current host, or the application context when onAttach receives null.
     */
    private Context context;

    /**
     * True only when onCreateView has just inflated a new view. It tells onViewCreated to look up
     * and wire the children.
     */
    private boolean isViewCreated;
    private boolean isUpdate;
    /**
     * Screen state: 0 is normal, 1 follows a failed request (no-internet text), and 2 follows an
     * unsuccessful response (server-error text).
     */
    private int typeError = 0;
    private GameSearchAdapter searchAdapter;
    /**
     * The last list shown, kept so that a newly inflated view can show it again.
     */
    private List<ResultGame> lastResultGames;
    /**
     * Follows the search box text on every change, not only on submit, so a filter change or a
     * retry searches with whatever is currently typed.
     */
    private String searchQuery = "";

    public static GamesSearchFragment newInstance(Integer sportId) {

        GamesSearchFragment fragment = new GamesSearchFragment();
        ArgsUtil.createArgument(
                fragment,
                KEY_ARG_CREATOR,
                new GamesValuesCacheModel(sportId)
        );

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A new activity after a configuration change needs views inflated with its own context.
        if (this.context != null && this.context != context) {
            view = null;
        }

        if (context != null) {
            this.context = context;
        } else {
            this.context = ODDSApp.getAppContext();
        }

        // activity is set only for MainActivity hosts, and the state methods cast it to
        // MainActivity.
        if (context instanceof MainActivity) {
            activity = (AppCompatActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A retained instance keeps its fields across configuration changes, and onDestroy is
        // skipped then. The cached view is dropped in onAttach when the activity changes.
        setRetainInstance(true);
        setHasOptionsMenu(true);

        // Reads back the model that newInstance stored. It gives sportId and, through BCMUtil, the
        // sport name shown in the search hint.
        GamesValuesCacheModel model = ArgsUtil.getArgument(this, KEY_ARG_CREATOR, GamesValuesCacheModel.class);
        onGamesValuesModel(model);
    }

    private void onGamesValuesModel(GamesValuesCacheModel model) {
        sportId = model.getSportId();
        sportName = BCMUtil.getSportName(sportId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A reused view returns with isViewCreated false, so onViewCreated leaves its already
        // wired children alone.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_games_search, container, false);
            isUpdate = true;
            isViewCreated = true;
        } else {
            isViewCreated = false;
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (!isViewCreated) {
            return;
        }

        appBarLayout = view.findViewById(R.id.appBarLayout);
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle("");

        tvStubNotData = view.findViewById(R.id.tvStubNotData);

        progressBar = view.findViewById(R.id.progressBar);

        clResult = view.findViewById(R.id.clResult);

        rvResults = view.findViewById(R.id.rvResults);
        LinearLayoutManager resultsManager = new LinearLayoutManager(context);

        searchAdapter = new GameSearchAdapter(context);
        // Changing the adapter's date filter triggers a search with the current query. With an
        // empty query, searchGames returns at once and nothing is fetched.
        searchAdapter.setOnFilterListener(new GameSearchAdapter.OnFilterListener() {
            @Override
            public void onFilter(Long startDate, Long endDate) {
                searchGames(searchQuery, startDate, endDate);
            }
        });
        rvResults.setLayoutManager(resultsManager);
        rvResults.setAdapter(searchAdapter);

        clErrorScreen = view.findViewById(R.id.clErrorScreen);
        // A view inflated anew after a configuration change shows the last results again.
        if (lastResultGames != null) bindResultGamesData(lastResultGames);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reapplies the state stored in typeError. This puts this fragment's toolbar and
        // status-bar colours on the activity each time the fragment starts.
        selectState(getTypeError());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the saved query only when the fragment is really destroyed. Because the fragment
        // is retained, the query survives configuration changes, and onPrepareOptionsMenu restores
        // it into the box.
        PreferenceManager.setSaveGameSearch("");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.search_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Find the search menu item
        final MenuItem searchMenuItem = menu.findItem(R.id.action_search);

        // A new action view is set on every prepare, so the SearchView and its listeners are
        // rebuilt each time the menu is prepared.
        searchMenuItem.setActionView(R.layout.action_games_search);

        View searchActionView = searchMenuItem.getActionView();

        svSearchAgs = searchActionView.findViewById(R.id.svSearchAgs);

        // The hint is the search text followed by the sport name in brackets.
        svSearchAgs.setQueryHint(getString(R.string.text_search).concat(" (").concat(sportName).concat(")"));

        final EditText editText = svSearchAgs.findViewById(R.id.search_src_text);
        editText.setTextColor(ContextCompat.getColor(context, R.color.colorRBBlack8));
        // The saved query is restored before the query listener is attached, so it does not reach
        // setSearchQuery until the user edits or submits.
        editText.setText(PreferenceManager.getSaveGameSearch());
        ImageView closeButton = svSearchAgs.findViewById(R.id.search_close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When the no-data stub is showing under an active date filter, the first tap
                // resets the filter and shows the list again. Otherwise the tap empties the search
                // text.
                if (isShowStubNotData() && searchAdapter.isFilter()) {

                    searchAdapter.clickResetFilter();
                    hideStubNotData();

                } else {
                    editText.setText("");
                }

                RBUtil.hideKeyboard(activity);
            }
        });

        // Set on query text listener
        svSearchAgs.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                setSearchQuery(query);
                // Searches with the dates currently set in the adapter. Either date may be null,
                // which means no bound on that side.
                searchGames(query, searchAdapter.getStartDateInMillis(), searchAdapter.getEndDateInMillis());
                editText.clearFocus();
                PreferenceManager.setSaveGameSearch(query);
                // Returning false lets the SearchView also perform its default submit action,
                // which uses the searchable info set below.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                setSearchQuery(newText);
                return false;
            }
        });

        SearchManager searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);

        if (searchManager != null) {
            svSearchAgs.setSearchableInfo(searchManager.getSearchableInfo(activity.getComponentName()));
        }

        searchMenuItem.setVisible(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Clears the saved query before leaving, so the next visit starts with an empty box.
        RBUtil.hideKeyboard(activity);

        PreferenceManager.setSaveGameSearch("");

        if (getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public void selectState(int typeError) {

        // Any non-zero value selects the error screen, but adjustErrorState sets text only for 1
        // and 2.
        if (typeError == 0) {
            adjustNormalState();
        } else {
            adjustErrorState(typeError);
        }
    }

    /**
     * Unlike adjustErrorState, this locks the drawer and hides the error screen. Both states give
     * the toolbar a white background and a black back arrow.
     */
    @Override
    public void adjustNormalState() {

        ((MainActivity) activity).setColorStatusBarDarkIcons(
                R.color.colorRBGray10, R.color.colorRBGray6
        );

        ((MainActivity) activity).setToolbar(toolbar);
        ((MainActivity) activity).setDrawerLock(true);

        Drawable homeDrawable = RBUtil.getColorizeForDrawable(context, R.drawable.ic_arrow_back_black, R.color.colorRBBlack);
        ((MainActivity) activity).setDisplayShowHome(true, homeDrawable);

        if (clErrorScreen.getVisibility() != View.GONE) {
            clErrorScreen.setVisibility(View.GONE);
        }

        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRBWhite));
    }

    @Override
    public void adjustErrorState(int typeError) {
        // Устанавливаем цвета статус бара на всех
        ((MainActivity) activity).setColorStatusBarDarkIcons(
                R.color.colorRBGray10, R.color.colorRBGray6
        );

        ((MainActivity) activity).setToolbar(toolbar);

        clErrorScreen.setVisibility(View.VISIBLE);

        Drawable homeDrawable = RBUtil.getColorizeForDrawable(
                context, R.drawable.ic_arrow_back_black, R.color.colorRBBlack
        );
        ((MainActivity) activity).setDisplayShowHome(true, homeDrawable);

        toolbar.setBackgroundColor(
                ContextCompat.getColor(context, R.color.colorRBWhite)
        );

        TextView tvTextErrorCes = clErrorScreen.findViewById(R.id.tvTextErrorCes);

        // Values other than 1 and 2 leave the text as it was.
        switch (typeError) {
            case 1:
                tvTextErrorCes.setText(getString(R.string.text_no_internet));
                break;
            case 2:
                tvTextErrorCes.setText(getString(R.string.text_error_server));
                break;
        }

        Button bUpdateCes = clErrorScreen.findViewById(R.id.bUpdateCes);
        // Retry repeats the search with the current query and adapter dates. A new listener
        // replaces the old one each time the error state is shown.
        bUpdateCes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchGames(searchQuery, searchAdapter.getStartDateInMillis(), searchAdapter.getEndDateInMillis());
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

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    private void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    private void showStubNotData() {
        rvResults.setVisibility(View.GONE);
        tvStubNotData.setVisibility(View.VISIBLE);
    }

    private void hideStubNotData() {
        rvResults.setVisibility(View.VISIBLE);
        tvStubNotData.setVisibility(View.GONE);
    }

    /**
     * True while the no-data stub is visible. The close button uses it to decide whether to reset
     * the filter.
     */
    private boolean isShowStubNotData() {
        return tvStubNotData.getVisibility() == View.VISIBLE;
    }

    /**
     * Runs one search and updates the screen when it ends. Each call creates a new requester and
     * earlier requests are not cancelled, so each callback binds results in the order the requests
     * finish.
     */
    private void searchGames(String query, Long startDate, Long endDate) {

        // A null or empty query does nothing: no progress bar and no request. Filter changes and
        // retries therefore have no effect until there is text.
        if (Strings.isNullOrEmpty(query)) {
            return;
        }

        showProgressBar();

        String startDateString = null, endDateString = null;

        // Each non-null bound is formatted by RBUtil with the default and UTC time zones. A null
        // bound is passed on as null.
        if (startDate != null) {
            startDateString = RBUtil.dateToString(
                    startDate,
                    "yyyy-MM-dd_HH:mm:ss",
                    TimeZone.getDefault(),
                    TimeZone.getTimeZone("UTC")
            );
        }

        if (endDate != null) {
            endDateString = RBUtil.dateToString(
                    endDate,
                    "yyyy-MM-dd_HH:mm:ss",
                    TimeZone.getDefault(),
                    TimeZone.getTimeZone("UTC")
            );
        }

        GamesSearchRequester requester = new GamesSearchRequester();
        requester.gamesSearchTask(sportId, startDateString, endDateString, query, new GamesSearchRequester.CallbackGames() {
            @Override
            public void onResponse(boolean isSuccessful, ResponseGames responseGames) {

                // Results that arrive after the fragment is no longer added are dropped, and the
                // progress bar is left as it is.
                if (!isAdded()) {
                    return;
                }

                // A successful response moves to state 0 and shows its games. An unsuccessful one
                // moves to state 2, the server-error screen, and leaves the old list in place.
                if (isSuccessful) {

                    List<ResultGame> resultGames = responseGames.getResults();
                    setTypeError(0);
                    selectState(getTypeError());
                    bindResultGamesData(resultGames);

                } else {

                    setTypeError(2);
                    selectState(getTypeError());
                }

                hideProgressBar();
            }

            @Override
            public void onFailure(Throwable t) {
                t.printStackTrace();

                if (!isAdded()) {
                    return;
                }

                // A thrown failure is shown as state 1, the no-internet screen.
                setTypeError(1);
                selectState(getTypeError());

                hideProgressBar();
            }
        });
    }

    /**
     * Remembers the list for a later re-inflated view. The boolean returned by the adapter decides
     * between showing the list and showing the no-data stub.
     */
    private void bindResultGamesData(List<ResultGame> resultGames) {

        lastResultGames = resultGames;
        boolean isSetGames = searchAdapter.setGames(resultGames);

        if (isSetGames) {
            hideStubNotData();
        } else {
            showStubNotData();
        }
    }

}
