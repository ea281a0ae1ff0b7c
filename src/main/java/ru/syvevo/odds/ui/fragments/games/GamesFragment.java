/*
 * Shows one sport's matches for a chosen day on two pager pages, all matches and live matches,
 * with a drop-down calendar in the toolbar for changing the day. Date picks, swipe refresh, retry
 * buttons and a deferred reload on resume all go through getMatches. It resets the page counters,
 * starts one GamesRequester per tab through gamesTask, and restarts the shared periodic timer from
 * GamesTimerManager. Request callbacks feed bindMatchesData, while timer results arrive as sticky
 * EventBus events and replace a tab's list in updateGamesData. After almost every visibility
 * change, canFixScroll decides whether the app bar is pinned and swipe refresh is allowed. The
 * instance is retained, and it keeps its inflated view for reuse unless a configuration change
 * destroys that view.
 */
package ru.syvevo.odds.ui.fragments.games;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.common.base.Strings;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.format.DateFormatTitleFormatter;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import ru.syvevo.odds.R;
import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.response.bcm.enums.EnBCM;
import ru.syvevo.odds.share.data.GamesValuesCacheModel;
import ru.syvevo.odds.share.eventbus.FlexibleItemEvent;
import ru.syvevo.odds.share.eventbus.FlexibleItemsEventTimer;
import ru.syvevo.odds.share.eventbus.GamesEventAllTimer;
import ru.syvevo.odds.share.eventbus.GamesEventLiveTimer;
import ru.syvevo.odds.singleton.Global;
import ru.syvevo.odds.timers.games.manager.GamesTimerManager;
import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.ui.adapters.CustomPagerAdapter;
import ru.syvevo.odds.ui.adapters.games.ProgressItem;
import ru.syvevo.odds.ui.custom.CustomViewPager;
import ru.syvevo.odds.ui.custom.OnBackPressedListener;
import ru.syvevo.odds.ui.custom.materialcalendarview.CurrentDecorator;
import ru.syvevo.odds.ui.custom.materialcalendarview.SelectedDecorator;
import ru.syvevo.odds.ui.fragments.RBFragmentStylize;
import ru.syvevo.odds.ui.fragments.games.requesters.GamesRequester;
import ru.syvevo.odds.utils.ArgsUtil;
import ru.syvevo.odds.utils.BCMUtil;
import ru.syvevo.odds.utils.RBUtil;
import ru.syvevo.odds.utils.data.DataUtil;

/**
 * Owns both tab lists, the calendar state and the timer subscription for a single sport, whose id
 * comes from the argument bundle built by newInstance.
 */
public class GamesFragment extends Fragment implements OnBackPressedListener, RBFragmentStylize {

    /**
     * Блок статических переменных
     */
    private static final long PERIOD_UPDATE_DATA = 60 * 1000;  /** 60 000 ms = 1 min */

    /**
     * Passed to startTimer together with PERIOD_UPDATE_DATA.
     */
    private static final long DELAY_UPDATE_DATA = 60 * 1000;  /** 60 000 ms = 1 min */

    /**
     * Sent with every request as the limit, alongside the page number, so each page and each
     * endless-scroll step asks for the same amount.
     */
    private static final int LIMIT = 5;

    /**
     * Progress modes decide how a request shows its progress and its failure: SWIPE_REFRESH_MODE
     * uses the swipe spinner and reports failures in a Snackbar, and the existing list is replaced
     * on success.
     */
    private static final int SWIPE_REFRESH_MODE = 0;
    /**
     * Shows the tab's full-screen inner progress bar and, on failure, the tab's error screen.
     */
    private static final int PROGRESS_INNER_MODE = 2;
    /**
     * Used only by the endless scroll listeners: results are appended through onLoadMoreComplete,
     * and the requester is told this is a load-more call.
     */
    private static final int PROGRESS_MORE_MODE = 3;

    /**
     * Tab positions match the pager page order: page 0 holds all matches, page 1 holds live
     * matches.
     */
    private static final int TAB_ALL = 0;
    private static final int TAB_LIVE = 1;


    /**
     * Ключ для передачи аргументов
     */
    public static final String KEY_ARG_CREATOR = "games_fragment_creator";


    /**
     * Блок переменных членов класса
     */
    private Context context;
    /**
     * Set only when the attaching context is a MainActivity; the many casts to MainActivity across
     * this class rely on that.
     */
    private AppCompatActivity activity;

    /**
     * Footer items that the endless scroll shows while a next page loads; the enable methods hand
     * them to the adapters.
     */
    private ProgressItem progressItemAll;
    private ProgressItem progressItemLive;

    private GamesTimerManager gamesTimerManager;
    // The games timer is shared through Global; only the GamesFragment that started it last releases it.
    private static int gamesTimerGeneration;
    /**
     * Value of gamesTimerGeneration taken in initTimers. For example, if fragment A takes 1 and a
     * replacing fragment B takes 2 before A's onDestroy runs, A sees 1 != 2 and leaves B's timer
     * running.
     */
    private int ownGamesTimerGeneration;

    /**
     * True only for the onCreateView call that inflated a new view, so onViewCreated binds widgets
     * and listeners just once per inflated view.
     */
    private boolean isViewCreated;
    private boolean isOnBackPressed;

    /**
     * Set true on creation and on every new inflation.
     */
    private boolean isUpdate;

    private View view;

    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private FloatingActionButton fab;
    private TextView tvDateToolbar;
    private ConstraintLayout clDateToolbar;
    private ImageView ivArrow;

    private ConstraintLayout clModalCalendar;
    private MaterialCalendarView mcvCalendar;

    private CurrentDecorator currentDecorator;
    private SelectedDecorator selectedDecorator;

    /**
     * Written only by setCurrentDate; getCurrentDate builds a fresh "now" on every call instead of
     * reading this field.
     */
    private Date currentDate;
    /**
     * Day whose matches are shown; null until first read, when getSelectDate fills in the current
     * moment.
     */
    private Date selectDate;

    /**
     * Whether the calendar panel is open; it drives the toggle, the visibility of the today menu
     * item and whether state changes recolour the toolbar.
     */
    private boolean isOpenCalendar = false;
    /**
     * True while the app bar is pinned by enableFixScroll; while it is set, the pager's scroll
     * listener leaves swipe refresh alone.
     */
    private boolean isFixScroll = false;

    private SwipeRefreshLayout swipeRefreshLayout;
    private TabLayout tabLayout;
    private CustomViewPager vpGames;

    private ConstraintLayout clAllErrorScreen;

    private ConstraintLayout clLiveErrorScreen;

    private View progressBarAll;
    private View progressBarLive;

    private ConstraintLayout clNotAllMatches;
    private ConstraintLayout clNotLiveMatches;

    /**
     * Starts at -1, and colorizeIconsToolbar ignores values that are not positive, so the call in
     * onPrepareOptionsMenu does nothing unless this field gets a colour resource.
     */
    private int colorIconsToolbar = -1;

    private FlexibleAdapter<AbstractFlexibleItem> allMatchesAdapterSticky;
    private FlexibleAdapter<AbstractFlexibleItem> liveMatchesAdapterSticky;

    private FlexibleAdapter.EndlessScrollListener endlessScrollListenerAll;
    private FlexibleAdapter.EndlessScrollListener endlessScrollListenerLive;

    private RecyclerView rvAllMatchesSticky;
    private RecyclerView rvLiveMatchesSticky;

    private Integer sportId;
    private String sportName;

