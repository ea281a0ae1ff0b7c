/*
 * Shows the betting odds for one game as a grid, with a header row of bookmakers and, for each
 * outcome, a full-width outcome row followed by one coefficient cell per bookmaker. onCreate reads
 * the game from the arguments, and onViewCreated wires the toolbar market selector, the
 * bottom-sheet market list and both grids before making the first request. coefficientsTask
 * requests odds for the current market and the stored bookmaker filter, binds the result or
 * switches the error state, then starts the shared refresh timers. While the fragment is started,
 * refreshed timer results and bookmaker-filter changes arrive as sticky EventBus events. The
 * instance is retained and its inflated view is cached, so fields and views outlive back-stack
 * returns.
 */
package ru.syvevo.odds.ui.fragments.coefficients;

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
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.syvevo.odds.R;
import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.models.response.oddsapi.coefficients.CoefficientX;
import ru.syvevo.odds.models.response.oddsapi.coefficients.MarketsType;
import ru.syvevo.odds.models.response.oddsapi.coefficients.odds.OutcomeX;
import ru.syvevo.odds.models.response.oddsapi.coefficients.odds.ResponseOddsX;
import ru.syvevo.odds.models.response.oddsapi.coefficients.odds.ResultOddsX;
import ru.syvevo.odds.models.response.rb.bookmakersposts.BookmakerExternalRb;
import ru.syvevo.odds.objectbox.dao.BookmakerFilterDAO;
import ru.syvevo.odds.share.data.GameCacheModel;
import ru.syvevo.odds.share.eventbus.ChangeBookmakersEvent;
import ru.syvevo.odds.share.eventbus.CoefficientsEventTimer;
import ru.syvevo.odds.singleton.Global;
import ru.syvevo.odds.timers.coefficients.managers.CoefficientsTimerManager;
import ru.syvevo.odds.timers.gamereport.managers.GameReportTimerManager;
import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.ui.adapters.coefficients.BookmakersHeaderAdapter;
import ru.syvevo.odds.ui.adapters.coefficients.CoefficientsAdapter;
import ru.syvevo.odds.ui.adapters.coefficients.MarketsAdapter;
import ru.syvevo.odds.ui.adapters.coefficients.OnMarketSelectedListener;
import ru.syvevo.odds.ui.custom.OnBackPressedListener;
import ru.syvevo.odds.ui.fragments.RBFragmentStylize;
import ru.syvevo.odds.ui.fragments.games.requesters.OddsRequester;
import ru.syvevo.odds.utils.ArgsUtil;
import ru.syvevo.odds.utils.RBUtil;

public class CoefficientsFragment extends Fragment implements OnBackPressedListener, RBFragmentStylize {

    /**
     * Argument key under which newInstance stores a GameCacheModel and onCreate reads it back.
     */
    public static final String KEY_ARG_CREATOR = "coefficients_fragment_creator";
    /**
     * 60000 ms, used as both the initial delay and the period of the coefficients timer, and as
     * the period of the game-report last timer.
     */
    private static final long PERIOD_UPDATE_DATA = 60000L;

    //Context
    private Context context;
    /**
     * Set only when the host is MainActivity; the toolbar, menu and state methods all cast this
     * field to MainActivity, so hosting by MainActivity is a precondition.
     */
    private AppCompatActivity activity;

    //Managers
    private GameReportTimerManager gameReportTimerManager;
    private CoefficientsTimerManager coefficientsTimerManager;

    //Views
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private ConstraintLayout clMarketsToolbar;
    private TextView tvMarketsToolbar;
    private ImageView ivArrow;
    private BottomSheetDialog bsdMarkets;
    private RecyclerView rvMarkets;

    //emptyDate - Нет данных по коэффициентам
    private ConstraintLayout clNotData;
    //errorScreen - Тут ошибка какая то, проверь свой инет или обратись в поддержку
    private ConstraintLayout clErrorScreen;
    private View progressBar;

    private View view;
    /**
     * Market type sent with every request and to the timer; it starts at 1 in onCreate and is
     * replaced when the user picks a market in the bottom sheet.
     */
    private Integer currentMarketsTypeId;
    private HorizontalScrollView hsvAll;
    /**
     * rvBookmakers holds the header row and rvCoefficients holds the outcome and coefficient rows;
     * hsvAll is handed to the coefficients adapter and reset to the origin on user-triggered
     * binds.
     */
    private RecyclerView rvBookmakers, rvCoefficients;
    private MarketsAdapter marketsAdapter;
    private BookmakersHeaderAdapter bookmakersHeaderAdapter;
    /**
     * Both span counts are set to the bookmaker count on bind, so that each bookmaker becomes one
     * column; until then they are 1.
     */
    private GridLayoutManager glmBookmakers, glmCoefficients;
    private CoefficientsAdapter coefficientsAdapter;

