/*
 * Shows the user's favourite games, players and teams in three pager tabs, loading each from
 * stored IDs over the network and filtering them by a sport picked in a bottom sheet. Request
 * callbacks record which tab failed and how, call selectState to style the screen or show that
 * tab's error screen, then bind results or show a no-data stub. Game results pass through
 * PrepareBindSticky, which builds sport-grouped items with headers off the UI thread and binds
 * only the newest build. Event-bus change events reload a tab, and timer events replace the games
 * list, once onViewCreated has built the views.
 */
package ru.syvevo.odds.ui.fragments.favorites;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.syvevo.odds.R;
import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.data.bcm.games.ResultTournamentGames;
import ru.syvevo.odds.models.response.bcm.enums.EnBCM;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.models.response.bcm.persons.list.ResponsePerson;
import ru.syvevo.odds.models.response.bcm.persons.list.result.ResultPerson;
import ru.syvevo.odds.models.response.bcm.teams.ResponseTeams;
import ru.syvevo.odds.models.response.bcm.teams.result.ResultTeam;
import ru.syvevo.odds.objectbox.dao.GameIdDAO;
import ru.syvevo.odds.objectbox.dao.PersonIdDAO;
import ru.syvevo.odds.objectbox.dao.TeamIdDAO;
import ru.syvevo.odds.objectbox.dao.TournamentIdDAO;
import ru.syvevo.odds.preference.PreferenceManager;
import ru.syvevo.odds.share.data.FavoritesCacheModel;
import ru.syvevo.odds.share.eventbus.ChangeFavoritesGamesEvent;
import ru.syvevo.odds.share.eventbus.ChangeFavoritesPlayersEvent;
import ru.syvevo.odds.share.eventbus.ChangeFavoritesTeamsEvent;
import ru.syvevo.odds.share.eventbus.FavoritesEventTimer;
import ru.syvevo.odds.singleton.Global;
import ru.syvevo.odds.timers.favorites.managers.FavoritesTimerManager;
import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.ui.adapters.CustomPagerAdapter;
import ru.syvevo.odds.ui.adapters.favorites.FavoritesPlayersAdapter;
import ru.syvevo.odds.ui.adapters.favorites.FavoritesTeamsAdapter;
import ru.syvevo.odds.ui.adapters.favorites.filters.OnSportSelectedListener;
import ru.syvevo.odds.ui.adapters.favorites.filters.SportsFilterAdapter;
import ru.syvevo.odds.ui.adapters.games.GameItem;
import ru.syvevo.odds.ui.adapters.games.SportItem;
import ru.syvevo.odds.ui.adapters.games.TournamentItem;
import ru.syvevo.odds.ui.custom.CustomViewPager;
import ru.syvevo.odds.ui.custom.OnBackPressedListener;
import ru.syvevo.odds.ui.fragments.RBFragmentStylize;
import ru.syvevo.odds.ui.fragments.favorites.requesters.GamesFavoritesRequester;
import ru.syvevo.odds.utils.ArgsUtil;
import ru.syvevo.odds.utils.RBUtil;
import ru.syvevo.odds.utils.data.DataUtil;

public class FavoritesFragment extends Fragment implements OnBackPressedListener, RBFragmentStylize {
    /**
     * Bundle key under which newInstance stores the FavoritesCacheModel that onCreate reads back
     * to obtain mode.
     */
    public static final String KEY_ARG_CREATOR = "favorites_fragment_creator";

    /**
     * Values for mode; adjustNormalState and adjustErrorState use them to decide whether the
     * drawer is locked and whether a home-as-up arrow is shown (MODE_VIEW) or hidden
     * (MODE_CREATE).
     */
    public static final int MODE_CREATE = 0;
    public static final int MODE_VIEW = 1;

    /**
     * Tab positions in the order the pages are added to the pager; they double as values of
     * selectedTab and errorTab, with NONE_TAB meaning no tab has an error screen waiting to be
     * updated.
     */
    private static final int GAMES_TAB = 0;
    private static final int PLAYERS_TAB = 1;
    private static final int TEAMS_TAB = 2;
    private static final int NONE_TAB = -1;

    /**
     * Spinner choice for the request methods: PROGRESSBAR_MODE toggles the tab's own progress
     * view, REFRESH_MODE toggles the single SwipeRefreshLayout shared by all three tabs.
     */
    private static final int PROGRESSBAR_MODE = 0;
    private static final int REFRESH_MODE = 1;

    /**
     * Milliseconds passed as both arguments to startFavoritesTimer, that is 60 seconds.
     */
    private static final long PERIOD_UPDATE_DATA = 60000;

    private View view;
    private Toolbar toolbar;
    private String titleToolbar;

    private Context context;

    private TabLayout tabLayout;

    private RecyclerView rvGames;
    private RecyclerView rvSportsFilter;
    private CustomViewPager vpFavorites;

    /**
     * True only when onCreateView inflated a fresh view; onViewCreated skips all setup when it is
     * false, so a reused view keeps its existing adapters and listeners.
     */
    private boolean isViewCreated;
    private boolean isOnBackPressed;
    /**
     * Set when onBackPressed ran after state was saved; onResume then repeats the back action once
     * the transaction is allowed.
     */
    private boolean isBrokenBackPressed = false;
    /**
     * Gate for the change-event handlers: false until onViewCreated has built the views and
     * started the first loads, so events arriving earlier are ignored instead of touching null
     * views.
     */
    private boolean isTakeChangeFavorites;

    private int mode;

    private BottomSheetDialog bsdSports;

    private ImageView ivArrow;

    private AppBarLayout appBarLayout;

    private TextView tvSportsFilter;

    /**
     * Selected sport filter, loaded from preferences in onViewCreated and updated by the sports
     * bottom sheet; every filter and bind call for the three tabs receives it.
     */
    private Integer sportId;

    private SportsFilterAdapter sportsFilterAdapter;

    private SwipeRefreshLayout swipeRefreshLayout;

    private View progressBarGames;
    private View progressBarPlayers;
    private View progressBarTeams;

    private AppCompatActivity activity;
    /**
     * Error kind from the last finished request of any tab: 0 none, 1 set when the request itself
     * fails, 2 set when a response arrives but is not successful (or, for players and teams, has
     * no body). One field serves all tabs, so the latest callback wins.
     */
    private int typeError = 0;
    /**
     * Tab whose error screen the next selectState call should update; both adjust methods read it
     * and then reset it to NONE_TAB.
     */
    private int errorTab = NONE_TAB;
    /**
     * Holds the full and sport-filtered game lists and builds the header-grouped items for the
     * games adapter.
     */
    private PrepareBindSticky prepareBindSticky;

    /*STUBS*/
    private ConstraintLayout clNotDataGames;

    private ConstraintLayout clErrorScreenGames;
    private ConstraintLayout clSportsFilter;
    private ConstraintLayout clNotDataPlayers;
    private ConstraintLayout clErrorScreenPlayers;
    private ConstraintLayout clNotDataTeams;
    private ConstraintLayout clErrorScreenTeams;

    /**
     * Raw FlexibleAdapter for the games tab; it receives a mixed list of sport headers, tournament
     * items and game items.
     */
    private FlexibleAdapter gamesAdapter;

    private FavoritesTimerManager favoritesTimerManager;

    private boolean isUpdate;

    /**
     * Position of the tab the user is on; it decides which tab pull-to-refresh and the error
     * screen's retry button reload.
     */
    private int selectedTab = GAMES_TAB;