    /**
     * One-based page counters: getMatches resets them to 1, and each endless-scroll callback
     * increments before requesting, so the first load-more asks for page 2.
     */
    private int currentPageAll = 1;
    private int currentPageLive = 1;

    /**
     * One requester per tab, so a timer result for one tab can cancel that tab's pending request
     * without touching the other.
     */
    private GamesRequester gamesRequesterAll;
    private GamesRequester gamesRequesterLive;

    private MenuItem miActionCurrentDay;
    private ThreadGroup gamesRequestStarterGroup = new ThreadGroup("GamesRequestStarterGroup");

    /**
     * Set when back was pressed while the state was saved; onResume replays the back press.
     */
    private boolean isBrokenBackPressed = false;
    /**
     * Set in onDestroyView when an inner progress bar was still visible; onResume then reloads
     * both tabs and clears the flag.
     */
    private boolean isBrokenMatchesRequest = false;

    // 0 - normal, 1 - no internet, 2 - server error
    private int typeError = 0;

    public GamesFragment() {
    }

    /**
     * Wraps the sport id in a GamesValuesCacheModel and stores it under KEY_ARG_CREATOR, where
     * onCreate reads it back.
     */
    static public GamesFragment newInstance(Integer sportId) {

        GamesFragment gamesFragment = new GamesFragment();

        GamesValuesCacheModel gamesValuesCacheModel = new GamesValuesCacheModel(sportId);

        ArgsUtil.createArgument(
                gamesFragment,
                KEY_ARG_CREATOR,
                gamesValuesCacheModel
        );

        return gamesFragment;

    }


    /**
     * Keeps the attaching context, or the application context when null is passed, for inflation,
     * colours and resources.
     */
    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        if(context != null) {

            this.context = context;

        } else {

            this.context = ODDSApp.getAppContext();

        }


        if(context instanceof MainActivity) {

            this.activity = (AppCompatActivity) context;

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        System.out.println(getClass().getSimpleName() + " onCreate");

        // Registering before the view exists means stored sticky events can be delivered right
        // away; updateGamesData and onFlexibleItemEvent check their views and adapters for null,
        // and the handlers remove each sticky event from the bus whether or not it was applied.
        ODDSApp.getEventBus().register(this);

        super.onCreate(savedInstanceState);

        // Retained across configuration changes, so the adapters, requesters and timer manager
        // survive and onCreate runs only once per instance. The inflated view is dropped then in
        // onDestroyView; onCreateView reuses it when it finds view already set.
        setRetainInstance(true);

        setHasOptionsMenu(true);

        // Restores the sport chosen in newInstance, then resolves its display name for the "today"
        // toolbar label.
        GamesValuesCacheModel gamesValuesCacheModel = ArgsUtil.getArgument(this, KEY_ARG_CREATOR, GamesValuesCacheModel.class);

        onGamesValuesModel(gamesValuesCacheModel);

        isUpdate = true;

        // Requesters are created here, not in the view callbacks, so they survive view re-creation
        // along with the retained instance.
        gamesRequesterAll = new GamesRequester();
        gamesRequesterLive = new GamesRequester();

        // Must run in onCreate: gamesTimerManager is used by onStop and getMatches, which would
        // fail on a null manager.
        initTimers();


    }

    /**
     * Copies the sport id from the cached argument model and looks up its name through BCMUtil.
     */
    private void onGamesValuesModel(GamesValuesCacheModel gamesValuesCacheModel) {

        sportId = gamesValuesCacheModel.getSportId();

        sportName = BCMUtil.getSportName(sportId);

    }