    private ResultGame game;
    /**
     * Set by onBackPressed and cleared by onCreateView; onStop uses it to hide the home button and
     * the progress bar only when leaving by back.
     */
    private boolean isOnBackPressed;

    /**
     * True only when onCreateView inflated a new layout; onViewCreated skips all view lookup and
     * wiring when false and reuses the existing views.
     */
    private boolean isViewCreated;
    private String titleToolbar;

    private Integer sportRadarId;
    /**
     * Refreshed from BookmakerFilterDAO on each coefficientsTask, then reused by
     * startCoefficientsTimer so that the timer polls with the same filter.
     */
    private List<Integer> bookmakerExternalIds;
    /**
     * Marks a back press that arrived after state was saved; onResume replays it.
     */
    private boolean isBrokenBackPressed = false;
    private boolean isUpdate;

    //Тип errorType
    private int typeError = 0;

    /**
     * Wraps the game in a GameCacheModel stored as an argument, so a recreated fragment can read
     * the same game in onCreate.
     */
    public static CoefficientsFragment newInstance(ResultGame game) {
        CoefficientsFragment fragment = new CoefficientsFragment();
        ArgsUtil.createArgument(fragment, KEY_ARG_CREATOR, new GameCacheModel(game));
        return fragment;
    }

    /**
     * Keeps the given context, falling back to the application context when it is null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null) {
            this.context = context;
        } else {
            this.context = ODDSApp.getAppContext();
        }
        if (context instanceof MainActivity) {
            this.activity = (AppCompatActivity) context;
        }
    }

    /**
     * Retaining the instance keeps game, view and adapters across configuration changes.
     * onGameModel must run first, since sportRadarId, used by every request, comes from it. Market
     * type 1 is the default until the user chooses another.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        setHasOptionsMenu(true);
        GameCacheModel gameCacheModel = ArgsUtil.getArgument(this, KEY_ARG_CREATOR, GameCacheModel.class);
        onGameModel(gameCacheModel);
        titleToolbar = getString(R.string.text_coefficients);
        currentMarketsTypeId = 1;
        isUpdate = true;
        initTimers();
    }

    /**
     * The game's provider id is the only game key sent to the odds request and the timer.
     */
    private void onGameModel(GameCacheModel gameCacheModel) {
        game = gameCacheModel.getGame();
        sportRadarId = game.getProviderId();
    }

    /**
     * When the bookmaker filter changed, any pending sticky timer result is discarded and a fresh
     * request is made with the new filter. The sticky change event is removed in both cases, so it
     * is not delivered again at the next registration in onStart.
     */
    @Subscribe(priority = 2, sticky = true, threadMode = ThreadMode.MAIN)
    public void onChangeBookmakersEvent(ChangeBookmakersEvent event) {
        System.out.println(getClass().getSimpleName() + " onChangeBookmakersEvent");
        if (event.isChanged) {
            ODDSApp.getEventBus().removeStickyEvent(CoefficientsEventTimer.class);
            coefficientsTask(sportRadarId, currentMarketsTypeId);
        }
        ODDSApp.getEventBus().removeStickyEvent(ChangeBookmakersEvent.class);
    }

    /**
     * Binds a periodic timer result, then removes it as a sticky event so the same result is not
     * replayed when the fragment registers again.
     */
    @Subscribe(priority = 1, sticky = true, threadMode = ThreadMode.MAIN)
    public void onCoefficientsEventTimer(CoefficientsEventTimer event) {
        System.out.println(getClass().getSimpleName() + " onCoefficientsEventTimer");
        updateCoefficientsData(event);
        ODDSApp.getEventBus().removeStickyEvent(event);
    }

