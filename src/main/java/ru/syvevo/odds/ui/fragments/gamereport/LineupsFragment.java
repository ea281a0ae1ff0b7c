/*
 * Shows a game's lineups as two swipeable pages, main players and substitutes, each a RecyclerView
 * backed by its own LineupsAdapter. newInstance stores the sport and game ids in the arguments,
 * onCreate reads them back, and onViewCreated builds the pages and calls
 * LineupsRequester.lineupsTask. The callback stores an error type (0 normal, 1 no internet, 2
 * server error), and selectState then styles the toolbar, tabs and error screen. bindGame fills
 * both adapters and shows a no-data stub on each empty page; the selected page's stub decides
 * whether the app bar may scroll. The fragment instance is retained and its root view reused, so
 * setup and loading run only when the view is freshly inflated.
 */
package ru.syvevo.odds.ui.fragments.gamereport;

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

import org.apache.commons.collections4.CollectionUtils;

import ru.syvevo.odds.R;
import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.response.bcm.games.ResponseGames;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.models.response.bcm.participants.aggregate.event.ResponseParticipants;
import ru.syvevo.odds.share.data.GameValuesCacheModel;
import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.ui.adapters.CustomPagerAdapter;
import ru.syvevo.odds.ui.adapters.lineups.LineupsAdapter;
import ru.syvevo.odds.ui.custom.CustomViewPager;
import ru.syvevo.odds.ui.custom.OnBackPressedListener;
import ru.syvevo.odds.ui.fragments.RBFragmentStylize;
import ru.syvevo.odds.ui.fragments.gamereport.requesters.LineupsRequester;
import ru.syvevo.odds.utils.ArgsUtil;
import ru.syvevo.odds.utils.RBUtil;

public class LineupsFragment extends Fragment implements RBFragmentStylize, OnBackPressedListener {

    /**
     * Argument key under which newInstance stores the GameValuesCacheModel and onCreate reads it
     * back.
     */
    public static final String KEY_ARG_CREATOR = "lineups_fragment_creator";

    /**
     * Root view kept across onCreateView calls, so returning from the back stack reuses the built
     * pages; onDestroyView clears it only on a configuration change.
     */
    private View view;
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;

    // ConstraintLayout
    private ConstraintLayout clNotData;
    private ConstraintLayout clErrorScreen;

    // TabLayout
    private TabLayout tabLayout;

    // ViewPager
    private CustomViewPager vpLineups;

    // View
    private View vStarted, vNotStarted;

    // RecyclerView
    private RecyclerView rvStarted, rvNotStarted;

    // CustomPagerAdapter
    private CustomPagerAdapter pagerAdapter;

    // LineupsAdapter
    private LineupsAdapter startedAdapter;
    private LineupsAdapter notStartedAdapter;

    // ProgressBar
    private View progressBar;

    // Context
    private Context context;

    // Activity
    private AppCompatActivity activity;

    /**
     * Taken from the argument model; a null gameId makes gameLineupsTask go straight to the server
     * error state without a request.
     */
    private Integer gameId, sportId;
    private String titleToolbar;

    /**
     * Set by onBackPressed and reset in onCreateView; onStop checks it to restore the activity's
     * home display and hide the progress bar only when leaving by back.
     */
    private boolean isOnBackPressed;
    /**
     * True when a back press arrived after the state was saved; onResume replays the back press
     * then.
     */
    private boolean isBrokenBackPressed = false;

    /**
     * True only when onCreateView inflated a new view; onViewCreated skips all setup otherwise,
     * keeping the views, adapters and loaded data from before.
     */
    private boolean isViewCreated;
    private boolean isUpdate;
    private boolean isFirstSelectState;

    /**
     * Error type read by selectState: 0 normal, 1 no internet, 2 server error, matching the texts
     * set in adjustErrorState.
     */
    private int typeError = 0;

    public LineupsFragment() {
        // Required empty public constructor
    }

