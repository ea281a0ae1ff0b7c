/*
 * Shows a season's players in two swipeable tabs, scorers and violators, each page loaded by its
 * own request and carrying its own progress, error and no-data screens. newInstance stores the
 * sport and season ids as arguments, and onCreate reads them back. The retained fragment caches
 * its inflated view, so onViewCreated builds pages, adapters and the tab listener only on a fresh
 * inflate, then starts both requests. Responses set the shared typeError code and switch the page
 * between normal and error state. Whether the selected page shows its no-data stub decides if the
 * toolbar may scroll away.
 */
package ru.syvevo.odds.ui.fragments.seasons;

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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

import ru.syvevo.odds.R;
import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.response.bcm.persons.aggregate.season.result.ResultPersonSeason;
import ru.syvevo.odds.share.data.SeasonIdCacheModel;
import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.ui.adapters.CustomPagerAdapter;
import ru.syvevo.odds.ui.adapters.players.PlayersAdapter;
import ru.syvevo.odds.ui.custom.CustomViewPager;
import ru.syvevo.odds.ui.custom.OnBackPressedListener;
import ru.syvevo.odds.ui.fragments.RBFragmentStylize;
import ru.syvevo.odds.ui.fragments.seasons.requesters.PlayersRequester;
import ru.syvevo.odds.utils.ArgsUtil;
import ru.syvevo.odds.utils.RBUtil;

public class PlayersFragment extends Fragment implements OnBackPressedListener, RBFragmentStylize {

    /**
     * Argument key under which newInstance stores the SeasonIdCacheModel and onCreate reads it
     * back.
     */
    public final static String KEY_ARG_CREATOR = "players_fragment_creator";

    private Context context;
    private AppCompatActivity activity;
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    /**
     * Root view kept across onCreateView calls so a retained instance can return the same
     * hierarchy instead of inflating again.
     */
    private View view;
    private View vScorers;
    private View vViolators;
    private TabLayout tabLayout;
    private CustomViewPager vpPlayers;

    private RecyclerView rvScorers;
    private PlayersAdapter scorersAdapter;

    private RecyclerView rvViolators;
    private PlayersAdapter violatorsAdapter;

    private ConstraintLayout clNotData;
    private ConstraintLayout clErrorScreen;

    private String titleToolbar;
    private boolean isUpdate;
    /**
     * True only when onCreateView just inflated a new view; tells onViewCreated whether the pages
     * must be built.
     */
    private boolean isViewCreated;
    private boolean isOnBackPressed;
    /**
     * Set when a back press arrives after state was saved, so onResume can replay it.
     */
    private boolean isBrokenBackPressed = false;

    private Integer sportId;
    private Integer seasonId;

    // 0 - no error, 1 - network error, 2 - server error
    private int typeError = 0;


