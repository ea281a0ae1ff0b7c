/*
 * Shows one game's report: scoreboard, status, a kickoff countdown, goals, a text-commentary
 * preview, venue, referees, standings, tips and the best 1X2 coefficients. newInstance stores the
 * game values as an argument, onCreate reads them back, registers with EventBus and fetches the
 * shared timer managers, and onViewCreated binds the views and starts the first request. On
 * success the request callback sets typeError to 0, binds the game and the coefficients, and
 * starts the one-minute report timer. On failure it sets typeError to 1 or 2, which swaps the
 * report for the error screen. Later refreshes arrive as sticky GameEventTimer events on the main
 * thread and are bound the same way. The instance is retained, so the fields game, countDownTimer
 * and view outlive configuration changes.
 */
package ru.syvevo.odds.ui.fragments.gamereport;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.common.base.Strings;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.Period;
import org.joda.time.PeriodType;

import ru.syvevo.odds.R;
import ru.syvevo.odds.application.GlideApp;
import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.data.bcm.games.StatusInner;
import ru.syvevo.odds.models.data.oddsapi.Outcome1x2;
import ru.syvevo.odds.models.response.bcm.enums.EnBCM;
import ru.syvevo.odds.models.response.bcm.games.data.DGEventTimeline;
import ru.syvevo.odds.models.response.bcm.games.data.DGReferee;
import ru.syvevo.odds.models.response.bcm.games.result.RGTeamSeason;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.models.response.rb.bookmakersposts.BookmakerExternalRb;
import ru.syvevo.odds.models.response.rb.gettipsbymatchid.TipsManager;
import ru.syvevo.odds.objectbox.dao.GameIdDAO;
import ru.syvevo.odds.share.data.GameValuesCacheModel;
import ru.syvevo.odds.share.eventbus.ChangeFavoritesGamesEvent;
import ru.syvevo.odds.share.eventbus.GameEventTimer;
import ru.syvevo.odds.singleton.Global;
import ru.syvevo.odds.timers.favorites.managers.FavoritesTimerManager;
import ru.syvevo.odds.timers.gamereport.managers.GameReportTimerManager;
import ru.syvevo.odds.timers.games.manager.GamesTimerManager;
import ru.syvevo.odds.timers.seasons.managers.SeasonsTimerManager;
import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.ui.adapters.gamereport.TipsPreviewAdapter;
import ru.syvevo.odds.ui.custom.AppBarStateChangeListener;
import ru.syvevo.odds.ui.custom.OnBackPressedListener;
import ru.syvevo.odds.ui.fragments.RBFragmentStylize;
import ru.syvevo.odds.ui.fragments.gamereport.requesters.GameReportRequester;
import ru.syvevo.odds.ui.widget.StandingsLinearLayout;
import ru.syvevo.odds.ui.widget.TranslationLinearLayout;
import ru.syvevo.odds.ui.widget.TrendsLayout;
import ru.syvevo.odds.utils.ArgsUtil;
import ru.syvevo.odds.utils.BCMUtil;
import ru.syvevo.odds.utils.RBUtil;
import ru.syvevo.odds.utils.SpanTextUtil;
import ru.syvevo.odds.utils.data.DataUtil;
import ru.syvevo.odds.utils.data.eventtimeline.EventTimeLineUtil;

/**
 * As an OnBackPressedListener the host routes back presses here. The RBFragmentStylize methods
 * selectState, adjustNormalState, adjustErrorState, getTypeError and setTypeError switch the
 * screen between the report and the error layout, keyed on typeError.
 */
