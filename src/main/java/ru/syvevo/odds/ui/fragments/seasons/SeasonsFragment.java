/*
 * Shows one tournament's season as a list of games and lets the user switch season, stage and
 * round through three bottom-sheet pickers. A season change goes back to the network, while a
 * stage or round change only filters the list locally. onCreate reads the arguments packed by
 * newInstance. onViewCreated builds the views and fires the first current-season request, whose
 * callback fills the list adapter and the three picker adapters and then starts the refresh
 * timers. Timer results arrive as sticky event-bus events and are merged into the list while
 * keeping the chosen stage and round. The typeError value, stored before each selectState call,
 * decides whether the normal or the error screen is shown, including again on every onStart.
 */
package ru.syvevo.odds.ui.fragments.seasons;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.common.base.Strings;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import ru.syvevo.odds.R;
import ru.syvevo.odds.application.GlideApp;
import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.models.response.bcm.seasons.result.ResultSeason;
import ru.syvevo.odds.objectbox.dao.TournamentIdDAO;
import ru.syvevo.odds.share.data.SeasonValuesCacheModel;
import ru.syvevo.odds.share.eventbus.SeasonEventTimer;
import ru.syvevo.odds.singleton.Global;
import ru.syvevo.odds.timers.favorites.managers.FavoritesTimerManager;
import ru.syvevo.odds.timers.games.manager.GamesTimerManager;
import ru.syvevo.odds.timers.seasons.managers.SeasonsTimerManager;
import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.ui.adapters.seasons.SeasonAdapter;
import ru.syvevo.odds.ui.adapters.seasons.filters.OnRoundSelectedListener;
import ru.syvevo.odds.ui.adapters.seasons.filters.OnSeasonSelectedListener;
import ru.syvevo.odds.ui.adapters.seasons.filters.OnStageSelectedListener;
import ru.syvevo.odds.ui.adapters.seasons.filters.RoundsFilterAdapter;
import ru.syvevo.odds.ui.adapters.seasons.filters.SeasonsFilterAdapter;
import ru.syvevo.odds.ui.adapters.seasons.filters.StagesFilterAdapter;
import ru.syvevo.odds.ui.custom.OnBackPressedListener;
import ru.syvevo.odds.ui.fragments.RBFragmentStylize;
import ru.syvevo.odds.ui.fragments.seasons.requesters.SeasonsRequester;
import ru.syvevo.odds.utils.ArgsUtil;
import ru.syvevo.odds.utils.BCMUtil;
import ru.syvevo.odds.utils.RBUtil;

/**
 * Screen for one tournament's season: games, season/stage/round pickers in bottom sheets, a
 * favourite toggle and a one-minute refresh timer. Instance is retained, so fields survive host
 * recreation; its view is inflated again then.
 */
public class SeasonsFragment extends Fragment implements OnBackPressedListener, RBFragmentStylize {

    /**
     * Bundle key under which newInstance stores the SeasonValuesCacheModel that onCreate reads
     * back.
     */
    public static final String KEY_ARG_CREATOR = "seasons_fragment_creator";

    /**
     * Refresh period in milliseconds (60 * 1000 = 60000). It is the delay and period of the season
     * timer and the period passed to the games and favourites timers in startOtherLastTimers.
     */
    private static final long PERIOD_UPDATE_DATA = 60 * 1000;

    /**
     * Set in onAttach, falling back to the application context when the host passes null; used for
     * dialogs, adapters, Glide loads and color lookups.
     */
    private Context context;

    /**
     * Only set when the host is a MainActivity; every later MainActivity call goes through this
     * field.
     */
    private AppCompatActivity activity;

    /**
     * Root view kept across onCreateView calls so the retained instance reuses it; onDestroyView
     * clears it only during a configuration change, which forces a fresh inflate and full setup.
     */
    private View view;
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;