    /**
     * Example: newInstance(1, 42) stores a model with sportId 1 and gameId 42, its other three
     * fields null.
     */
    public static LineupsFragment newInstance(Integer sportId, Integer gameId) {
        String key = KEY_ARG_CREATOR;

        LineupsFragment fragment = new LineupsFragment();
        GameValuesCacheModel value = new GameValuesCacheModel(sportId, gameId, null, null, null);

        ArgsUtil.createArgument(fragment, key, value);

        return fragment;
    }

    /**
     * A null context falls back to the application context; activity is assigned only when the
     * host is MainActivity, and the state methods cast it to MainActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if(context != null) {
            this.context = context;
        } else {
            this.context = ODDSApp.getAppContext();
        }

        if(context instanceof MainActivity)
            this.activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps its fields, including view, when the activity is recreated,
        // which is why onDestroyView must drop the view on configuration changes.
        setRetainInstance(true);
        setHasOptionsMenu(true);

        GameValuesCacheModel model = ArgsUtil.getArgument(this, KEY_ARG_CREATOR, GameValuesCacheModel.class);
        // onGameValuesModel dereferences the model, so the argument written by newInstance must be
        // present.
        onGameValuesModel(model);

        titleToolbar = getString(R.string.text_lineups);
        isUpdate = true;
        isFirstSelectState = false;
    }

    private void onGameValuesModel(GameValuesCacheModel model) {
        sportId = model.getSportId();
        gameId = model.getGameId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view here means the fragment came back from the back stack with its old
        // layout, so it is returned as is.
        if(view == null) {
            view = inflater.inflate(R.layout.fragment_lineups, container, false);
            isUpdate = true;
            isViewCreated = true;
        } else {
            isViewCreated = false;
        }

        // Cleared so the next stop is not taken for a back exit after the user has returned to
        // this fragment.
        isOnBackPressed = false;

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A reused view already has its pages, listener and loaded data, so no new request is
        // made.
        if(!isViewCreated)
            return;

        appBarLayout = view.findViewById(R.id.appBarLayout);

        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(titleToolbar);

        tabLayout = view.findViewById(R.id.tabLayout);
        vpLineups = view.findViewById(R.id.vpLineups);
        final LayoutInflater inflater = LayoutInflater.from(context);
        final List<View> viewList = new ArrayList<>();

        // START TAB STARTED
        vStarted = inflater.inflate(R.layout.layout_lineups, null);

        rvStarted = vStarted.findViewById(R.id.rvLineups);
        rvStarted.setLayoutManager(new LinearLayoutManager(context));
        startedAdapter = new LineupsAdapter(context);
        rvStarted.setAdapter(startedAdapter);
        // END TAB STARTED

        // START TAB NOT STARTED
        vNotStarted = inflater.inflate(R.layout.layout_lineups, null);

        rvNotStarted = vNotStarted.findViewById(R.id.rvLineups);
        rvNotStarted.setLayoutManager(new LinearLayoutManager(context));
        notStartedAdapter = new LineupsAdapter(context);
        rvNotStarted.setAdapter(notStartedAdapter);
        // END TAB NOT STARTED

        viewList.add(vStarted);
        viewList.add(vNotStarted);

        // List order sets the page index: 0 is vStarted (main), 1 is vNotStarted (substitutes),
        // matching the titles and the tab positions checked in the listener and bindGame.
        pagerAdapter = new CustomPagerAdapter(viewList, context);
        pagerAdapter.addTitle(0, getString(R.string.text_main));
        pagerAdapter.addTitle(1, getString(R.string.text_substitute));
        vpLineups.setAdapter(pagerAdapter);

        clNotData = view.findViewById(R.id.clNotData);
        clErrorScreen = view.findViewById(R.id.clErrorScreen);

        progressBar = view.findViewById(R.id.progressBar);

        // A page whose no-data stub is visible pins the app bar, since there is no list to scroll;
        // otherwise scrolling is restored.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                final boolean isStubShown;

                if(tab.getPosition() == 0)
                    isStubShown = isShowStubNotData(vStarted);
                else if(tab.getPosition() == 1)
                    isStubShown = isShowStubNotData(vNotStarted);
                else
                    isStubShown = false;

                if(isStubShown)
                    disableScrollableAppBar();
                else
                    enableScrollableAppBar();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting re-runs the same stub check, so the app bar matches the current page
            // again.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                onTabSelected(tab);
            }
        });

        // Loading starts once per freshly inflated view; later reloads come from the retry button
        // on the error screen.
        gameLineupsTask(sportId, gameId);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-applies the stored state on every start; on the first start typeError is still 0, so
        // the normal state shows while the request runs.
        selectState(getTypeError());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only a back exit resets the activity's home button and hides the progress bar, which may
        // still be visible if a request was pending.
        if(isOnBackPressed) {
            ((MainActivity) activity).setDisplayShowHome(false);
            hideProgressBarScreen();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isBrokenBackPressed) {
            onBackPressed();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Popping the back stack after the state was saved would throw IllegalStateException, so the
     * pop is deferred until onResume sees isBrokenBackPressed.
     */
    @Override
    public void onBackPressed() {
        isOnBackPressed = true;

        boolean isStateSaved = isStateSaved();
        if(!isStateSaved) {
            isBrokenBackPressed = false;
            getFragmentManager().popBackStack();
        } else {
            isBrokenBackPressed = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // On a configuration change the old view belongs to the old activity, so it is dropped and
        // onCreateView inflates a new one; otherwise it is kept for reuse.
        if (getActivity() != null && getActivity().isChangingConfigurations()) view = null;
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

        item.getItemId();

        return super.onOptionsItemSelected(item);
    }


    /**
     * Any nonzero type goes to the error screen; adjustErrorState sets text only for 1 and 2.
     */
    @Override
    public void selectState(final int typeError) {
        if(typeError == 0) {
            adjustNormalState();
        } else {
            adjustErrorState(typeError);
        }
    }

    /**
     * Status bar, toolbar, drawer lock and home icon are set as in adjustErrorState; this state
     * differs by hiding the error screen, showing tabs and enabling app bar scrolling.
     */
    @Override
    public void adjustNormalState() {
        ((MainActivity) activity).setColorStatusBarDarkIcons(R.color.colorRBGray10, R.color.colorRBGray6);

        // Set toolbar layout in activity
        ((MainActivity) activity).setToolbar(toolbar);

        // Set state the navigation drawler activity
        ((MainActivity) activity).setDrawerLock(true);

        // Set home as up and with custom icon
        Drawable drawable = RBUtil.getColorizeForDrawable(context, R.drawable.ic_arrow_back_black, R.color.colorRBBlack8);
        ((MainActivity) activity).setDisplayShowHome(true, drawable);

        // Set visible and invisible error screen
        if (clErrorScreen.getVisibility() != View.GONE)
            clErrorScreen.setVisibility(View.GONE);

        // Set coloring toolbar
        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRBWhite));
        toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.colorRBBlack8));

        // Tabs appear only if the progress bar, the fragment-level no-data view and the error
        // screen are all not visible.
        showTabLayout();

        // Set scrollable toolbar control
        enableScrollableAppBar();

        // Set use tab layout in bind view pager
        tabLayout.setupWithViewPager(vpLineups);
    }

    @Override
    public void adjustErrorState(int typeError) {
        ((MainActivity) activity).setColorStatusBarDarkIcons(R.color.colorRBGray10, R.color.colorRBGray6);

        // Set toolbar layout in activity
        ((MainActivity) activity).setToolbar(toolbar);

        // Set state the navigation drawler activity
        ((MainActivity) activity).setDrawerLock(true);

        // Set home as up and with custom icon
        Drawable drawable = RBUtil.getColorizeForDrawable(context, R.drawable.ic_arrow_back_black, R.color.colorRBBlack8);
        ((MainActivity) activity).setDisplayShowHome(true, drawable);

        // Set visible and invisible error screen
        clErrorScreen.setVisibility(View.VISIBLE);

        // Set coloring toolbar
        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRBWhite));
        toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.colorRBBlack8));

        hideTabLayout();

        // Disable scrollable toolbar control
        disableScrollableAppBar();

        // Set use tab layout in bind view pager
        tabLayout.setupWithViewPager(vpLineups);

        // Type 1 and type 2 set their own messages; any other nonzero type leaves the text as it
        // was.
        TextView tvTextErrorCes = clErrorScreen.findViewById(R.id.tvTextErrorCes);

        // 1 - no internet connection
        if (typeError == 1)
            tvTextErrorCes.setText(getString(R.string.text_no_internet));

        // 2 - server error
        if (typeError == 2)
            tvTextErrorCes.setText(getString(R.string.text_error_server));

        Button bUpdateCes = clErrorScreen.findViewById(R.id.bUpdateCes);

        // The click listener is replaced each time the error state is applied; a retry reruns the
        // request with the stored ids.
        bUpdateCes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameLineupsTask(sportId, gameId);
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

    /**
     * The visibility check skips setting a value that is already in place; hideStubNotData does
     * the same in reverse.
     */
    private void showStubNotData(View root) {
        if (isShowStubNotData(root)) return;

        root.findViewById(R.id.clNotData).setVisibility(View.VISIBLE);
    }

    private void hideStubNotData(View root) {
        if (!isShowStubNotData(root)) return;

        root.findViewById(R.id.clNotData).setVisibility(View.GONE);
    }

    /**
     * Looks up clNotData inside the given root, so a page root gives that page's stub, not the
     * clNotData field found in the fragment layout.
     */
    private boolean isShowStubNotData(View root) {
        return root.findViewById(R.id.clNotData).getVisibility() == View.VISIBLE;
    }

    private void showTabLayout() {
        if((progressBar.getVisibility() != View.VISIBLE))
            if((clNotData.getVisibility() != View.VISIBLE))
                if((clErrorScreen.getVisibility() != View.VISIBLE))
                    tabLayout.setVisibility(View.VISIBLE);
    }

    private void hideTabLayout() {
        tabLayout.setVisibility(View.GONE);
    }

    private boolean isShowTabLayout() {
        return tabLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Scroll, enter-always and snap flags let the toolbar scroll off, come back on any downward
     * scroll and snap fully in or out; setLayoutParams reapplies the app bar's params with the new
     * behavior.
     */
    private void enableScrollableAppBar() {
        if (isEnabledScrollableAppBar()) return;

        final int mode = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS |
                AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP;

        AppBarLayout.LayoutParams cp = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        CoordinatorLayout.LayoutParams clp = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();

        cp.setScrollFlags(mode);
        clp.setBehavior(new AppBarLayout.Behavior());

        appBarLayout.setLayoutParams(clp);
    }

    /**
     * Zero flags and no behavior keep the app bar fixed in place.
     */
    private void disableScrollableAppBar() {
        if (!isEnabledScrollableAppBar()) return;

        final int mode = 0;

        AppBarLayout.LayoutParams cp = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        CoordinatorLayout.LayoutParams clp = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();

        cp.setScrollFlags(mode);
        clp.setBehavior(null);

        appBarLayout.setLayoutParams(clp);
    }

    /**
     * Scrolling counts as enabled whenever the toolbar's scroll flags are nonzero; the behavior on
     * the app bar is not checked.
     */
    private boolean isEnabledScrollableAppBar() {
        final int mode = 0;

        AppBarLayout.LayoutParams cp = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        CoordinatorLayout.LayoutParams clp = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();

        return cp.getScrollFlags() != mode;
    }

    /**
     * Tabs stay hidden while loading so a half-filled pager is not offered.
     */
    private void showProgressBarScreen() {
        progressBar.setVisibility(View.VISIBLE);
        hideTabLayout();
    }

    /**
     * showTabLayout still keeps tabs hidden if the error screen became visible during loading.
     */
    private void hideProgressBarScreen() {
        progressBar.setVisibility(View.GONE);
        showTabLayout();
    }

    private boolean isShowProgressBarScreen() {
        return (progressBar.getVisibility() == View.VISIBLE);
    }

    /**
     * The progress bar is shown first, and every path out of this method or its callbacks hides it
     * again, except a callback that returns early because the fragment is no longer added.
     */
    private void gameLineupsTask(Integer sportId, Integer gameId) {
        showProgressBarScreen();

        // If error in get game
        if(gameId == null) {
            // Example: a null gameId sets type 2, shows the server error screen and hides the
            // progress bar without calling the requester.
            setTypeError(2);
            selectState(getTypeError());
            hideProgressBarScreen();
            return;
        }

        final LineupsRequester requester = new LineupsRequester();

        requester.lineupsTask(sportId, gameId, new
                LineupsRequester.CallbackLineups() {

                    @Override
                    public void onResponse(boolean isSuccessful,
                                           ResponseGames responseGames,
                                           ResponseParticipants responseParticipants) {

                        // The response may arrive after the fragment was removed; its views are
                        // then not touched.
                        if(!isAdded())
                            return;

                        if(isSuccessful) {
                            ResultGame resultGame = null;

                            // bindGame receives null when responseGames or its result list is
                            // missing or empty; only the first result is used.
                            List<ResultGame> resultGameList = null;
                            if (responseGames != null)
                                resultGameList = responseGames.getResults();

                            if (!CollectionUtils.isEmpty(resultGameList))
                                resultGame = resultGameList.get(0);

                            // The normal state is applied before binding, so an exception in
                            // bindGame can still switch to error type 2.
                            setTypeError(0);
                            selectState(getTypeError());

                            bindGame(resultGame, responseParticipants);
                        } else {
                            setTypeError(2);
                            selectState(getTypeError());
                        }

                        hideProgressBarScreen();
                    }

                    @Override
                    public void onFailure(Throwable throwableRequest, Throwable throwableAggregateResponseGames) {
                        if(throwableRequest != null)
                            throwableRequest.printStackTrace();

                        if(throwableAggregateResponseGames != null)
                            throwableAggregateResponseGames.printStackTrace();

                        if(!isAdded())
                            return;

                        setTypeError(1);
                        selectState(getTypeError());

                        hideProgressBarScreen();
                    }
                });
    }

    /**
     * Each adapter gets the same data with an index, 0 main and 1 substitutes, and returns whether
     * it has anything to show, which hides or shows that page's stub. Any exception is recorded to
     * Crashlytics and shown as a server error.
     */
    private void bindGame(ResultGame resultGame, ResponseParticipants responseParticipants) {
        try {
            // 0 - main lineup
            boolean isGameShowStarted = startedAdapter.setGame(resultGame,
                    responseParticipants, 0);

            // getTimeLineups is read from both adapters after setGame; a value of 1 on either
            // switches the toolbar title below.
            int startedStateLineups = startedAdapter.getTimeLineups();

            if(isGameShowStarted)
                hideStubNotData(vStarted);
            else
                showStubNotData(vStarted);

            // 1 - substitutes
            boolean isGameShowNotStarted = notStartedAdapter.setGame(resultGame,
                    responseParticipants, 1);

            int notStartedStateLineups = notStartedAdapter.getTimeLineups();

            if(isGameShowNotStarted)
                hideStubNotData(vNotStarted);
            else
                showStubNotData(vNotStarted);

            // The selected page's no-data stub keeps the app bar from scrolling, as on a tab change.
            if(isShowStubNotData(tabLayout.getSelectedTabPosition() == 0 ? vStarted : vNotStarted))
                disableScrollableAppBar();
            else
                enableScrollableAppBar();

            // Example: started value 1 and substitutes value 0 give the early lineups title; both
            // 0 keep the plain lineups title.
            if(startedStateLineups == 1 || notStartedStateLineups == 1)
                toolbar.setTitle(R.string.text_early_lineups);
            else
                toolbar.setTitle(R.string.text_lineups);
        } catch (Exception e) {
            // Reported to Crashlytics and printed before the server error state replaces the
            // normal state that was already applied.
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();

            setTypeError(2);
            selectState(getTypeError());
        }
    }
}