    /**
     * The layout is inflated once and cached in the view field; on a return from the back stack
     * the same view is given back and isViewCreated is false. onDestroyView clears the cache only
     * on configuration change, which forces a fresh inflate here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.view == null) {
            this.view = inflater.inflate(R.layout.fragment_coefficients, container, false);
            isUpdate = true;
            isViewCreated = true;
        } else {
            isViewCreated = false;
        }
        isOnBackPressed = false;
        return this.view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        System.out.println(getClass().getSimpleName() + " onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        // For a reused view the activity still needs this toolbar set again; everything else is
        // already wired from the first pass.
        if (!isViewCreated) {
            ((MainActivity) activity).setToolbar(toolbar);
            return;
        }
        appBarLayout = view.findViewById(R.id.appBarLayout);
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle("");
        ((MainActivity) activity).setToolbar(toolbar);
        clMarketsToolbar = toolbar.findViewById(R.id.clMarketsToolbar);
        tvMarketsToolbar = toolbar.findViewById(R.id.tvMarketsToolbar);
        ivArrow = toolbar.findViewById(R.id.ivArrow);

        // The selector stays disabled until a successful bind shows the arrow and market name;
        // clicks are ignored while the arrow is hidden.
        disableMarketSelector();

        bsdMarkets = new BottomSheetDialog(context);
        bsdMarkets.setContentView(R.layout.dialog_selector);
        rvMarkets = bsdMarkets.findViewById(R.id.rvSelector);
        rvMarkets.setLayoutManager(new LinearLayoutManager(context));
        marketsAdapter = new MarketsAdapter(context);
        rvMarkets.setAdapter(marketsAdapter);

        clMarketsToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEnableMarketSelector()) {
                    bsdMarkets.show();
                }
            }
        });

        // The arrow turns 180 degrees while the sheet is open; choosing a market calls cancel(),
        // so the cancel listener also resets the arrow in that case.
        bsdMarkets.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                ivArrow.setRotation(180);
            }
        });

        bsdMarkets.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ivArrow.setRotation(0);
            }
        });

        // Choosing a market updates the label, closes the sheet, stores the id and requests odds
        // for it, which also restarts the timer with the new market.
        marketsAdapter.setOnMarketSelectedListener(new OnMarketSelectedListener() {
            @Override
            public void onSelected(MarketsType marketsType) {
                tvMarketsToolbar.setText(marketsType.getName());
                bsdMarkets.cancel();
                currentMarketsTypeId = marketsType.getId();
                coefficientsTask(sportRadarId, currentMarketsTypeId);
            }
        });

        hsvAll = view.findViewById(R.id.hsvAll);
        rvBookmakers = view.findViewById(R.id.rvBookmakers);
        // A span count of 1 is a placeholder; bindCoefficientsData sets the real count once the
        // bookmakers are known.
        glmBookmakers = new GridLayoutManager(context, 1);
        rvBookmakers.setLayoutManager(glmBookmakers);
        bookmakersHeaderAdapter = new BookmakersHeaderAdapter(context);
        rvBookmakers.setAdapter(bookmakersHeaderAdapter);

        glmCoefficients = new GridLayoutManager(context, 1);
        rvCoefficients = view.findViewById(R.id.rvCoefficients);
        rvCoefficients.setLayoutManager(glmCoefficients);
        coefficientsAdapter = new CoefficientsAdapter(context, hsvAll);
        rvCoefficients.setAdapter(coefficientsAdapter);

        clNotData = view.findViewById(R.id.clNotData);
        clErrorScreen = view.findViewById(R.id.clErrorScreen);
        progressBar = view.findViewById(R.id.progressBar);

        // First request for a freshly inflated view, using the default or last selected market.
        coefficientsTask(sportRadarId, currentMarketsTypeId);
    }

    /**
     * A null result from the DAO becomes an empty list, so the request and the timer always
     * receive a non-null list.
     */
    private List<Integer> createBookmakerExternalIds() {
        List<Integer> bookmakersExternalId = BookmakerFilterDAO.getAllIdBookmakers();
        if (bookmakersExternalId == null) {
            bookmakersExternalId = new ArrayList<>();
        }
        return bookmakersExternalId;
    }

    /**
     * Registering delivers any sticky timer or filter event posted while stopped; selectState then
     * restores the normal or error screen from the stored typeError.
     */
    @Override
    public void onStart() {
        super.onStart();
        registerEventBus();
        selectState(getTypeError());
    }

    /**
     * Unregistering stops event delivery while stopped; sticky events posted meanwhile wait for
     * the next onStart.
     */
    @Override
    public void onStop() {
        unregisterEventBus();
        super.onStop();
        if (isOnBackPressed) {
            ((MainActivity) activity).setDisplayShowHome(false);
            hideProgressBar();
        }
        isVisible();
    }

