/*
 * Shows a team's recent games in three pager pages (all, home, away), built from meetings data
 * passed through fragment arguments. newInstance packs the team id, game and meetings into one
 * cache model. onCreate unpacks it and derives the team season. onCreateView inflates the layout
 * once, and onViewCreated builds the pages, adapters and tab listener only for a freshly inflated
 * view before binding the meetings. onStart then applies the normal or error look from typeError.
 * While the selected page shows its no-data stub the app bar stays pinned, and a back press that
 * arrives after state is saved is replayed in onResume.
 */
package ru.syvevo.odds.ui.fragments.gamereport;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import ru.syvevo.odds.models.response.bcm.games.meetings.result.ResultMeetings;
import ru.syvevo.odds.models.response.bcm.games.result.RGTeamSeason;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.share.data.LastGamesCacheModel;
import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.ui.adapters.CustomPagerAdapter;
import ru.syvevo.odds.ui.adapters.LastGamesAdapter;
import ru.syvevo.odds.ui.custom.CustomViewPager;
import ru.syvevo.odds.ui.custom.OnBackPressedListener;
import ru.syvevo.odds.ui.fragments.RBFragmentStylize;
import ru.syvevo.odds.utils.ArgsUtil;
import ru.syvevo.odds.utils.RBUtil;
import ru.syvevo.odds.utils.data.DataUtil;

/**
 * Besides the lifecycle callbacks, it implements the state contract of RBFragmentStylize
 * (selectState, the two adjust methods and the typeError accessors) and the back handling of
 * OnBackPressedListener.
 */
public class LastGamesFragment extends Fragment implements OnBackPressedListener, RBFragmentStylize {
    //-------------------------------------------------< Static Field >-------------------------------------------------\\
    public static final String KEY_ARG_CREATOR = "last_games_fragment_creator";              //Ключ данных для создания
    //-------------------------------------------------< Field >--------------------------------------------------------\\

    private AppCompatActivity activity;             //Родительская Activity
    /**
     * Used to inflate the pager pages, build adapters and resolve colours; the casts to
     * MainActivity rely on the activity field set next to it in onAttach.
     */
    private Context context;                        //Context
    //--------------------------------------------------< UI >----------------------------------------------------------\\

    private View view;


    private AppBarLayout appBarLayout;
    private Toolbar toolbar;


    private TabLayout tabLayout;

    private View vAll;
    private View vHome;
    private View vAway;

    private RecyclerView rvAll;
    private RecyclerView rvHome;
    private RecyclerView rvAway;
    private LastGamesAdapter allLastGamesAdapter;
    private LastGamesAdapter homeLastGamesAdapter;
    private LastGamesAdapter awayLastGamesAdapter;

    private CustomViewPager vpLastGames;

    private ConstraintLayout clNotData;


    private ConstraintLayout clErrorScreen;

    //-------------------------------------------------< Utils >--------------------------------------------------------\\
    private String titleToolbar;

    //--------------------------------------------------< State >-------------------------------------------------------\\

    private boolean isFirstSelectState;
    private boolean isUpdate;
    /**
     * True only when onCreateView inflated a new view; onViewCreated uses it to skip rebuilding
     * widgets for a reused view that already holds bound data.
     */
    private boolean isViewCreated;
    private boolean isOnBackPressed;
    /**
     * Set when a back press could not pop because state was already saved, so onResume can retry
     * it.
     */
    private boolean isBrokenBackPressed = false;
    /**
     * Error code read in onStart: 0 means normal, 1 no internet, 2 server error; other values
     * still give the error screen but with its default text.
     */
    private int typeError = 0;



    //---------------------------------------------------< Data >-------------------------------------------------------\\
    private Integer teamId;
    private ResultGame game;
    private ResultMeetings meetings;
    private RGTeamSeason teamSeason;



    //-------------------------------------------------< OnMethods >---------------------------------------------------\\
    public static LastGamesFragment newInstance(Integer teamId, ResultGame game, ResultMeetings meetings) {
        LastGamesFragment fragment = new LastGamesFragment();

        // All three values travel as one model under KEY_ARG_CREATOR, and onCreate reads them back
        // with the same key and class.
        LastGamesCacheModel cacheModel = new LastGamesCacheModel(teamId, game, meetings);
        ArgsUtil.createArgument(fragment, KEY_ARG_CREATOR, cacheModel);

        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context != null) {
            this.context = context;

        } else {
            this.context = ODDSApp.getAppContext();
        }