    /**
     * Both ids travel in one SeasonIdCacheModel argument; onCreate fails if the fragment is
     * created without it.
     */
    public static PlayersFragment newInstance(Integer sportId, Integer seasonId)
    {
        PlayersFragment playersFragment = new PlayersFragment();
        SeasonIdCacheModel seasonIdCacheModel = new SeasonIdCacheModel(sportId, seasonId);
        ArgsUtil.createArgument(playersFragment, KEY_ARG_CREATOR, seasonIdCacheModel);
        return playersFragment;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // Falls back to the application context so later inflation and resource lookups always
        // have a context.
        if (context != null) {
            this.context = context;
        } else {
            this.context = ODDSApp.getAppContext();
        }

        // activity stays null unless the host is MainActivity, yet the state and toolbar methods
        // cast it to MainActivity without checks.
        if (context instanceof MainActivity) {
            this.activity = (AppCompatActivity)context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Retained instance keeps fields and the cached view across configuration changes;
        // onDestroyView decides whether the view survives.
        setRetainInstance(true);
        setHasOptionsMenu(true);

        SeasonIdCacheModel seasonIdCacheModel = (SeasonIdCacheModel)ArgsUtil.getArgument(this, KEY_ARG_CREATOR, SeasonIdCacheModel.class);
        onSeasonIdModel(seasonIdCacheModel);

        this.titleToolbar = getString(R.string.text_players);
        this.isUpdate = true;
    }

    private void onSeasonIdModel(SeasonIdCacheModel seasonIdCacheModel)
    {
        this.sportId = seasonIdCacheModel.getSportId();
        this.seasonId = seasonIdCacheModel.getSeasonId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // A cached view is returned as is; isViewCreated false makes onViewCreated skip rebuilding
        // and reloading.
        if (this.view == null) {
            this.view = inflater.inflate(R.layout.fragment_players, container, false);
            this.isUpdate = true;
            this.isViewCreated = true;
        } else {
            this.isViewCreated = false;
        }

        this.isOnBackPressed = false;
        return this.view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Reused view: only the already configured toolbar is handed back to the activity, with no
        // new requests.
        if (!this.isViewCreated) {
            ((MainActivity)this.activity).setToolbar(this.toolbar);
            return;
        }

        this.appBarLayout = (AppBarLayout) view.findViewById(R.id.appBarLayout);
        this.toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        this.toolbar.setTitle(this.titleToolbar);
        ((MainActivity)this.activity).setToolbar(this.toolbar);
        ((MainActivity)this.activity).setDrawerLock(true);
        Drawable iconToolbar = RBUtil.getColorizeForDrawable(this.context, R.drawable.ic_arrow_back_black, R.color.colorRBBlack8);
        ((MainActivity)activity).setDisplayShowHome(true, iconToolbar);

        this.tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        this.vpPlayers = (CustomViewPager) view.findViewById(R.id.vpPlayers);

        LayoutInflater inflaterLocal = LayoutInflater.from(this.context);
        List<View> listViews = new ArrayList<>();

        // Both pages inflate the same layout, so each holds its own rvPlayers, clNotData,
        // clProgressBarScreen and clErrorScreen, and the helpers below look them up within the
        // page passed in.
        this.vScorers = inflaterLocal.inflate(R.layout.layout_players, null);
        this.vViolators = inflaterLocal.inflate(R.layout.layout_players, null);

        this.rvScorers = (RecyclerView)this.vScorers.findViewById(R.id.rvPlayers);
        this.rvScorers.setLayoutManager(new LinearLayoutManager(this.context));
        this.scorersAdapter = new PlayersAdapter(this.context);
        this.rvScorers.setAdapter(this.scorersAdapter);

        this.rvViolators = (RecyclerView)this.vViolators.findViewById(R.id.rvPlayers);
        this.rvViolators.setLayoutManager(new LinearLayoutManager(this.context));
        this.violatorsAdapter = new PlayersAdapter(this.context);
        this.rvViolators.setAdapter(this.violatorsAdapter);

        listViews.add(this.vScorers);
        listViews.add(this.vViolators);

        // Page order matters: index 0 is scorers and index 1 violators, matching the tab positions
        // checked in the listener and syncScrollableAppBar.
        CustomPagerAdapter customPagerAdapter = new CustomPagerAdapter(listViews, this.context);
        customPagerAdapter.addTitle(0, getString(R.string.text_scorers));
        customPagerAdapter.addTitle(1, getString(R.string.text_violators));
        this.vpPlayers.setAdapter(customPagerAdapter);

        this.clNotData = (ConstraintLayout) view.findViewById(R.id.clNotData);
        this.clErrorScreen = (ConstraintLayout) view.findViewById(R.id.clErrorScreen);

        // When the chosen page shows its no-data stub the app bar is pinned, otherwise it scrolls
        // with the list.
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                boolean isExecute = false;

                if (tab.getPosition() == 0) {
                    isExecute = isShowStubNotData(vScorers);
                } else if (tab.getPosition() == 1) {
                    isExecute = isShowStubNotData(vViolators);
                }

                if (isExecute) {
                    disableScrollableAppBar();
                } else {
                    enableScrollableAppBar();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting reruns the same check, so the app bar follows a stub that changed
                // while the tab stayed selected.
                onTabSelected(tab);
            }
        });
        // Runs after the listener is registered, so tabs created from the pager reach it.
        this.tabLayout.setupWithViewPager(this.vpPlayers);