    /**
     * Completes a back press that was deferred because it arrived after state was saved.
     */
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
     * popBackStack after onSaveInstanceState throws IllegalStateException in the fragment library,
     * so in that case the press is only recorded and onResume retries it.
     */
    @Override
    public void onBackPressed() {
        isOnBackPressed = true;
        if (isStateSaved()) {
            isBrokenBackPressed = true;
        } else {
            isBrokenBackPressed = false;
            getFragmentManager().popBackStack();
        }
    }

    /**
     * On a configuration change the cached view is dropped so the next onCreateView inflates for
     * the new configuration; otherwise it is kept for reuse when the fragment comes back from the
     * back stack.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null && getActivity().isChangingConfigurations()) view = null;
    }

    /**
     * With a retained instance this runs only on final removal, not on rotation, so the shared
     * coefficients timer is released only then.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println(getClass().getSimpleName() + "onDestroy()");
        releaseCoefficientsTimer();
    }

    // Menu
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.coefficients_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Both items delegate to the match-center fragment held by MainActivity; only the chart screen
     * receives the game.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_chart_coefficients:
                ((MainActivity) activity).getMatchCenterFragment().createChartsCoefficientsFragment(game);
                break;
            case R.id.action_filter_bookmaker:
                ((MainActivity) activity).getMatchCenterFragment().createBookmakersFragment();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Type 0 is the normal screen; any other value shows the error screen with that type.
     */
    @Override
    public void selectState(int type) {
        if (type == 0) {
            adjustNormalState();
        } else {
            adjustErrorState(type);
        }
    }