    /**
     * The three pickers share the dialog_selector layout; the show and cancel listeners tell them
     * apart by comparing each dialog's window decor view.
     */
    private BottomSheetDialog bsdSeasons;
    private BottomSheetDialog bsdStages;
    private BottomSheetDialog bsdRounds;

    private ImageView ivLogo;
    private TextView tvTitle;
    private RecyclerView rvSeasonsFilter;
    private RecyclerView rvStages;
    private RecyclerView rvRounds;
    private SeasonsFilterAdapter seasonsFilterAdapter;
    private StagesFilterAdapter stagesFilterAdapter;
    private RoundsFilterAdapter roundsFilterAdapter;
    private RecyclerView rvSeason;
    private SeasonAdapter seasonAdapter;
    private ConstraintLayout clNotData;

    private View progressBar;

    /**
     * Copied from the argument model in onCreate and passed to every season request.
     */
    private Integer sportId;
    private Integer tournamentId;
    private String tournamentName;

    /**
     * Null means the current season: seasonsTask then uses the current-season request, and
     * otherwise the by-id request. Set when the user picks a season; reset to null on each full
     * view setup.
     */
    private Integer seasonId;

    private String titleToolbar;
    private ConstraintLayout clErrorScreen;

    //--timers
    private GamesTimerManager gamesTimerManager;
    /**
     * Shared managers taken from the global timers manager; this fragment only starts, restarts or
     * releases them.
     */
    private FavoritesTimerManager favoritesTimerManager;
    private SeasonsTimerManager seasonTimerManager;

    /**
     * Set when a back press arrives after state was saved, so onResume repeats it once popping the
     * back stack is allowed.
     */
    private boolean isBrokenBackPressed = false;
    private boolean isUpdate;
    /**
     * True only when onCreateView inflated a new view; onViewCreated then does the full setup,
     * otherwise it only hands the existing toolbar back to the activity.
     */
    private boolean isViewCreated;
    /**
     * Marks that the fragment is leaving through a back press; reset on every onCreateView, and
     * read in onStop.
     */
    private boolean isOnBackPressed;

    /**
     * 0 is the normal state, 1 a request failure shown as the no-internet text, 2 an unsuccessful
     * response or a binding error shown as the server-error text.
     */
    private int typeError = 0;

    public SeasonsFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the three values into one SeasonValuesCacheModel stored as an argument under
     * KEY_ARG_CREATOR, which onCreate unpacks into fields.
     */
    public static SeasonsFragment newInstance(Integer sportId, Integer tournamentId, String tournamentName) {
        SeasonsFragment fragment = new SeasonsFragment();

        SeasonValuesCacheModel seasonValuesCacheModel = new SeasonValuesCacheModel(sportId, tournamentId, tournamentName);
        ArgsUtil.createArgument(fragment, KEY_ARG_CREATOR, seasonValuesCacheModel);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context != null) {
            this.context = context;
        } else {
            this.context = ODDSApp.getAppContext();
        }