    private RecyclerView rvPlayers;
    private RecyclerView rvTeams;

    private FavoritesPlayersAdapter playersAdapter;
    private FavoritesTeamsAdapter teamsAdapter;

    public FavoritesFragment() {
        // Required empty public constructor
    }

    //region[===================================   FRAGMENT CREATOR   ===========================================]
    public static FavoritesFragment newInstance(int mode) {
        // Wraps mode in a FavoritesCacheModel stored in the arguments bundle, so it survives
        // fragment recreation and is read back in onCreate.
        FavoritesFragment fragment  = new FavoritesFragment();
        FavoritesCacheModel favoritesCacheModel = new FavoritesCacheModel(mode);
        ArgsUtil.createArgument(fragment, KEY_ARG_CREATOR, favoritesCacheModel);
        return fragment;
    }
    //endregion

    //region[===================================   FRAGMENT LIFECYCLE   =========================================]
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A null context falls back to the application context; activity is set only for a
        // MainActivity host, and the many casts to MainActivity below rely on that host.
        if (context != null) {
            this.context = context;
        } else {
            this.context = ODDSApp.getAppContext();
        }

        if (context instanceof MainActivity) {
            this.activity = (AppCompatActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers before the view exists, so sticky events can already arrive here; the change
        // handlers return early while isTakeChangeFavorites is false, leaving those events sticky
        // for a later registration.
        ODDSApp.getEventBus().register(this);

         /*Этот метод используется чтобы защитить фрагмент от пересоздания
         во время изменения ориентации экрана.*/
        setRetainInstance(true);

        /*Этот метод предназначен для того, чтобы сообщить Android, что
        у нашего фрагмента есть собственные элементы меню, которые нужно
        ему объединить с существующими элементами.*/
        setHasOptionsMenu(true);

        // Reads back the model stored by newInstance; onFavoritesModel copies its mode into the
        // mode field used by the styling methods.
        FavoritesCacheModel favoritesCacheModel = ArgsUtil.getArgument(this, KEY_ARG_CREATOR, FavoritesCacheModel.class);

        onFavoritesModel(favoritesCacheModel);

        isUpdate = true;

        // Created once per instance; with setRetainInstance the same holder and its game lists
        // outlive view rebuilds.
        prepareBindSticky = new PrepareBindSticky();

        /*Init timer*/
        initTimers();
    }

    private void onFavoritesModel(final FavoritesCacheModel favoritesCacheModel) {
        mode = favoritesCacheModel.getMode();
    }

    public int getMode() {
        return mode;
    }
    //endregion

    //region[===================================   EVENTS   =====================================================]
    @Subscribe(sticky = true) //устанавливаем флаг sticky=true
    public void onChangeFavoritesGamesEvent(final ChangeFavoritesGamesEvent changeFavoritesGamesEvent) {
        // Ignores the event until the views exist; because the removal below is skipped, the event
        // stays sticky and is delivered again on the next registration.
        if (!isTakeChangeFavorites) return;

        /*Удаляем Sticky событие!*/
        ODDSApp.getEventBus().removeStickyEvent(FavoritesEventTimer.class);

        // The cached timer result is removed first, so a games list from before the change is not
        // redelivered to onFavoritesEventTimer; the tab then reloads with its own progress view,
        // and the handled event is removed so it is not replayed.
        favoritesGamesTask(PROGRESSBAR_MODE);

        /*Удаляем Sticky событие!*/
        ODDSApp.getEventBus().removeStickyEvent(changeFavoritesGamesEvent);
    }

    @Subscribe(sticky = true) //устанавливаем флаг sticky=true
    public void onChangeFavoritesPlayersEvent(final ChangeFavoritesPlayersEvent changeFavoritesPlayersEvent) {
        // Same gate as the games handler; until the views exist the event is left sticky.
        if (!isTakeChangeFavorites) return;

        /*Удаляем Sticky событие!*/
        ODDSApp.getEventBus().removeStickyEvent(FavoritesEventTimer.class);

        // Reloads only the players tab with its progress view; the timer event removal above
        // affects the games data only.
        favoritesPlayersTask(PROGRESSBAR_MODE);

        /*Удаляем Sticky событие!*/
        ODDSApp.getEventBus().removeStickyEvent(changeFavoritesPlayersEvent);
    }

    @Subscribe(sticky = true) //устанавливаем флаг sticky=true
    public void onChangeFavoritesTeamsEvent(final ChangeFavoritesTeamsEvent changeFavoritesTeamsEvent) {
        // Same gate as the games handler; until the views exist the event is left sticky.
        if (!isTakeChangeFavorites) return;

        /*Удаляем Sticky событие!*/
        ODDSApp.getEventBus().removeStickyEvent(FavoritesEventTimer.class);

        // Reloads only the teams tab with its progress view, then removes the handled sticky
        // event.
        favoritesTeamsTask(PROGRESSBAR_MODE);

        /*Удаляем Sticky событие!*/
        ODDSApp.getEventBus().removeStickyEvent(changeFavoritesTeamsEvent);
    }
    //endregion

    //region[===================================   VIEW   =======================================================]
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // setRetainInstance(true) keeps this instance across recreation; the inflated view is
        // dropped then in onDestroyView. Otherwise the view is inflated once and reused, and
        // isViewCreated tells onViewCreated whether to build it.
        if (null == view) {
            view = inflater.inflate(R.layout.fragment_favorites, container, false);
            isViewCreated = true;
            isUpdate = true;
        } else {
            isViewCreated = false;
        }

        isOnBackPressed = false;

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A reused view already carries its listeners and adapters, so setup and the initial loads
        // run only for a freshly inflated view.
        if (!isViewCreated) return;

        appBarLayout = (AppBarLayout) view.findViewById(R.id.appBarLayout);

        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // The toolbar is handed to MainActivity here and again by both adjust methods, which also
        // apply its colors.
        toolbar.setTitle(getString(R.string.text_my_favorites1));
        ((MainActivity) activity).setToolbar(toolbar);

        /*Показываем прогресс-бар на весь экран*/
        ((MainActivity) activity).showProgressBarScreen();

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh reloads only the currently selected tab, showing the shared refresh
        // spinner instead of that tab's progress view.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (selectedTab == GAMES_TAB) {
                    favoritesGamesTask(REFRESH_MODE);
                } else if (selectedTab == PLAYERS_TAB) {
                    favoritesPlayersTask(REFRESH_MODE);
                } else if (selectedTab == TEAMS_TAB) {
                    favoritesTeamsTask(REFRESH_MODE);
                }
            }
        });

        // All three pages inflate the same layout_favorites, so each page has its own list,
        // progress view, no-data stub and error screen found by the same IDs.
        LayoutInflater inflaterView = LayoutInflater.from(context);
        List<View> listViews = new ArrayList<>();

        /*GAMES TAB*/
        View rvFavoritesGames = inflaterView.inflate(R.layout.layout_favorites, null);

        rvGames = (RecyclerView) rvFavoritesGames.findViewById(R.id.rvFavorites);

        /*Инициализируем адаптер списка*/
        gamesAdapter = new FlexibleAdapter(null, activity, true);
        // The adapter starts with no items; scroll animations are turned off, and headers plus
        // sticky headers are enabled for the SportItem headers built in generateStickyHeadersData.
        gamesAdapter.addListener(activity)
                /**
                 * If enabled, new scrolled-in items will be animated. Default is {@code true}.
                 * <p>Note: If the {@link ItemAnimator} of the RecyclerView is set to null or in case
                 * {@link ItemAnimator#isRunning()} returns false, no animation will be shown.
                 */
                .setAnimationOnForwardScrolling(false)
                /**
                 * If enabled, new scrolled-in items will be animated. Default is {@code true}.
                 * <p>Note: If the {@link ItemAnimator} of the RecyclerView is set to null or in case
                 * {@link ItemAnimator#isRunning()} returns false, no animation will be shown.
                 */
                .setAnimationOnReverseScrolling(false);

        /*Делам автоматическое создание заголовоков при первой загрузке*/
        gamesAdapter.setDisplayHeadersAtStartUp(true)
                /*Флаг для отображения липких заголовков*/
                .setStickyHeaders(true);

        SmoothScrollLinearLayoutManager linearLayoutManagerGames =
                new SmoothScrollLinearLayoutManager(context, RecyclerView.VERTICAL, false);

        // No item animator, so updateDataSet swaps the list without change animations.
        rvGames.setItemAnimator(null);

        rvGames.setLayoutManager(linearLayoutManagerGames);
        rvGames.setAdapter(gamesAdapter);

        // The offset decoration applies only to rows using the item_game layout and is drawn over
        // the items.
        FlexibleItemDecoration flexibleItemDecoration = new FlexibleItemDecoration(activity)
                .addItemViewType(R.layout.item_game)
                .withOffset(4)
                .withDrawOver(true);

        rvGames.addItemDecoration(flexibleItemDecoration);

        clErrorScreenGames = (ConstraintLayout) rvFavoritesGames.findViewById(R.id.errorScreen);

        clNotDataGames = (ConstraintLayout) rvFavoritesGames.findViewById(R.id.notData);
        TextView tvNotData = (TextView) clNotDataGames.findViewById(R.id.tvNotData);

        String textNoDataFavoritesOne = getString(R.string.text_no_data_games_favorites1);
        String textNoDataFavoritesTwo = getString(R.string.text_no_data_games_favorites2);

        // The stub text is the two string parts joined by an inline favorites icon, built in
        // createTextNoDataFavorites.
        tvNotData.setText(createTextNoDataFavorites(textNoDataFavoritesOne, textNoDataFavoritesTwo));

        progressBarGames = rvFavoritesGames.findViewById(R.id.progressBar);

        listViews.add(rvFavoritesGames);

        /*PLAYERS TAB*/
        final View rvFavoritesPlayers = inflaterView.inflate(R.layout.layout_favorites, null);

        clNotDataPlayers = (ConstraintLayout) rvFavoritesPlayers.findViewById(R.id.notData);
        TextView tvNotDataPlayers = (TextView) clNotDataPlayers.findViewById(R.id.tvNotData);

        String textNoDataFavoritesPlayers1 = getString(R.string.text_no_data_players_favorites1);
        String textNoDataFavoritesPlayers2 = getString(R.string.text_no_data_players_favorites2);

        tvNotDataPlayers.setText(createTextNoDataFavorites(textNoDataFavoritesPlayers1, textNoDataFavoritesPlayers2));

        progressBarPlayers = rvFavoritesPlayers.findViewById(R.id.progressBar);

        clErrorScreenPlayers = (ConstraintLayout) rvFavoritesPlayers.findViewById(R.id.errorScreen);

        // Players and teams use plain LinearLayoutManagers and no item animator; their adapters
        // receive the RecyclerView through the constructor.
        rvPlayers = (RecyclerView) rvFavoritesPlayers.findViewById(R.id.rvFavorites);
        LinearLayoutManager linearLayoutManagerPlayers = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        rvPlayers.setLayoutManager(linearLayoutManagerPlayers);
        rvPlayers.setItemAnimator(null);

        /*Инициализируем адаптер списка*/
        playersAdapter = new FavoritesPlayersAdapter(context, rvPlayers);

        listViews.add(rvFavoritesPlayers);

        /*TEAMS TAB*/
        final View rvFavoritesTeams = inflaterView.inflate(R.layout.layout_favorites, null);

        clNotDataTeams = (ConstraintLayout) rvFavoritesTeams.findViewById(R.id.notData);
        TextView tvNotDataTeams = (TextView) clNotDataTeams.findViewById(R.id.tvNotData);

        String textNoDataFavoritesTeams1 = getString(R.string.text_no_data_teams_favorites1);
        String textNoDataFavoritesTeams2 = getString(R.string.text_no_data_teams_favorites2);

        tvNotDataTeams.setText(createTextNoDataFavorites(textNoDataFavoritesTeams1, textNoDataFavoritesTeams2));

        progressBarTeams = rvFavoritesTeams.findViewById(R.id.progressBar);

        clErrorScreenTeams = (ConstraintLayout) rvFavoritesTeams.findViewById(R.id.errorScreen);

        rvTeams = (RecyclerView) rvFavoritesTeams.findViewById(R.id.rvFavorites);
        final LinearLayoutManager linearLayoutManagerTeams = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        rvTeams.setLayoutManager(linearLayoutManagerTeams);
        rvTeams.setItemAnimator(null);

        /*Инициализируем адаптер списка*/
        teamsAdapter = new FavoritesTeamsAdapter(context, rvTeams);

        listViews.add(rvFavoritesTeams);

        /*Добавляем CustomAdapter*/
        CustomPagerAdapter customPagerAdapter = new CustomPagerAdapter(listViews, context);
        // Titles are keyed by the tab constants, so pages, titles and selectedTab values line up
        // by position.
        customPagerAdapter.addTitle(GAMES_TAB, getString(R.string.text_matches_leagues));
        customPagerAdapter.addTitle(PLAYERS_TAB, getString(R.string.text_players));
        customPagerAdapter.addTitle(TEAMS_TAB, getString(R.string.text_teams));

        vpFavorites = (CustomViewPager) view.findViewById(R.id.vpFavorites);
        vpFavorites.setAdapter(customPagerAdapter);

        vpFavorites.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Any page change stops a running pull-to-refresh spinner, because that spinner is
            // shared by all tabs and was started for the page being left.
            @Override
            public void onPageSelected(int position) {
                /*Отключаю наш сворачивающийся swipeRefreshLayout*/
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        /*СПОРТ*/
        clSportsFilter = (ConstraintLayout) view.findViewById(R.id.clSportsFilter);
        tvSportsFilter = (TextView) view.findViewById(R.id.tvSportsFilter);
        ivArrow = (ImageView) view.findViewById(R.id.ivArrow);

        // Tapping the sport bar opens the bottom sheet; bsdSports is assigned just below, before
        // any click can be handled.
        clSportsFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bsdSports.show();
            }
        });

        bsdSports = new BottomSheetDialog(context);
        bsdSports.setContentView(R.layout.dialog_selector);

        // The selector list lives inside the dialog's content view, so it is looked up on the
        // dialog after setContentView.
        rvSportsFilter = bsdSports.findViewById(R.id.rvSelector);
        rvSportsFilter.setLayoutManager(new LinearLayoutManager(context));
        sportsFilterAdapter = new SportsFilterAdapter(context);
        rvSportsFilter.setAdapter(sportsFilterAdapter);

        List<Integer> sportIds = new ArrayList<>(0);

        // Filter choices in display order, with UNDEFINED first; tennis is not among the choices.
        sportIds.add(EnBCM.SportId.UNDEFINED);
        sportIds.add(EnBCM.SportId.FOOTBALL);
        sportIds.add(EnBCM.SportId.ICE_HOCKEY);
        sportIds.add(EnBCM.SportId.BASKETBALL);

        // Restores the last chosen sport so the filter persists between visits; setSports receives
        // it as the preselected value.
        this.sportId = PreferenceManager.getFavoritesSportId();

        sportsFilterAdapter.setSports(sportIds, this.sportId);

        // Selecting a sport updates the label, stores the value, and refilters whatever each tab
        // already holds; a tab with nothing loaded picks up sportId on its next load.
        sportsFilterAdapter.setOnSportSelectedListener(new OnSportSelectedListener() {
            @Override
            public void onSelected(Integer itemIndex, String name) {
                tvSportsFilter.setText(name);
                sportId = itemIndex;

                /*Сохраняем id спорта для дальнейшего использования*/
                PreferenceManager.setFavoritesSportId(sportId);

                // Games are refiltered from the full list kept in PrepareBindSticky and rebuilt in
                // the background; start makes any build still running from an earlier selection be
                // discarded.
                if (!prepareBindSticky.isEmptyFullList()) {
                    prepareBindSticky.filter(sportId);

                    prepareBindSticky.start();
                }

                // The adapter's filter result tells whether any row remains, which decides between
                // the list and the no-data stub.
                if (!playersAdapter.isEmpty()) {
                    /*Фильтруем список игроков*/
                    boolean visible = playersAdapter.filter(sportId);

                    defineStubPlayers(visible);
                }

                if (!teamsAdapter.isEmpty()) {
                    /*Фильтруем список команд*/
                    boolean visible = teamsAdapter.filter(sportId);

                    defineStubTeams(visible);
                }

                // cancel, not dismiss, so the cancel listener below rotates the arrow back.
                bsdSports.cancel();
            }
        });

        // The arrow turns to 180 degrees while the sheet opens and back to 0 when it is cancelled.
        bsdSports.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                ViewCompat.animate(ivArrow).rotation(180f).start();
            }
        });

        bsdSports.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ViewCompat.animate(ivArrow).rotation(0f).start();
            }
        });

        sportsFilterAdapter.clickLastSelected();
        /*================================*/

        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);

        // On each tab switch, pull-to-refresh is enabled only if that tab shows neither its
        // no-data stub nor its error screen; the stub and error methods toggle the same flag
        // whenever they change a tab.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                /*Устанавливаем активный таб*/
                selectedTab = tab.getPosition();

                if (selectedTab == GAMES_TAB) {
                    boolean enabled = !isShowStubOrErrorGames();
                    swipeRefreshLayout.setEnabled(enabled);
                } else if (selectedTab == PLAYERS_TAB) {
                    boolean enabled = !isShowStubOrErrorPlayers();
                    swipeRefreshLayout.setEnabled(enabled);
                } else if (selectedTab == TEAMS_TAB) {
                    boolean enabled = !isShowStubOrErrorTeams();
                    swipeRefreshLayout.setEnabled(enabled);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Tabs are linked to the pager after the selection listener is attached; tab titles come
        // from the pager adapter.
        tabLayout.setupWithViewPager(vpFavorites);

        /*По умолчанию запускаем загрузку 1-го таба*/
        favoritesGamesTask(PROGRESSBAR_MODE);

        /*По умолчанию запускаем загрузку 2-го и 3-го таба*/
        favoritesPlayersTask(PROGRESSBAR_MODE);
        // The three initial loads run in parallel, each with its own progress view; every callback
        // checks isAdded before touching views and sets errorTab to its own tab before calling
        // selectState.
        favoritesTeamsTask(PROGRESSBAR_MODE);

        /*Разрешаем обрабатывать событие об смене списка объектов Favorites*/
        isTakeChangeFavorites = true;

        /*Скрываем прогресс-бар на весь экран*/
        ((MainActivity) activity).hideProgressBarScreen();
    }

    /**
     * Returns the first part, a three-space span, then the second part; with parts A and B the
     * text reads A, space, icon, space, B.
     */
    private CharSequence createTextNoDataFavorites(String favoritesOne, String favoritesTwo) {
        SpannableString textColorOne = RBUtil.getSpannableTextRegular(favoritesOne, 0, R.color.colorRBGray6, 16);
        SpannableString textColorTwo = RBUtil.getSpannableTextRegular(favoritesTwo, 0, R.color.colorRBGray6, 16);

        Drawable cDrawable = ContextCompat.getDrawable(context, R.drawable.ic_favorites);
        Drawable sizeDrawable = RBUtil.resizeDrawable(context, cDrawable, 18, 18);

        SpannableString space = new SpannableString("   ");

        ImageSpan imageSpan = new ImageSpan(sizeDrawable);
        // The image span covers only index 1 of the three spaces, leaving a plain space on each
        // side of the icon.
        space.setSpan(imageSpan, 1, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        CharSequence text = TextUtils.concat(textColorOne, space, textColorTwo);

        return text;
    }

    @Override
    public void onStart() {
        super.onStart();

        // onCreate registers only once; after onStop unregisters, this re-registers, and EventBus
        // then delivers the latest sticky change and timer events to the handlers.
        if (!ODDSApp.getEventBus().isRegistered(this)) {
            ODDSApp.getEventBus().register(this);
        }

        /*Восстанавливаем состояние!*/
        /*Проверяем на наличие ошибок, если ошибок нет - возвращаемся к основному UI*/
        selectState(getTypeError());
    }

    @Override
    public void onStop() {
        // While stopped no events are handled; sticky ones posted meanwhile arrive on the next
        // onStart.
        ODDSApp.getEventBus().unregister(this);

        super.onStop();

        // A refresh spinner still running while the fragment is not visible is stopped; the
        // request behind it can still call back later.
        if (!isVisible()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        /*Если ранее была попытка свернуть или перейти на предыдущий фрагмент - но, это была недоступность сеансения
        * транзакции - нам нужно довершить действие!*/
        if (isBrokenBackPressed) {
            onBackPressed();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /*Переопределяем действие нажатия на кнопку 'свернть' приложение*/
    @Override
    public void onBackPressed() {
        isOnBackPressed = true;

        /*Если состояние фрагмента уже сохранено, транзакцию выполнить нельзя -
        * откладываем действие до onResume*/
        if (!isStateSaved()) {
            isBrokenBackPressed = false;

            ((MainActivity) activity).superOnBackPressed();
        } else {
            isBrokenBackPressed = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // getActivity is checked for null before isChangingConfigurations; outside a configuration
        // change the view and every field pointing into it stay set for the next onCreateView.
        if (getActivity() != null && getActivity().isChangingConfigurations()) view = null;
    }

    @Override
    public void onDestroy() {
        // Timer cleanup happens here rather than in onStop or onDestroyView, so a timer started by
        // a load stays active across view and visibility changes; updateFavoritesData ignores its
        // events while the fragment is not visible.
        super.onDestroy();

        /*Снимем все установленне таймеры*/
        releaseFavoritesTimer();

        /*Снимем последний таймер Favorites*/
        removeFavoritesLastTimer();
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
    //endregion

    //region[===================================   ITEMS FAVORITES ROW BCM   ========================================]
    /*Список сгрупированных объектов по турнирам (FULL)*/
    private void favoritesGamesTask(final int mode) {
        // The games tab requests by both favourite game IDs and favourite tournament IDs; the
        // no-data stub shows only when both lists are null or empty.
        List<Integer> gameId = GameIdDAO.getAllGameId();
        List<Integer> tournamentId = TournamentIdDAO.getAllTournamentId();

        /*Проверяем, чтобы хоть 0 массив cодержал элементы*/
        boolean isGameNull = gameId == null || gameId.isEmpty();
        boolean isTournamentNull = tournamentId == null || tournamentId.isEmpty();

        // Returns before any spinner is shown, so an empty favourites store never issues a request
        // and leaves pull-to-refresh disabled.
        if (isGameNull && isTournamentNull) {
            showStubNotDataGames();
            return;
        }

        hideStubNotDataGames();

        /*Включаем спинер перезагрузки по желанию*/
        if (mode == PROGRESSBAR_MODE) {
            progressBarGames.setVisibility(View.VISIBLE);
        } else if (mode == REFRESH_MODE) {
            swipeRefreshLayout.setRefreshing(true);
        }

        /*Создаем запрос на загрузку Favorites*/
        GamesFavoritesRequester favoritesRequester = new GamesFavoritesRequester();
        // The callback runs after the request completes; isAdded guards against a fragment
        // detached while the request was in flight.
        favoritesRequester.favoritesTask(gameId, tournamentId, new GamesFavoritesRequester.CallbackFavorites() {
            @Override
            public void onResponse(boolean successful, final List<ResultGame> games) {
                /*Проверка на присоединение фрагмента к активити,
                * если нет фрагмент вне жизненного цикла и вывести его
                * на экран не удастся*/
                if (isAdded()) {
                    // Success clears the error first: errorTab GAMES_TAB with typeError 0 makes
                    // adjustNormalState hide the games error screen. After any response,
                    // successful or not, the periodic timer is started.
                    if (successful) {
                        /*Сбрасываем тип ошибки*/
                        setErrorTab(GAMES_TAB);
                        setTypeError(0);
                        selectState(getTypeError());

                        /*Задание на подготовку данных*/
                        prepareBindSticky.setData(games, sportId);

                        // The listener is replaced on every successful load; the progress view or
                        // refresh spinner is hidden only once the background build has been bound.
                        prepareBindSticky.setOnPrepareBindingListener(new OnPrepareBindingListener() {
                            @Override
                            public void onPrepareBind(List<AbstractFlexibleItem> favoritesSported) {
                                bindFavoritesGames(favoritesSported);
                                hideProgressBar();
                            }
                        });

                        // Bumps the holder's generation, so an older build still running for a
                        // previous response is discarded when it finishes.
                        prepareBindSticky.start();
                    } else {
                        setErrorTab(GAMES_TAB);
                        // A response marked unsuccessful gets type 2; adjustErrorState picks the
                        // error text from it.
                        setTypeError(2);
                        selectState(getTypeError());
                        hideProgressBar();
                    }

                    /*Запускаем таймер FavoritesTimer на будущее обновление указанных данных*/
                    startFavoritesTimer();
                }
            }

            // Transport failure: only the first throwable is printed, the games error screen shows
            // type 1, and unlike onResponse the refresh timer is not started.
            @Override
            public void onFailure(List<Throwable> errors) {
                //как-то обрабатываем список ошибок
                errors.get(0).printStackTrace();

                if (isAdded()) {
                    setErrorTab(GAMES_TAB);
                    setTypeError(1);
                    selectState(getTypeError());
                    hideProgressBar();
                }
            }

            // Uses the mode captured by this task call, so it hides the same kind of spinner the
            // task turned on.
            private void hideProgressBar() {
                /*Отключаем спинер перезагрузки по желанию*/
                if (mode == PROGRESSBAR_MODE) {
                    progressBarGames.setVisibility(View.GONE);
                } else if (mode == REFRESH_MODE) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void favoritesPlayersTask(final int mode) {
        List<Integer> personId = PersonIdDAO.getAllPersonId();

        /*Проверяем, чтобы хоть 0 массив cодержал элементы*/
        boolean isPersonNull = personId == null || personId.isEmpty();

        // Players need at least one stored person ID; otherwise the stub shows and no request is
        // made.
        if (isPersonNull) {
            showStubNotDataPlayers();
            return;
        }

        hideStubNotDataPlayers();

        /*Включаем спинер перезагрузки по желанию*/
        if (mode == PROGRESSBAR_MODE) {
            progressBarPlayers.setVisibility(View.VISIBLE);
        } else if (mode == REFRESH_MODE) {
            swipeRefreshLayout.setRefreshing(true);
        }

        // Retrofit's enqueue runs the request in the background; on Android its callbacks come
        // back on the main thread, so views are updated directly.
        Call<ResponsePerson> call = Global.getBCMApi().favoritesPersons(personId);
        call.enqueue(new Callback<ResponsePerson>() {
            @Override
            public void onResponse(Call<ResponsePerson> call, Response<ResponsePerson> response) {
                /*Проверка на присоединение фрагмента к активити,
                * если нет фрагмент вне жизненного цикла и вывести его
                * на экран не удастся*/
                if (isAdded()) {
                    // A successful status with a body counts as success; a missing body is handled
                    // like a server error, type 2.
                    if (response.isSuccessful() && response.body() != null) {
                        List<ResultPerson> result = response.body().getResult();

                        /*Сбрасываем тип ошибки*/
                        setErrorTab(PLAYERS_TAB);
                        setTypeError(0);
                        selectState(getTypeError());

                        // bindFavoritesPlayers filters by the current sportId and chooses list or
                        // stub from the adapter's result.
                        bindFavoritesPlayers(result);
                    } else {
                        setErrorTab(PLAYERS_TAB);
                        setTypeError(2);
                        selectState(getTypeError());
                    }

                    // The spinner is hidden after both the success and the unsuccessful branch;
                    // onFailure hides it on its own.
                    hideProgressBar();
                }
            }

            @Override
            public void onFailure(Call<ResponsePerson> call, Throwable throwable) {
                // Transport failure marks the players tab with type 1; nothing reloads it until
                // pull-to-refresh, the retry button or a change event.
                System.out.println("throwable = " + throwable);

                if (isAdded()) {
                    setErrorTab(PLAYERS_TAB);
                    setTypeError(1);
                    selectState(getTypeError());
                    hideProgressBar();
                }
            }

            private void hideProgressBar() {
                /*Отключаем спинер перезагрузки по желанию*/
                if (mode == PROGRESSBAR_MODE) {
                    progressBarPlayers.setVisibility(View.GONE);
                } else if (mode == REFRESH_MODE) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void favoritesTeamsTask(final int mode) {
        List<Integer> teamId = TeamIdDAO.getAllTeamId();

        /*Проверяем, чтобы хоть 0 массив cодержал элементы*/
        boolean isTeamNull = teamId == null || teamId.isEmpty();

        // Teams need at least one stored team ID; otherwise the stub shows and no request is made.
        if (isTeamNull) {
            showStubNotDataTeams();
            return;
        }

        hideStubNotDataTeams();

        /*Включаем спинер перезагрузки по желанию*/
        if (mode == PROGRESSBAR_MODE) {
            progressBarTeams.setVisibility(View.VISIBLE);
        } else if (mode == REFRESH_MODE) {
            swipeRefreshLayout.setRefreshing(true);
        }

        // Same request flow as players: enqueue, isAdded check, then error state and bind on the
        // main thread.
        Call<ResponseTeams> call = Global.getBCMApi().favoritesTeams(teamId);
        call.enqueue(new Callback<ResponseTeams>() {
            @Override
            public void onResponse(Call<ResponseTeams> call, Response<ResponseTeams> response) {
                /*Проверка на присоединение фрагмента к активити,
                * если нет фрагмент вне жизненного цикла и вывести его
                * на экран не удастся*/
                if (isAdded()) {
                    // A successful status with a body counts as success; a missing body is handled
                    // like a server error, type 2.
                    if (response.isSuccessful() && response.body() != null) {
                        List<ResultTeam> result = response.body().getResult();

                        /*Сбрасываем тип ошибки*/
                        setErrorTab(TEAMS_TAB);
                        setTypeError(0);
                        selectState(getTypeError());

                        bindFavoritesTeams(result);
                    } else {
                        setErrorTab(TEAMS_TAB);
                        setTypeError(2);
                        selectState(getTypeError());
                    }

                    hideProgressBar();
                }
            }

            @Override
            public void onFailure(Call<ResponseTeams> call, Throwable throwable) {
                System.out.println("throwable = " + throwable);

                if (isAdded()) {
                    setErrorTab(TEAMS_TAB);
                    setTypeError(1);
                    selectState(getTypeError());
                    hideProgressBar();
                }
            }

            private void hideProgressBar() {
                /*Отключаем спинер перезагрузки по желанию*/
                if (mode == PROGRESSBAR_MODE) {
                    progressBarTeams.setVisibility(View.GONE);
                } else if (mode == REFRESH_MODE) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }
    //endregion

    //region[===================================   STUB FAVORITES   =============================================]
    private void showStubNotDataGames() {
        /*Показываем прокладку для списка игр*/
        clNotDataGames.setVisibility(View.VISIBLE);

        /*Отключаем SwipeRefreshLayout*/
        swipeRefreshLayout.setEnabled(false);
    }

    /**
     * Re-enabling pull-to-refresh here acts on the shared layout, whichever tab is on screen.
     */
    private void hideStubNotDataGames() {
        /*Скрываем прокладку для списка игр*/
        clNotDataGames.setVisibility(View.GONE);

        /*Включаем SwipeRefreshLayout*/
        swipeRefreshLayout.setEnabled(true);
    }

    /**
     * Used on tab selection to decide whether pull-to-refresh is allowed; either screen being
     * visible disables it.
     */
    private boolean isShowStubOrErrorGames() {
        return clNotDataGames.getVisibility() == View.VISIBLE || clErrorScreenGames.getVisibility() == View.VISIBLE;
    }

    private void showStubNotDataPlayers() {
        /*Показываем прокладку для списка плейерса*/
        clNotDataPlayers.setVisibility(View.VISIBLE);

        /*Отключаем SwipeRefreshLayout*/
        swipeRefreshLayout.setEnabled(false);
    }

    private void hideStubNotDataPlayers() {
        /*Скрываем прокладку для списка плейерса*/
        clNotDataPlayers.setVisibility(View.GONE);

        /*Включаем SwipeRefreshLayout*/
        swipeRefreshLayout.setEnabled(true);
    }

    private boolean isShowStubOrErrorPlayers() {
        return clNotDataPlayers.getVisibility() == View.VISIBLE || clErrorScreenPlayers.getVisibility() == View.VISIBLE;
    }

    private void showStubNotDataTeams() {
        /*Показываем прокладку для списка команды*/
        clNotDataTeams.setVisibility(View.VISIBLE);

        /*Отключаем SwipeRefreshLayout*/
        swipeRefreshLayout.setEnabled(false);
    }

    private void hideStubNotDataTeams() {
        /*Скрываем прокладку для списка команды*/
        clNotDataTeams.setVisibility(View.GONE);

        /*Включаем SwipeRefreshLayout*/
        swipeRefreshLayout.setEnabled(true);
    }

    private boolean isShowStubOrErrorTeams() {
        return clNotDataTeams.getVisibility() == View.VISIBLE || clErrorScreenTeams.getVisibility() == View.VISIBLE;
    }
    //endregion

    //region[===================================   BIND FAVORITES   =============================================]
    private void bindFavoritesGames(List<AbstractFlexibleItem> favoritesSported) {
        /*Проверяем, чтобы вводный массив фаворитных матчей не равнялся NULL*/
        if (favoritesSported != null && !favoritesSported.isEmpty()) {
            // A null or empty build result shows the stub; generateStickyHeadersData returns null
            // for an empty filtered list and an empty list when no game belongs to the four
            // grouped sports.
            hideStubNotDataGames();

            /*Заполняем адаптер данными без анимации*/
            gamesAdapter.updateDataSet(favoritesSported, false);
        } else {
            showStubNotDataGames();
        }
    }

    private void bindFavoritesPlayers(List<ResultPerson> persons) {
        // setPersons returns whether any person remains visible for sportId; defineStubPlayers
        // turns that into list or stub.
        boolean visible = playersAdapter.setPersons(persons, sportId);

        defineStubPlayers(visible);
    }

    private void defineStubPlayers(boolean visible) {
        if (visible) {
            hideStubNotDataPlayers();
        } else {
            showStubNotDataPlayers();
        }
    }

    private void bindFavoritesTeams(List<ResultTeam> teams) {
        boolean visible = teamsAdapter.setTeams(teams, sportId);

        defineStubTeams(visible);
    }

    private void defineStubTeams(boolean visible) {
        if (visible) {
            hideStubNotDataTeams();
        } else {
            showStubNotDataTeams();
        }
    }

    /**
     * Keeps the last games response (fullList) and its sport-filtered view (filteredList), and
     * turns the filtered list into adapter items on a new thread per start call. setData or filter
     * has to run before start, since start snapshots filteredList; a generation counter lets only
     * the most recent start deliver its result, on the UI thread, through
     * onPrepareBindingListener.
     */
    private class PrepareBindSticky {
        private List<ResultGame> fullList;
        private List<ResultGame> filteredList;

        private List<AbstractFlexibleItem> matchesList;

        private Thread thread;

        /**
         * Incremented by each start under the holder's lock; volatile so the UI-thread check reads
         * the latest value. Example: starts A (1) and B (2); if A finishes last it sees 1 != 2 and
         * is dropped.
         */
        private volatile int generation;

        private OnPrepareBindingListener onPrepareBindingListener;

        void start() {
            final List<ResultGame> source;
            final int current;
            // filteredList is read and generation bumped together under the same lock that setData
            // and filter take, so a build's list and its generation come from the same moment.
            synchronized (this) {
                source = filteredList;
                current = ++generation;
            }
            final Runnable r = new Runnable() {
                public void run() {
                    final List<AbstractFlexibleItem> result = generateStickyHeadersData(source);

                    // The result goes back through the activity's UI thread, because the listener
                    // updates views.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A later start has bumped generation since this build began, so this
                            // result is stale and the newer one will be bound instead.
                            if (current != generation) return;
                            matchesList = result;
                            onPrepareBindingListener.onPrepareBind(result);
                        }
                    });
                }
            };
            thread = new Thread(r);
            thread.start();
        }

        List<ResultGame> getFullList() {
            return fullList;
        }

        List<ResultGame> getFilteredList() {
            return filteredList;
        }

        /*Задание на подготовку данных*/
        synchronized void setData(List<ResultGame> matches, Integer sportId) {
            // Both lists are replaced; the full list is kept so filter can derive a new filtered
            // list for another sport without a new request.
            this.fullList = matches;
            this.filteredList = DataUtil.filterGames(matches, sportId);
        }

        /*Задание на фильтрацию данных*/
        synchronized void filter(Integer sportId) {
            this.filteredList = DataUtil.filterGames(fullList, sportId);
        }

        /**
         * Lets the sport selector skip refiltering until a games response has arrived.
         */
        boolean isEmptyFullList() {
            return fullList == null || fullList.isEmpty();
        }

        boolean isEmptyFilteredList() {
            return filteredList == null || filteredList.isEmpty();
        }

        boolean isEmptyMatchesList() {
            return matchesList == null || matchesList.isEmpty();
        }

        public OnPrepareBindingListener getOnPrepareBindingListener() {
            return onPrepareBindingListener;
        }

        void setOnPrepareBindingListener(OnPrepareBindingListener prepareBindingListener) {
            this.onPrepareBindingListener = prepareBindingListener;
        }
    }

    interface OnPrepareBindingListener {
        void onPrepareBind(List<AbstractFlexibleItem> favoritesSported);
    }

    /*Формируем список элементов с заголовками по видам спорта*/
    private List<AbstractFlexibleItem> generateStickyHeadersData(List<ResultGame> resultGames) {
        // Returns null for null or empty input, otherwise a list laid out as header then items for
        // each sport in fixed order football, ice hockey, basketball, tennis; sports outside these
        // four are dropped.
        List<AbstractFlexibleItem> favoritesSported = null;

        if (resultGames != null && !resultGames.isEmpty()) {
            // DataUtil groups the games per tournament; each group carries the tournament record
            // and its games.
            List<ResultTournamentGames> resultTournamentGamesList = DataUtil.createResultTournamentGamesListFavorities(resultGames);

            /*Создаем список проименованый как FavoritesSported, в дальнейшем добавим в него все доступные объекты
            * с разбивкой по спорту и сдублируем объекты заголовков по элементам*/
            favoritesSported = new ArrayList<>();

            /*Создаем список с играми сгруппированных по спорту*/
            List<AbstractFlexibleItem> footballGames = new ArrayList<>(0);
            List<AbstractFlexibleItem> icehockeyGames = new ArrayList<>(0);
            List<AbstractFlexibleItem> basketballGames = new ArrayList<>(0);
            List<AbstractFlexibleItem> tennisGames = new ArrayList<>(0);

            for (int i = 0; i < resultTournamentGamesList.size(); i++) {
                ResultTournamentGames resultTournamentGame = resultTournamentGamesList.get(i);
                ResultGame resultTournament = resultTournamentGame.getTournament();
                TournamentItem tournamentItem = new TournamentItem(resultTournament);
                List<ResultGame> list = resultTournamentGame.getGames();

                // A tournament with games contributes one item per game; a tournament without
                // games contributes its own TournamentItem, so it still appears under its sport.
                if (list != null && !list.isEmpty()) {
                    int indexLast = list.size() - 1;

                    for (int j = 0; j < list.size(); j++) {
                        ResultGame resultGame = list.get(j);

                        /*Проверяем возможный объект на существование перед дальнейшим использованием!*/
                        if (resultGame != null && resultGame.getTournament().equals(tournamentItem.getId())) {
                            // A game is kept only when it is non-null and its tournament value
                            // equals the tournament item's id; other entries add nothing.
                            GameItem gameItem = new GameItem(tournamentItem, resultGame);
                            // indexLast counts over the tournament's raw list, so the flag goes to
                            // the item built from its final entry. Example: three games give j
                            // values 0, 1, 2 and only j = 2 is marked.
                            gameItem.setLastGameInSeason(indexLast == j);

                            // The sport comes from each game item, so games of one tournament are
                            // bucketed individually by their own sport.
                            Integer sportId = gameItem.getSportId();

                            /*Группируем игры по категории спорта*/
                            if (sportId.equals(EnBCM.SportId.FOOTBALL)) {
                                footballGames.add(gameItem);
                            } else if (sportId.equals(EnBCM.SportId.ICE_HOCKEY)) {
                                icehockeyGames.add(gameItem);
                            } else if (sportId.equals(EnBCM.SportId.BASKETBALL)) {
                                basketballGames.add(gameItem);
                            } else if (sportId.equals(EnBCM.SportId.TENNIS)) {
                                tennisGames.add(gameItem);
                            }
                        }
                    }
                } else {
                    Integer sportId = tournamentItem.getSportId();

                    /*Группируем турниры без игр по категории спорта*/
                    if (sportId.equals(EnBCM.SportId.FOOTBALL)) {
                        footballGames.add(tournamentItem);
                    } else if (sportId.equals(EnBCM.SportId.ICE_HOCKEY)) {
                        icehockeyGames.add(tournamentItem);
                    } else if (sportId.equals(EnBCM.SportId.BASKETBALL)) {
                        basketballGames.add(tournamentItem);
                    } else if (sportId.equals(EnBCM.SportId.TENNIS)) {
                        tennisGames.add(tournamentItem);
                    }
                }
            }

            /*Если список футбольных игр в сгрупированом списке не пустой
             * значит необходимо разместить их в сформировавшемся списке*/
            if (!footballGames.isEmpty()) {
                // Example: two football games and a tennis tournament without games give [football
                // header, game, game, tennis header, tournament].
                SportItem headerItem = new SportItem(context, EnBCM.SportId.FOOTBALL);
                favoritesSported.add(headerItem);
                favoritesSported.addAll(footballGames);
            }

            /*Добавляем играние игры хоккея в список*/
            if (!icehockeyGames.isEmpty()) {
                SportItem headerItem = new SportItem(context, EnBCM.SportId.ICE_HOCKEY);
                favoritesSported.add(headerItem);
                favoritesSported.addAll(icehockeyGames);
            }

            /*Добавляем играние игры баскетбола в список*/
            if (!basketballGames.isEmpty()) {
                SportItem headerItem = new SportItem(context, EnBCM.SportId.BASKETBALL);
                favoritesSported.add(headerItem);
                favoritesSported.addAll(basketballGames);
            }

            /*Добавляем играние игры тенниса в список*/
            if (!tennisGames.isEmpty()) {
                SportItem headerItem = new SportItem(context, EnBCM.SportId.TENNIS);
                favoritesSported.add(headerItem);
                favoritesSported.addAll(tennisGames);
            }
        }

        return favoritesSported;
    }
    //endregion

    //region[=================================   TIMER FAVORITES   ==============================================]
    private void initTimers() {
        // Shared timer manager from Global; the same instance starts, releases and removes the
        // favourites timers.
        favoritesTimerManager = Global.getTimersManager().getFavoritesTimerManager();
    }

    private void startFavoritesTimer() {
        /*Задание на запуск таймера FavoritesTimer*/
        favoritesTimerManager.startFavoritesTimer(PERIOD_UPDATE_DATA, PERIOD_UPDATE_DATA);
    }

    private void removeFavoritesLastTimer() {
        favoritesTimerManager.removeFavoritesLastTimer();
    }

    private void releaseFavoritesTimer() {
        favoritesTimerManager.releaseFavoritesTimer();
    }

    private boolean isStartFavoritesTimer() {
        return favoritesTimerManager.isStartFavoritesTimer();
    }

    /**
     * Sticky, so the last timer result is also delivered on registration; POSTING runs the handler
     * on the thread that posted the event.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onFavoritesEventTimer(final FavoritesEventTimer favoritesEventTimer) {
        updateFavoritesData(favoritesEventTimer);
    }

    private void updateFavoritesData(final FavoritesEventTimer favoritesEventTimer) {
        // Drops results while the fragment is hidden or when the timer's request failed, leaving
        // the current list and error state unchanged.
        if (!isVisible() || !favoritesEventTimer.getSuccessful()) return;

        List<ResultGame> resultGames = favoritesEventTimer.getResultGames();

        /*Проверка на NULL, если ошибка NULL скинутся*/
        if (resultGames != null && !resultGames.isEmpty()) {
            hideStubNotDataGames();

            // A timer result replaces the stored full list and is refiltered with the current
            // sportId before rebuilding, like a fresh load; the listener set by the last
            // successful load binds it.
            prepareBindSticky.setData(resultGames, sportId);

            prepareBindSticky.start();

            /*Отладочная информация*/
            Log.i("j2m out", "updateDataSet Favorites");
        } else {
            showStubNotDataGames();
        }
    }
    //endregion

    //region[===================================   STYLIZE FRAGMENT   ===========================================]
    public int getErrorTab() {
        return errorTab;
    }

    public void setErrorTab(int errorTab) {
        this.errorTab = errorTab;
    }

    public void resetErrorTab() {
        this.errorTab = NONE_TAB;
    }

    @Override
    public void selectState(int typeError) {
        // typeError 0 means no error; any other value, including one restored in onStart, goes to
        // adjustErrorState.
        if (typeError == 0) {
            /*Возвращаемся к основному UI!*/
            adjustNormalState();
        } else {
            /*Показываем ошибку!*/
            adjustErrorState(typeError);
        }
    }

    /**
     * Both adjust methods restyle the status bar and toolbar the same way; they differ only in
     * hiding or showing the error screen chosen by errorTab.
     */
    @Override
    public void adjustNormalState() {
        /*Изменить цвет статус бара*/
        ((MainActivity) activity).setColorStatusBarDarkIcons(R.color.colorRBGray10, R.color.colorRBGray6);

        /*Назначаем Toolbar*/
        ((MainActivity) activity).setToolbar(toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.colorRBBlack));

        /*Цвет иконки - 'Назад' и 'Настройки'*/
        RBUtil.getColorizeForDrawable(context, toolbar.getNavigationIcon(), R.color.colorRBBlack);

        RBUtil.colorizeIconsToolbar(context, toolbar, R.color.colorRBBlack);

        // MODE_CREATE unlocks the drawer and hides the home button; MODE_VIEW locks it and shows a
        // black-tinted back arrow.
        if (mode == MODE_CREATE) {
            ((MainActivity) activity).setDrawerLock(false);
            ((MainActivity) activity).setDisplayShowHome(false);
        } else if (mode == MODE_VIEW) {
            ((MainActivity) activity).setDrawerLock(true);
            ((MainActivity) activity).setDisplayShowHome(true);
            Drawable drawable = RBUtil.getColorizeForDrawable(context, R.drawable.ic_arrow_back_white,
                    R.color.colorRBBlack);
            ((MainActivity) activity).setDisplayShowHome(true, drawable);
        }

        /*Проверяем актив95 таб, для того чтобы showErrorScreen нам было
        * необходимо определить какой таб во viewPager взывал на error*/
        View clErrorScreen = null;

        // Picks the error screen of the tab recorded by the last callback; errorTab is then reset,
        // so a later selectState without a new callback, as in onStart, only restyles the toolbar.
        if (getErrorTab() == GAMES_TAB) {
            clErrorScreen = clErrorScreenGames;
        } else if (getErrorTab() == PLAYERS_TAB) {
            clErrorScreen = clErrorScreenPlayers;
        } else if (getErrorTab() == TEAMS_TAB) {
            clErrorScreen = clErrorScreenTeams;
        }

        /*Обнуляем таб для повторного использования*/
        resetErrorTab();

        // With no tab recorded there is nothing to hide, and pull-to-refresh keeps its current
        // state.
        if (clErrorScreen == null) return;

        /*Визуально убираем с лица ошибку!*/
        clErrorScreen.setVisibility(View.GONE);

        /*Включаем SwipeRefreshLayout*/
        swipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void adjustErrorState(int typeError) {
                /*Изменить цвет статус бара*/
        ((MainActivity) activity).setColorStatusBarDarkIcons(R.color.colorRBGray10, R.color.colorRBGray6);

        /*Назначаем Toolbar*/
        ((MainActivity) activity).setToolbar(toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.colorRBBlack));

        /*Цвет иконки - 'Назад' и 'Настройки'*/
        RBUtil.getColorizeForDrawable(context, toolbar.getNavigationIcon(), R.color.colorRBBlack);

        RBUtil.colorizeIconsToolbar(context, toolbar, R.color.colorRBBlack);

        if (mode == MODE_CREATE) {
            ((MainActivity) activity).setDrawerLock(false);
            ((MainActivity) activity).setDisplayShowHome(false);
        } else if (mode == MODE_VIEW) {
            ((MainActivity) activity).setDrawerLock(true);
            ((MainActivity) activity).setDisplayShowHome(true);
            Drawable drawable = RBUtil.getColorizeForDrawable(context, R.drawable.ic_arrow_back_white,
                    R.color.colorRBBlack);
            ((MainActivity) activity).setDisplayShowHome(true, drawable);
        }

        /*Проверяем актив95 таб, для того чтобы showErrorScreen нам было
        * необходимо определить какой таб во viewPager взывал на error*/
        View clErrorScreen = null;

        // Same tab lookup as adjustNormalState, followed by the same reset to NONE_TAB.
        if (getErrorTab() == GAMES_TAB) {
            clErrorScreen = clErrorScreenGames;
        } else if (getErrorTab() == PLAYERS_TAB) {
            clErrorScreen = clErrorScreenPlayers;
        } else if (getErrorTab() == TEAMS_TAB) {
            clErrorScreen = clErrorScreenTeams;
        }

        /*Обнуляем таб для повторного использования*/
        resetErrorTab();

        // With no tab recorded, typeError is kept but no error screen is shown.
        if (clErrorScreen == null) return;

        /*Визуально показываем ошибку!*/
        clErrorScreen.setVisibility(View.VISIBLE);

        /*Отключаем SwipeRefreshLayout*/
        swipeRefreshLayout.setEnabled(false);

        // Example: a players request fails in transport, so errorTab 1 and typeError 1 show the
        // players error screen with the no-internet text and disable pull-to-refresh.
        final TextView tvTextErrorCes = (TextView) clErrorScreen.findViewById(R.id.tvTextErrorCes);

        /*1 - нет интернета, 2 - ошибка сервера*/
        if (typeError == 1)
            tvTextErrorCes.setText(getString(R.string.text_no_internet));
        if (typeError == 2)
            tvTextErrorCes.setText(getString(R.string.text_error_server));

        /*Сброс ошибки через кнопку обновить!*/
        Button bUpdateCes = (Button) clErrorScreen.findViewById(R.id.bUpdateCes);
        // The retry button reloads whichever tab is selected when it is clicked, using that tab's
        // progress view; its listener is set again each time an error is shown.
        bUpdateCes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedTab == GAMES_TAB) {
                    favoritesGamesTask(PROGRESSBAR_MODE);
                } else if (selectedTab == PLAYERS_TAB) {
                    favoritesPlayersTask(PROGRESSBAR_MODE);
                } else if (selectedTab == TEAMS_TAB) {
                    favoritesTeamsTask(PROGRESSBAR_MODE);
                }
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
    //endregion
}