    /**
     * Sets the same status bar, drawer lock, back arrow and toolbar colours as the error state,
     * and hides only the error screen.
     */
    @Override
    public void adjustNormalState() {
        ((MainActivity) activity).setColorStatusBarDarkIcons(R.color.colorRBGray10, R.color.colorRBGray6);
        ((MainActivity) activity).setDrawerLock(true);
        Drawable drawable = RBUtil.getColorizeForDrawable(context, R.drawable.ic_arrow_back_black, R.color.colorRBBlack);
        ((MainActivity) activity).setDisplayShowHome(true, drawable);
        if (clErrorScreen.getVisibility() != View.GONE) {
            clErrorScreen.setVisibility(View.GONE);
        }
        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRBWhite));
        toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.colorRBBlack8));
    }

    /**
     * Error type 1 (request failure) shows the no-internet text and type 2 (unsuccessful response
     * or binding exception) shows the server-error text; other values leave the layout's own text.
     * The retry button reruns the request for the current market, and its listener is replaced on
     * each call.
     */
    @Override
    public void adjustErrorState(int errorType) {
        ((MainActivity) activity).setColorStatusBarDarkIcons(R.color.colorRBGray10, R.color.colorRBGray6);
        ((MainActivity) activity).setDrawerLock(true);
        Drawable drawable = RBUtil.getColorizeForDrawable(context, R.drawable.ic_arrow_back_black, R.color.colorRBBlack);
        ((MainActivity) activity).setDisplayShowHome(true, drawable);
        clErrorScreen.setVisibility(View.VISIBLE);
        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRBWhite));
        toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.colorRBBlack8));
        TextView textView = clErrorScreen.findViewById(R.id.tvTextErrorCes);
        if (errorType == 1)
            textView.setText(getString(R.string.text_no_internet));
        if (errorType == 2)
            textView.setText(getString(R.string.text_error_server));
        Button button = clErrorScreen.findViewById(R.id.bUpdateCes);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                coefficientsTask(sportRadarId, currentMarketsTypeId);
            }
        });
    }

    /**
     * 0 means normal, 1 means the failure callback and 2 means an unsuccessful response or an
     * exception while binding; it is read again in onStart to restore the screen.
     */
    @Override
    public int getTypeError() {
        return typeError;
    }

    @Override
    public void setTypeError(int typeError) {
        this.typeError = typeError;
    }

    //emptyDate - Нет данных по коэффициентам
    private void showStubNotData() {
        // Checking visibility first makes showing and hiding the no-data stub idempotent.
        if (!isShowStubNotData()) {
            clNotData.setVisibility(View.VISIBLE);
        }
    }

    private void hideStubNotData() {
        if (isShowStubNotData()) {
            clNotData.setVisibility(View.GONE);
        }
    }

    private boolean isShowStubNotData() {
        return clNotData.getVisibility() == View.VISIBLE;
    }


    /**
     * Wraps the single game and market into one-element lists and refreshes the bookmaker filter
     * before the request. Callbacks return early once the fragment is detached. A successful
     * response resets the error state and binds with the scroll reset; an unsuccessful one sets
     * type 2 and a failure sets type 1. Every callback path hides the progress bar.
     */
    private void coefficientsTask(Integer sportRadarId, Integer marketsTypeId) {
        List<Integer> sportRadarIdList = new ArrayList<>();
        sportRadarIdList.add(sportRadarId);

        List<Integer> marketsTypeIdList = new ArrayList<>();
        marketsTypeIdList.add(marketsTypeId);

        bookmakerExternalIds = createBookmakerExternalIds();

        showProgressBar();
        OddsRequester coeffsRequester = new OddsRequester();
        coeffsRequester.oddsTask(sportRadarIdList, marketsTypeIdList, bookmakerExternalIds,
                new OddsRequester.CallbackCoefficients() {
                    @Override
                    public void onResponse(int codeResponse, boolean isSuccessful, ResponseOddsX responseOdds,
                                           List<MarketsType> marketsTypes, List<BookmakerExternalRb> bookmakersExternalRb) {
                        if (!isAdded()) {
                            return;
                        }
                        if (isSuccessful) {
                            setTypeError(0);
                            selectState(getTypeError());
                            bindCoefficientsData(codeResponse, responseOdds, marketsTypes, bookmakersExternalRb, true);
                        } else {
                            setTypeError(2);
                            selectState(getTypeError());
                        }
                        hideProgressBar();
                    }

                    @Override
                    public void onFailure(List<Throwable> errors) {
                        if (!isAdded()) {
                            return;
                        }
                        setTypeError(1);
                        selectState(getTypeError());
                        hideProgressBar();
                    }
                });

        // Timers are started as soon as the request is sent, whatever its outcome, using the
        // market and bookmaker list captured above.
        startCoefficientsTimer();
        startOtherLastTimers();
    }

    /**
     * The visible arrow doubles as the enabled flag read by isEnableMarketSelector.
     */
    private void enableMarketSelector(String currentMarket) {
        tvMarketsToolbar.setText(currentMarket);
        ivArrow.setVisibility(View.VISIBLE);
    }

    private void disableMarketSelector() {
        tvMarketsToolbar.setText(getString(R.string.text_coefficients));
        ivArrow.setVisibility(View.GONE);
    }

    private boolean isEnableMarketSelector() {
        return ivArrow.getVisibility() == View.VISIBLE;
    }

    /**
     * isScrollState is true for user-triggered requests and false for timer refreshes, so periodic
     * updates keep the scroll position. Only the first ResultOddsX is shown. Example: 3 bookmakers
     * and 2 outcomes, the second without coefficients, give [O1, c, c, c, O2, blank, blank,
     * blank]; outcome rows span 3 cells and each coefficient spans 1.
     */
    private void bindCoefficientsData(int codeResponse,
                                      ResponseOddsX responseOdds,
                                      List<MarketsType> marketsTypes,
                                      List<BookmakerExternalRb> bookmakersExternalRb,
                                      boolean isScrollState) {
        try {
            if (isScrollState) {
                hsvAll.scrollTo(0, 0);
                rvCoefficients.scrollToPosition(0);
                rvBookmakers.scrollToPosition(0);
            }

            // A null response or an empty result list shows the no-data stub and leaves the grids,
            // header and market selector as they were.
            boolean isEmpty = responseOdds == null || CollectionUtils.isEmpty(responseOdds.getResultsOdds());
            if (!isEmpty) {
                hideStubNotData();
                final boolean isEmptyOdds;
                // The column count comes from the bookmaker list returned with the response;
                // GridLayoutManager rejects a span count below 1, so an empty list throws here and
                // the catch turns it into error state 2.
                final int count = bookmakersExternalRb.size();
                glmBookmakers.setSpanCount(count);

                ResultOddsX resultOdds = responseOdds.getResultsOdds().get(0);
                List<Object> coefficientList = new ArrayList<>();
                boolean isFirstOutcome = false;
                boolean isFirstCoefficient = false;
                List<OutcomeX> outcomes = resultOdds.getOutcomes();
                // A null outcome adds no outcome row but still gets a row of blank cells, so the
                // grid stays aligned to the column count.
                for (int i = 0, size = outcomes.size(); i < size; i++) {
                    OutcomeX outcome = outcomes.get(i);
                    if (outcome != null) {
                        coefficientList.add(outcome);
                        isFirstOutcome = true;
                    }
                    List<CoefficientX> coefficients = outcome != null ? outcome.getCoefficients() : null;
                    if (CollectionUtils.isEmpty(coefficients)) {
                        coefficients = new ArrayList<>(0);
                        for (int j = 0; j < count; j++) {
                            coefficients.add(new CoefficientX());
                        }
                    }
                    coefficientList.addAll(coefficients);
                    isFirstCoefficient = true;
                }
                // isFirstCoefficient is set on every pass, so this is true only when the outcome
                // list is empty or every outcome is null.
                isEmptyOdds = !isFirstOutcome || !isFirstCoefficient;

                Integer selectedPosition = null;
                if (!isEmptyOdds) {
                    glmCoefficients.setSpanCount(count);
                    // The lookup is reinstalled on each bind so that it captures the current
                    // bookmaker count; view types other than 0 and 1 get span 0.
                    glmCoefficients.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            int viewType = coefficientsAdapter.getItemViewType(position);
                            // an outcome row spans all bookmaker columns, a coefficient takes one cell
                            switch (viewType) {
                                case 0:
                                    return count;
                                case 1:
                                    return 1;
                            }
                            return 0;
                        }
                    });
                    // The position returned by the adapter is passed to the header adapter; it
                    // stays null when the stub is shown instead.
                    selectedPosition = coefficientsAdapter.setItems(coefficientList, sportRadarId);
                } else {
                    showStubNotData();
                }

                bookmakersHeaderAdapter.setBookmakersExternalRb(bookmakersExternalRb, selectedPosition);
                marketsAdapter.setMarketList(marketsTypes, currentMarketsTypeId);
                // Reads the current market after setMarketList has applied currentMarketsTypeId,
                // so the toolbar label matches the market that was requested.
                enableMarketSelector(marketsAdapter.getCurrentMarket().getName());
            } else {
                showStubNotData();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.log(new Gson().toJson(responseOdds));
            crashlytics.recordException(e);
            setTypeError(2);
            selectState(getTypeError());
        } finally {
            hideProgressBar();
        }
    }

    /**
     * Both managers are shared through Global rather than owned by this fragment.
     */
    private void initTimers() {
        gameReportTimerManager = Global.getTimersManager().getGameReportTimerManager();
        coefficientsTimerManager = Global.getTimersManager().getCoefficientsTimerManager();
    }

    /**
     * The first run and every later run are 60 s apart; the market and bookmaker list are those of
     * the latest coefficientsTask.
     */
    private void startCoefficientsTimer() {
        long timeSuspend = PERIOD_UPDATE_DATA;
        coefficientsTimerManager.startCoefficientsTimer(
                sportRadarId,
                currentMarketsTypeId,
                bookmakerExternalIds,
                timeSuspend,
                timeSuspend);
    }

    private void startCoefficientsLastTimer() {
        long timeSuspend = PERIOD_UPDATE_DATA;
        coefficientsTimerManager.startCoefficientsLastTimer(
                timeSuspend,
                timeSuspend);
    }


    private void removeCoefficientsLastTimer() {
        coefficientsTimerManager.removeCoefficientsLastTimer();
    }

    /**
     * Called only from onDestroy.
     */
    private void releaseCoefficientsTimer() {
        coefficientsTimerManager.releaseCoefficientsTimer();
    }

    private boolean isStartCoefficientsTimer() {
        return coefficientsTimerManager.isStartCoefficientsTimer();
    }


    /**
     * Restarts the game-report last timer with no delay only when both the coefficients timer and
     * the game-report timer report themselves started.
     */
    private void startOtherLastTimers() {
        if (isStartCoefficientsTimer() && gameReportTimerManager.isStartTimer()) {
            long timeSuspend = PERIOD_UPDATE_DATA;
            gameReportTimerManager.startLastTimer(
                    0L,
                    timeSuspend);
        }
    }

    /**
     * Unsuccessful timer results are ignored, so the last bound data stays on screen; successful
     * ones bind without resetting the scroll.
     */
    private void updateCoefficientsData(CoefficientsEventTimer event) {
        if (event.isSuccessfully()) {
            bindCoefficientsData(event.getCodeStatus(),
                    event.getResponseOdds(),
                    event.getMarketsTypes(),
                    event.getBookmakersExternalRb(),
                    false);
        }
    }

    /**
     * The guards make registering and unregistering idempotent across repeated onStart and onStop
     * calls.
     */
    private void registerEventBus() {
        if (!ODDSApp.getEventBus().isRegistered(this)) {
            ODDSApp.getEventBus().register(this);
        }
    }

    private void unregisterEventBus() {
        if (ODDSApp.getEventBus().isRegistered(this)) {
            ODDSApp.getEventBus().unregister(this);
        }
    }

    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }
}