        // The screen expects a MainActivity host: for any other context the activity field keeps
        // its previous value, and the casts below go through it.
        if (context instanceof MainActivity) {
            activity = (AppCompatActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate. Because the subscriber is sticky, the last
        // SeasonEventTimer already posted is delivered at once, but updateSeasonData ignores it
        // while the fragment is not visible.
        ODDSApp.getEventBus().register(this);

        super.onCreate(savedInstanceState);

        // Retained across configuration changes. onCreateView hands back the same view, except
        // after a configuration change, which drops it in onDestroyView.
        setRetainInstance(true);
        setHasOptionsMenu(true);

        if (tournamentName == null) {
            tournamentName = "";
        }
        SeasonValuesCacheModel seasonValuesCacheModel = ArgsUtil.getArgument(this, KEY_ARG_CREATOR, SeasonValuesCacheModel.class);
        onTournamentIdModel(seasonValuesCacheModel);

        // The first toolbar title is the tournament name; bindSeasonsData replaces it with the
        // season title after a successful load.
        titleToolbar = tournamentName;

        isUpdate = true;

        //--Таймеры
        initTimers();
    }

    /**
     * Copies the three identifiers out of the argument model; the model must be non-null here.
     */
    private void onTournamentIdModel(SeasonValuesCacheModel model) {
        sportId = model.getSportId();
        tournamentId = model.getTournamentId();
        tournamentName = model.getTournamentName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A retained instance keeps its inflated view, so it is inflated only the first time or
        // after onDestroyView cleared it on a configuration change.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_seasons, container, false);

            isUpdate = true;
            isViewCreated = true;
        } else {
            isViewCreated = false;
        }

        // Reset on every view creation so a return from the back stack is not treated as leaving.
        isOnBackPressed = false;

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // On reuse, the views, dialogs and adapters from the first setup are still held in fields,
        // so no new request is fired and the list keeps its data.
        if (!isViewCreated) {
            ((MainActivity) activity).setToolbar(toolbar);
            return;
        }

        appBarLayout = view.findViewById(R.id.appBarLayout);
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle("");
        ((MainActivity) activity).setToolbar(toolbar);
        ivLogo = toolbar.findViewById(R.id.ivLogo);
        ivLogo.setVisibility(View.GONE);
        tvTitle = toolbar.findViewById(R.id.tvTitle);
        tvTitle.setText(titleToolbar);

        // Each picker's decor view is captured once here so the shared show and cancel listeners
        // can tell which dialog fired.
        bsdSeasons = new BottomSheetDialog(context);
        bsdSeasons.setContentView(R.layout.dialog_selector);
        final Window windowSeasons = bsdSeasons.getWindow();
        Objects.requireNonNull(windowSeasons);
        final View vSeasons = windowSeasons.getDecorView();

        rvSeasonsFilter = bsdSeasons.findViewById(R.id.rvSelector);
        rvSeasonsFilter.setLayoutManager(new LinearLayoutManager(context));
        seasonsFilterAdapter = new SeasonsFilterAdapter(context);
        rvSeasonsFilter.setAdapter(seasonsFilterAdapter);

        bsdStages = new BottomSheetDialog(context);
        bsdStages.setContentView(R.layout.dialog_selector);
        final Window windowStages = bsdStages.getWindow();
        Objects.requireNonNull(windowStages);
        final View vStages = windowStages.getDecorView();

        rvStages = bsdStages.findViewById(R.id.rvSelector);
        rvStages.setLayoutManager(new LinearLayoutManager(context));
        stagesFilterAdapter = new StagesFilterAdapter(context);
        rvStages.setAdapter(stagesFilterAdapter);

        bsdRounds = new BottomSheetDialog(context);
        bsdRounds.setContentView(R.layout.dialog_selector);
        final Window windowRound = bsdRounds.getWindow();
        Objects.requireNonNull(windowRound);
        final View vRounds = windowRound.getDecorView();

        rvRounds = bsdRounds.findViewById(R.id.rvSelector);
        rvRounds.setLayoutManager(new LinearLayoutManager(context));
        roundsFilterAdapter = new RoundsFilterAdapter(context);
        rvRounds.setAdapter(roundsFilterAdapter);

        // Switches the matching selector icon in the list to its open state, and the cancel
        // listener switches it back. Picker selections close their dialog with cancel(), so the
        // icon is restored both after a pick and when the user dismisses the sheet.
        DialogInterface.OnShowListener onShowListener = new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                final Window window = ((BottomSheetDialog) dialog).getWindow();
                Objects.requireNonNull(window);
                final View v = window.getDecorView();

                if (v.equals(vSeasons)) {
                    seasonAdapter.openSelectorSeasonIcon();
                } else if (v.equals(vStages)) {
                    seasonAdapter.openSelectorStageIcon();
                } else if (v.equals(vRounds)) {
                    seasonAdapter.openSelectorRoundIcon();
                }
            }
        };

        DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                final Window window = ((BottomSheetDialog) dialog).getWindow();
                Objects.requireNonNull(window);
                final View v = window.getDecorView();

                if (v.equals(vSeasons)) {
                    seasonAdapter.closeSelectorSeasonIcon();
                } else if (v.equals(vStages)) {
                    seasonAdapter.closeSelectorStageIcon();
                } else if (v.equals(vRounds)) {
                    seasonAdapter.closeSelectorRoundIcon();
                }
            }
        };

        bsdSeasons.setOnShowListener(onShowListener);
        bsdStages.setOnShowListener(onShowListener);
        bsdRounds.setOnShowListener(onShowListener);

        bsdSeasons.setOnCancelListener(onCancelListener);
        bsdStages.setOnCancelListener(onCancelListener);
        bsdRounds.setOnCancelListener(onCancelListener);

        rvSeason = view.findViewById(R.id.rvSeason);
        rvSeason.setLayoutManager(new LinearLayoutManager(context));
        seasonAdapter = new SeasonAdapter(context);
        // Tapping the stage, round or season control in the list opens the matching picker.
        seasonAdapter.setStageOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bsdStages.show();
            }
        });
        seasonAdapter.setRoundOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bsdRounds.show();
            }
        });
        seasonAdapter.setSeasonOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bsdSeasons.show();
            }
        });
        rvSeason.setAdapter(seasonAdapter);

        clNotData = view.findViewById(R.id.clNotData);
        clErrorScreen = view.findViewById(R.id.clErrorScreen);
        progressBar = view.findViewById(R.id.progressBar);

        // Every full view setup starts from the current season, not a previously chosen one, with
        // the full-screen progress bar.
        seasonId = null;
        seasonsTask(tournamentId, seasonId, true);
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStop unregisters, so returning to the screen registers again; the isRegistered check
        // avoids the exception EventBus throws on duplicate registration during the first start
        // after onCreate.
        if (!ODDSApp.getEventBus().isRegistered(this)) {
            ODDSApp.getEventBus().register(this);
        }

        // Reapplies the normal or error screen for the stored typeError, which also resets the
        // activity's status bar, drawer lock and home icon each time the fragment starts.
        selectState(getTypeError());
    }

    @Override
    public void onStop() {
        // Unregistered while stopped, so timer events posted meanwhile wait as sticky events until
        // onStart registers again.
        ODDSApp.getEventBus().unregister(this);

        super.onStop();

        // When leaving through back, the home button is hidden and any progress left from a
        // pending request is cleared.
        if (isOnBackPressed) {
            ((MainActivity) activity).setDisplayShowHome(false);
            hideProgressBar();
        }

        isVisible();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Completes a back press that onBackPressed had to defer because state was already saved.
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
        // popBackStack after onSaveInstanceState would throw IllegalStateException, so in that
        // case the press is only recorded and onResume retries it.
        isOnBackPressed = true;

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
        // Only a configuration change drops the kept view; in other cases the retained instance
        // reuses it on the next onCreateView.
        if (getActivity() != null && getActivity().isChangingConfigurations()) view = null;
    }

    @Override
    public void onDestroy() {
        // With a retained instance this runs only when the fragment is really finished, not on
        // rotation, so the season timer lives across configuration changes.
        super.onDestroy();

        releaseSeasonTimer();
        removeSeasonLastTimer();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.seasons_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // The favourites icon is yellow when the tournament id is stored in the favourites DAO and
        // gray otherwise.
        final MenuItem item = menu.findItem(R.id.action_favorites);
        int color;

        if (TournamentIdDAO.isContainsTournamentId(tournamentId)) {
            color = R.color.colorRBYellow5;
        } else {
            color = R.color.colorRBGray2;
        }

        RBUtil.getColorizeForDrawable(context, item.getIcon(), color);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // Toggles membership and recolors the icon directly; the method then returns the
            // base-class result for every item, this one included.
            case R.id.action_favorites: {
                int colorRes;
                if (!TournamentIdDAO.isContainsTournamentId(tournamentId)) {
                    TournamentIdDAO.putTournamentId(tournamentId);
                    colorRes = R.color.colorRBYellow5;
                } else {
                    TournamentIdDAO.removeTournamentId(tournamentId);
                    colorRes = R.color.colorRBGray2;
                }

                RBUtil.getColorizeForDrawable(context, item.getIcon(), colorRes);
            } break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void showStubNotData() {
        clNotData.setVisibility(View.VISIBLE);
    }

    private void hideStubNotData() {
        clNotData.setVisibility(View.GONE);
    }

    private boolean isShowStubNotData() {
        return clNotData.getVisibility() == View.VISIBLE;
    }

    private void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * The full-screen progress bar shows only when requested (first load, retry); a season pick
     * passes false and only the adapter's inline progress shows. Callbacks check isAdded, so
     * results arriving after detach touch no views. A successful response sets typeError 0 and
     * binds, an unsuccessful one sets 2, and a failure sets 1; each path hides the progress bar.
     */
    private void seasonsTask(Integer tournamentId, Integer seasonId, boolean isRequestShowProgressBar) {
        if (isRequestShowProgressBar) {
            showProgressBar();
        }

        seasonAdapter.showProgressBar();

        //--Запрос на получение данных сезонов турнира
        SeasonsRequester seasonsRequester = new SeasonsRequester();
        SeasonsRequester.CallbackSeasons callback = new SeasonsRequester.CallbackSeasons() {
            @Override
            public void onResponse(boolean succes, List<ResultSeason> resultSeasons, ResultSeason requiredSeason, List<ResultGame> resultGames) {
                if (isAdded()) {
                    if (succes) {
                        setTypeError(0);
                        selectState(getTypeError());
                        bindSeasonsData(resultSeasons, requiredSeason, resultGames);
                    } else {
                        setTypeError(2);
                        selectState(getTypeError());
                    }

                    hideProgressBar();
                }
            }

            @Override
            public void onFailure(List<Throwable> throwables) {
                if (isAdded()) {
                    setTypeError(1);
                    selectState(getTypeError());

                    hideProgressBar();
                }
            }
        };

        // A null seasonId asks for the tournament's current season, otherwise the chosen season is
        // fetched by id.
        if (seasonId == null) {
            seasonsRequester.currentSeasonTask(sportId, tournamentId, callback);
        } else {
            seasonsRequester.bySeasonIdTask(sportId, tournamentId, seasonId, callback);
        }
    }

    /**
     * When the adapter reports no games for the season, the empty-data stub is shown and the
     * header, pickers and timers are left as they were. Any exception while binding is logged to
     * Crashlytics with the season and tournament ids and switches the screen to the server-error
     * state.
     */
    private void bindSeasonsData(final List<ResultSeason> resultSeasons, final ResultSeason requiredSeason, List<ResultGame> resultGames) {
        try {
            if (!seasonAdapter.setGamesBySeason(sportId, resultGames, requiredSeason)) {
                showStubNotData();
                return;
            } else {
                hideStubNotData();
            }

            //--ivLogo, tvTitle
            String pathIcon = requiredSeason.getImagePathBg();
            // The logo uses the season's background image, falling back to the tournament
            // geography image when that path is null or empty; Glide shows ic_no_logo_small if
            // loading fails.
            if (Strings.isNullOrEmpty(pathIcon)) {
                pathIcon = requiredSeason.getTournamentGeographyImagePathBG();
            }
            GlideApp.with(context)
                    .asDrawable()
                    .load(BCMUtil.correctUrl(pathIcon))
                    .error(R.drawable.ic_no_logo_small)
                    .fitCenter()
                    .dontAnimate()
                    .into(ivLogo);
            ivLogo.setVisibility(View.VISIBLE);

            titleToolbar = requiredSeason.getTitle();
            tvTitle.setText(titleToolbar);

            //--Выбрать сезоны в dialog
            seasonsFilterAdapter.setSeasons(resultSeasons, requiredSeason, true);
            // Picking a season fetches it from the network without the full-screen progress bar,
            // then closes the sheet.
            seasonsFilterAdapter.setOnSeasonSelectedListener(new OnSeasonSelectedListener() {
                @Override
                public void onSelected(ResultSeason resultSeason) {
                    seasonId = resultSeason.getId();
                    seasonsTask(tournamentId, seasonId, false);

                    bsdSeasons.cancel();
                }
            });

            //--Выбрать стадии в dialog
            stagesFilterAdapter.setStages(requiredSeason, true);
            // Picking a stage filters the list locally and rebuilds the round picker for that
            // stage.
            stagesFilterAdapter.setOnStageSelectedListener(new OnStageSelectedListener() {
                @Override
                public void onSelected(Integer stageId) {
                    seasonAdapter.filterByStage(stageId);

                    roundsFilterAdapter.setRounds(requiredSeason, stageId, true);

                    bsdStages.cancel();
                }
            });

            //--Выбрать раунды в dialog
            Integer stagIdSelectable = requiredSeason.getStageIdLast();
            roundsFilterAdapter.setRounds(requiredSeason, stagIdSelectable, true);
            roundsFilterAdapter.setOnRoundSelectedListener(new OnRoundSelectedListener() {
                @Override
                public void onSelected(Integer roundId) {
                    seasonAdapter.filterByRound(roundId);

                    bsdRounds.cancel();
                }
            });

            // Timers start only after a successful bind; the season timer must start first because
            // startOtherLastTimers checks it.
            startSeasonTimer();
            startOtherLastTimers();
        } catch (Exception e) {
            e.printStackTrace();

            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.log("seasonId = " + seasonId + " tournamentId = " + tournamentId);
            crashlytics.recordException(e);

            setTypeError(2);
            selectState(getTypeError());
        }
    }

    //Timers SeasonFragment

    private void initTimers() {
        gamesTimerManager = Global.getTimersManager().getGamesTimerManager();
        favoritesTimerManager = Global.getTimersManager().getFavoritesTimerManager();
        seasonTimerManager = Global.getTimersManager().getSeasonTimerManager();
    }

    private void startSeasonTimer() {
        // Reads the season just marked as selected by setSeasons in bindSeasonsData.
        ResultSeason rs = seasonsFilterAdapter.getSelectedSeason();
        Integer seasonId = rs != null ? rs.getId() : null;

        // Any running season timer is released first, so at most one season refresh runs from this
        // screen.
        releaseSeasonTimer();

        // Today is the current time converted by RBUtil from the device zone to UTC and cut to
        // midnight.
        DateTime today = RBUtil.changeTimeZoneDate(DateTime.now(), DateTimeZone.getDefault(), DateTimeZone.UTC);
        today = today.withTimeAtStartOfDay();

        DateTime dtEndSeasonDate = RBUtil.stringToDate(
                rs.getEndDate(), "yyyy-MM-dd'T'HH:mm:ssZ",
                DateTimeZone.UTC, DateTimeZone.UTC
        );

        // The refresh timer starts only when today's midnight is on or before the season end date:
        // a season ending at noon today still refreshes, one that ended yesterday does not.
        if (today.compareTo(dtEndSeasonDate) <= 0) {
            MainActivity mainActivity = (MainActivity) activity;
            seasonTimerManager.startTimer(sportId, seasonId,
                    PERIOD_UPDATE_DATA, PERIOD_UPDATE_DATA);
        }
    }

    private void removeSeasonLastTimer() {
        seasonTimerManager.removeLastTimer();
    }

    private void releaseSeasonTimer() {
        seasonTimerManager.releaseTimer();
    }

    private boolean isStartSeasonTimer() {
        return seasonTimerManager.isStartTimer();
    }

    /**
     * Sticky, so the latest timer result is also delivered right after each registration in
     * onCreate and onStart.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void onSeasonEventTimer(SeasonEventTimer seasonEventTimer) {
        updateSeasonData(seasonEventTimer);
    }

    /**
     * Ignored unless the fragment is visible and the event carries a successful, non-empty game
     * list.
     */
    private void updateSeasonData(SeasonEventTimer seasonEventTimer) {
        if (isVisible()) {
            if (seasonEventTimer.isSuccessful()) {
                List<ResultGame> resultGames = seasonEventTimer.getSeasonGames();

                if (resultGames != null && !resultGames.isEmpty()) {
                    try {
                        ResultSeason rs = seasonAdapter.getSeason();

                        Integer stageId = seasonAdapter.getFilteredStage();
                        Integer roundId = seasonAdapter.getFilteredRound();

                        // Skipped while the adapter has no season or no round filter; otherwise
                        // the stage and round filters the adapter remembered are reapplied in that
                        // order, so a refresh keeps the user's selection.
                        if (rs == null || roundId == null) return;
                        seasonAdapter.setGamesBySeason(sportId, resultGames, rs);
                        seasonAdapter.filterByStage(stageId);
                        seasonAdapter.filterByRound(roundId);
                    } catch (Exception e) {
                        // A failed merge is only printed and the previous list stays on screen.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Only when the season timer is running: games and favourites timers that are already started
     * get startLastTimer or startFavoritesLastTimer with zero delay and the 60000 ms period.
     */
    private void startOtherLastTimers() {
        if (isStartSeasonTimer()) {
            if (gamesTimerManager.isStartTimer()) {
                gamesTimerManager.startLastTimer(0, PERIOD_UPDATE_DATA);
            }
            if (favoritesTimerManager.isStartFavoritesTimer()) {
                favoritesTimerManager.startFavoritesLastTimer(0, PERIOD_UPDATE_DATA);
            }
        }
    }

    //--RBFragmentStylize
    @Override
    public void selectState(int typeError) {
        // Zero selects the normal screen; any other value selects the error screen with that type.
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
        Drawable icon = RBUtil.getColorizeForDrawable(context, R.drawable.ic_arrow_back_black, R.color.colorRBBlack);
        ((MainActivity) activity).setDisplayShowHome(true, icon);

        // The error overlay left from an earlier failure is hidden once data loads.
        if (clErrorScreen.getVisibility() != View.GONE) {
            clErrorScreen.setVisibility(View.GONE);
        }
        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRBWhite));
        toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.colorRBBlack8));
    }

    @Override
    public void adjustErrorState(int typeError) {
        ((MainActivity) activity).setColorStatusBarDarkIcons(R.color.colorRBGray10, R.color.colorRBGray6);
        ((MainActivity) activity).setDrawerLock(true);
        Drawable icon = RBUtil.getColorizeForDrawable(context, R.drawable.ic_arrow_back_black, R.color.colorRBBlack);
        ((MainActivity) activity).setDisplayShowHome(true, icon);

        // Types 1 and 2 set their message; any other nonzero type keeps the text the layout
        // already holds.
        clErrorScreen.setVisibility(View.VISIBLE);

        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRBWhite));
        toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.colorRBBlack8));

        TextView tvTextErrorCes = clErrorScreen.findViewById(R.id.tvTextErrorCes);
        if (typeError == 1) {
            tvTextErrorCes.setText(getString(R.string.text_no_internet));
        }
        if (typeError == 2) {
            tvTextErrorCes.setText(getString(R.string.text_error_server));
        }

        Button bUpdateCes = clErrorScreen.findViewById(R.id.bUpdateCes);
        // Retry reloads with the stored seasonId, so a failed season switch retries that same
        // season, and shows the full-screen progress bar. The listener is replaced on every error.
        bUpdateCes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seasonsTask(tournamentId, seasonId, true);
            }
        });
    }

    @Override
    public int getTypeError() {
        return typeError;
    }

    /**
     * Only stores the value; callers follow with selectState to show it.
     */
    @Override
    public void setTypeError(int typeError) {
        this.typeError = typeError;
    }
}