        // The activity is kept only when the host is MainActivity; every later cast to
        // MainActivity assumes this happened.
        if (context instanceof MainActivity) this.activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retained fields outlive a configuration change; the view is dropped then in
        // onDestroyView, and onCreateView returns the existing view otherwise.
        setRetainInstance(true);
        setHasOptionsMenu(true);

        // onLastGamesModel dereferences the model directly, so the argument must have been set
        // through newInstance.
        LastGamesCacheModel cacheModel = ArgsUtil.getArgument(this, KEY_ARG_CREATOR, LastGamesCacheModel.class);
        onLastGamesModel(cacheModel);

        this.isUpdate = true;
        this.isFirstSelectState = false;
    }


    private void onLastGamesModel(LastGamesCacheModel cache){
        this.game = cache.getGame();
        this.meetings = cache.getMeetings();
        this.teamId = cache.getTeamId();
        // The season is derived from the team id and game; onViewCreated takes the toolbar title
        // from it, so it must be non-null by then.
        this.teamSeason = DataUtil.getTeamSeason(teamId, game);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated only when none is kept; it becomes null again in onDestroyView
        // during a configuration change and in the retry click handler.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_last_games, container, false);
            this.isUpdate = true;
            this.isViewCreated = true;
        } else {
            this.isViewCreated = false;
        }

        // Each new view lifecycle starts without a pending back press.
        isOnBackPressed = false;

        return view;
    }


    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A reused view already has its pages, adapters and listener, so repeating setup would add
        // a second tab listener and rebind data.
        if (!isViewCreated) return;

        ((MainActivity) activity).showProgressBarScreen();

        appBarLayout = view.findViewById(R.id.appBarLayout);
        toolbar = view.findViewById(R.id.toolbar);

        titleToolbar = teamSeason.getTitle();

        toolbar.setTitle(titleToolbar);

        tabLayout = view.findViewById(R.id.tabLayout);

        vpLastGames = view.findViewById(R.id.vpLastGames);

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        final List<View> views = new ArrayList<>();


        // The three pages share one layout, so each has its own rvLastGames list and clNotData
        // stub; they are inflated without a parent because the pager adapter attaches them.
        vAll = layoutInflater.inflate(R.layout.layout_last_games, null);
        vHome = layoutInflater.inflate(R.layout.layout_last_games, null);
        vAway = layoutInflater.inflate(R.layout.layout_last_games, null);



        rvAll = vAll.findViewById(R.id.rvLastGames);
        rvAll.setLayoutManager(new LinearLayoutManager(context));
        allLastGamesAdapter = new LastGamesAdapter(context);
        rvAll.setAdapter(allLastGamesAdapter);


        rvHome = vHome.findViewById(R.id.rvLastGames);
        rvHome.setLayoutManager(new LinearLayoutManager(context));
        homeLastGamesAdapter = new LastGamesAdapter(context);
        rvHome.setAdapter(homeLastGamesAdapter);

        rvAway = vAway.findViewById(R.id.rvLastGames);
        rvAway.setLayoutManager(new LinearLayoutManager(context));
        awayLastGamesAdapter = new LastGamesAdapter(context);
        rvAway.setAdapter(awayLastGamesAdapter);



        // The page order must match the title indexes below and the tab positions checked in the
        // listener: 0 all, 1 home, 2 away.
        views.add(vAll);
        views.add(vHome);
        views.add(vAway);




        CustomPagerAdapter pagerAdapter = new CustomPagerAdapter(views, context);
        pagerAdapter.addTitle(0, getString(R.string.text_all));
        pagerAdapter.addTitle(1, getString(R.string.text_home));
        pagerAdapter.addTitle(2, getString(R.string.text_away));
        vpLastGames.setAdapter(pagerAdapter);


        // This stub comes from the fragment's own layout; the stub helpers instead look up
        // clNotData inside each page view.
        clNotData = view.findViewById(R.id.clNotData);

        clErrorScreen = view.findViewById(R.id.clErrorScreen);




        // Maps the tab position to its page; a page showing its no-data stub pins the app bar,
        // otherwise scrolling is turned back on. A reselect runs the same check.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                boolean isShowStubNotData = false;

                if (tab.getPosition() == 0){
                    isShowStubNotData = isShowStubNotData(vAll);
                }else if (tab.getPosition() == 1){
                    isShowStubNotData = isShowStubNotData(vHome);
                }else if (tab.getPosition() == 2){
                    isShowStubNotData = isShowStubNotData(vAway);
                }

                if (isShowStubNotData){
                    disableScrollableAppBar();
                }else {
                    enableScrollableAppBar();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                onTabSelected(tab);
            }
        });

        // Binding happens before the progress screen is hidden, so all three adapters are filled
        // by the time it disappears.
        bindMeetings(meetings);

        ((MainActivity) activity).hideProgressBarScreen();
    }


    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so an error screen persists across restarts until the retry button
        // resets typeError to 0.
        selectState(getTypeError());

    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onResume() {
        super.onResume();

        // Replays the back press postponed in onBackPressed once the fragment can change the back
        // stack again.
        if (isBrokenBackPressed) {
            onBackPressed();
        }

    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        isOnBackPressed = true;
        // Popping the back stack after state is saved throws IllegalStateException, so the pop is
        // deferred by setting the flag instead.
        if (!isStateSaved()) {
            isBrokenBackPressed = false;
            getFragmentManager().popBackStack();
        } else {
            isBrokenBackPressed = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The kept view is dropped only during a configuration change, so a new view is inflated
        // for the new configuration; otherwise it is reused when the fragment returns from the
        // back stack.
        if (getActivity() != null && getActivity().isChangingConfigurations()) view = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        switch (item.getItemId()) {

        }

        return super.onOptionsItemSelected(item);
    }


    //-------------------------------------------------< Methods >-----------------------------------------------------\\
    @Override
    public void selectState(int backError) {
        // 0 selects the normal screen; any other value is treated as an error code for
        // adjustErrorState.
        if (backError == 0) {
            adjustNormalState();
        } else {
            //Произошла ошибка получении данных
            adjustErrorState(backError);
        }
    }

    @Override
    public void adjustNormalState() {
        ((MainActivity) activity).setColorStatusBarDarkIcons(R.color.colorRBGray10, R.color.colorRBGray6);
        ((MainActivity) activity).setToolbar(toolbar);
        ((MainActivity) activity).setDrawerLock(true);

        // Tints the back arrow to match the dark toolbar title colour before passing it to
        // MainActivity as the home icon.
        Drawable icHome = RBUtil.getColorizeForDrawable(context, R.drawable.ic_arrow_back_black, R.color.colorRBBlack8);
        ((MainActivity) activity).setDisplayShowHome(true, icHome);

        // The visibility check avoids a redundant layout change when the error screen is already
        // gone.
        if (clErrorScreen.getVisibility() != View.GONE) clErrorScreen.setVisibility(View.GONE);
        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRBWhite));
        toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.colorRBBlack8));

        showTabLayout();

        enableScrollableAppBar();

        // Links the tabs to the pager, so tab labels come from the titles set on the pager
        // adapter.
        tabLayout.setupWithViewPager(vpLastGames);
    }

    @Override
    public void adjustErrorState(int typeErrorState) {
        ((MainActivity) activity).setColorStatusBarDarkIcons(R.color.colorRBGray10, R.color.colorRBGray6);
        ((MainActivity) activity).setToolbar(toolbar);
        ((MainActivity) activity).setDrawerLock(true);

        Drawable icHome = RBUtil.getColorizeForDrawable(context, R.drawable.ic_arrow_back_black, R.color.colorRBBlack8);
        ((MainActivity) activity).setDisplayShowHome(true, icHome);

        clErrorScreen.setVisibility(View.VISIBLE);
        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRBWhite));
        toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.colorRBBlack8));
        // In the error state the tabs are hidden and the app bar pinned, but the tabs stay linked
        // to the pager as in the normal state.
        hideTabLayout();
        disableScrollableAppBar();
        tabLayout.setupWithViewPager(vpLastGames);

        TextView textTextErrorCes = clErrorScreen.findViewById(R.id.tvTextErrorCes);

        // Codes 1 and 2 choose the message; other non-zero codes leave the text as in the layout.
        if (typeErrorState == 1) {
            textTextErrorCes.setText(getString(R.string.text_no_internet));
        }

        if (typeErrorState == 2){
            textTextErrorCes.setText(getString(R.string.text_error_server));
        }

        Button bUpdateCes = clErrorScreen.findViewById(R.id.bUpdateCes);
        // Retry asks MainActivity to reload the fragment; clearing view forces onCreateView to
        // inflate afresh, and resetting typeError to 0 makes the next onStart pick the normal
        // state.
        bUpdateCes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) activity).updateCurrentFragment();
                isUpdate = true;
                view = null;
                setTypeError(0);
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

    private void showStubNotData(View rootView){
        // Show and hide first check the current visibility, so repeated calls change nothing.
        if (isShowStubNotData(rootView)) return;
        rootView.findViewById(R.id.clNotData).setVisibility(View.VISIBLE);
    }

    private void hideStubNotData(View rootView){
        if (!isShowStubNotData(rootView)) return;
        rootView.findViewById(R.id.clNotData).setVisibility(View.GONE);
    }

    private boolean isShowStubNotData(View rootView){
        return rootView.findViewById(R.id.clNotData).getVisibility() == View.VISIBLE;
    }

    private void showTabLayout(){
        tabLayout.setVisibility(View.VISIBLE);
    }

    private void hideTabLayout(){
        tabLayout.setVisibility(View.GONE);
    }

    private boolean isShowTabLayout(){
        return tabLayout.getVisibility() == View.VISIBLE;
    }

    private void enableScrollableAppBar(){
        // The guard skips reapplying when flags are already set; enabling sets scroll, snap and
        // enter-always on the toolbar and gives the app bar a new AppBarLayout.Behavior.
        if (isEnabledScrollableAppBar()) return;
        AppBarLayout.LayoutParams appBarLayoutParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();

        appBarLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP |
                AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        layoutParams.setBehavior(new AppBarLayout.Behavior());

        appBarLayout.setLayoutParams(layoutParams);
    }

    private void disableScrollableAppBar(){
        if (!isEnabledScrollableAppBar()) return;
        AppBarLayout.LayoutParams appBarLayoutParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();

        // Zero flags plus no behavior keep the app bar fixed while the list scrolls.
        appBarLayoutParams.setScrollFlags(0);
        layoutParams.setBehavior(null);

        appBarLayout.setLayoutParams(layoutParams);
    }

    private boolean isEnabledScrollableAppBar(){
        AppBarLayout.LayoutParams appBarLayoutParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        // Only the toolbar's scroll flags decide the result; any non-zero flag counts as
        // scrollable.
        return appBarLayoutParams.getScrollFlags() != 0;
    }

    private void bindMeetings(ResultMeetings meetings){
        try {
            //Выбираем встречи команды
            List<ResultGame> meetingsGames = new ArrayList<>(0);

            // Only one side's history is used: team1 when the team is at home in this game, team2
            // when away. If the id matches neither side, the list stays empty.
            if (DataUtil.isHomeTeamGame(teamId, game)){
                meetingsGames.addAll(meetings.getTeam1());
            }else if (DataUtil.isAwayTeamGame(teamId, game)){
                meetingsGames.addAll(meetings.getTeam2());
            }

            // 0 - все, 1 - дома, 2 - в гостях
            if (allLastGamesAdapter.setGamesMeetings(teamId, meetingsGames, 0)){
                hideStubNotData(vAll);
            }else {
                showStubNotData(vAll);
            }

            if (homeLastGamesAdapter.setGamesMeetings(teamId, meetingsGames, 1)){
                hideStubNotData(vHome);
            }else {
                showStubNotData(vHome);
            }

            if (awayLastGamesAdapter.setGamesMeetings(teamId, meetingsGames, 2)){
                hideStubNotData(vAway);
            }else {
                showStubNotData(vAway);
            }

            // The selected page's no-data stub keeps the app bar from scrolling, as on a tab change.
            int selected = tabLayout.getSelectedTabPosition();
            if (isShowStubNotData(selected == 0 ? vAll : selected == 1 ? vHome : vAway)){
                disableScrollableAppBar();
            }else {
                enableScrollableAppBar();
            }
        }catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            setTypeError(2);
            selectState(getTypeError());
        }
    }
}