public class GameReportFragment extends Fragment
        implements OnBackPressedListener, RBFragmentStylize {

    /**
     * Argument key under which newInstance stores the GameValuesCacheModel through ArgsUtil and
     * under which onCreate reads it back with the same class.
     */
    public static final String KEY_ARG_CREATOR = "game_report_fragment_creator";

    /**
     * Star tint for a game already saved in GameIdDAO; onOptionsItemSelected uses the same
     * resource ids directly, so changing one color here does not change the toggle.
     */
    private static final int COLOR_IN_FAVORITE = R.color.colorRBYellow5;
    private static final int COLOR_NOT_FAVORITE = R.color.colorRBGray2;
    /**
     * 60000 ms is one minute; it is passed as both numeric arguments of
     * gameReportTimerManager.startTimer and as the second argument of the other managers'
     * startLastTimer.
     */
    private static final long PERIOD_UPDATE_DATA = 60000;

    /**
     * Output pattern for the scheduled start under the not-started status: hours and minutes, a
     * slash, then day, month and four-digit year in the device time zone.
     */
    private static final String SCHEDULED_DATE_FORMAT_UI = "HH:mm / dd.MM.yyyy";

    private static final Integer marketsTypeId1X2 = 1;

    /**
     * Falls back to the application context in onAttach when none is given, so resource and Glide
     * calls below always have one.
     */
    private Context context;
    /**
     * Set only when the host is a MainActivity; every navigation and toolbar call below casts this
     * field to MainActivity.
     */
    private AppCompatActivity activity;
    /**
     * Root view kept across onDestroyView unless the activity is changing configuration, so a
     * fragment returning from the back stack reuses it instead of rebinding.
     */
    private View view;
    /**
     * Set when a back press arrives after the state is saved; onResume replays the back press once
     * it is allowed.
     */
    private boolean isBrokenBackPressed;
    /**
     * Reset each time onCreateView runs; onStop hides the progress bar only when the fragment is
     * being left through a back press.
     */
    private boolean isOnBackPressed;
    /**
     * 0 means the report is shown, 1 a connection failure, 2 a server or binding error; the
     * app-bar listener and defineVisibilityFavorites both read it.
     */
    private int typeError;

    //Params get game
    private Integer sportId;
    private Integer gameId;
    private Integer sportRadarGameId;
    private String gameName;
    /**
     * Starts from the arguments and is replaced by the game status in bindGameReportData;
     * defineVisibilityFavorites treats null as ended.
     */
    private Boolean isGameEnded;//on status

    /**
     * Created at most once for a game starting within a day, so the one-minute rebinds do not
     * restart it; cancelled and nulled in onDestroy.
     */
    private CountDownTimer countDownTimer;

    /**
     * Assigned in onPrepareOptionsMenu; the follow button and defineVisibilityFavorites use it.
     */
    private MenuItem miFavorites;

    //Timer
    private GamesTimerManager gamesTimerManager;
    /**
     * All four managers come from Global in initTimers; the report manager polls this game, the
     * others are restarted by startOtherLastTimers.
     */
    private SeasonsTimerManager seasonTimerManager;
    private FavoritesTimerManager favoritesTimerManager;
    private GameReportTimerManager gameReportTimerManager;

    //View
    private CoordinatorLayout crlRoot;

    private String titleToolbar;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private Toolbar toolbar;

    private SwipeRefreshLayout swipeRefreshLayout;
    private NestedScrollView nestedScrollView;
    private FrameLayout flContent;
    private LinearLayout llGameReport;
    private MaterialButton bFollowMatch;
    private View progressBar;

    private ConstraintLayout clErrorScreen;

    //Game
    private ResultGame game;
    private boolean isUpdate;
    /**
     * True only when onCreateView inflated a new view; onViewCreated then binds all fields and
     * loads the game, otherwise it only restores the host toolbar.
     */
    private boolean isViewCreated;

    //Scoreboard
    private ConstraintLayout clScoreboard;

    //Standings
    private ConstraintLayout clStandings;
    private StandingsLinearLayout llStandings;

    //Team1
    private ConstraintLayout clTeamHome;
    private ImageView ivLogoTeamHome;
    private TextView tvNameTeamHome;
    private TextView tvCityTeamHome;
    private TrendsLayout tlTeamHome;

    //Team2
    private ConstraintLayout clTeamAway;
    private ImageView ivLogoTeamAway;
    private TextView tvSeasonRound;
    private TextView tvNameTeamAway;
    private TextView tvCityTeamAway;
    private TrendsLayout tlTeamAway;
    private TextView tvScore;
    private TextView tvScoreHalf1;
    private TextView tvStatus;

    //TranslationStarted
    private ConstraintLayout clTranslationStarted;

    private TextView tvTime1;
    private ImageView ivTime1;
    private TextView tvTime2;
    private ImageView ivTime2;
    private TextView tvTime3;

    //Coefficients1X2
    private ConstraintLayout clCoefficients;

    //Home
    private ConstraintLayout clAllCoefficients;
    private ConstraintLayout clBookmakerHome;
    private TextView tvCoefficientValueHome;
    private TextView tvBookmakerTextHome;
    private ImageView ivBookmakerLogoHome;

    //X
    private ConstraintLayout clBookmakerX;
    private TextView tvCoefficientValueX;
    private TextView tvBookmakerTextX;
    private ImageView ivBookmakerLogoX;

    //Away
    private ConstraintLayout clBookmakerAway;
    private TextView tvCoefficientValueAway;
    private TextView tvBookmakerTextAway;
    private ImageView ivBookmakerLogoAway;

    private MaterialButton bAllCoefficients;

    private ConstraintLayout clChartsCoefficients;
    private MaterialButton bChartsCoefficients;

    private TextView tvNoCoefficients;

    //Goals
    private ConstraintLayout clGoals;
    private TextView tvTextGoals;
    private LinearLayout llGoalsTeamsHome;
    private LinearLayout llGoalsTeamsAway;

    private View vDivider;

    private View stubNotInfoGoals;

    //textTranslation
    private ConstraintLayout clTextTranslation;
    private TranslationLinearLayout llTranslation;
    private MaterialButton bTranslation;

    private View stubNoTextTranslation;

    //Venue
    private TextView tvVenue;

    //Referees
    private TextView tvReferee;

    //H2H
    private ConstraintLayout clH2H;

    //Lineups
    private ConstraintLayout clLineups;

    //Statistics
    private ConstraintLayout clStatistics;

    //TipsManager
    private ConstraintLayout clTips;
    private TextView tvTitleTips;
    private RecyclerView rvTips;

    //Adapters
    private TipsPreviewAdapter tipsPreviewAdapter;

    //Requesters
    private GameReportRequester gameReportRequester;

    /**
     * Packs the five values into one GameValuesCacheModel under KEY_ARG_CREATOR; onGameValuesModel
     * unpacks them in onCreate.
     */
    public static GameReportFragment newInstance(
            Integer sportId,
            Integer gameId,
            Integer sportRadarGameId,
            String gameName,
            Boolean isGameEnded) {

        GameReportFragment fragment = new GameReportFragment();

        ArgsUtil.createArgument(fragment, KEY_ARG_CREATOR,
                new GameValuesCacheModel(sportId, gameId, sportRadarGameId,
                        gameName, isGameEnded));

        return fragment;
    }

    /**
     * The framework recreates fragments through this no-argument constructor; it starts in the
     * normal state with no pending back press.
     */
    public GameReportFragment() {
        isBrokenBackPressed = false;
        typeError = 0;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context != null) {
            this.context = context;
        } else {
            this.context = ODDSApp.getAppContext();
        }
        // Only a MainActivity host is kept; with any other host activity stays null.
        if(context instanceof MainActivity) {
            activity = (AppCompatActivity) context;
        }
    }

    /**
     * Registers before super so no sticky update is missed. setRetainInstance keeps fields such as
     * game and countDownTimer across configuration changes; the view is dropped then in
     * onDestroyView, and reused by onCreateView otherwise.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ODDSApp.getEventBus().register(this);
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        setHasOptionsMenu(true);

        // Get values from arguments and init
        onGameValuesModel(ArgsUtil.getArgument(this, KEY_ARG_CREATOR, GameValuesCacheModel.class));
        // The collapsed-toolbar title starts as the game name passed in the arguments.
        titleToolbar = gameName;
        isUpdate = true;

        // The managers must be fetched before any response arrives, because the request callback
        // calls startGameReportTimer and startOtherLastTimers.
        initTimers();
    }

    /**
     * Copies the five argument values into the fields that every request, the favorites toggle and
     * the goal icons read.
     */
    private void onGameValuesModel(GameValuesCacheModel model) {
        this.sportId = model.getSportId();
        this.gameId = model.getGameId();
        this.sportRadarGameId = model.getSportRadarGameId();
        this.gameName = model.getGameName();
        this.isGameEnded = model.isGameEnded();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view survives onDestroyView except during a configuration change, so after a
        // back-stack return this branch is skipped and isViewCreated becomes false, while after
        // rotation a new view is inflated and fully bound.
        if(view == null) {
            view = inflater.inflate(R.layout.fragment_game_report, container, false);
            isUpdate = true;
            isViewCreated = true;
        } else {
            isViewCreated = false;
        }

        isOnBackPressed = false;
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(isViewCreated == false) {//the view was reused; only the host toolbar and its back arrow are set again
            ((MainActivity)activity).setToolbar(toolbar);
            ((MainActivity)activity).setDrawerLock(true);
            ((MainActivity)activity).setDisplayShowHome(true, RBUtil.getColorizeForDrawable(context,
                    R.drawable.ic_arrow_back_black, R.color.colorRBBlack));
            return;
        }

        //View
        appBarLayout = view.findViewById(R.id.appBarLayout);
        // The title shows only when the app bar is collapsed, and pull-to-refresh works only when
        // it is fully expanded. In error state the listener returns early, because
        // adjustErrorState has already fixed the title, collapsed the bar and disabled refreshing.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                //if no error
                if(getTypeError() != 0) return;

                //set title in toolbar if collapsed
                if(state == State.COLLAPSED) {
                    toolbar.setTitle(titleToolbar);
                } else {
                    toolbar.setTitle(null);
                }

                //set enable swipeRefreshLayout
                if(state == State.EXPANDED) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });

        collapsingToolbarLayout = view.findViewById(R.id.collapsingToolbarLayout);
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(titleToolbar);
        ((MainActivity)activity).setToolbar(toolbar);

        crlRoot = view.findViewById(R.id.crlRoot);

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The running report timer is released before the manual request; a
                        // successful response starts it again, so the next automatic refresh comes
                        // one full period after the manual one.
                        releaseGameReportTimer();//reset timer

                        // update game
                        gameReportTask(sportId, gameId, false, true);
                    }
                });

        nestedScrollView = view.findViewById(R.id.nestedScrollView);
        flContent = view.findViewById(R.id.flContent);
        llGameReport = view.findViewById(R.id.llGameReport);

        clScoreboard = view.findViewById(R.id.clScoreboard);

        //Standings
        clStandings = view.findViewById(R.id.clStandings);

        //Team1
        clTeamHome = view.findViewById(R.id.clTeam1);
        ivLogoTeamHome = view.findViewById(R.id.ivLogoTeam1);
        tvNameTeamHome = view.findViewById(R.id.tvNameTeam1);
        tvCityTeamHome = view.findViewById(R.id.tvCityTeam1);
        tlTeamHome = view.findViewById(R.id.tlTeam1);
        tlTeamHome.customize(R.drawable.ic_trend_circle, 6);

        //Team2
        clTeamAway = view.findViewById(R.id.clTeam2);
        ivLogoTeamAway = view.findViewById(R.id.ivLogoTeam2);
        tvSeasonRound = view.findViewById(R.id.tvSeasonRound);
        tvNameTeamAway = view.findViewById(R.id.tvNameTeam2);
        tvCityTeamAway = view.findViewById(R.id.tvCityTeam2);
        tlTeamAway = view.findViewById(R.id.tlTeam2);
        tvScore = view.findViewById(R.id.tvScore);
        tlTeamAway.customize(R.drawable.ic_trend_circle, 6);
        tvScoreHalf1 = view.findViewById(R.id.tvScoreHalf1);
        tvStatus = view.findViewById(R.id.tvStatus);

        //TranslationStarted
        clTranslationStarted = view.findViewById(R.id.clTranslationStarted);

        tvTime1 = view.findViewById(R.id.tvTime1);
        ivTime1 = view.findViewById(R.id.ivTime1);

        tvTime2 = view.findViewById(R.id.tvTime2);
        ivTime2 = view.findViewById(R.id.ivTime2);

        tvTime3 = view.findViewById(R.id.tvTime3);

        //Coefficients1X2
        clCoefficients = view.findViewById(R.id.clCoefficients);

        //Home
        clAllCoefficients = view.findViewById(R.id.clAllCoefficients);
        clBookmakerHome = view.findViewById(R.id.clBookmaker1);
        tvCoefficientValueHome = view.findViewById(R.id.tvCoefficientValue1);
        tvBookmakerTextHome = view.findViewById(R.id.tvBookmakerText1);
        ivBookmakerLogoHome = view.findViewById(R.id.ivBookmakerLogo1);

        //X
        clBookmakerX = view.findViewById(R.id.clBookmakerX);
        tvCoefficientValueX = view.findViewById(R.id.tvCoefficientValueX);
        tvBookmakerTextX = view.findViewById(R.id.tvBookmakerTextX);
        ivBookmakerLogoX = view.findViewById(R.id.ivBookmakerLogoX);

        //Away
        clBookmakerAway = view.findViewById(R.id.clBookmaker2);
        tvCoefficientValueAway = view.findViewById(R.id.tvCoefficientValue2);
        tvBookmakerTextAway = view.findViewById(R.id.tvBookmakerText2);
        ivBookmakerLogoAway = view.findViewById(R.id.ivBookmakerLogo2);

        bAllCoefficients = view.findViewById(R.id.bAllCoefficients);
        // Reads the field game at click time, so the coefficients screen receives the most
        // recently bound game.
        bAllCoefficients.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)activity).getMatchCenterFragment().createCoefficientsFragment(game);
            }
        });

        clChartsCoefficients = view.findViewById(R.id.clChartsCoefficients);
        bChartsCoefficients = view.findViewById(R.id.bChartsCoefficients);
        bChartsCoefficients.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)activity).getMatchCenterFragment().createChartsCoefficientsFragment(game);
            }
        });

        tvNoCoefficients = view.findViewById(R.id.tvNoCoefficients);

        //Goals
        clGoals = view.findViewById(R.id.clGoals);
        tvTextGoals = view.findViewById(R.id.tvTextGoals);
        llGoalsTeamsHome = view.findViewById(R.id.llGoalsTeams1);
        llGoalsTeamsAway = view.findViewById(R.id.llGoalsTeams2);

        vDivider = view.findViewById(R.id.vDivider);

        stubNotInfoGoals = view.findViewById(R.id.stubNotInfoGoals);
        ImageView ivGoal = stubNotInfoGoals.findViewById(R.id.ivGoal);
        // The empty-goals stub shows an icon chosen by sportId.
        ivGoal.setImageDrawable(BCMUtil.getNoGoalIcon(this.sportId));

        //textTranslation
        clTextTranslation = view.findViewById(R.id.clTextTranslation);
        llTranslation = view.findViewById(R.id.llTranslation);
        bTranslation = view.findViewById(R.id.bTranslation);

        stubNoTextTranslation = view.findViewById(R.id.stubNoTextTranslation);

        //Venue
        tvVenue = view.findViewById(R.id.tvVenue);

        //Referees
        tvReferee = view.findViewById(R.id.tvReferee);

        //Standings
        llStandings = view.findViewById(R.id.llStandings);

        //H2H
        clH2H = view.findViewById(R.id.clH2H);

        //Lineups
        clLineups = view.findViewById(R.id.clLineups);

        //Statistics
        clStatistics = view.findViewById(R.id.clStatistics);

        //TV TipsManager
        clTips = view.findViewById(R.id.clTips);
        tvTitleTips = view.findViewById(R.id.tvTitleTips);
        rvTips = view.findViewById(R.id.rvTips);

        //Setup RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Tips scroll horizontally in a single row.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvTips.setLayoutManager(layoutManager);

        tipsPreviewAdapter = new TipsPreviewAdapter(context);
        rvTips.setAdapter(tipsPreviewAdapter);

        //FollowMatch
        bFollowMatch = view.findViewById(R.id.bFollowMatch);
        bFollowMatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selecting the follow button runs the same toggle as the favorites menu item, so
                // both share one path for storage, tint and the sticky event.
                onOptionsItemSelected(miFavorites);
            }
        });

        //ERROR
        clErrorScreen = view.findViewById(R.id.clErrorScreen);
        progressBar = view.findViewById(R.id.progressBar);

        // The first load shows the full-screen progress bar rather than the swipe spinner.
        gameReportTask(sportId, gameId, true, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStop unregisters, so registration is restored here; the check avoids registering
        // twice, since onCreate has already registered on the first start and EventBus rejects a
        // second registration.
        if(!ODDSApp.getEventBus().isRegistered(this)) {
            ODDSApp.getEventBus().register(this);
        }
    }

    @Override
    public void onStop() {
        // While stopped no events arrive; a sticky GameEventTimer posted meanwhile is delivered
        // when onStart registers again.
        ODDSApp.getEventBus().unregister(this);
        super.onStop();
        if(isOnBackPressed) {
            hideProgressBarScreen();
        }
        // A refresh still spinning when the fragment is hidden would otherwise stay visible when
        // it comes back.
        if(!isVisible())
            swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Completes a back press that was deferred because the state had been saved.
        if(isBrokenBackPressed) {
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
        // Popping the back stack after the state is saved is refused by the fragment manager, so
        // the press is recorded in isBrokenBackPressed and replayed in onResume. The pending
        // request is cancelled before the pop.
        if (!isStateSaved()) {
            isBrokenBackPressed = false;
            cancelAllTasks();
            getParentFragmentManager().popBackStack();
        } else {
            isBrokenBackPressed = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view is dropped only for a configuration change, so the next onCreateView inflates a
        // fresh layout for the new configuration.
        if (getActivity() != null && getActivity().isChangingConfigurations()) view = null;
    }

    @Override
    public void onDestroy() {
        ODDSApp.getEventBus().unregister(this);
        super.onDestroy();
        // Stops both the kickoff countdown and the periodic report polling when the fragment is
        // finally destroyed.
        releaseCountDownTimer();
        releaseGameReportTimer();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.game_report_menu, menu);
        // Colors the toolbar for the current typeError whenever the menu is rebuilt.
        colorizeToolbar();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        miFavorites = menu.findItem(R.id.action_favorites);

        // The star tint and the follow-button visibility both derive from whether GameIdDAO holds
        // this gameId.
        final boolean isContainsGameId = GameIdDAO.isContainsGameId(gameId);
        final int color = (isContainsGameId == true) ? COLOR_IN_FAVORITE : COLOR_NOT_FAVORITE;

        RBUtil.getColorizeForDrawable(context, miFavorites.getIcon(), color);
        defineVisibilityFavorites(isContainsGameId, isGameEnded);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_favorites) {

            boolean visibility;
            int colorRes;

            // Toggles the game in GameIdDAO: absent means it is added with the yellow tint,
            // present means it is removed with gray. The new membership is passed to
            // defineVisibilityFavorites, so following hides the follow button at once.
            if (!GameIdDAO.isContainsGameId(gameId)) {
                GameIdDAO.putGameId(gameId);
                visibility = true;
                colorRes = R.color.colorRBYellow5;
            } else {
                GameIdDAO.removeGameId(gameId);
                visibility = false;
                colorRes = R.color.colorRBGray2;
            }

            RBUtil.getColorizeForDrawable(context, item.getIcon(), colorRes);
            defineVisibilityFavorites(visibility, isGameEnded);

            // Posted sticky so that a subscriber registering later still receives the change.
            ODDSApp.getEventBus().postSticky(new ChangeFavoritesGamesEvent());
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The menu item is hidden for ended games, and null counts as ended. The follow button is
     * hidden when the game is a favorite or ended, and shown otherwise only when typeError is 0.
     * In error state the button is left as it was, and adjustErrorState hides it itself. Example:
     * not favorite, not ended, typeError 0 gives a visible menu item and a visible button.
     */
    private void defineVisibilityFavorites(boolean isFavorites, Boolean isGameEnded) {
        if(isGameEnded == null) isGameEnded = true;

        if(isGameEnded) {
            miFavorites.setVisible(false);
        } else {
            miFavorites.setVisible(true);
        }

        if(isFavorites || isGameEnded) {
            setVisibilityFollowMatch(false);
        } else if (getTypeError() == 0) {
            setVisibilityFollowMatch(true);
        }
    }

    /**
     * While the button is shown, flContent gets a 60 dp bottom padding with clipping off, so its
     * last content can scroll up from under the button; hiding removes the padding and restores
     * clipping.
     */
    private void setVisibilityFollowMatch(boolean value) {
        if(value == true) {
            bFollowMatch.setVisibility(View.VISIBLE);
            //padding
            int dpPadding = 60;
            int pxPadding = (int) RBUtil.dpToPx(context, dpPadding);

            flContent.setPadding(0, 0, 0, pxPadding);
            flContent.setClipToPadding(false);
        } else {
            bFollowMatch.setVisibility(View.GONE);
            //padding
            flContent.setPadding(0, 0, 0, 0);
            flContent.setClipToPadding(true);
        }
    }

    /**
     * 0 selects the report layout; any other value selects the error layout with that code.
     */
    @Override
    public void selectState(int typeError) {
        if(typeError == 0) {
            adjustNormalState();
        } else {
            adjustErrorState(typeError);
        }
    }

    /**
     * Expands the app bar without animation and re-enables refreshing, the reverse of what
     * adjustErrorState does.
     */
    @Override
    public void adjustNormalState() {
        //Status Bar
        ((MainActivity)activity).setColorStatusBarDarkIcons(
                R.color.colorRBGray10, R.color.colorRBGray6);
        //Drawer
        ((MainActivity)activity).setDrawerLock(true);
        //arrow back
        Drawable arrowBack = RBUtil.getColorizeForDrawable(context,
                R.drawable.ic_arrow_back_black, R.color.colorRBBlack);
        ((MainActivity)activity).setDisplayShowHome(true, arrowBack);
        //colorize toolbar
        colorizeNoneErrorToolbar();
        //set expanded app bar layout
        appBarLayout.setExpanded(true, false);

        //Visibility elements
        llGameReport.setVisibility(View.VISIBLE);
        clErrorScreen.setVisibility(View.GONE);

        //set enable swipeRefreshLayout
        swipeRefreshLayout.setEnabled(true);
    }

    /**
     * The collapsed app bar would show no title, and the offset listener ignores changes while
     * typeError is non-zero, so the game name is set directly here. Error 1 shows the no-internet
     * text and 2 the server-error text; other codes leave the text unchanged. The retry listener
     * is replaced on every call and repeats the first load with the full-screen progress bar.
     */
    @Override
    public void adjustErrorState(int typeError) {
        //Status Bar
        ((MainActivity)activity).setColorStatusBarDarkIcons(
                R.color.colorRBGray10, R.color.colorRBGray6);
        //Drawer
        ((MainActivity)activity).setDrawerLock(true);
        //toolbar title
        toolbar.setTitle(gameName);
        //arrow back
        Drawable arrowBack = RBUtil.getColorizeForDrawable(context,
                R.drawable.ic_arrow_back_black, R.color.colorRBBlack);
        ((MainActivity)activity).setDisplayShowHome(true, arrowBack);
        //colorize toolbar
        colorizeErrorToolbar();
        //set collapsing app bar layout
        appBarLayout.setExpanded(false, false);
        //FollowMatch
        setVisibilityFollowMatch(false);

        //Visibility elements
        llGameReport.setVisibility(View.GONE);
        clErrorScreen.setVisibility(View.VISIBLE);

        //set disable swipeRefreshLayout
        swipeRefreshLayout.setEnabled(false);

        //TextView
        TextView tvTextErrorCes = clErrorScreen.findViewById(R.id.tvTextErrorCes);
        if(typeError == 1) {
            tvTextErrorCes.setText(getString(R.string.text_no_internet));
        }
        if(typeError == 2) {
            tvTextErrorCes.setText(getString(R.string.text_error_server));
        }

        //Button Update
        Button bUpdateCes = clErrorScreen.findViewById(R.id.bUpdateCes);
        bUpdateCes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gameReportTask(sportId, gameId, true, false);
            }
        });
    }

    private void colorizeNoneErrorToolbar() {
        toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.colorRBBlack8));
        RBUtil.getColorizeForDrawable(context, toolbar.getNavigationIcon(), R.color.colorRBBlack);
    }

    private void colorizeErrorToolbar() {
        toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.colorRBBlack8));
        RBUtil.getColorizeForDrawable(context, toolbar.getNavigationIcon(), R.color.colorRBBlack);
    }

    /**
     * Chooses the toolbar coloring by typeError; called when the options menu is created so that
     * the coloring matches the current state.
     */
    private void colorizeToolbar() {
        if(getTypeError() == 0) {
            colorizeNoneErrorToolbar();
        } else {
            colorizeErrorToolbar();
        }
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
     * isUpdateProgress drives the full-screen progress bar and isUpdateSwipeRefreshLayout the pull
     * spinner; each indicator is hidden in the callback only if this call showed it. A new
     * requester is made per call and the field keeps only the latest, which is the one
     * cancelAllTasks cancels.
     */
    private void gameReportTask(Integer sportId, Integer gameId,
                                boolean isUpdateProgress, boolean isUpdateSwipeRefreshLayout) {
        if(isUpdateProgress) {
            showProgressBarScreen();
        }
        if(isUpdateSwipeRefreshLayout) {
            swipeRefreshLayout.setRefreshing(true);
        }

        gameReportRequester = new GameReportRequester();
        gameReportRequester.gameReportTask(sportId, gameId, new GameReportRequester.CallbackGameReport() {
            @Override
            public void onResponse(int statusCodeOdds, ResultGame game, TipsManager tipsManager) {
                // A response can arrive after the fragment is detached, when getString and the
                // view fields can no longer be used, so it is dropped.
                if (!isAdded()) return;

                if (game != null) {
                    //Update Data
                    setTypeError(0);
                    // typeError is reset before binding, because defineVisibilityFavorites inside
                    // bindGameReportData shows the follow button only when no error is set.
                    selectState(getTypeError());
                    bindGameReportData(game, tipsManager, false);

                    final Outcome1x2 outcome1x2 = game.getOutcome1x2();
                    // true here keeps the coefficients section; the false branch of
                    // bindCoefficients1X2Data hides it.
                    bindCoefficients1X2Data(statusCodeOdds, true, outcome1x2);

                    // Must follow bindGameReportData, which stores the field game that
                    // startGameReportTimer reads for its ended status.
                    startGameReportTimer();//start update timer unless the game is over
                    // Restarts the other screens' timers only when the report timer is running,
                    // that is when the game has not ended.
                    startOtherLastTimers();
                } else {
                    //Error server
                    setTypeError(2);
                    selectState(getTypeError());
                }

                //Скрываем прогресс
                if(isUpdateProgress) {
                    hideProgressBarScreen();
                }
                if(isUpdateSwipeRefreshLayout) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(int statusCode, List<Throwable> errors) {
                if (!isAdded()) return;

                //Error connection
                setTypeError(1);
                // Any failure of the request is shown as a connection error (code 1), unlike a
                // null game, which counts as a server error (code 2).
                selectState(getTypeError());

                //Скрываем прогресс
                if(isUpdateProgress) {
                    hideProgressBarScreen();
                }
                if(isUpdateSwipeRefreshLayout) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });//end callback
    }

    private void cancelAllTasks() {
        // Cancels only the request started last; earlier requesters are not kept.
        gameReportRequester.cancelTask();
    }

    private void showProgressBarScreen() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBarScreen() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both return false.
     */
    private boolean isShowProgressBarScreen() {
        if(progressBar.getVisibility() == View.VISIBLE) {
            return true;
        }
        if(progressBar.getVisibility() == View.GONE) {
            return false;
        }
        return false;
    }

    private void initTimers() {
        gamesTimerManager = Global.getTimersManager().getGamesTimerManager();
        favoritesTimerManager = Global.getTimersManager().getFavoritesTimerManager();
        seasonTimerManager = Global.getTimersManager().getSeasonTimerManager();
        gameReportTimerManager = Global.getTimersManager().getGameReportTimerManager();
    }

    /**
     * Each manager that is already running is restarted through its last-timer method with 0 and
     * PERIOD_UPDATE_DATA; managers that are not running stay off.
     */
    private void startOtherLastTimers() {
        if(!isStartGameReportTimer()) return;

        //Games
        if(gamesTimerManager.isStartTimer()) {
            gamesTimerManager.startLastTimer(0, PERIOD_UPDATE_DATA);
        }

        //Favorites
        if(favoritesTimerManager.isStartFavoritesTimer()) {
            favoritesTimerManager.startFavoritesLastTimer(0, PERIOD_UPDATE_DATA);
        }

        //Season
        if(seasonTimerManager.isStartTimer()) {
            seasonTimerManager.startLastTimer(0, PERIOD_UPDATE_DATA);
        }
    }

    private void startGameReportTimer() {
        //don't start if end match
        if(game.getStatusInner().isEnded()) return;

        gameReportTimerManager.startTimer(sportId, gameId, PERIOD_UPDATE_DATA, PERIOD_UPDATE_DATA);
    }

    private void releaseGameReportTimer() {
        gameReportTimerManager.releaseTimer();
    }

    private void releaseCountDownTimer() {
        if(countDownTimer != null) countDownTimer.cancel();
        // Nulling allows a later bind to create a fresh countdown.
        countDownTimer = null;
    }

    private boolean isStartGameReportTimer() {
        return gameReportTimerManager.isStartTimer();
    }

    /**
     * The whole bind runs in one try. During the first load or a manual refresh an exception is
     * sent to Crashlytics with the game as JSON and switches to error 2. During timer updates
     * (isGameEventTimer true) it is swallowed, and whatever was bound before the exception stays
     * on screen.
     */
    private void bindGameReportData(ResultGame game, TipsManager tipsManager, boolean isGameEventTimer) {
        try {
            //Game
            this.game = game;

            //Favorites
            boolean isAddedFavorite = GameIdDAO.isContainsGameId(gameId);
            this.isGameEnded = game.getStatusInner().isEnded();
            defineVisibilityFavorites(isAddedFavorite, isGameEnded);

            //Scoreboard
            //SeasonTitle and CurrentRound
            String seasonTitle = Strings.nullToEmpty(game.getSeasonTitleWithPeriod());
            String currentRoundTitle = Strings.nullToEmpty(game.getCurrentRoundTitle());
            String seasonAndRound = seasonTitle;
            if(!Strings.isNullOrEmpty(seasonTitle) && !Strings.isNullOrEmpty(currentRoundTitle)) {
                seasonAndRound = seasonTitle + ", ";
            }
            seasonAndRound = seasonAndRound + currentRoundTitle;
            tvSeasonRound.setText(seasonAndRound);

            //Team1 and Team2
            RGTeamSeason teamSeason1 = game.getTeamSeasonHome();
            RGTeamSeason teamSeason2 = game.getTeamSeasonAway();

            //Team1 (Home)
            String medium = teamSeason1.getImagePathBg();
            String urlPhoto = medium;
            // Both the placeholder and the error image are the no-logo drawable, so a missing or
            // failing URL leaves that icon.
            GlideApp.with(context)
                    .asDrawable().load(BCMUtil.correctUrl(urlPhoto))
                    .error(R.drawable.ic_no_logo)
                    .placeholder(R.drawable.ic_no_logo)
                    .fitCenter()
                    .dontAnimate()
                    .into(ivLogoTeamHome);

            // Opens the team profile with the team id and title read at click time from this
            // bind's team season.
            clTeamHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity)activity).getMatchCenterFragment().createTeamProfileFragment(sportId, teamSeason1.getTeamId(), teamSeason1.getTitle());
                }
            });
            tvNameTeamHome.setText(teamSeason1.getTitle());
            RBUtil.setTextViewVisibilityOnTextAvailable(tvNameTeamHome, View.VISIBLE, View.GONE);
            tvCityTeamHome.setText(teamSeason1.getCityTitle());
            RBUtil.setTextViewVisibilityOnTextAvailable(tvCityTeamHome, View.VISIBLE, View.GONE);
            Integer teamIdTrends1 = (teamSeason1 != null) ? teamSeason1.getTeamId() : null;
            List maskTrends1 = (teamSeason1 != null) ? DataUtil.getMaskTrendsEvents(teamSeason1.getEventsData(),
                    teamIdTrends1, 5) : null;
            tlTeamHome.setMaskTrends(maskTrends1);

            //Team2 (Away)
            medium = teamSeason2.getImagePathBg();
            urlPhoto = medium;
            GlideApp.with(context)
                    .asDrawable().load(BCMUtil.correctUrl(urlPhoto))
                    .error(R.drawable.ic_no_logo)
                    .placeholder(R.drawable.ic_no_logo)
                    .fitCenter()
                    .dontAnimate()
                    .into(ivLogoTeamAway);

            clTeamAway.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity)activity).getMatchCenterFragment().createTeamProfileFragment(sportId, teamSeason2.getTeamId(), teamSeason2.getTitle());
                }
            });
            tvNameTeamAway.setText(teamSeason2.getTitle());
            RBUtil.setTextViewVisibilityOnTextAvailable(tvNameTeamAway, View.VISIBLE, View.GONE);
            tvCityTeamAway.setText(teamSeason2.getCityTitle());
            RBUtil.setTextViewVisibilityOnTextAvailable(tvCityTeamAway, View.VISIBLE, View.GONE);
            Integer teamIdTrends2 = (teamSeason2 != null) ? teamSeason2.getTeamId() : null;
            List maskTrends2 = (teamSeason2 != null) ? DataUtil.getMaskTrendsEvents(teamSeason2.getEventsData(),
                    teamIdTrends2, 5) : null;
            tlTeamAway.setMaskTrends(maskTrends2);

            //SCORE
            String scoreText = DataUtil.getGameScorePrint(context, game, "-", true, false, null);
            // The main score comes first; a secondary score, when present, is appended on a new
            // line in smaller regular text.
            tvScore.setText(scoreText);
            String scoreSecondaryText = DataUtil.getGameScorePrint(context, game, "-", false, true, null);
            if(!Strings.isNullOrEmpty(scoreSecondaryText)) {
                SpannableString spannableTextRegular = RBUtil.getSpannableTextRegular("\n" + scoreSecondaryText, Typeface.NORMAL, R.color.colorRBBlack, 15);
                tvScore.append(spannableTextRegular);
            }

            //Time
            StatusInner statusInner = game.getStatusInner();
            Integer statusId = statusInner.getId();
            String statusTitle = statusInner.getTitle(false);
            //Set half-score and status
            boolean isHalf1 = false;
            SpannableStringBuilder gameStatusText = null;
            Drawable backgroundStatus = null;

            //Status NS
            if(statusId.equals(StatusInner.NOT_STARTED)) {
                // The scheduled time is parsed as UTC with the given pattern and printed in the
                // device zone; a null result becomes empty, so only the title and a line break
                // remain.
                String dateString = RBUtil.dateToString(game.getScheduledTime(), "yyyy-MM-dd'T'HH:mm:ssZ", SCHEDULED_DATE_FORMAT_UI, TimeZone.getTimeZone("UTC"), TimeZone.getDefault());
                dateString = Strings.nullToEmpty(dateString);
                String gameStatus = statusTitle.concat("\n").concat(dateString);
                gameStatusText = new SpannableStringBuilder(
                        RBUtil.getSpannableTextRegular(gameStatus, Typeface.NORMAL, R.color.colorRBGray31, 14));
            }
            //Status end
            else if(statusId.equals(StatusInner.ENDED)) {
                // Only ended games show the first-half score below the main score.
                isHalf1 = true;

                gameStatusText = new SpannableStringBuilder(
                        RBUtil.getSpannableTextMedium(statusTitle, Typeface.NORMAL, R.color.colorRBWhite, 14));
                backgroundStatus = ContextCompat.getDrawable(context, R.drawable.ic_status_background);
                RBUtil.getColorizeForDrawable(context, backgroundStatus, R.color.colorRBGray36);
            }
            //Status live
            else if(statusId.equals(StatusInner.LIVE)) {
                // Without a status title the generic live text is used. The minute is added only
                // when it is known and the status allows minutes: title "T" with minute 67 gives
                // "T 67'" on a green background.
                StringBuilder statusLive = new StringBuilder();
                if(Strings.isNullOrEmpty(statusTitle)) {
                    statusLive.append(getString(R.string.text_live));
                } else {
                    statusLive.append(statusTitle);
                }

                if(game.getGameMinute() != null && game.getStatusInner().isVisibleMinutes()) {
                    String timeMinute = String.valueOf(game.getGameMinute()).concat("'");
                    statusLive.append(" ");
                    statusLive.append(Strings.nullToEmpty(timeMinute));
                }

                gameStatusText = new SpannableStringBuilder(
                        RBUtil.getSpannableTextMedium(statusLive.toString(), Typeface.NORMAL, R.color.colorRBWhite, 14));
                backgroundStatus = ContextCompat.getDrawable(context, R.drawable.ic_status_background);
                RBUtil.getColorizeForDrawable(context, backgroundStatus, R.color.colorRBGreen);
            }
            //others status
            else {
                gameStatusText = null;
            }

            //set half-score
            if(isHalf1) {
                // Reads the regular value of period 1 for each side; a null side becomes empty.
                // Both null give "-", which is skipped and leaves the half-score view as it was; 1
                // and 0 give the first-half text followed by "1-0".
                Object homeScoreHalf1 = game.getScoreFullHome().getPeriodTypeValueRegular(1);
                Object awayScoreHalf1 = game.getScoreFullAway().getPeriodTypeValueRegular(1);
                homeScoreHalf1 = (homeScoreHalf1 == null) ? "" : homeScoreHalf1;
                awayScoreHalf1 = (awayScoreHalf1 == null) ? "" : awayScoreHalf1;
                String gameScore = String.valueOf(homeScoreHalf1) + "-" + String.valueOf(awayScoreHalf1);
                if(!gameScore.equals("-")) {
                    tvScoreHalf1.setText(getString(R.string.text_first_time).concat(gameScore));
                    tvScoreHalf1.setVisibility(View.VISIBLE);
                }
            } else {
                tvScoreHalf1.setVisibility(View.GONE);
            }
            //set status
            tvStatus.setText(gameStatusText);
            // Only the ended and live statuses supply a background; for other statuses the
            // previous background stays.
            if(backgroundStatus != null) tvStatus.setBackground(backgroundStatus);

            //TranslationStarted
            if(statusId.equals(StatusInner.NOT_STARTED)) {

                // The countdown runs only before kickoff; after kickoff the block is hidden and
                // goals and commentary are shown instead.
                DateTime startTime = RBUtil.stringToDate(
                        game.getScheduledTime(), "yyyy-MM-dd'T'HH:mm:ssZ", DateTimeZone.UTC,
                        DateTimeZone.getDefault());
                // Counts whole days between now and kickoff; it is 0 or negative within the last
                // day and after the scheduled time, and those cases take the countdown branch.
                int days = Days.daysBetween(DateTime.now(), startTime).getDays();

                //After 24 hours
                if(days >= 1) {
                    // A static days, hours and minutes split that changes only on the next rebind:
                    // a start 27 h 20 min ahead gives days 1, hours 3, minutes 20.
                    Period period = new Period(DateTime.now(), startTime, PeriodType.yearDayTime());
                    String dayes = String.valueOf(period.getDays());
                    String hours = String.valueOf(period.getHours());
                    String minutes = String.valueOf(period.getMinutes());
                    setTranslationTimes(String.valueOf(dayes), String.valueOf(hours), String.valueOf(minutes), false);

                }
                //Last 24 hours
                else {
                    //Start the countdown only once
                    if(countDownTimer == null) {
                        // The guard on countDownTimer keeps one running countdown across the
                        // one-minute rebinds.
                        DateTime now = DateTime.now();
                        long millisStart = now.getMillis();
                        long millisEnd = startTime.getMillis();
                        long millisInFuture = 0;
                        long timerInterval = 1000;
                        // When kickoff has already passed, millisInFuture stays 0, so the timer
                        // finishes at once and shows zeros.
                        if(millisStart <= millisEnd) {
                            millisInFuture = new Period(now, startTime).toStandardDuration().getMillis();
                        }

                        // Start timer
                        countDownTimer = new CountDownTimer(millisInFuture, timerInterval) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                if (isAdded()) {

                                    // Splits the remaining milliseconds into fields and shows one
                                    // second less: 5,400,000 ms is 1 h 30 min, shown as 1 h 29 min
                                    // 59 s.
                                    Period period = new Period(millisUntilFinished);
                                    period = period.minusMillis(1000);

                                    String hours = String.valueOf(period.getHours());
                                    String minutes = String.valueOf(period.getMinutes());
                                    String seconds = String.valueOf(period.getSeconds());

                                    setTranslationTimes(String.valueOf(hours), String.valueOf(minutes), String.valueOf(seconds), true);
                                }
                            }

                            @Override
                            public void onFinish() {
                                // On finish every part is zero; the timer object stays in the
                                // field, so no new countdown starts on later rebinds.
                                if (isAdded()) {
                                    setTranslationTimes("0", "0", "0", true);
                                }
                            }
                        }.start();//start timer
                    }
                }

                clTranslationStarted.setVisibility(View.VISIBLE);
                clGoals.setVisibility(View.GONE);
                clTextTranslation.setVisibility(View.GONE);
            } else {
                clTranslationStarted.setVisibility(View.GONE);
                clGoals.setVisibility(View.VISIBLE);
                clTextTranslation.setVisibility(View.VISIBLE);
            }

            // Inflater for the goal rows built below.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            //Goals
            if(clTranslationStarted.getVisibility() == View.GONE) {
                // Team season ids used to assign each goal to a side.
                Integer homeTeamSeasonId = game.getTeamSeasonHome().getId();
                Integer awayTeamSeasonId = game.getTeamSeasonAway().getId();

                // Goal events are separated from the full timeline by EventTimeLineUtil; the full
                // timeline is used later for the commentary preview.
                List<DGEventTimeline> eventTimelines = EventTimeLineUtil.getEventTimelinesWithGoals(
                        game, false, false);
                boolean isEventData = (eventTimelines == null || eventTimelines.isEmpty())
                        ? false : true;

                if(isEventData) {
                    llGoalsTeamsHome.removeAllViews();
                    llGoalsTeamsAway.removeAllViews();

                    // Running score from 0-0. Each event's score is compared with the previous one
                    // to find which side just scored; an event that changes neither is skipped.
                    // Events at 1-0, 1-1 and 2-1 give a home row, an away row and a home row. When
                    // both change in one event, only the home change counts.
                    Integer homeScore = 0;
                    Integer awayScore = 0;

                    SpannableString spannableTextAuto = SpanTextUtil.getSpannableTextRegular(" (" + getString(R.string.text_auto) + ")", Typeface.NORMAL, R.color.colorRBRed1, 12);

                    for(int i=0; i<eventTimelines.size(); i++) {
                        DGEventTimeline event = eventTimelines.get(i);

                        boolean typeGoalHome = false;
                        boolean typeGoalAway = false;

                        View view = null;

                        if(!event.getHomeScore().equals(homeScore)) {
                            homeScore = event.getHomeScore();

                            view = inflater.inflate(R.layout.item_goal_info_h, null);

                            typeGoalHome = true;
                            typeGoalAway = false;
                        } else if(!event.getAwayScore().equals(awayScore)) {
                            awayScore = event.getAwayScore();

                            view = inflater.inflate(R.layout.item_goal_info_a, null);

                            typeGoalHome = false;
                            typeGoalAway = true;
                        }

                        // Skipped events leave view null, so the rows below are reached only with
                        // an inflated layout.
                        if(!typeGoalHome && !typeGoalAway) {
                            continue;
                        }

                        //set icon goal
                        ImageView ivIcon = view.findViewById(R.id.ivType);
                        ivIcon.setImageDrawable(BCMUtil.getChangeScoreIcon(this.sportId));

                        GoalInfoViewHolder holder = new GoalInfoViewHolder(view);

                        // Clock
                        StringBuilder clock = new StringBuilder();
                        // Minute 45 with 2 added minutes gives "45+2'"; with neither value the
                        // clock stays empty and gets no apostrophe.
                        if (event.getGameMinute() != null) {
                            clock.append(event.getGameMinute());
                        }
                        if (event.getAdditionalGameMinute() != null) {
                            clock.append("+").append(event.getAdditionalGameMinute());
                        }
                        if(clock.length() > 0) {
                            clock.append("'");
                        }
                        holder.tvClock.setText(clock);

                        // FullName
                        String participantPersonFullName = Strings.nullToEmpty(event.getParticipantPersonFullName());
                        holder.tvPlayerName.setText(participantPersonFullName);

                        // A scorer's side is found either by the team season id or by the team
                        // order; when both match, the home branch below wins.
                        Integer participantTeamSeasonId = event.getParticipantTeamSeasonId();
                        Integer homeTeamOrder = game.getTeamSeasonHome().getTeamOrder();
                        Integer awayTeamOrder = game.getTeamSeasonAway().getTeamOrder();

                        boolean isHome = false;
                        boolean isAway = false;

                        //determines whether a goal was scored at home or away
                        if((participantTeamSeasonId != null && participantTeamSeasonId.equals(homeTeamSeasonId))
                        || (event.getTeamOrder() != null && homeTeamOrder.equals(event.getTeamOrder()))) {
                            isHome = true;
                        }
                        if((participantTeamSeasonId != null && participantTeamSeasonId.equals(awayTeamSeasonId))
                                || (event.getTeamOrder() != null && awayTeamOrder.equals(event.getTeamOrder()))) {
                            isAway = true;
                        }

                        //a player's goal that raised the other team's score is an own goal
                        final boolean isOwnGoal = typeGoalAway;
                        final boolean isOwnGoalAway = typeGoalHome;

                        // A goal that raised the other side's score is an own goal: a home player
                        // with the away score going 0 to 1 gets the auto-text suffix and is placed
                        // in the away column. A participant that matches neither side produces no
                        // row.
                        if(isHome) {
                            if(isOwnGoal) {
                                holder.tvPlayerName.append(spannableTextAuto);
                            }

                            if(!isOwnGoal) {
                                llGoalsTeamsHome.addView(view);
                            } else {
                                llGoalsTeamsAway.addView(view);
                            }

                        } else if(isAway) {
                            if(isOwnGoalAway) {
                                holder.tvPlayerName.append(spannableTextAuto);
                            }

                            if(!isOwnGoalAway) {
                                llGoalsTeamsAway.addView(view);
                            } else {
                                llGoalsTeamsHome.addView(view);
                            }
                        }
                    }

                    // Old rows are removed only in the branch with goal data, so the lists are
                    // rebuilt from scratch on every refresh that has goals.
                    tvTextGoals.setVisibility(View.VISIBLE);
                    llGoalsTeamsHome.setVisibility(View.VISIBLE);
                    llGoalsTeamsAway.setVisibility(View.VISIBLE);
                    vDivider.setVisibility(View.VISIBLE);
                    stubNotInfoGoals.setVisibility(View.GONE);
                }
                else if(statusId.equals(StatusInner.NOT_STARTED)) {
                    clGoals.setVisibility(View.GONE);
                }
                else {
                    // Without goal data after kickoff the lists and divider are hidden and the
                    // empty-goals stub is shown.
                    tvTextGoals.setVisibility(View.GONE);
                    llGoalsTeamsHome.setVisibility(View.GONE);
                    llGoalsTeamsAway.setVisibility(View.GONE);
                    vDivider.setVisibility(View.GONE);
                    stubNotInfoGoals.setVisibility(View.VISIBLE);
                }
            }

            //if sport basketball, then hide clGoals
            if(this.sportId.equals(EnBCM.SportId.BASKETBALL)) {
                // Basketball always hides the goals section, even after the visibility set above.
                clGoals.setVisibility(View.GONE);
            }

            //textTranslation
            if(clTranslationStarted.getVisibility() == View.GONE) {

                // Uses the full event timeline, not only goals; the layout gets sportId and the
                // number 3, and the button opens the full commentary for the current game.
                List<DGEventTimeline> eventTimelines = game.getEventTimelinesData();
                boolean isEventData = (eventTimelines == null || eventTimelines.isEmpty())
                        ? false : true;

                if (isEventData) {
                    //Set event
                    llTranslation.setEventTimelines(this.sportId, eventTimelines, 3);

                    llTranslation.setVisibility(View.VISIBLE);
                    bTranslation.setVisibility(View.VISIBLE);
                    bTranslation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((MainActivity)activity).getMatchCenterFragment().createTextTranslationFragment(game);
                        }
                    });
                    stubNoTextTranslation.setVisibility(View.GONE);
                }
                else if(statusId.equals(StatusInner.ENDED)) {
                    // An ended game with no commentary drops the whole section rather than showing
                    // the stub.
                    clTextTranslation.setVisibility(View.GONE);
                }
                else {
                    // Any other status without events shows the no-commentary stub.
                    llTranslation.setVisibility(View.GONE);
                    bTranslation.setVisibility(View.GONE);
                    stubNoTextTranslation.setVisibility(View.VISIBLE);
                }
            }

            //Venue
            String textNoData = getString(R.string.text_no_data);
            StringBuilder textVenue = new StringBuilder();
            String venueTitle = game.getVenueTitle();
            if(!Strings.isNullOrEmpty(venueTitle)) textVenue.append(venueTitle);
            String venueCityTitle = game.getVenueCity();
            // Builds "Title, City", or either part alone; with neither, the no-data text is used.
            if(!Strings.isNullOrEmpty(venueCityTitle)) textVenue.append(textVenue.length() > 0 ? ", " : "").append(venueCityTitle);
            textVenue = (textVenue.length() > 0) ? textVenue : new StringBuilder(textNoData);
            tvVenue.setText(textVenue.toString());

            //Referees
            String textReferee = getString(R.string.text_no_data);

            // One referee per line as "Name, City, Country", leaving out empty city or country
            // parts; a null or empty list keeps the no-data text.
            List<DGReferee> refereesDataList = game.getRefereesData();
            if(refereesDataList != null && !refereesDataList.isEmpty()) {
                StringBuilder refereesText = new StringBuilder();
                //заполняем информацию о судьях
                for(int i=0; i<refereesDataList.size(); i++) {
                    DGReferee refData = refereesDataList.get(i);

                    if(i > 0) {
                        refereesText.append("\n");
                    }
                    refereesText.append(refData.getFullName());
                    String refDataCityTitle = refData.getCityTitle();
                    if(!Strings.isNullOrEmpty(refDataCityTitle)) {
                        refereesText.append(", ").append(refDataCityTitle);
                    }
                    String refDataCountryTitle = refData.getCountryTitle();
                    if(!Strings.isNullOrEmpty(refDataCountryTitle)) {
                        refereesText.append(", ").append(refDataCountryTitle);
                    }
                }
                if(refereesText.length() > 0) {
                    textReferee = refereesText.toString();
                }
            }
            tvReferee.setText(textReferee);

            //Standings
            List<RGTeamSeason> teams = new ArrayList<>(0);
            // The standings widget receives home then away and returns whether it could show them;
            // only then is the card visible and clickable.
            teams.add(teamSeason1);
            teams.add(teamSeason2);

            if(llStandings.setTeamsSeason(context, this.sportId, teams)) {
                clStandings.setVisibility(View.VISIBLE);
                clStandings.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((MainActivity)activity).getMatchCenterFragment().createStandingsFragment(
                                sportId, game.getSeason(), teamSeason1.getTeamId(), teamSeason2.getTeamId());
                    }
                });
            } else {
                clStandings.setVisibility(View.GONE);
            }

            //H2H
            clH2H.setOnClickListener(new View.OnClickListener() {
                // H2H receives the whole game, while lineups and statistics below receive only
                // sportId and gameId.
                @Override
                public void onClick(View view) {
                    ((MainActivity)activity).getMatchCenterFragment().createH2HFragment(game);
                }
            });

            //Lineups
            clLineups.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MainActivity)activity).getMatchCenterFragment().createLineupsFragment(sportId, gameId);
                }
            });

            //Statistics
            clStatistics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MainActivity)activity).getMatchCenterFragment().createStatisticsFragment(sportId, gameId);
                }
            });

            //TipsManager
            List tipsList = null;
            // A null tipsManager passes a null list, and the adapter then decides whether the
            // section shows.
            if(tipsManager != null) {
                tipsList = tipsManager.getList();
            }
            boolean isShowTips = tipsPreviewAdapter.setTips(gameId, tipsList);

            // The title is the tips text plus the adapter's total count, for example " 4" appended
            // for four tips; without tips the card is hidden and the plain title restored.
            if(isShowTips) {
                String countTips = String.valueOf(tipsPreviewAdapter.getTotalCountTips());
                tvTitleTips.setText(getString(R.string.text_tips1).concat(" ").concat(countTips));
                clTips.setVisibility(View.VISIBLE);
            } else {
                clTips.setVisibility(View.GONE);
                tvTitleTips.setText(getString(R.string.text_tips1));
            }
        }
        catch (Exception e) {
            // Only the first load and manual refreshes report the crash and switch to the error
            // screen; timer refreshes fail silently.
            if(!isGameEventTimer) {
                FirebaseCrashlytics crRecorder = FirebaseCrashlytics.getInstance();
                crRecorder.log(new Gson().toJson(game));
                crRecorder.recordException(e);
                e.printStackTrace();
                setTypeError(2);
                selectState(getTypeError());
            }
        }
    }

    /**
     * When statusCodeOdds equals 426, only the no-coefficients stub is shown. Otherwise all
     * containers are first reset to visible and then narrowed by the rules below, so their order
     * matters.
     */
    private void bindCoefficients1X2Data(Integer statusCodeOdds, boolean isEventTimer, Outcome1x2 outcome1x2) {
        try {
            //no coefficients available
            if(statusCodeOdds != null && statusCodeOdds == 426) {
                enableStubNoCoefficients();
                return;
            }
            disableStubNoCoefficients();

            // Both callers pass true, so this branch hides the section only for a caller that
            // passes false.
            if(!isEventTimer) {
                clCoefficients.setVisibility(View.GONE);
                return;
            }

            boolean visibleCoefficients = false;

            // The section counts as having data when any of the three outcomes has a formatted
            // value; bindOutcome1x2 also wires each cell's click and logo.
            if(outcome1x2 != null) {
                String textW1 = outcome1x2.getCoefficientValueW1Format();
                boolean visibleW1 = bindOutcome1x2(context, textW1, clBookmakerHome, tvCoefficientValueHome, outcome1x2.getBookmakerW1(), ivBookmakerLogoHome, tvBookmakerTextHome);

                String textX = outcome1x2.getCoefficientValueXFormat();
                boolean visibleX = bindOutcome1x2(context, textX, clBookmakerX, tvCoefficientValueX, outcome1x2.getBookmakerX(), ivBookmakerLogoX, tvBookmakerTextX);

                String textW2 = outcome1x2.getCoefficientValueW2Format();
                boolean visibleW2 = bindOutcome1x2(context, textW2, clBookmakerAway, tvCoefficientValueAway, outcome1x2.getBookmakerW2(), ivBookmakerLogoAway, tvBookmakerTextAway);

                //Visible data
                if(visibleW1) visibleCoefficients = true;
                if(visibleX) visibleCoefficients = true;
                if(visibleW2) visibleCoefficients = true;
            }

            // With values and a live or upcoming game, the all-coefficients button shows and
            // charts stay hidden.
            if(visibleCoefficients) {
                clCoefficients.setVisibility(View.VISIBLE);
                clAllCoefficients.setVisibility(View.VISIBLE);
                clChartsCoefficients.setVisibility(View.GONE);
            }
            // An ended game overrides the block above: charts are shown instead of all
            // coefficients, even without current values.
            if(isGameEnded) {
                clCoefficients.setVisibility(View.VISIBLE);
                clAllCoefficients.setVisibility(View.GONE);
                clChartsCoefficients.setVisibility(View.VISIBLE);
            }
            // No values for a game still running hides the section entirely.
            if(!visibleCoefficients && !isGameEnded) {
                clCoefficients.setVisibility(View.GONE);
                clAllCoefficients.setVisibility(View.GONE);
                clChartsCoefficients.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // Any binding error hides the section and sends the outcome as JSON to Crashlytics.
            e.printStackTrace();
            clCoefficients.setVisibility(View.GONE);

            //Fire crash
            FirebaseCrashlytics crRecorder = FirebaseCrashlytics.getInstance();
            crRecorder.log(new Gson().toJson(outcome1x2));
            crRecorder.recordException(e);
        }
    }

    /**
     * Static so it needs no fragment state. It fills one coefficient cell and returns false when
     * the value is null, in which case "-" is shown. The cell click opens the bookmaker's referral
     * URI in a browser when one exists; otherwise the tap does nothing.
     */
    public static boolean bindOutcome1x2(Context context, String coefficientValueForamt, View layoutCoefficientBg, TextView tvCoefficientValue, BookmakerExternalRb bookmakerExternal, ImageView ivBookmakerLogo, TextView tvBookmakerText) {
        boolean visible = true;

        layoutCoefficientBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String URI_REFERRAL = (bookmakerExternal != null) ? bookmakerExternal.getUriReferral() : null;

                if(!Strings.isNullOrEmpty(URI_REFERRAL)) {
                    RBUtil.openWebBrowser(context, URI_REFERRAL);
                }
            }
        });

        final String coefficientValue = (coefficientValueForamt != null) ? coefficientValueForamt : "-";
        if(coefficientValueForamt == null) visible = false;
        tvCoefficientValue.setText(coefficientValue);

        //bookmaker texts
        String logoForLightBg = null;
        String bookmakerTitle = null;
        if(bookmakerExternal != null) {
            logoForLightBg = bookmakerExternal.getLogoForLightBg();
            bookmakerTitle = bookmakerExternal.getName();
        }

        // Decides in advance whether a failed logo can be replaced by the bookmaker's name.
        final boolean isExistTextBookmaker = !Strings.isNullOrEmpty(bookmakerTitle) ? true : false;

        // The name text stays hidden and the logo shown until Glide reports a result. If the logo
        // fails and there is no name, the logo view keeps the error drawable.
        ivBookmakerLogo.setVisibility(View.VISIBLE);
        tvBookmakerText.setVisibility(View.GONE);
        tvBookmakerText.setText(bookmakerTitle);

        // A null logo URL ends in the error drawable. The listeners return false so Glide still
        // sets the error or loaded image on the target.
        GlideApp.with(context)
                .asDrawable().load(BCMUtil.correctUrl(logoForLightBg))
                .error(R.drawable.ic_no_logo_small)
                .placeholder(R.drawable.ic_no_logo_small)
                .fitCenter()
                .dontAnimate()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        //if the logo failed to load, show the bookmaker name instead
                        if(isExistTextBookmaker) {
                            ivBookmakerLogo.setVisibility(View.GONE);
                            tvBookmakerText.setVisibility(View.VISIBLE);
                        }

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        ivBookmakerLogo.setVisibility(View.VISIBLE);
                        tvBookmakerText.setVisibility(View.GONE);

                        // A successful load returns to logo-only, undoing a name shown by an
                        // earlier failed load of the same view.
                        return false;
                    }
                })
                .into(ivBookmakerLogo);

        return visible;
    }

    /**
     * Shows only the explanatory text inside the otherwise emptied section.
     */
    private void enableStubNoCoefficients() {
        clCoefficients.setVisibility(View.VISIBLE);
        clAllCoefficients.setVisibility(View.GONE);
        clChartsCoefficients.setVisibility(View.GONE);
        tvNoCoefficients.setVisibility(View.VISIBLE);
    }

    /**
     * Resets every container to visible and hides the text; bindCoefficients1X2Data then hides
     * what does not apply.
     */
    private void disableStubNoCoefficients() {
        clCoefficients.setVisibility(View.VISIBLE);
        clAllCoefficients.setVisibility(View.VISIBLE);
        clChartsCoefficients.setVisibility(View.VISIBLE);
        tvNoCoefficients.setVisibility(View.GONE);
    }

    /**
     * Pads single-digit parts with a zero ("7" becomes "07", "12" stays) and joins them with
     * centered dots. With isShowHours the labels are hours, minutes and seconds; without it the
     * same slots are labelled days, hours and minutes.
     */
    private SpannableStringBuilder getFormatedUITimeNotStarted(String part1, String part2, String part3, boolean isShowHours) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        //SPACES
        String SPACE = " ";

        //DOTS
        String DOT = getString(R.string.text_centered_dot);

        //set 0 before number
        part1 = (part1.length() == 1) ? "0" + part1 : part1;
        part2 = (part2.length() == 1) ? "0" + part2 : part2;
        part3 = (part3.length() == 1) ? "0" + part3 : part3;

        String HOURS = part1;
        String MINUTES = part2;
        String SECONDS = part3;

        //HOURS
        SpannableString spannableHours = RBUtil.getSpannableTextMedium(String.valueOf(HOURS), Typeface.NORMAL, R.color.colorRBBlack8, 28);

        //Dots
        SpannableString spannableDOT1 = RBUtil.getSpannableTextRegular(DOT, Typeface.BOLD, R.color.colorRBGray26, 32);
        SpannableString spannableDOT2 = RBUtil.getSpannableTextRegular(DOT, Typeface.BOLD, R.color.colorRBGray26, 32);

        //abbreviation
        String HOURS_ABBREVIATION = getString(R.string.text_hours_in_abbr);
        SpannableString spannableHoursAbbr = RBUtil.getSpannableTextRegular(HOURS_ABBREVIATION, Typeface.BOLD, R.color.colorRBWhite, 24);

        String DAYS_ABBREVIATION = getString(R.string.text_dayes_in_abbr);
        SpannableString spannableDayesAbbr = RBUtil.getSpannableTextRegular(DAYS_ABBREVIATION, Typeface.BOLD, R.color.colorRBWhite, 24);

        String MINUTES_ABBREVIATION = getString(R.string.text_minutes_in_abbr);
        SpannableString spannableMinutesAbbr = RBUtil.getSpannableTextRegular(MINUTES_ABBREVIATION, Typeface.BOLD, R.color.colorRBWhite, 24);

        String SECONDS_ABBREVIATION = getString(R.string.text_seconds_in_abbr);
        SpannableString spannableSecondsAbbr = RBUtil.getSpannableTextRegular(SECONDS_ABBREVIATION, Typeface.BOLD, R.color.colorRBWhite, 24);

        //TIME NUMBERS
        SpannableString spannableMinutes = RBUtil.getSpannableTextRegular(String.valueOf(MINUTES), Typeface.BOLD, R.color.colorRBWhite, 32);
        SpannableString spannableSeconds = RBUtil.getSpannableTextRegular(String.valueOf(SECONDS), Typeface.BOLD, R.color.colorRBWhite, 32);

        //SPACES
        SpannableString spannableSpace1 = RBUtil.getSpannableTextRegular(SPACE, Typeface.BOLD, R.color.colorRBGray26, 16);
        SpannableString spannableSpace2 = RBUtil.getSpannableTextRegular(SPACE, Typeface.BOLD, R.color.colorRBGray26, 16);
        SpannableString spannableSpace3 = RBUtil.getSpannableTextRegular(SPACE, Typeface.BOLD, R.color.colorRBGray26, 16);
        SpannableString spannableSpace4 = RBUtil.getSpannableTextRegular(SPACE, Typeface.BOLD, R.color.colorRBGray26, 16);


        if(isShowHours) {
            spannableStringBuilder
                    .append(spannableHours).append(SPACE)
                    .append(spannableHoursAbbr).append(spannableSpace1).append(spannableDOT1).append(spannableSpace2)
                    .append(spannableMinutes).append(SPACE)
                    .append(spannableMinutesAbbr).append(spannableSpace3).append(spannableDOT2).append(spannableSpace4)
                    .append(spannableSeconds).append(SPACE)
                    .append(spannableSecondsAbbr);
        } else {
            spannableStringBuilder
                    .append(spannableHours).append(SPACE)
                    .append(spannableDayesAbbr).append(spannableSpace1).append(spannableDOT1).append(spannableSpace2)
                    .append(spannableMinutes).append(SPACE)
                    .append(spannableHoursAbbr).append(spannableSpace3).append(spannableDOT2).append(spannableSpace4)
                    .append(spannableSeconds).append(SPACE)
                    .append(spannableMinutesAbbr);
        }

        return spannableStringBuilder;
    }

    /**
     * The value in medium 28 text followed by its label in regular 20 text, both in the same
     * color.
     */
    private SpannableStringBuilder getFormatedTimerText(String timerValue, String timerText) {
        String HOURS = String.valueOf(timerValue);
        String HOURS_ABBREVIATION = String.valueOf(timerText);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        //HOURS
        SpannableString spannableHours = RBUtil.getSpannableTextMedium(String.valueOf(HOURS), Typeface.NORMAL, R.color.colorRBBlack8, 28);
        SpannableString spannableHoursAbbr = RBUtil.getSpannableTextRegular(HOURS_ABBREVIATION, Typeface.NORMAL, R.color.colorRBBlack8, 20);

        spannableStringBuilder
                .append(spannableHours).append(spannableHoursAbbr);

        return spannableStringBuilder;
    }

    /**
     * isLastTime true labels the three parts hours, minutes and seconds for the running countdown;
     * false labels them days, hours and minutes for starts a day or more away. Parts are not
     * zero-padded here.
     */
    private void setTranslationTimes(String part1, String part2, String part3, boolean isLastTime) {
        if(isLastTime) {
            //0
            tvTime1.setText(getFormatedTimerText(part1.concat(" "), getString(R.string.text_hours_in_abbr)));
            //1
            tvTime2.setText(getFormatedTimerText(part2.concat(" "), getString(R.string.text_minutes_in_abbr)));
            //2
            tvTime3.setText(getFormatedTimerText(part3.concat(" "), getString(R.string.text_seconds_in_abbr)));
        } else {
            //0
            tvTime1.setText(getFormatedTimerText(part1.concat(" "), getString(R.string.text_dayes_in_abbr)));
            //1
            tvTime2.setText(getFormatedTimerText(part2.concat(" "), getString(R.string.text_hours_in_abbr)));
            //2
            tvTime3.setText(getFormatedTimerText(part3.concat(" "), getString(R.string.text_minutes_in_abbr)));
        }
    }

    /**
     * Sticky and on the main thread, so an update posted while the fragment was unregistered is
     * delivered on the next registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGameReportEventTimer(GameEventTimer event) {
        Log.i("j2m out", "onGameReportEventTimer");
        updateGameReportData(event);
        // Removing the sticky event after handling keeps it from being delivered again on the next
        // onStart.
        ODDSApp.getEventBus().removeStickyEvent(event);
    }

    private void updateGameReportData(GameEventTimer event) {
        // A hidden fragment ignores the update, and the event is still removed by the caller, so
        // that refresh is dropped until the next one.
        if(!isVisible()) return;

        ResultGame game = event.getGame();
        // Only successful events with a game are bound, with isGameEventTimer true so that binding
        // errors stay silent; a failed poll leaves the screen and typeError unchanged.
        if(event.getSuccessful() && game != null) {
            bindGameReportData(game, event.getTipsManager(), true);
            //Game Coefficients
            int statusCode = event.getStatusCodeOdds();
            Outcome1x2 outcome1x2 = game.getOutcome1x2();
            bindCoefficients1X2Data(statusCode, true, outcome1x2);
        }
    }

    /**
     * Looks up the views of one goal row once; both item_goal_info_h and item_goal_info_a must
     * contain these ids.
     */
    private static class GoalInfoViewHolder {
        ConstraintLayout clGoalInfo;
        TextView tvPlayerName;
        TextView tvClock;

        GoalInfoViewHolder(View view) {
            clGoalInfo = view.findViewById(R.id.clGoalInfo);
            tvPlayerName = view.findViewById(R.id.tvPlayerName);
            tvClock = view.findViewById(R.id.tvClock);
        }
    }

}