    /**
     * Returns the same view object on a second call, so scroll positions, adapters and listeners
     * from the earlier binding remain in place.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        if(view == null) {

            view = inflater.inflate(R.layout.fragment_games, container, false);

            isUpdate = true;
            isViewCreated = true;

        }
        else {

            // The view is reused, so onViewCreated skips setup; the retained toolbar still has to
            // be handed back to the activity.
            isViewCreated = false;
            ((MainActivity) activity).setToolbar(toolbar);

        }

        // Cleared on each new view; onBackPressed sets it again.
        isOnBackPressed = false;

        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        
        // Returns early for a reused view; all setup below must run exactly once per inflation, or
        // decorators, listeners and item decorations would be added twice.
        if(!isViewCreated) {
            return;
        }

        appBarLayout = (AppBarLayout) view.findViewById(R.id.appBarLayout);

        toolbar = (Toolbar) view.findViewById(R.id.toolbar);

        toolbar.setTitle("");

        ((MainActivity) activity).setToolbar(toolbar);

        fab = (FloatingActionButton) view.findViewById(R.id.fab);

        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                ((MainActivity) activity).getMatchCenterFragment().createGamesSearchFragment(sportId);

            }

        });

        tvDateToolbar = (TextView) view.findViewById(R.id.tvDateToolbar);

        // Shows either the sport name with the "for today" text or the selected day.
        tvDateToolbar.setText(getDateFormatInToolbar( getSelectDate() ));

        ivArrow = (ImageView) view.findViewById(R.id.ivArrow);

        clDateToolbar = (ConstraintLayout) view.findViewById(R.id.clDateToolbar);

        mcvCalendar = (MaterialCalendarView) view.findViewById(R.id.mcvCalendar);

        DateFormatSymbols dateFormatSymbols = new DateFormatSymbols();

        // The Locale constructor lowercases the language and uppercases the country, so this
        // matches a default locale of ru_RU and gives the calendar title nominative month names.
        if(Locale.getDefault().equals(new Locale("RU", "ru"))) {

            String[] aMonths = new String[] { "Январь", "Февраль", "Март", "Апрель", "Май", "Июнь", "Июль", "Август", "Сентябрь", "Октябрь", "Ноябрь", "Декабрь" };

            dateFormatSymbols.setMonths(aMonths);

        }

        // Header format is full month name and year, for example "March 2024" in English.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM yyyy", dateFormatSymbols);

        mcvCalendar.setTitleFormatter( new DateFormatTitleFormatter(dateFormat) );

        mcvCalendar.setOnDateChangedListener(new OnDateSelectedListener() {

            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {

                // Selecting a day from the calendar reloads both tabs; false keeps the displayed
                // month where the user left it.
                processSelectDate(widget, date, false);

            }

        });

        // Creates the decorators on first use and marks today and the selected day.
        setDecoratorsCalendar(getCurrentDate(), getSelectDate());

        clDateToolbar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {

                // The toggle runs 250 ms after the click and reads isOpenCalendar at that moment,
                // so it always flips whatever state is current when it fires.
                view.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        if(isOpenCalendar()) {

                            closeCalendar();

                        }
                        else {

                            openCalendar();

                        }

                    }

                }, 250);

            }

        });

        clModalCalendar = (ConstraintLayout) view.findViewById(R.id.clModalCalendar);

        // Tapping anywhere on the panel outside the calendar widget closes it without changing the
        // date.
        clModalCalendar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                closeCalendar();

            }

        });


        // place the calendar below the toolbar

        setAfterToolbar(clModalCalendar);

        // A pull reloads only the selected tab, in SWIPE_REFRESH_MODE, so failures show as a
        // Snackbar instead of the tab's error screen.
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                int tab = getSelectTab();

                switch (tab) {

                    case TAB_ALL:

                        getMatches(true, false, SWIPE_REFRESH_MODE, progressBarAll, progressBarLive);

                        break;

                    case TAB_LIVE:

                        getMatches(false, true, SWIPE_REFRESH_MODE, progressBarAll, progressBarLive);

                        break;

                }

            }

        });

        LayoutInflater inflater = LayoutInflater.from(context);

        List<View> inflatedViews = new ArrayList<>();

        // Pages are inflated without a parent; CustomPagerAdapter receives them in list order, so
        // view_all must be added before view_live to match TAB_ALL and TAB_LIVE.
        View view_all = inflater.inflate(R.layout.layout_matches_all, null);

        clNotAllMatches = (ConstraintLayout) view_all.findViewById(R.id.clNotMatches);

        progressBarAll = view_all.findViewById(R.id.innerProgressBarScreen);

        clAllErrorScreen = (ConstraintLayout) view_all.findViewById(R.id.clErrorScreen);

        rvAllMatchesSticky = (RecyclerView) view_all.findViewById(R.id.rvAllMatchesSticky);

        // No initial items; the third argument turns on stable ids.
        allMatchesAdapterSticky = new FlexibleAdapter<>(null, activity, true);

        progressItemAll = new ProgressItem();

        // The activity is registered as the adapter's listener, and scroll animations are turned
        // off in both directions.
        allMatchesAdapterSticky
                .addListener(activity)
                .setAnimationOnForwardScrolling(false)
                .setAnimationOnReverseScrolling(false);

        endlessScrollListenerAll = new FlexibleAdapter.EndlessScrollListener() {

            @Override
            public void onLoadMore(int lastPosition, int currentPage) {

                // The counter is incremented before the request, so a failed load-more still
                // leaves it advanced.
                currentPageAll++;

                // Uses the same range as the first load of this tab, with false selecting the
                // all-matches variant of the range.
                String[] datePeriod = DataUtil.getStartAndEndDates(getSelectDate(), false);

                String startDate = datePeriod[0];
                String endDate = datePeriod[1];

                gamesTask(currentPageAll, "all", startDate, endDate, PROGRESS_MORE_MODE, progressBarAll);

            }

            @Override
            public void noMoreLoad(int newItemsSize) {



            }

        };

        // Headers show as soon as data is set and stick to the top while scrolling.
        allMatchesAdapterSticky
                .setDisplayHeadersAtStartUp(true)
                .setStickyHeaders(true);

        // Attaches the listener together with its progress footer; getMatches attaches it again
        // before each full reload.
        enableEndlessScrollListenerAll();


        SmoothScrollLinearLayoutManager layoutManager = new SmoothScrollLinearLayoutManager(context, LinearLayout.VERTICAL, false);

        rvAllMatchesSticky.setLayoutManager(layoutManager);

        // With no item animator, replacing or appending items does not animate.
        rvAllMatchesSticky.setItemAnimator(null);

        rvAllMatchesSticky.setAdapter(allMatchesAdapterSticky);

        // Per view type offsets of left, top, right, bottom in dp: adverts get 4 above and games
        // get 4 below, with edge offsets on.
        FlexibleItemDecoration allFlexibleItemDecoration = new FlexibleItemDecoration(activity)
                .addItemViewType(R.layout.item_advert, 0, 4, 0, 0)
                .addItemViewType(R.layout.item_game, 0, 0, 0, 4)
                .withEdge(true)
                .withDrawOver(true);

        rvAllMatchesSticky.addItemDecoration(allFlexibleItemDecoration);

        inflatedViews.add(view_all);


        View view_live = inflater.inflate(R.layout.layout_matches_live, null);

        clNotLiveMatches = (ConstraintLayout) view_live.findViewById(R.id.clNotMatches);

        progressBarLive = view_live.findViewById(R.id.innerProgressBarScreen);

        clLiveErrorScreen = (ConstraintLayout) view_live.findViewById(R.id.clErrorScreen);

        rvLiveMatchesSticky = (RecyclerView) view_live.findViewById(R.id.rvLiveMatchesSticky);

        liveMatchesAdapterSticky = new FlexibleAdapter<>(null, activity, true);

        progressItemLive = new ProgressItem();

        liveMatchesAdapterSticky
                .addListener(activity)
                .setAnimationOnForwardScrolling(false)
                .setAnimationOnReverseScrolling(false);

        endlessScrollListenerLive = new FlexibleAdapter.EndlessScrollListener() {

            @Override
            public void onLoadMore(int lastPosition, int currentPage) {

                currentPageLive++;

                // true selects the live variant of the date range used for this tab.
                String[] datePeriod = DataUtil.getStartAndEndDates(getSelectDate(), true);

                String startDate = datePeriod[0];
                String endDate = datePeriod[1];

                gamesTask(currentPageLive, "live", startDate, endDate, PROGRESS_MORE_MODE, progressBarLive);

            }

            @Override
            public void noMoreLoad(int newItemsSize) {



            }

        };

        liveMatchesAdapterSticky
                .setDisplayHeadersAtStartUp(true)
                .setStickyHeaders(true);

        enableEndlessScrollListenerLive();

        layoutManager = new SmoothScrollLinearLayoutManager(context, LinearLayout.VERTICAL, false);

        rvLiveMatchesSticky.setLayoutManager(layoutManager);

        rvLiveMatchesSticky.setItemAnimator(null);

        rvLiveMatchesSticky.setAdapter(liveMatchesAdapterSticky);

        ImageView ivNotAllMatches = (ImageView) clNotAllMatches.findViewById(R.id.ivNotMatches);
        ImageView ivNotLiveMatches = (ImageView) clNotLiveMatches.findViewById(R.id.ivNotMatches);

        // For the four listed sports the empty-state image is set to the same drawable; any other
        // sport keeps the image from the layout.
        if(sportId.equals(EnBCM.SportId.FOOTBALL)) {

            ivNotAllMatches.setImageResource(R.drawable.ic_no_match);
            ivNotLiveMatches.setImageResource(R.drawable.ic_no_match);

        }
        else if(sportId.equals(EnBCM.SportId.ICE_HOCKEY)) {

            ivNotAllMatches.setImageResource(R.drawable.ic_no_match);
            ivNotLiveMatches.setImageResource(R.drawable.ic_no_match);

        }
        else if(sportId.equals(EnBCM.SportId.BASKETBALL)) {

            ivNotAllMatches.setImageResource(R.drawable.ic_no_match);
            ivNotLiveMatches.setImageResource(R.drawable.ic_no_match);

        }
        else if(sportId.equals(EnBCM.SportId.TENNIS)) {

            ivNotAllMatches.setImageResource(R.drawable.ic_no_match);
            ivNotLiveMatches.setImageResource(R.drawable.ic_no_match);

        }

        // Live list uses one uniform offset of 4 for game items, without the per-side settings of
        // the all-matches list.
        FlexibleItemDecoration liveFlexibleItemDecoration = new FlexibleItemDecoration(activity)
                .addItemViewType(R.layout.item_game)
                .withOffset(4)
                .withDrawOver(true);

        rvLiveMatchesSticky.addItemDecoration(liveFlexibleItemDecoration);

        inflatedViews.add(view_live);


        // Tab titles are registered by page index; setupWithViewPager reads them to label the
        // tabs.
        CustomPagerAdapter pagerAdapter = new CustomPagerAdapter(inflatedViews, context);

        pagerAdapter.addTitle(0, getString(R.string.text_all_matches));

        pagerAdapter.addTitle(1, getString(R.string.text_live));

        vpGames = (CustomViewPager) view.findViewById(R.id.vpGames);

        vpGames.setAdapter(pagerAdapter);

        vpGames.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {



            }

            @Override
            public void onPageSelected(int position) {



            }

            @Override
            public void onPageScrollStateChanged(int state) {

                // While the pager is dragged or settling, swipe refresh is turned off so a
                // sideways swipe is not taken as a pull. In fix-scroll mode enableFixScroll owns
                // the enabled state, so this listener stays out of it.
                if(!isFixScroll()) {

                    boolean enable = (state == ViewPager.SCROLL_STATE_IDLE) ? true : false;

                    if(swipeRefreshLayout != null) {

                        swipeRefreshLayout.setEnabled(enable);

                    }

                }

            }

        });

        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Each tab has its own empty, error and progress panels, so pinning is worked out
                // again for the newly selected tab, and any refresh spinner left from the other
                // tab is stopped.
                canFixScroll( tab.getPosition() );

                swipeRefreshLayout.setRefreshing(false);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {



            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

                onTabSelected(tab);

            }

        });

        // Linked after the selection listener is added, so selections made by the pager also pass
        // through it.
        tabLayout.setupWithViewPager(vpGames);

        // First load of both tabs with inner progress bars; getMatches also starts the periodic
        // timer.
        getMatches(true, true, PROGRESS_INNER_MODE, progressBarAll, progressBarLive);

        ((MainActivity) activity).hideProgressBarScreen();

    }

    @Override
    public void onStart() {

        super.onStart();

        // onStop unregisters, so a return from the stopped state needs a new registration; the
        // check avoids registering twice right after onCreate.
        if( !ODDSApp.getEventBus().isRegistered(this) ) {

            ODDSApp.getEventBus().register(this);

        }

        // Reapplies the normal or error look for the selected tab, since the toolbar and status
        // bar may have been restyled while this fragment was stopped.
        View errorView = getErrorView( getSelectTab() );

        selectState( getTypeError(), errorView );

    }

    @Override
    public void onStop() {

        // Asks the manager to drop its last sticky events before unregistering, so stale timer
        // results are not delivered on the next onStart.
        gamesTimerManager.removeLastStickyEvents();

        ODDSApp.getEventBus().unregister(this);

        super.onStop();

        // A refresh spinner left running while hidden would still be spinning when the fragment is
        // shown again.
        if( !isVisible() ) {

            swipeRefreshLayout.setRefreshing(false);

        }

    }

    @Override
    public void onResume() {

        super.onResume();

        // Replays a back press deferred by onBackPressed, now that the state is no longer saved.
        if(isBrokenBackPressed) {

            onBackPressed();

        }

        if(isBrokenMatchesRequest) {

            getMatches(true, true, PROGRESS_INNER_MODE, progressBarAll, progressBarLive);

            isBrokenMatchesRequest = false;

        }

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        super.onSaveInstanceState(savedInstanceState);

    }

    @Override
    public void onBackPressed() {

        // Navigation goes through the activity only while the fragment state is not saved;
        // otherwise it is deferred to onResume.
        isOnBackPressed = true;

        if(!isStateSaved()) {
            isBrokenBackPressed = false;

            ((MainActivity) activity).superOnBackPressed();

        }
        else {
            // repeated in onResume once the state is no longer saved
            isBrokenBackPressed = true;
        }

    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // The view is dropped only for configuration changes, so a new one is inflated for the new
        // configuration; in every other case the view is kept for reuse by onCreateView.
        if (getActivity() != null && getActivity().isChangingConfigurations()) view = null;

        // If either tab was still on its inner progress bar, the load is treated as interrupted
        // and onResume starts it again.
        isBrokenMatchesRequest = isShowInnerProgressBarScreen(progressBarAll) || isShowInnerProgressBarScreen(progressBarLive);

    }

    @Override
    public void onDestroy() {

        System.out.println(getClass().getSimpleName() + " onDestroy");

        // A GamesFragment of another sport that replaced this one is created before this runs.
        if (ownGamesTimerGeneration == gamesTimerGeneration) {
            // Releases the shared timer only when no later GamesFragment has claimed it since this
            // one was created.
            releaseGamesTimer();
        }

        super.onDestroy();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);

        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.games_menu, menu);

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        super.onPrepareOptionsMenu(menu);

        // A no-op while colorIconsToolbar keeps its -1 default.
        colorizeIconsToolbar(colorIconsToolbar);

        // The "current day" action exists only while the calendar is open; openCalendar and
        // closeCalendar call invalidateOptionsMenu so this runs again.
        if(isOpenCalendar()) {

            menu.findItem(R.id.action_current_day).setVisible(true).setEnabled(true);

        }
        else {

            menu.findItem(R.id.action_current_day).setVisible(false).setEnabled(false);

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {

            case (R.id.action_tournaments) :

                ((MainActivity) activity).getMatchCenterFragment().createTournamentsFragment(sportId);

                break;

            case R.id.action_current_day :

                // true also moves the calendar's displayed month back to the current month.
                processSelectDate(mcvCalendar, CalendarDay.today(), true);

                break;

        }

        // The item is always passed on to the superclass, including after it is handled here.
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void adjustErrorState(int typeError) {

    }

    @Override
    public void adjustNormalState() {

    }

    @Override
    public void selectState(int type) {

    }

    /**
     * Type 0 gives the normal look; every other value shows the error screen, and only types 1 and
     * 2 change its text.
     */
    public void selectState(int type, View view) {

        if(type == 0) {

            adjustNormalState(view);
        }
        else {

            adjustErrorState(type, view);

        }

    }