        // Starts both page requests; runs only on a fresh inflate.
        playersAllTask(this.seasonId);
    }

    @Override
    public void onStart() {
        super.onStart();
        selectState(getTypeError());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Replays a back press that onBackPressed deferred because state had already been saved.
        if (this.isBrokenBackPressed) {
            onBackPressed();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed()
    {
        this.isOnBackPressed = true;

        // Popping the back stack after state is saved is rejected by the fragment manager, so the
        // pop waits for the next onResume.
        if (!isStateSaved()) {
            this.isBrokenBackPressed = false;
            getFragmentManager().popBackStack();
        } else {
            this.isBrokenBackPressed = true;
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // On a configuration change the cached view is dropped so the next onCreateView inflates
        // with the new configuration; otherwise it is kept for return from the back stack.
        if (getActivity() != null && getActivity().isChangingConfigurations()) this.view = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
        int itemId = item.getItemId();
        switch (itemId) {
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Code 0 gives the normal state; any other value shows the given page's error screen.
     */
    public void selectState(int typeError, View currentView)
    {
        if (typeError == 0) {
            adjustNormalState(currentView);
        } else {
            adjustErrorState(typeError, currentView);
        }
    }

    /**
     * Hides the page's error screen, restores toolbar colours and tabs, and lets the app bar
     * scroll again.
     */
    public void adjustNormalState(View currentView)
    {
        ((MainActivity)this.activity).setColorStatusBarDarkIcons(R.color.colorRBGray10, R.color.colorRBGray6);
        currentView.setVisibility(View.GONE);

        this.toolbar.setBackgroundColor(ContextCompat.getColor(this.context, R.color.colorRBWhite));
        this.toolbar.setTitleTextColor(ContextCompat.getColor(this.context, R.color.colorRBBlack8));

        // Show TabLayout
        showTabLayout();
        enableScrollableAppBar();
    }

    /**
     * Shows the page's error screen. Code 1 sets the no-internet text and 2 the server-error text;
     * any other code keeps the current text.
     */
    public void adjustErrorState(int typeError, final View currentView)
    {
        ((MainActivity)this.activity).setColorStatusBarDarkIcons(R.color.colorRBGray10, R.color.colorRBGray6);
        currentView.setVisibility(View.VISIBLE);

        TextView tvTextErrorCes = (TextView)currentView.findViewById(R.id.tvTextErrorCes);

        if (typeError == 1) {
            tvTextErrorCes.setText(getString(R.string.text_no_internet));
        }

        if (typeError == 2) {
            tvTextErrorCes.setText(getString(R.string.text_error_server));
        }

        Button bUpdateCes = (Button)currentView.findViewById(R.id.bUpdateCes);
        // Retry reloads both pages, not only the one that failed; a new listener replaces the old
        // one on each call.
        bUpdateCes.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                playersAllTask(seasonId);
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

    // OVERRIDE METHODS //

    @Override
    public void adjustNormalState() {}

    @Override
    public void adjustErrorState(int typeError) { }

    @Override
    public void selectState(int typeError) {}

    // END OVERRIDE METHODS //

    // PRIVATE METHODS //

    //-- HELPERS --//

    private void showStubNotData(View context) {
        if (isShowStubNotData(context)) {
            return;
        }

        context.findViewById(R.id.clNotData).setVisibility(View.VISIBLE);
    }

    /**
     * Hides the page's no-data stub only when it is visible.
     */
    private void hideStubNotData(View context) {
        if (!isShowStubNotData(context)) {
            return;
        }

        context.findViewById(R.id.clNotData).setVisibility(View.GONE);
    }

    /**
     * Stub visibility also drives the app bar mode, via the tab listener and syncScrollableAppBar.
     */
    private boolean isShowStubNotData(View context) {
        return (context.findViewById(R.id.clNotData).getVisibility() == View.VISIBLE);
    }

    private void showProgressBar(View context)
    {
        context.findViewById(R.id.clProgressBarScreen).setVisibility(View.VISIBLE);
    }

    private void hideProgressBar(View context)
    {
        context.findViewById(R.id.clProgressBarScreen).setVisibility(View.GONE);
    }

    /**
     * Returns the error screen inside the given page, so each page reports errors on its own.
     */
    private View getErrorView(View context)
    {
        View viewError = context.findViewById(R.id.clErrorScreen);
        return viewError;
    }

    private void showTabLayout()
    {
        this.tabLayout.setVisibility(View.VISIBLE);
    }

    private void hideTabLayout()
    {
        this.tabLayout.setVisibility(View.GONE);
    }

    private boolean isShowTabLayout()
    {
        return (this.tabLayout.getVisibility() == View.VISIBLE);
    }

    /**
     * Returns early if the toolbar already has scroll flags. Sets scroll, enter-always and snap
     * flags and attaches a fresh AppBarLayout.Behavior; setLayoutParams makes the change take
     * effect.
     */
    private void enableScrollableAppBar()
    {
        if (isEnabledScrollableAppBar()) {
            return;
        }

        AppBarLayout.LayoutParams toolBarLayoutParams = (AppBarLayout.LayoutParams)this.toolbar.getLayoutParams();
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams)this.appBarLayout.getLayoutParams();

        int scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP;
        toolBarLayoutParams.setScrollFlags(scrollFlags);

        params.setBehavior(new AppBarLayout.Behavior());
        this.appBarLayout.setLayoutParams(params);
    }

    /**
     * Clearing the flags and removing the behavior keeps the app bar fixed, so it cannot scroll
     * away above a no-data stub.
     */
    private void disableScrollableAppBar()
    {
        if (!isEnabledScrollableAppBar()) {
            return;
        }

        AppBarLayout.LayoutParams toolBarLayoutParams = (AppBarLayout.LayoutParams)this.toolbar.getLayoutParams();
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams)this.appBarLayout.getLayoutParams();

        int scrollFlags = 0;
        toolBarLayoutParams.setScrollFlags(scrollFlags);

        params.setBehavior(null);
        this.appBarLayout.setLayoutParams(params);
    }

    /**
     * Only the toolbar's scroll flags decide the answer: any nonzero value counts as enabled,
     * which is how the two methods above stay idempotent.
     */
    private boolean isEnabledScrollableAppBar()
    {
        AppBarLayout.LayoutParams toolBarLayoutParams = (AppBarLayout.LayoutParams)this.toolbar.getLayoutParams();
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams)this.appBarLayout.getLayoutParams();

        int scrollFlags = toolBarLayoutParams.getScrollFlags();
        return scrollFlags != 0;
    }

    private void syncScrollableAppBar()
    {
        // Position 0 means scorers; any other value, including -1 when no tab is selected, is
        // treated as violators.
        View vSelected = (this.tabLayout.getSelectedTabPosition() == 0) ? this.vScorers : this.vViolators;
        if (isShowStubNotData(vSelected)) {
            disableScrollableAppBar();
        } else {
            enableScrollableAppBar();
        }
    }
    //-- END HELPERS --//

    //-- REQUEST/RESPONSE --//

    // Request 1 loads scorers, request 2 loads violators
    private void playersAllTask(Integer seasonId)
    {
        // The two requests run independently, and their responses may arrive in any order.
        playersTask(seasonId, 1, this.vScorers);
        playersTask(seasonId, 2, this.vViolators);
    }

    /**
     * Progress shows on the page until the callback answers. Every path that passes the isAdded
     * check hides it again; a callback after detach returns early and leaves it shown.
     */
    private void playersTask(final Integer seasonId, final int typePerson, final View vPage)
    {
        showProgressBar(vPage);

        PlayersRequester playersRequester = new PlayersRequester();
        playersRequester.playersTask(typePerson, seasonId, new PlayersRequester.CallbackPersons() {
            @Override
            public void onResponse(boolean isCreate, List<ResultPersonSeason> persons) {
                // Responses may arrive after the fragment is detached; touching views or resources
                // then would fail, so they are ignored.
                if (!isAdded()) {
                    return;
                }

                // isCreate false is treated as a server error (code 2); onFailure below uses code
                // 1 for network errors. typeError is shared, so whichever page answers last sets
                // it.
                if (isCreate) {
                    setTypeError(0);
                    selectState(getTypeError(), getErrorView(vPage));

                    bindPlayersData3(persons, typePerson, vPage, seasonId);
                } else {
                    setTypeError(2);
                    selectState(getTypeError(), getErrorView(vPage));
                }

                hideProgressBar(vPage);
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (!isAdded()) {
                    return;
                }

                setTypeError(1);
                selectState(getTypeError(), getErrorView(vPage));

                hideProgressBar(vPage);
            }
        });
    }

    /**
     * The adapter's boolean result decides the stub: true hides no-data, false shows it. For
     * example, when the violators adapter returns false, that page shows its stub and, if it is
     * the selected tab, the app bar is pinned.
     */
    private void bindPlayersData3(List<ResultPersonSeason> persons, int typePerson, View vContext, Integer seasonId)
    {
        boolean isExecute = false;

        try {

            if (typePerson == 1) {
                // Trailing argument is 0 for scorers and 1 for violators, matching typePerson 1
                // and 2.
                isExecute = this.scorersAdapter.setPlayers(this.sportId, persons, seasonId, 0);
            } else if (typePerson == 2) {
                isExecute = this.violatorsAdapter.setPlayers(this.sportId, persons, seasonId, 1);
            }

            if (isExecute) {
                hideStubNotData(vContext);
            } else {
                showStubNotData(vContext);
            }
            syncScrollableAppBar();

        } catch (Exception ex) {
            // Binding errors are reported to Crashlytics and the error code is set to 2 instead of
            // the exception being thrown on.
            final FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
            firebaseCrashlytics.recordException(ex);

            ex.printStackTrace();

            setTypeError(2);
            selectState(getTypeError());
        }
    }

    //-- END REQUEST/RESPONSE --//

    // END PRIVATE METHODS //
}