    /**
     * Toolbar and status bar are restyled only while the calendar is closed, so an open calendar
     * keeps its look. The passed view is the tab's error screen, which is hidden here.
     */
    public void adjustNormalState(View view) {

        if(!isOpenCalendar()) {

            ((MainActivity) activity).setColorStatusBarDarkIcons(R.color.colorRBGray10, R.color.colorRBGray6);

            ((MainActivity) activity).setDrawerLock(false);

            ((MainActivity) activity).setDisplayShowHome(false);

            toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));

            colorizeIconsToolbar(R.color.colorRBBlack);

        }

        view.setVisibility(View.GONE);

        canFixScroll( getSelectTab() );

    }

    /**
     * Same restyling rule as adjustNormalState. For a type other than 1 or 2 the screen shows with
     * whatever text it already had.
     */
    public void adjustErrorState(int type, View view) {

        if(!isOpenCalendar()) {

            ((MainActivity) activity).setColorStatusBarDarkIcons(R.color.colorRBGray10, R.color.colorRBGray6);

            ((MainActivity) activity).setDrawerLock(false);

            ((MainActivity) activity).setDisplayShowHome(false);

            toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));

            colorizeIconsToolbar(R.color.colorRBBlack);

        }

        view.setVisibility(View.VISIBLE);

        canFixScroll( getSelectTab() );

        TextView tvTextErrorCes = (TextView) view.findViewById(R.id.tvTextErrorCes);

        if(type == 1) {

            tvTextErrorCes.setText( getString(R.string.text_no_internet) );

        }

        if(type == 2) {

            tvTextErrorCes.setText( getString(R.string.text_error_server) );

        }

        Button bUpdateCes = (Button) view.findViewById(R.id.bUpdateCes);

        // The listener is replaced on every call and reloads only the tab selected at click time,
        // with the inner progress bar.
        bUpdateCes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                int tabPosition = getSelectTab();

                getMatchesByTab(tabPosition, progressBarAll, progressBarLive);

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
     * Redraws the decorators and the title before showing the panel, so an open calendar always
     * shows today and the current selection.
     */
    private void openCalendar() {

        setDecoratorsCalendar(getCurrentDate(), getSelectDate());

        tvDateToolbar.setText( getDateFormatInToolbar(getSelectDate()) );

        // Elevation is cleared so the toolbar and the calendar panel look like one surface;
        // closeCalendar puts back 4 dp.
        appBarLayout.setElevation(0);

        clModalCalendar.setVisibility(View.VISIBLE);

        fab.setVisibility(View.GONE);

        ViewCompat.animate(ivArrow).rotation(180).start();

        setOpenCalendar(true);

        activity.invalidateOptionsMenu();

        // An open panel makes isCauseFixScroll true, so opening pins the app bar and closing lets
        // canFixScroll release it.
        canFixScroll( getSelectTab() );

    }

    private void closeCalendar() {

        appBarLayout.setElevation(RBUtil.dpToPx(context, 4));

        clModalCalendar.setVisibility(View.GONE);

        fab.setVisibility(View.VISIBLE);

        ViewCompat.animate(ivArrow).rotation(0).start();

        setOpenCalendar(false);

        activity.invalidateOptionsMenu();

        canFixScroll( getSelectTab() );

    }

    /**
     * Works only for a positive colour resource id. It tints the navigation icon, the arrow, the
     * toolbar's menu icons and the date text.
     */
    private void colorizeIconsToolbar(int color) {

        if(color > 0) {

            RBUtil.getColorizeForDrawable(context, toolbar.getNavigationIcon(), color);

            RBUtil.getColorizeForDrawable(context, ivArrow.getDrawable(), color);

            RBUtil.colorizeIconsToolbar(context, toolbar, color);

            tvDateToolbar.setTextColor( ContextCompat.getColor(context, color) );

        }

    }

    /**
     * Order matters: both lists are emptied before the new date is set, so rows from the old day
     * never sit under the new title. The widget's own selection is cleared because the decorators
     * draw the selected day. The panel closes last, after loading has started.
     */
    private void processSelectDate(MaterialCalendarView calendar, CalendarDay date, boolean isCurrentDay) {

        allMatchesAdapterSticky.clear();
        liveMatchesAdapterSticky.clear();

        calendar.clearSelection();

        setSelectDate(date.getDate());

        tvDateToolbar.setText( getDateFormatInToolbar(getSelectDate()) );

        if(isCurrentDay) {

            calendar.setCurrentDate( getCurrentDate() );

        }

        setDecoratorsCalendar(getCurrentDate(), getSelectDate());

        getMatches(true, true, PROGRESS_INNER_MODE, progressBarAll, progressBarLive);

        closeCalendar();

    }

    /**
     * The toolbar may not be laid out yet when this runs from onViewCreated, so it is measured
     * first, and its measured height becomes the panel's top margin.
     */
    private void setAfterToolbar(View view) {

        // top margin equal to the toolbar height
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        RBUtil.measureView(toolbar);
        int heightToolbar = toolbar.getMeasuredHeight();
        marginLayoutParams.setMargins(marginLayoutParams.leftMargin, heightToolbar, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);

    }

    /**
     * Returns -1 while no tab is selected.
     */
    private int getSelectTab() {

        return tabLayout.getSelectedTabPosition();

    }

    /**
     * Live matches are offered only for today: for any other day the tab bar is hidden, the All
     * tab is forced and paging is turned off, so the Live page cannot be reached.
     */
    private void setStateLiveTab() {

        boolean isCurrentDay = RBUtil.compareDatesByYearMonthDay( getCurrentDate(), getSelectDate() );

        if( !isCurrentDay ) {

            tabLayout.setVisibility(View.GONE);

            tabLayout.getTabAt(0).select();

            disableScrollableAppBar();

            vpGames.setPagingEnabled(false);

        }
        else {

            tabLayout.setVisibility(View.VISIBLE);

            canFixScroll( getSelectTab() );

            vpGames.setPagingEnabled(true);

        }

    }

    /**
     * Pins the app bar and expands it. Swipe refresh stays enabled only when neither page shows an
     * empty, error or progress panel and the calendar is closed; the live empty panel does not
     * count while the tab bar is hidden.
     */
    private void enableFixScroll() {

        disableScrollableAppBar();

        if(clNotAllMatches.getVisibility() != View.VISIBLE &&
            clAllErrorScreen.getVisibility() != View.VISIBLE &&
                progressBarAll.getVisibility() != View.VISIBLE &&
                    clModalCalendar.getVisibility() != View.VISIBLE &&
                        (clNotLiveMatches.getVisibility() != View.VISIBLE || tabLayout.getVisibility() != View.VISIBLE) &&
                            clLiveErrorScreen.getVisibility() != View.VISIBLE &&
                                progressBarLive.getVisibility() != View.VISIBLE) {

            enableSwipeLayoutRefresh();

        }
        else {

            disableSwipeLayoutRefresh();

        }

        appBarLayout.setExpanded(true);

        isFixScroll = true;

    }

    /**
     * Undoes pinning only when it is active, so repeated calls from canFixScroll do not keep
     * re-enabling swipe refresh.
     */
    private void disableFixScroll() {

        if( !isFixScroll() ) {

            return;

        }

        enableScrollableAppBar();

        enableSwipeLayoutRefresh();

        isFixScroll = false;

    }

    private boolean isFixScroll() {

        return isFixScroll;

    }

    /**
     * For tab 0, a hidden tab bar (a day other than today) also pins the app bar. Any position
     * other than 0 or 1, such as -1, returns false.
     */
    private boolean isCauseFixScroll(int position) {

        if(position == 0) {

            if(clNotAllMatches.getVisibility() == View.VISIBLE ||
                    clAllErrorScreen.getVisibility() == View.VISIBLE ||
                        progressBarAll.getVisibility() == View.VISIBLE ||
                            clModalCalendar.getVisibility() == View.VISIBLE ||
                                tabLayout.getVisibility() != View.VISIBLE) {

                return true;

            }

        }
        else if(position == 1) {

            if(clNotLiveMatches.getVisibility() == View.VISIBLE ||
                    clLiveErrorScreen.getVisibility() == View.VISIBLE ||
                        progressBarLive.getVisibility() == View.VISIBLE ||
                            clModalCalendar.getVisibility() == View.VISIBLE) {

                return true;

            }

        }

        return false;

    }

    /**
     * Central switch called after nearly every visibility change, so pinning always follows
     * whichever panel the given tab is currently showing.
     */
    private void canFixScroll(int position) {

        if( isCauseFixScroll(position) ) {

            enableFixScroll();

        } else {

            disableFixScroll();

        }

    }

    /**
     * Maps a tab position to its error screen; any other position gives null.
     */
    private View getErrorView(int tabPosition) {

        View errorView = null;

        if(tabPosition == 0) {

            errorView = clAllErrorScreen;

        }
        else if(tabPosition == 1) {

            errorView = clLiveErrorScreen;

        }

        return errorView;

    }


    /**
     * Same mapping keyed by the request status string, "all" or "live".
     */
    private View getErrorView(String matchStatus) {

        View errorView = null;

        if(matchStatus.equals("all")) {

            errorView = clAllErrorScreen;

        }
        else if(matchStatus.equals("live")) {

            errorView = clLiveErrorScreen;

        }

        return errorView;

    }


    /**
     * Returns right away if already scrollable. The toolbar's flags are changed in place, and
     * setLayoutParams on the app bar applies the new behavior.
     */
    private void enableScrollableAppBar() {

        if( isEnabledScrollableAppBar() ) {

            return;

        }

        AppBarLayout.LayoutParams appBarLayoutParamsToolbar = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        CoordinatorLayout.LayoutParams coordinatorLayoutParamsAppBar = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();

        appBarLayoutParamsToolbar.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);

        coordinatorLayoutParamsAppBar.setBehavior(new AppBarLayout.Behavior());

        appBarLayout.setLayoutParams(coordinatorLayoutParamsAppBar);

    }


    /**
     * Zero flags and no behavior stop the app bar from collapsing; setLayoutParams applies the
     * change.
     */
    private void disableScrollableAppBar() {

        if( !isEnabledScrollableAppBar() ) {

            return;

        }

        AppBarLayout.LayoutParams appBarLayoutParamsToolbar = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        CoordinatorLayout.LayoutParams coordinatorLayoutParamsAppBar = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();

        appBarLayoutParamsToolbar.setScrollFlags(0);

        coordinatorLayoutParamsAppBar.setBehavior(null);

        appBarLayout.setLayoutParams(coordinatorLayoutParamsAppBar);

    }


    /**
     * Only the toolbar's scroll flags decide the result; the app bar's behavior is not checked.
     */
    private boolean isEnabledScrollableAppBar() {

        AppBarLayout.LayoutParams appBarLayoutParamsToolbar = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        CoordinatorLayout.LayoutParams coordinatorLayoutParamsAppBar = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();

        return (appBarLayoutParamsToolbar.getScrollFlags() != 0) ? true : false;

    }


    private void enableSwipeLayoutRefresh() {

        swipeRefreshLayout.setEnabled(true);

    }


    private void disableSwipeLayoutRefresh() {

        swipeRefreshLayout.setEnabled(false);

    }


    private boolean isEnableSwipeLayoutRefresh() {

        return swipeRefreshLayout.isEnabled();

    }


    /**
     * The first read fixes the selection to the current moment, and later reads return that same
     * date until setSelectDate changes it.
     */
    private Date getSelectDate() {

        if(selectDate == null) {

            selectDate = getCurrentDate();

        }

        return selectDate;

    }

    private void setSelectDate(Date selectDate) {

        this.selectDate = selectDate;

    }

    /**
     * Decorators are created and added to the calendar once, then only updated;
     * invalidateDecorators redraws the widget so the new dates show.
     */
    private void setDecoratorsCalendar(Date currentDate, Date selectDate) {

        if(currentDecorator == null) {

            currentDecorator = new CurrentDecorator(context, currentDate, selectDate);

            mcvCalendar.addDecorator(currentDecorator);

        }

        if(selectedDecorator == null) {

            selectedDecorator = new SelectedDecorator(context, selectDate);

            mcvCalendar.addDecorator(selectedDecorator);

        }

        currentDecorator.setCurrent(currentDate);
        currentDecorator.setSelected(selectDate);
        selectedDecorator.setSelected(selectDate);

        mcvCalendar.invalidateDecorators();

    }

    /**
     * Returns the current moment as read through a default-zone Calendar.
     */
    private Date createCurrentDate() {

        Date currentDate = new Date();

        // Initialize a new instance of calendar to today
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(currentDate);

        return calendar.getTime();

    }


    /**
     * Builds a fresh current date on every call, so "today" moves forward while the fragment stays
     * open.
     */
    private Date getCurrentDate() {

        Date currentDate = null;

        currentDate = createCurrentDate();

        return currentDate;

    }

    private void setCurrentDate(Date currentDate) {

        this.currentDate = currentDate;

    }

    /**
     * Today gives the sport name plus the "for today" text, and any other day gives day and month
     * in the default locale, for example "5 March". Null gives an empty string.
     */
    private String getDateFormatInToolbar(Date selectDate) {

        String sSelectDate = "";

        if(selectDate == null) {

            return sSelectDate;

        }

        SimpleDateFormat df = new SimpleDateFormat("d MMMM");

        LocalDate localSelectDate = new LocalDate(selectDate);
        LocalDate localCurrentDate = LocalDate.now();

        if(localCurrentDate.compareTo(localSelectDate) == 0) {

            sSelectDate = Strings.nullToEmpty(sportName) + " " + getString(R.string.text_for_today);

        }
        else {

            sSelectDate = df.format(selectDate);

        }

        return sSelectDate;

    }

    private void setOpenCalendar(boolean isOpenCalendar) {

        this.isOpenCalendar = isOpenCalendar;

    }

    private boolean isOpenCalendar() {

        return isOpenCalendar;

    }

    /**
     * Order matters. The periodic timer is released before new requests so it cannot deliver data
     * for the old date. Only the page counter of a tab that reloads resets to 1.
     * setStateLiveTab runs before the requests so the tab bar and paging match the selected date.
     * The timer restarts last, with the new ranges.
     */
    private void getMatches(boolean isAll, boolean isLive, int progressMode, View progressBarAll, View progressBarLive) {

        // Stopping the timer first means no result for the old range can arrive while the new
        // requests run.
        releaseGamesTimer();

        if(isAll) {
            currentPageAll = 1;
        }
        if(isLive) {
            currentPageLive = 1;
        }

        setStateLiveTab();

        if(isAll) {

            String[] datePeriod = DataUtil.getStartAndEndDates(getSelectDate(), false);

            String startDate = datePeriod[0];
            String endDate = datePeriod[1];

            // A timer result may have removed the endless listener in updateGamesData, so it is
            // attached again before the list is reloaded.
            enableEndlessScrollListenerAll();

            gamesTask(currentPageAll, "all", startDate, endDate, progressMode, progressBarAll);

        }

        if(isLive) {

            String[] datePeriod = DataUtil.getStartAndEndDates(getSelectDate(), true);

            String startDate = datePeriod[0];
            String endDate = datePeriod[1];

            enableEndlessScrollListenerLive();

            gamesTask(currentPageLive, "live", startDate, endDate, progressMode, progressBarLive);

        }

        // Runs on every reload, even when only one tab was requested.
        startGamesTimer();

    }


    /**
     * Retry path: reloads just the given tab with the inner progress bar; any other position does
     * nothing.
     */
    private void getMatchesByTab(int tabPosition, View progressBarAll, View progressBarLive) {

        if (tabPosition == TAB_ALL) {

            getMatches(true, false, PROGRESS_INNER_MODE, progressBarAll, progressBarLive);

        }
        else if(tabPosition == TAB_LIVE) {

            getMatches(false, true, PROGRESS_INNER_MODE, progressBarAll, progressBarLive);

        }

    }


    /**
     * Shows progress for the mode, picks the requester that belongs to the tab, and starts the
     * request. Both callbacks act only while the fragment is added, so results that arrive after
     * it is removed are dropped.
     */
    private void gamesTask(Integer page, String matchStatus, String startDate, String endDate, final int progressMode, final View progressBar) {

        showProgressBarWithMode(progressBar, progressMode);

        GamesRequester gamesRequester = null;



        if(matchStatus.equals("all")) {

            gamesRequester = gamesRequesterAll;

        }
        else if(matchStatus.equals("live")) {

            gamesRequester = gamesRequesterLive;

        }



        GamesRequester.CallbackGamesAllLive callbackGamesAllLive = new GamesRequester.CallbackGamesAllLive() {

            @Override
            public void onResponse(String matchStatus, List<AbstractFlexibleItem> matchesList) {

                if(isAdded()) {

                    // Success resets the error type and hides this tab's error screen before
                    // binding the data.
                    setTypeError(0);

                    View errorView = getErrorView(matchStatus);

                    selectState( getTypeError(), errorView );

                    bindMatchesData(progressMode, matchStatus, matchesList);

                    hideProgressBarWithMode(progressMode, progressBar);

                }

            }

            @Override
            public void onFailure(String matchStatus, Throwable t) {

                if (isAdded()) {

                    // In inner and load-more modes a failure counts as no internet; the error
                    // screen is shown only when a Throwable is supplied.
                    if(progressMode == PROGRESS_INNER_MODE || progressMode == PROGRESS_MORE_MODE) {

                        setTypeError(1);

                        if(t != null) {

                            View errorView = getErrorView(matchStatus);

                            selectState( getTypeError(), errorView );

                        }

                    }
                    else if(progressMode == SWIPE_REFRESH_MODE) {

                        Snackbar.make( view, getString(R.string.text_no_internet), Snackbar.LENGTH_LONG ).show();

                    }

                    // Progress is hidden on every failure path, so the spinner or inner bar never
                    // stays up.
                    hideProgressBarWithMode(progressMode, progressBar);

                }

            }

        };

        // The boolean tells the requester that this is a load-more call.
        gamesRequester.gamesTipsTask(sportId, LIMIT, page, matchStatus, startDate, endDate, progressMode == PROGRESS_MORE_MODE, callbackGamesAllLive);

    }


    /**
     * In inner or load-more mode, marks a server error and shows it on the given screen; in swipe
     * mode it only shows a Snackbar.
     */
    private void defineNotData(View errorView, int progressMode) {

        if(progressMode == PROGRESS_INNER_MODE || progressMode == PROGRESS_MORE_MODE) {

            setTypeError(2);

            selectState( getTypeError(), errorView );

        }
        else if(progressMode == SWIPE_REFRESH_MODE) {

            Snackbar.make( view, getString(R.string.text_error_server), Snackbar.LENGTH_LONG ).show();

        }

    }


    /**
     * Load-more mode shows nothing here, because the adapter shows the progress footer passed to
     * setEndlessScrollListener.
     */
    private void showProgressBarWithMode(View progressBar, int progressMode) {

        if(progressMode == PROGRESS_INNER_MODE) {
            showProgressBarInner(progressBar);
        }
        else if(progressMode == PROGRESS_MORE_MODE) {
            // the endless scroll shows its own progress item
        }
        else if(progressMode == SWIPE_REFRESH_MODE) {

            swipeRefreshLayout.setRefreshing(true);

        }

    }


    private void hideProgressBarWithMode(int progressMode, View progressBar) {

        if(progressMode == PROGRESS_INNER_MODE) {
            hideProgressBarInner(progressBar);
        }
        else if(progressMode == PROGRESS_MORE_MODE) {
            // the endless scroll hides its own progress item
        }
        else if(progressMode == SWIPE_REFRESH_MODE) {

            swipeRefreshLayout.setRefreshing(false);

        }

    }

    
    /**
     * Hides the activity's progress screen only when it is showing.
     */
    private void hideProgressBarScreen() {

        if( ((MainActivity) activity).isShowProgressBarScreen() ) {

            ((MainActivity) activity).hideProgressBarScreen();

        }

    }


    /**
     * Takes the process-wide timer manager and claims the newest generation. It stops and removes
     * any timer left by an earlier fragment, so getMatches starts from a clean state.
     */
    private void initTimers() {

        gamesTimerManager = Global.getTimersManager().getGamesTimerManager();
        ownGamesTimerGeneration = ++gamesTimerGeneration;

        gamesTimerManager.releaseTimer();

        gamesTimerManager.removeLastTimer();

    }


    private void startGamesTimer() {

        // The timer runs only for days from the start of the day before yesterday onward. A
        // selection made that day at midnight passes, since compareTo returns 0, while any earlier
        // day gets no periodic updates.
        DateTime minusDateTime = new DateTime().withTimeAtStartOfDay().minusDays(2);
        DateTime selectDateTime = new DateTime(getSelectDate());

        if(selectDateTime.compareTo(minusDateTime) >= 0) {

            String[] datePeriodAll = DataUtil.getStartAndEndDates(getSelectDate(), false);

            String startDateAll = datePeriodAll[0];
            String endDateAll = datePeriodAll[1];

            String[] datePeriodLive = DataUtil.getStartAndEndDates(getSelectDate(), true);

            String startDateLive = datePeriodLive[0];
            String endDateLive = datePeriodLive[1];

            // Both ranges come from the same selected date, one with the all-matches variant and
            // one with the live variant, matching what getMatches requests.
            gamesTimerManager.startTimer(sportId, startDateAll, endDateAll, startDateLive, endDateLive, PERIOD_UPDATE_DATA, DELAY_UPDATE_DATA);

        }

    }

    private void removeGamesLastTimer() {

        gamesTimerManager.removeLastTimer();

    }

    private void releaseGamesTimer() {

        gamesTimerManager.releaseTimer();

    }


    /**
     * Sticky, so a result posted while the fragment was unregistered is delivered on registration;
     * it is then removed so it is not applied again.
     */
    @Subscribe(priority = 2, sticky = true, threadMode = ThreadMode.MAIN)
    public void onGamesEventAllTimer(final GamesEventAllTimer event) {

        Log.i("j2m out", "onGamesEventAllTimer event.getMatchesList().size() = " + (event.getMatchesList() == null ? null : event.getMatchesList().size()));

        updateGamesData(event);

        boolean result = ODDSApp.getEventBus().removeStickyEvent(event);

        Log.i("j2m out", "onGamesEventAllTimer remove = " + result);

    }


    @Subscribe(priority = 3, sticky = true, threadMode = ThreadMode.MAIN)
    public void onGamesEventLiveTimer(final GamesEventLiveTimer event) {

        Log.i("j2m out", "onGamesEventLiveTimer event.getMatchesList().size() = " + (event.getMatchesList() == null ? null : event.getMatchesList().size()));

        updateGamesData(event);

        boolean result = ODDSApp.getEventBus().removeStickyEvent(event);

        Log.i("j2m out", "onGamesEventLiveTimer remove = " + result);

    }


    /**
     * MAIN_ORDERED queues delivery on the main thread instead of running it inside the post call.
     */
    @Subscribe(priority = 1, sticky = true, threadMode = ThreadMode.MAIN_ORDERED)
    public void onFlexibleItemEvent(FlexibleItemEvent event) {

        Log.i("j2m out", "onFlexibleItemEvent");

        AbstractFlexibleItem flexibleItem = event.getFlexibleItem();

        // The changed item is offered to both adapters, because the same match can be listed on
        // both tabs.
        if(flexibleItem != null) {

            if(allMatchesAdapterSticky != null) {

                allMatchesAdapterSticky.updateItem((AbstractFlexibleItem) flexibleItem);

            }

            if(liveMatchesAdapterSticky != null) {

                liveMatchesAdapterSticky.updateItem((AbstractFlexibleItem) flexibleItem);

            }

        }

        ODDSApp.getEventBus().removeStickyEvent(event);

    }


    /**
     * Applies a periodic timer result. The title is refreshed first, because the "for today" label
     * depends on the current date. Nothing happens when the fragment is not added or its view was
     * never bound, or when the result was not successful.
     */
    private void updateGamesData(final FlexibleItemsEventTimer event) {

        if(isAdded() && tvDateToolbar != null) {

            tvDateToolbar.setText( getDateFormatInToolbar(getSelectDate()) );

            if(event.isSuccessful()) {

                final FlexibleAdapter adapterAll = (FlexibleAdapter) rvAllMatchesSticky.getAdapter();
                final FlexibleAdapter adapterLive = (FlexibleAdapter) rvLiveMatchesSticky.getAdapter();

                // The worker thread only posts straight back to the UI thread; the list is
                // captured when the Runnable is created.
                Thread updateThread = new Thread(new Runnable() {

                    List<AbstractFlexibleItem> matchesList = event.getMatchesList();

                    @Override
                    public void run() {


                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                if(event.getStatus().equals("all")) {

                                    if(!event.isNullOrEmptyMatchesList()) {

                                        // Fresh timer data wins over a pending request for this
                                        // tab, so that request is cancelled. The endless listener
                                        // is removed, so scrolling does not request further pages
                                        // of the replaced list until getMatches attaches it again.
                                        gamesRequesterAll.cancelTask();

                                        disableEndlessScrollListenerAll();

                                        adapterAll.updateDataSet(matchesList);

                                        clNotAllMatches.setVisibility(View.GONE);

                                        rvAllMatchesSticky.setVisibility(View.VISIBLE);

                                    }
                                    else if(event.isSuccessful()) {

                                        clNotAllMatches.setVisibility(View.VISIBLE);

                                    }

                                    // Pinning is recalculated only when the updated tab is on
                                    // screen, since canFixScroll looks at the selected tab.
                                    if(getSelectTab() == TAB_ALL) {

                                        canFixScroll( getSelectTab() );

                                    }

                                }
                                else if(event.getStatus().equals("live")) {

                                    if(!event.isNullOrEmptyMatchesList()) {

                                        gamesRequesterLive.cancelTask();

                                        disableEndlessScrollListenerLive();

                                        adapterLive.updateDataSet(matchesList);

                                        clNotLiveMatches.setVisibility(View.GONE);

                                        rvLiveMatchesSticky.setVisibility(View.VISIBLE);

                                    }
                                    else if(event.isSuccessful()) {

                                        clNotLiveMatches.setVisibility(View.VISIBLE);

                                    }

                                    if(getSelectTab() == TAB_LIVE) {

                                        canFixScroll( getSelectTab() );

                                    }

                                }

                            }

                        });

                    }

                });

                updateThread.start();

            }

        }

    }


    /**
     * Empty means null or size 0. Example: empty data with an empty adapter shows the no-matches
     * panel; empty data with rows already listed ends the endless load and returns before
     * canFixScroll; non-empty data replaces the list in inner and swipe modes and is appended in
     * load-more mode.
     */
    private void bindMatchesData(int progressMode, String matchStatus, List<AbstractFlexibleItem> matchesList) {

        boolean isEmptyMatchesList = matchesList == null || matchesList.isEmpty() ? true : false;

        if(matchStatus.equals("all")) {

            if(isEmptyMatchesList && allMatchesAdapterSticky.isEmpty()) {

                clNotAllMatches.setVisibility(View.VISIBLE);

                rvAllMatchesSticky.setVisibility(View.GONE);

            }
            else if(isEmptyMatchesList) {

                // Passing null finishes the endless load without adding items, so the existing
                // rows stay.
                allMatchesAdapterSticky.onLoadMoreComplete(null);

                return;

            }
            else {

                clNotAllMatches.setVisibility(View.GONE);

                rvAllMatchesSticky.setVisibility(View.VISIBLE);

                if(progressMode == PROGRESS_INNER_MODE || progressMode == SWIPE_REFRESH_MODE) {

                    // The list is cleared and scrolled to the top before the new data goes in, so
                    // a full reload always starts from the first row.
                    allMatchesAdapterSticky.clear();

                    RecyclerView.LayoutManager layoutManager = rvAllMatchesSticky.getLayoutManager();

                    if(layoutManager != null) {

                        layoutManager.scrollToPosition(0);

                    }

                    allMatchesAdapterSticky.updateDataSet(matchesList);

                }
                else if(progressMode == PROGRESS_MORE_MODE) {

                    allMatchesAdapterSticky.onLoadMoreComplete(matchesList);

                }

            }

        }

        if(matchStatus.equals("live")) {

            if(isEmptyMatchesList && liveMatchesAdapterSticky.isEmpty()) {

                clNotLiveMatches.setVisibility(View.VISIBLE);

                rvLiveMatchesSticky.setVisibility(View.GONE);

            }
            else if(isEmptyMatchesList) {

                liveMatchesAdapterSticky.onLoadMoreComplete(null);

                return;

            }
            else {

                clNotLiveMatches.setVisibility(View.GONE);

                rvLiveMatchesSticky.setVisibility(View.VISIBLE);

                if(progressMode == PROGRESS_INNER_MODE || progressMode == SWIPE_REFRESH_MODE) {

                    liveMatchesAdapterSticky.clear();

                    RecyclerView.LayoutManager layoutManager = rvLiveMatchesSticky.getLayoutManager();

                    if(layoutManager != null) {

                        layoutManager.scrollToPosition(0);

                    }

                    liveMatchesAdapterSticky.updateDataSet(matchesList);

                }
                else if(progressMode == PROGRESS_MORE_MODE) {

                    liveMatchesAdapterSticky.onLoadMoreComplete(matchesList);

                }

            }

        }

        // Runs for every case except the two early returns.
        canFixScroll( getSelectTab() );

    }


    /**
     * Visibility changes first, because canFixScroll reads it to decide on pinning.
     */
    private void showProgressBarInner(View progressBar) {

        progressBar.setVisibility(View.VISIBLE);

        canFixScroll( getSelectTab() );

    }

    private void hideProgressBarInner(View progressBar) {

        progressBar.setVisibility(View.GONE);

        canFixScroll( getSelectTab() );

    }

    /**
     * True only for VISIBLE; both INVISIBLE and GONE count as hidden.
     */
    private boolean isShowInnerProgressBarScreen(View progressBar) {

        return progressBar.getVisibility() == View.VISIBLE ? true : false;

    }


    /**
     * Hands the adapter the listener together with its progress footer; the disable method passes
     * nulls to remove both.
     */
    private void enableEndlessScrollListenerAll() {

        allMatchesAdapterSticky.setEndlessScrollListener(endlessScrollListenerAll, progressItemAll);

    }


    private void disableEndlessScrollListenerAll() {

        allMatchesAdapterSticky.setEndlessScrollListener(null, null);

    }


    private void enableEndlessScrollListenerLive() {

        liveMatchesAdapterSticky.setEndlessScrollListener(endlessScrollListenerLive, progressItemLive);

    }


    private void disableEndlessScrollListenerLive() {

        liveMatchesAdapterSticky.setEndlessScrollListener(null, null);

    }


    /**
     * Builds the about dialog from its layout with the app's dialog theme. It cannot be closed by
     * touching outside it, and its positive button dismisses it.
     */
    private AlertDialog createDialogAboutMC() {

        AlertDialog.Builder aboutMcAlertDialogBuilder = new AlertDialog.Builder(activity, R.style.RBAlertDialogTheme);

        LayoutInflater layoutInflater = activity.getLayoutInflater();

        View aboutMcDialogView = layoutInflater.inflate(R.layout.dialog_about_mc, null);

        TextView tvVersion = (TextView) aboutMcDialogView.findViewById(R.id.tvVersion);
        // The version text is filled into a formatted string resource.
        tvVersion.setText( getString(R.string.text_current_version, "4.3") );

        aboutMcAlertDialogBuilder.setView(aboutMcDialogView);

        AlertDialog aboutMcAlertDialog = aboutMcAlertDialogBuilder.create();

        aboutMcAlertDialog.setCanceledOnTouchOutside(false);

        aboutMcAlertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }

        });

        return aboutMcAlertDialog;

    }

}
