/*
 * Shows how a game's coefficients changed over time, drawing one line per chosen bookmaker in an
 * MPAndroidChart LineChart, with market and outcome pickers in bottom sheets and a RangeSeekBar
 * that narrows the visible time window. oddsHistoriesTask records the chosen market and outcome
 * and requests histories through OddsHistoriesRequester. On success, bindOddsHistoriesData fills
 * the pickers and the bookmaker strip, and picking a bookmaker then adds or removes its line
 * through addDataSet and removeDataSet. Each line is labelled with the bookmaker's inner id, and
 * currentData keeps that line's full and window-filtered points under the same id, so the range
 * listener, removal and refresh all find a line by its label. For games that have not ended,
 * timers re-fetch every minute and post a sticky OddsHistoriesEventTimer, which updateHistoryData
 * merges into currentData.
 */
package ru.syvevo.odds.ui.fragments.coefficients;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.jaygoo.widget.SeekBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.syvevo.odds.R;
import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.data.bcm.games.StatusInner;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.models.response.oddsapi.coefficients.MarketsType;
import ru.syvevo.odds.models.response.oddsapi.coefficients.OutcomesType;
import ru.syvevo.odds.models.response.oddsapi.coefficients.history.OddsHistory;
import ru.syvevo.odds.models.response.oddsapi.coefficients.odds.OutcomeX;
import ru.syvevo.odds.models.response.rb.bookmakersposts.BookmakerExternalRb;
import ru.syvevo.odds.objectbox.dao.BookmakerFilterDAO;
import ru.syvevo.odds.share.data.GameCacheModel;
import ru.syvevo.odds.share.eventbus.OddsHistoriesEventTimer;
import ru.syvevo.odds.singleton.Global;
import ru.syvevo.odds.timers.coefficients.managers.CoefficientsTimerManager;
import ru.syvevo.odds.timers.coefficients.managers.OddsHistoriesTimerManager;
import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.ui.adapters.coefficients.BookmakersSelectorAdapter;
import ru.syvevo.odds.ui.adapters.coefficients.MarketsAdapter;
import ru.syvevo.odds.ui.adapters.coefficients.OnBookmakerSelectedListener;
import ru.syvevo.odds.ui.adapters.coefficients.OnMarketSelectedListener;
import ru.syvevo.odds.ui.adapters.coefficients.OnOutcomeSelectedListener;
import ru.syvevo.odds.ui.adapters.coefficients.OutcomesAdapter;
import ru.syvevo.odds.ui.custom.OnBackPressedListener;
import ru.syvevo.odds.ui.fragments.RBFragmentStylize;
import ru.syvevo.odds.ui.fragments.coefficients.requesters.OddsHistoriesRequester;
import ru.syvevo.odds.ui.fragments.games.requesters.OddsRequester;
import ru.syvevo.odds.utils.ArgsUtil;
import ru.syvevo.odds.utils.RBUtil;

/**
 * Back presses arrive through OnBackPressedListener, and the normal or error look is switched
 * through the RBFragmentStylize methods selectState, adjustNormalState and adjustErrorState.
 */
public class ChartsCoefficientsFragment extends Fragment implements OnBackPressedListener, RBFragmentStylize {
    /**
     * Argument key: newInstance stores the game's GameCacheModel under it, and onCreate reads the
     * model back with the same key.
     */
    public static final String KEY_ARG_CREATOR = "charts_coefficients_fragment_creator";
    /**
     * Pattern for the X axis labels, the thumb indicators and the two text indicators; it is day,
     * month, hour and minute in the device locale.
     */
    private static final String DATE_FORMAT = "dd.MM HH:mm";
    /**
     * One minute in milliseconds. The history timer uses it as both its first delay and its repeat
     * period, and the coefficients last timer uses it as its period.
     */
    private static final long PERIOD_UPDATE_DATA = 60000;
    private ResultGame game;
    private CoefficientsTimerManager coefficientsTimerManager;
    private OddsHistoriesTimerManager historyCoefficientsTimerManager;

    private Context context;
    private AppCompatActivity activity;
    /**
     * isViewCreated is true only when onCreateView has just inflated a new layout, and
     * onViewCreated binds views only then. isOnBackPressed tells onStop that the screen is being
     * left.
     */
    private boolean isViewCreated, isOnBackPressed;
    /**
     * isBrokenBackPressed records a back press that came after state was saved, so onResume can
     * repeat it.
     */
    private boolean isBrokenBackPressed = false, isUpdate;
    /**
     * 0 means the normal state, 1 is set by onFailure and 2 by an unsuccessful response or a
     * failed bind; selectState and adjustErrorState read it.
     */
    private int typeError = 0;
    private String titleToolbar;
    private View view;
    private ConstraintLayout clErrorScreen, clNotData, clSelectors, clIndicators;
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private LineChart chart;
    private RangeSeekBar rangeSeekBar;
    private TextView tvLeftIndicator, tvRightIndicator, tvMarkets, tvOutcomes;
    private View vMarkets, vOutcomes;
    /**
     * Stays null unless the game has a provider id, and is passed unchanged to every history
     * request and to the timer.
     */
    private Integer sportRadarId = null;
    /**
     * Set in onGameModel; when false, oddsHistoriesTask starts no timers.
     */
    private boolean useTimers = false;
    private Integer currentMarketsTypeId = 1;
    /**
     * Stays null until an outcome is picked, and a market change sets it back to null.
     */
    private Integer currentOutcomeId = null;
    /**
     * bookmakerInnerIds holds the ids of the lines the user has selected, and updateHistoryData
     * refreshes only those. bookmakerExternalIds is rebuilt from BookmakerFilterDAO on every
     * request.
     */
    private List<Integer> bookmakerInnerIds, bookmakerExternalIds;
    private View progressBar;
    private ImageView ivMarkets, ivOutcomes;
    private MarketsAdapter marketsAdapter;
    private OutcomesAdapter outcomesAdapter;
    private BookmakersSelectorAdapter bookmakersSelectorAdapter;
    private RecyclerView rvBookmakers;
    private BottomSheetDialog bsdMarkets, bsdOutcomes;
    /**
     * Set only when a bind had complete data, so updateHistoryData reads null as nothing bound
     * yet.
     */
    private List<OddsHistory> oddsHistoryList;
    private List<Pair<MarketsType, List<OutcomesType>>> pairsMarkets;
    /**
     * The last thumb positions as epoch milliseconds. addDataSet treats 0 as unset and then fills
     * in the full span.
     */
    private float seekBarLeftValue, seekBarRightValue;
    private final SimpleDateFormat dateFormatter = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
    /**
     * Keyed by bookmaker inner id, matching the line labels. For each id, full holds every point
     * of that line and filtered holds the points inside the current seek-bar window.
     */
    private SparseArray<OddsHistorySets> currentData;

    /**
     * The game travels as a GameCacheModel argument, so onCreate can rebuild it after the fragment
     * is recreated.
     */
    public static ChartsCoefficientsFragment newInstance(ResultGame game) {
        ChartsCoefficientsFragment fragment = new ChartsCoefficientsFragment();
        ArgsUtil.createArgument(fragment, KEY_ARG_CREATOR, new GameCacheModel(game));
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // If the passed context is null, the application context is used instead.
        if (context != null) {
            this.context = context;
        } else {
            this.context = ODDSApp.getAppContext();
        }

        // activity is set only when the host is MainActivity, and the later toolbar, drawer and
        // status-bar calls cast it to MainActivity.
        if (context instanceof MainActivity) {
            activity = (AppCompatActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registering here, before the view exists, means a sticky OddsHistoriesEventTimer that is
        // still posted is delivered at once; onStop unregisters and onStart registers again.
        ODDSApp.getEventBus().register(this);
        super.onCreate(savedInstanceState);
        // The instance is not retained across configuration changes, so a new activity gets a new
        // instance and view; within one activity onCreateView can return the same view.
        setRetainInstance(false);
        setHasOptionsMenu(true);

        GameCacheModel model =
                ArgsUtil.getArgument(this, KEY_ARG_CREATOR, GameCacheModel.class);
        // Fills game, sportRadarId and useTimers before any request can use them.
        onGameModel(model);

        titleToolbar = getString(R.string.text_coefficients_chart);
        // Each new instance starts on market id 1, which is also the first request's market in
        // onViewCreated.
        currentMarketsTypeId = 1;
        isUpdate = true;

        // The timer managers must exist before oddsHistoriesTask, because that method starts the
        // timers when useTimers is true.
        initTimers();
    }

    /**
     * Timers are enabled only when the game has a provider id and its inner status is not ENDED;
     * without a provider id, both fields keep their defaults.
     */
    private void onGameModel(GameCacheModel model) {
        game = model.getGame();
        if (game != null && game.getProviderId() != null) {
            sportRadarId = game.getProviderId();
            useTimers = !game.getStatusInner().getId().equals(StatusInner.ENDED);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in the field and returned again when the view is recreated,
        // which keeps its listeners, adapters and chart lines.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_charts_coefficients, container, false);
            isUpdate = true;
            isViewCreated = true;
        } else {
            isViewCreated = false;
        }
        // Coming back to the screen clears the flag, so onStop does not hide the home button.
        isOnBackPressed = false;

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A reused view already has its listeners and data, and returning here avoids binding it
        // twice and sending a second request.
        if (!isViewCreated) {
            return;
        }

        appBarLayout = view.findViewById(R.id.appBarLayout);
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(titleToolbar);

        ((MainActivity) activity).setToolbar(toolbar);

        clSelectors = view.findViewById(R.id.clSelectors);
        tvMarkets = view.findViewById(R.id.tvMarkets);
        ivMarkets = view.findViewById(R.id.ivMarkets);
        vMarkets = view.findViewById(R.id.vMarkets);
        // The bottom sheets are created a few lines below, and both exist before the user can tap.
        vMarkets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bsdMarkets.show();
            }
        });
        tvOutcomes = view.findViewById(R.id.tvOutcomes);
        ivOutcomes = view.findViewById(R.id.ivOutcomes);
        vOutcomes = view.findViewById(R.id.vOutcomes);
        vOutcomes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bsdOutcomes.show();
            }
        });

        marketsAdapter = new MarketsAdapter(context);
        bsdMarkets = createBsdSelector(marketsAdapter);
        // Picking a market sends a new request with a null outcome, and bindOddsHistoriesData then
        // shows the outcome that the response returns as current.
        marketsAdapter.setOnMarketSelectedListener(new OnMarketSelectedListener() {
            @Override
            public void onSelected(MarketsType marketsType) {
                oddsHistoriesTask(
                        sportRadarId,
                        marketsType.getId(),
                        null);
                tvMarkets.setText(marketsType.getName());
                bsdMarkets.cancel();
            }
        });

        outcomesAdapter = new OutcomesAdapter(context);
        bsdOutcomes = createBsdSelector(outcomesAdapter);
        // Picking an outcome keeps the current market and asks for that outcome's histories.
        outcomesAdapter.setOnOutcomeSelectedListener(new OnOutcomeSelectedListener() {
            @Override
            public void onSelected(OutcomeX outcome) {
                tvOutcomes.setText(outcome.getOutcomeTypeName());
                bsdOutcomes.cancel();
                oddsHistoriesTask(
                        sportRadarId,
                        currentMarketsTypeId,
                        outcome.getOutcomeId());
            }
        });

        // The bookmaker chips scroll sideways in one row.
        rvBookmakers = view.findViewById(R.id.rvBookmakers);
        LinearLayoutManager lm = new LinearLayoutManager(context);
        lm.setOrientation(RecyclerView.HORIZONTAL);
        rvBookmakers.setLayoutManager(lm);
        bookmakersSelectorAdapter = new BookmakersSelectorAdapter(context);
        bookmakersSelectorAdapter.setOnBookmakerIdSelectedListener(
                new OnBookmakerSelectedListener() {
                    @Override
                    public void onSelected(
                            BookmakerExternalRb bookmaker,
                            List<OddsHistory> histories,
                            boolean isSelected,
                            int color,
                            boolean isSetAdapter) {
                        // The list is created on first use; it is also replaced when it exists but
                        // is empty.
                        if (CollectionUtils.isEmpty(bookmakerInnerIds)) {
                            bookmakerInnerIds = new ArrayList<>(0);
                        }

                        // Maps the bookmaker's id to the inner id through the providers list. That
                        // inner id becomes the line label and the key in currentData.
                        Integer bookmakerInnerId
                                = OddsRequester.findProviderId(bookmaker.getId(), OddsRequester.getProviders());

                        if (isSelected) {
                            bookmakerInnerIds.add(bookmakerInnerId);
                            // Any existing line for this id is removed first, so selecting the
                            // bookmaker again does not stack two lines. isFit false leaves the
                            // thumbs in place.
                            removeDataSet(bookmakerInnerId, false);
                            if (isSetAdapter) {
                                // A line is drawn only when isSetAdapter is true. isFit true
                                // resets the thumbs to the full time span of all lines.
                                addDataSet(histories, bookmakerInnerId, color, true);
                            }
                        } else {
                            // bookmakerInnerId is an Integer, so List.remove(Object) runs and
                            // removes by value, not by index.
                            bookmakerInnerIds.remove(bookmakerInnerId);
                            // isFit true stretches the thumbs over the time span of the lines that
                            // remain.
                            removeDataSet(bookmakerInnerId, true);
                        }
                    }
                });
        rvBookmakers.setAdapter(bookmakersSelectorAdapter);

        // Runs after view is assigned, because tuneChart looks the chart up in the view field.
        tuneChart();
        clNotData = view.findViewById(R.id.clNotData);
        clErrorScreen = view.findViewById(R.id.clErrorScreen);
        progressBar = view.findViewById(R.id.progressBar);
        rangeSeekBar = view.findViewById(R.id.rangeSeekBar);
        final SeekBar leftSeekBar = rangeSeekBar.getLeftSeekBar();
        final SeekBar rightSeekBar = rangeSeekBar.getRightSeekBar();
        // 3,600,000 ms. The X axis is widened by this much on each side of the thumbs, so points
        // at the edge of the window are not drawn against the border.
        final float defaultExtraX = Long.valueOf(TimeUnit.HOURS.toMillis(1)).floatValue(); //Left and Right MARGIN x
        rangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(
                    RangeSeekBar view,
                    float leftValue,
                    float rightValue,
                    boolean isFromUser) {
                // The marker may point at an entry that is about to be cleared, so the highlight
                // is dropped first.
                if (chart.getHighlighted() != null && chart.getHighlighted().length > 0) {
                    //reset marker if need
                    chart.highlightValues(null);
                }

                //LEFT
                seekBarLeftValue = leftValue;
                // Thumb values are floats of epoch milliseconds, and they are truncated to long
                // for formatting and for the window test.
                long minDateTime = Float.valueOf(leftValue).longValue();
                String minDateTextIndicator = dateFormatter.format(new Date(minDateTime));
                leftSeekBar.setIndicatorText(Strings.nullToEmpty(minDateTextIndicator));
                tvLeftIndicator.setText(Strings.nullToEmpty(minDateTextIndicator));

                chart.getXAxis().setAxisMinimum(leftValue - defaultExtraX);

                //RIGHT
                seekBarRightValue = rightValue;
                long maxDateTime = Float.valueOf(rightValue).longValue();
                String maxDateTextIndicator = dateFormatter.format(new Date(maxDateTime));
                rightSeekBar.setIndicatorText(Strings.nullToEmpty(maxDateTextIndicator));
                tvRightIndicator.setText(Strings.nullToEmpty(maxDateTextIndicator));

                chart.getXAxis().setAxisMaximum(rightValue + defaultExtraX);

                // The bounds move only when a point lies inside the window, so the Y axis fits
                // just the visible points.
                float maxCoefficientValue = Float.MIN_VALUE;
                float minCoefficientValue = Float.MAX_VALUE;
                LineData lineData = chart.getLineData();
                // Each line is emptied and rebuilt from its full list, so widening the window
                // again brings back points that an earlier narrowing hid.
                for (int i = 0; i < lineData.getDataSetCount(); i++) {
                    LineDataSet lineDataSet = (LineDataSet) lineData.getDataSetByIndex(i);
                    lineDataSet.clear();
                    // The label is the bookmaker inner id written by addDataSet, and it is the key
                    // into currentData.
                    Integer bookmakerInnerId = Integer.valueOf(lineDataSet.getLabel());

                    if (currentData != null) {
                        List<OddsHistory> histories =
                                currentData.get(bookmakerInnerId).getFull();

                        List<OddsHistory> filteredHistoryList = new ArrayList<>(0);
                        for (int k = 0; k < histories.size(); k++) {
                            OddsHistory history = histories.get(k);
                            long timestamp = Float.valueOf(history.getTimestamp()).longValue();
                            // Both ends are inclusive, so points that sit exactly under a thumb
                            // stay visible.
                            if (timestamp >= minDateTime && timestamp <= maxDateTime) {
                                filteredHistoryList.add(history);

                                float x = history.getTimestamp();
                                float y = history.getCoefficientValue();
                                if (maxCoefficientValue < y) {
                                    maxCoefficientValue = y;
                                }
                                if (minCoefficientValue > y) {
                                    minCoefficientValue = y;
                                }
                                lineDataSet.addEntry(new Entry(x, y));
                            }
                        }

                        // The visible points are stored in time order as the line's filtered list.
                        Collections.sort(filteredHistoryList, Ordering.from(new Comparator<OddsHistory>() {
                            @Override
                            public int compare(OddsHistory o1, OddsHistory o2) {
                                return o1.getTimestamp().compareTo(o2.getTimestamp());
                            }
                        }));
                        currentData.get(bookmakerInnerId).setFiltered(filteredHistoryList);
                    }
                }

                // The condition holds only when at least one point was in the window. For example,
                // values 1.85 and 2.10 give a Y axis from 1.75 to 2.20.
                if (minCoefficientValue <= maxCoefficientValue) {
                    chart.getAxisLeft().setAxisMaximum(maxCoefficientValue + 0.1f);
                    chart.getAxisLeft().setAxisMinimum(minCoefficientValue - 0.1f);
                }

                // Entries were changed in place, so the chart must be told before it redraws.
                chart.notifyDataSetChanged();
                chart.invalidate();
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                //do nothing
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                //do nothing
            }
        });
        clIndicators = view.findViewById(R.id.clIndicators);
        tvLeftIndicator = view.findViewById(R.id.tvLeftIndicator);
        tvRightIndicator = view.findViewById(R.id.tvRightIndicator);

        oddsHistoriesTask(
                sportRadarId,
                currentMarketsTypeId,
                currentOutcomeId);
    }

    @Deprecated //Filter in DataSet
    private List<OddsHistory> filterOddsHistories(
            List<OddsHistory> oddsHistories,
            List<Integer> bookmakerInnerIds,
            long min,
            long max) {
        if (CollectionUtils.isEmpty(oddsHistories)) {
            return null;
        }
        ArrayList<OddsHistory> clone = Lists.newArrayList(oddsHistories);
        CollectionUtils.filter(clone, new Predicate<OddsHistory>() {
            @Override
            public boolean evaluate(OddsHistory oddsHistory) {
                if (!CollectionUtils.isEmpty(bookmakerInnerIds)
                        && !CollectionUtils.containsAny(bookmakerInnerIds, oddsHistory.getBookmakerId())) {
                    return false;
                }

                long timestamp = Float.valueOf(oddsHistory.getTimestamp()).longValue();
                return timestamp > min && timestamp < max;
            }
        });
        Collections.sort(clone, Ordering.from(new Comparator<OddsHistory>() {
            @Override
            public int compare(OddsHistory o1, OddsHistory o2) {
                return o1.getTimestamp().compareTo(o2.getTimestamp());
            }
        }));
        return clone;
    }

    /**
     * Builds a bottom sheet around dialog_selector's list and attaches the given adapter. Markets
     * and outcomes each use one, and the selection listeners close it.
     */
    private BottomSheetDialog createBsdSelector(RecyclerView.Adapter adapter) {
        BottomSheetDialog bsd = new BottomSheetDialog(context);
        bsd.setContentView(R.layout.dialog_selector);

        RecyclerView rvSelector = bsd.findViewById(R.id.rvSelector);
        rvSelector.setLayoutManager(new LinearLayoutManager(context));

        rvSelector.setAdapter(adapter);

        return bsd;
    }

    /**
     * Sets up gestures, axes and the marker, and installs an empty LineData, so addDataSet can
     * append lines to chart.getData() later.
     */
    private void tuneChart() {
        chart = view.findViewById(R.id.lineChart);
        chart.getDescription().setEnabled(false);

        // scaling can now only be done on x- and y-axis separately
        chart.setTouchEnabled(true); //Turn on for tap mode
        chart.setDragDecelerationFrictionCoef(0.9f);
        chart.setDragEnabled(true); //Drag line scale
        chart.setScaleEnabled(true); //Scale line
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(false);

        // The marker shows the tapped point. bindOddsHistoriesData later gives it providers and
        // bookmakers through the chart's getMarker.
        MPMarkerView marker = new MPMarkerView(context);
        marker.setChartView(chart);
        chart.setHighlightPerTapEnabled(true);
        // Auto-scaling is off, so the axis bounds that the range listener sets stay in force.
        chart.setAutoScaleMinMaxEnabled(false);
        chart.setDoubleTapToZoomEnabled(true);
        chart.setPinchZoom(false);
        chart.setMarker(marker);
        chart.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRBWhite));
        chart.setExtraOffsets(0, 0, 0, 0);
        chart.getLegend().setEnabled(false);

        final XAxis x = chart.getXAxis();
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.setTextSize(14f);
        x.setTextColor(ContextCompat.getColor(context, R.color.colorRBBlack4));
        x.setDrawAxisLine(true);
        x.setAxisLineWidth(1f);
        x.setGridLineWidth(0.4f);
        x.setDrawGridLines(true);
        x.setCenterAxisLabels(false);
        x.setGranularityEnabled(false);
        x.setLabelRotationAngle(-45);
        x.enableGridDashedLine(10f, 10f, 0f);
        x.setAvoidFirstLastClipping(false);
        // X values are epoch milliseconds, and each label formats one of them as a date and time.
        x.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                long dateTime = Float.valueOf(value).longValue();
                return dateFormatter.format(new Date(dateTime));
            }
        });

        YAxis y = chart.getAxisLeft();
        y.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        y.setTextSize(14f);
        y.setTextColor(ContextCompat.getColor(context, R.color.colorRBBlack4));
        y.setDrawAxisLine(true);
        y.setAxisLineWidth(1f);
        y.setGridLineWidth(0.4f);
        y.setDrawGridLines(true);
        y.setGranularityEnabled(false);
        y.enableGridDashedLine(10f, 10f, 0f);

        // Every line is attached to the left axis, so the right axis is turned off.
        chart.getAxisRight().setEnabled(false);

        LineData data = new LineData();
        data.setDrawValues(false);
        data.setValueTextColor(Color.BLACK);
        data.setValueTextSize(9f);

        // add empty data
        chart.setData(data);

        chart.invalidate();
    }

    /**
     * Adds one bookmaker's line and records its points in currentData, then recomputes the
     * seek-bar range over all lines. isFit chooses between resetting the thumbs and keeping them.
     */
    private void addDataSet(
            List<OddsHistory> oddsHistories,
            Integer bookmakerInnerId,
            int color,
            boolean isFit) {
        // An empty list adds no line and leaves the range unchanged.
        if (CollectionUtils.isEmpty(oddsHistories)) {
            return;
        }

        ArrayList<Entry> values = new ArrayList<>();
        // Sorts the caller's list in place, so the entries and the stored lists are in time order.
        Collections.sort(oddsHistories, Ordering.from(new Comparator<OddsHistory>() {
            @Override
            public int compare(OddsHistory o1, OddsHistory o2) {
                return o1.getTimestamp().compareTo(o2.getTimestamp());
            }
        }));
        for (int i = 0; i < oddsHistories.size(); i++) {
            OddsHistory history = oddsHistories.get(i);
            values.add(new Entry(history.getTimestamp(), history.getCoefficientValue()));
        }

        if (currentData == null) {
            currentData = new SparseArray<>(0);
        }
        // Full and filtered start as the same list, which holds every point of the line.
        currentData.put(bookmakerInnerId, new OddsHistorySets(oddsHistories, oddsHistories));


        // Resets zoom and pan, so a new line is not hidden by an earlier zoom.
        chart.zoomToCenter(0, 0);
        chart.fitScreen();
        LineDataSet set1;

        // The label is the bookmaker inner id as text; lines are found by this label when they are
        // removed or filtered.
        set1 = new LineDataSet(values, String.valueOf(bookmakerInnerId));

        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(color);
        set1.setValueTextColor(color);
        set1.setLineWidth(2f);
        set1.setDrawCircles(true);
        set1.setCircleRadius(2.1f);
        set1.setCircleColor(color);
        set1.setDrawCircleHole(false);
        set1.setDrawValues(false);
        set1.setFillColor(color);
        set1.setHighlightEnabled(true);
        set1.setHighLightColor(Color.rgb(244, 117, 117));

        LineData data = chart.getData();

        // The line is added and the seek bar is shown only when tuneChart's LineData is present.
        if (data != null) {
            data.addDataSet(set1);
            rangeSeekBar.setVisibility(View.VISIBLE);
            clIndicators.setVisibility(View.VISIBLE);
            set1.notifyDataSetChanged();
            data.notifyDataChanged();
        }

        // let the chart know it's data has changed
        chart.notifyDataSetChanged();
        chart.invalidate();

        //MIN-MAX RangeSeekBar
        float minX = Float.MAX_VALUE;
        float maxX = Float.MIN_VALUE;
        // The seek-bar span covers the earliest and latest timestamps across every line in
        // currentData, not only the new one.
        for (int i = 0; i < currentData.size(); i++) {
            List<OddsHistory> currentHistories = currentData.valueAt(i).getFull();
            for (int j = 0; j < currentHistories.size(); j++) {
                OddsHistory current = currentHistories.get(j);
                float timestamp = current.getTimestamp();
                if (minX > timestamp) {
                    minX = timestamp;
                }
                if (maxX < timestamp) {
                    maxX = timestamp;
                }
            }
        }
        float defaultInterval = Long.valueOf(TimeUnit.HOURS.toMillis(1)).floatValue();
        float minInterval = Long.valueOf(TimeUnit.MINUTES.toMillis(1)).floatValue();
        // Span minus 1, capped to one hour when larger; otherwise, if larger than a minute, it
        // becomes one minute. For example, 3 h gives 3,600,000, 30 min gives 60,000, 30 s gives
        // 29,999, and a single timestamp gives -1.
        float currentInterval = maxX - minX - 1;
        if (currentInterval > defaultInterval) {
            currentInterval = defaultInterval;
        } else if (currentInterval > minInterval) {
            currentInterval = minInterval;
        }

        float left, right;
        // isFit puts the thumbs at the ends of the span. Otherwise the stored thumbs are reused,
        // and they are set to the full span first when either of them is still 0.
        if (isFit) { //reset seekBar
            left = minX;
            right = maxX;
        } else {
            if (currentInterval > 0) {
                if (seekBarLeftValue == 0 || seekBarRightValue == 0) {
                    seekBarLeftValue = minX;
                    seekBarRightValue = maxX;
                }
            }
            left = seekBarLeftValue;
            right = seekBarRightValue;
        }

        // A negative interval comes from all points sharing one timestamp, and then the seek bar
        // and the indicators are hidden.
        if (currentInterval < 0) {
            rangeSeekBar.setVisibility(View.GONE);
            clIndicators.setVisibility(View.GONE);
        } else {
            rangeSeekBar.setVisibility(View.VISIBLE);
            clIndicators.setVisibility(View.VISIBLE);

            rangeSeekBar.setRange(minX, maxX, currentInterval);
            rangeSeekBar.setValue(left, right);
        }
    }

    /**
     * Returns the earliest and latest timestamp in the list. An empty list returns the starting
     * sentinels Float.MAX_VALUE and Float.MIN_VALUE.
     */
    private Pair<Float, Float> findMinMax(List<OddsHistory> oddsHistories) {
        float minX = Float.MAX_VALUE;
        float maxX = Float.MIN_VALUE;
        for (int i = 0; i < oddsHistories.size(); i++) {
            OddsHistory current = oddsHistories.get(i);
            float timestamp = current.getTimestamp();
            if (minX > timestamp) {
                minX = timestamp;
            }
            if (maxX < timestamp) {
                maxX = timestamp;
            }
        }
        return new Pair<>(minX, maxX);
    }

    /**
     * Uses the same rule as addDataSet: span minus 1, capped to one hour, or set to one minute
     * when it lies between one minute and one hour.
     */
    private float calculateInterval(float minX, float maxX) {
        float defaultInterval = Long.valueOf(TimeUnit.HOURS.toMillis(1)).floatValue();
        float minInterval = Long.valueOf(TimeUnit.MINUTES.toMillis(1)).floatValue();
        float currentInterval = maxX - minX - 1;
        if (currentInterval > defaultInterval) {
            currentInterval = defaultInterval;
        } else if (currentInterval > minInterval) {
            currentInterval = minInterval;
        }
        return currentInterval;
    }

    /**
     * Removes the line whose label matches the id, together with its currentData entry. It then
     * either resets the axes, when no lines are left, or refits the seek bar to the remaining
     * lines when isFit is true.
     */
    private void removeDataSet(Integer bookmakerInnerId, boolean isFit) {
        chart.highlightValues(null);
        LineData data = chart.getData();

        if (data != null) {
            boolean remove = false;
            // Only the first line with a matching label is removed.
            for (int i = 0; i < data.getDataSetCount(); i++) {
                ILineDataSet iLineDataSet = data.getDataSetByIndex(i);
                if (iLineDataSet.getLabel().equals(String.valueOf(bookmakerInnerId))) {
                    remove = data.removeDataSet(i);
                    break;
                }
            }
            // The currentData entry is dropped even when no line matched.
            if (currentData != null && bookmakerInnerId != null) {
                currentData.remove(bookmakerInnerId);
            }

            // After the last line is gone, the fixed axis bounds are cleared and the seek bar is
            // hidden.
            if (remove && data.getDataSetCount() == 0) {
                chart.getXAxis().resetAxisMinimum();
                chart.getXAxis().resetAxisMaximum();
                chart.getAxisLeft().resetAxisMinimum();
                chart.getAxisLeft().resetAxisMaximum();
                rangeSeekBar.setVisibility(View.GONE);
                clIndicators.setVisibility(View.GONE);
            } else {
                // With isFit and some data left, the span and interval are recomputed as in
                // addDataSet, and the thumbs are moved to both ends.
                boolean isHasData = (currentData != null && currentData.size() > 0);
                //MIN-MAX RangeSeekBar
                if (isFit && isHasData) {
                    float minX = Float.MAX_VALUE;
                    float maxX = Float.MIN_VALUE;
                    for (int i = 0; i < currentData.size(); i++) {
                        List<OddsHistory> currentHistories = currentData.valueAt(i).getFull();
                        for (int j = 0; j < currentHistories.size(); j++) {
                            OddsHistory current = currentHistories.get(j);
                            float timestamp = current.getTimestamp();
                            if (minX > timestamp) {
                                minX = timestamp;
                            }
                            if (maxX < timestamp) {
                                maxX = timestamp;
                            }
                        }
                    }

                    float defaultInterval = Long.valueOf(TimeUnit.HOURS.toMillis(1)).floatValue();
                    float minInterval = Long.valueOf(TimeUnit.MINUTES.toMillis(1)).floatValue();
                    float currentInterval = maxX - minX - 1;
                    if (currentInterval > defaultInterval) {
                        currentInterval = defaultInterval;
                    } else if (currentInterval > minInterval) {
                        currentInterval = minInterval;
                    }

                    rangeSeekBar.setRange(minX, maxX, currentInterval);
                    rangeSeekBar.setValue(minX, maxX);
                }
            }

            data.notifyDataChanged();
        }

        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    /**
     * A null result from the DAO becomes an empty list, so the request always gets a list.
     */
    private List<Integer> createBookmakerExternalIds() {
        List<Integer> idBookmakers = BookmakerFilterDAO.getAllIdBookmakers();
        return idBookmakers == null ? new ArrayList<>() : idBookmakers;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStop unregisters, so returning to the screen registers again here.
        if (!ODDSApp.getEventBus().isRegistered(this)) {
            ODDSApp.getEventBus().register(this);
        }

        // Shows the normal screen or the error screen again for the last stored error type.
        selectState(getTypeError());
    }

    @Override
    public void onStop() {
        ODDSApp.getEventBus().unregister(this);
        super.onStop();

        // Hides the home button only when the user left through back, and clears any spinner left
        // running.
        if (isOnBackPressed) {
            ((MainActivity) activity).setDisplayShowHome(false);
            hideProgressBar();
        }

        // Once the fragment is no longer visible, the history timer is stopped and its sticky
        // event is removed.
        if (!isVisible()) {
            releaseHistoryCoefficientsTimer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Repeats a back press that onBackPressed could not perform because state had been saved.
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
        // popBackStack is not allowed after state is saved, so the press is only recorded and
        // onResume repeats it.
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
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the history timer and removes its sticky event, so a later instance is not given
        // stale data.
        releaseHistoryCoefficientsTimer();
    }

    //***************************************************************
    //RBFragmentStylize interface
    @Override
    public void selectState(int type) {
        // 0 shows the normal screen; any other value shows the error screen.
        if (type == 0) {
            adjustNormalState();
        } else {
            adjustErrorState(type);
        }
    }

    @Override
    public void adjustNormalState() {
        ((MainActivity) activity).setColorStatusBarDarkIcons(R.color.colorRBGray10, R.color.colorRBGray6);
        ((MainActivity) activity).setDrawerLock(true);
        Drawable back = RBUtil.getColorizeForDrawable(context, R.drawable.ic_arrow_back_black, R.color.colorRBBlack);
        ((MainActivity) activity).setDisplayShowHome(true, back);

        // Setting visibility is skipped when the error screen is already gone.
        if (clErrorScreen.getVisibility() != View.GONE) {
            clErrorScreen.setVisibility(View.GONE);
        }

        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRBWhite));
        toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.colorRBBlack8));
    }

    @Override
    public void adjustErrorState(int type) {
        ((MainActivity) activity).setColorStatusBarDarkIcons(R.color.colorRBGray10, R.color.colorRBGray6);
        ((MainActivity) activity).setDrawerLock(true);
        Drawable back = RBUtil.getColorizeForDrawable(context, R.drawable.ic_arrow_back_black, R.color.colorRBBlack);
        ((MainActivity) activity).setDisplayShowHome(true, back);

        // The error screen covers the chart. Types other than 1 and 2 keep whatever message text
        // it had before.
        clErrorScreen.setVisibility(View.VISIBLE);

        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRBWhite));
        toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.colorRBBlack8));

        TextView tvTextErrorCes = clErrorScreen.findViewById(R.id.tvTextErrorCes);
        if (type == 1) {
            tvTextErrorCes.setText(getString(R.string.text_no_internet));
        }
        if (type == 2) {
            tvTextErrorCes.setText(getString(R.string.text_error_server));
        }

        Button bUpdateCes = clErrorScreen.findViewById(R.id.bUpdateCes);
        // Retry sends the request again with the market and outcome in use.
        bUpdateCes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oddsHistoriesTask(sportRadarId, currentMarketsTypeId, currentOutcomeId);
            }
        });
    }

    @Override
    public int getTypeError() {
        return typeError;
    }

    @Override
    public void setTypeError(int type) {
        this.typeError = type;
    }
    //***************************************************************

    private void showSelectors() {
        clSelectors.setVisibility(View.VISIBLE);
    }

    private void hideSelectors() {
        clSelectors.setVisibility(View.GONE);
    }

    private void showMarketsSelector() {
        tvMarkets.setVisibility(View.VISIBLE);
        ivMarkets.setVisibility(View.VISIBLE);
        vMarkets.setVisibility(View.VISIBLE);
    }

    private void hideMarketsSelector() {
        tvMarkets.setVisibility(View.GONE);
        ivMarkets.setVisibility(View.GONE);
        vMarkets.setVisibility(View.GONE);
    }

    private void showOutcomesSelector() {
        tvOutcomes.setVisibility(View.VISIBLE);
        ivOutcomes.setVisibility(View.VISIBLE);
        vOutcomes.setVisibility(View.VISIBLE);
    }

    private void hideOutcomesSelector() {
        tvOutcomes.setVisibility(View.GONE);
        ivOutcomes.setVisibility(View.GONE);
        vOutcomes.setVisibility(View.GONE);
    }

    /**
     * The no-data stub also hides the market and outcome selectors.
     */
    private void showStubNotData() {
        clNotData.setVisibility(View.VISIBLE);
        hideSelectors();
    }

    private void hideStubNotData() {
        clNotData.setVisibility(View.GONE);
        showSelectors();
    }

    private boolean isShowStubNotData() {
        return clNotData.getVisibility() == View.VISIBLE;
    }

    /**
     * Stores the market and outcome first, so retry and the timers use the same choice, then shows
     * the spinner and sends the request. Its callbacks set the error type and either bind the data
     * or show the error screen.
     */
    private void oddsHistoriesTask(
            Integer sportRadarId,
            Integer marketsTypeId,
            Integer outcomeId) {
        currentMarketsTypeId = marketsTypeId;
        currentOutcomeId = outcomeId;
        // The bookmaker ids come fresh from BookmakerFilterDAO on every request.
        bookmakerExternalIds = createBookmakerExternalIds();

        showProgressBar();

        OddsHistoriesRequester requester = new OddsHistoriesRequester();
        requester.historyTask(
                sportRadarId,
                marketsTypeId,
                outcomeId,
                bookmakerExternalIds,
                new OddsHistoriesRequester.CallbackOddsHistories() {
                    @Override
                    public void onResponse(
                            boolean successful,
                            List<MarketsType> marketsTypeList,
                            MarketsType currentMarketsType,
                            List<OutcomeX> outcomeXList,
                            OutcomeX currentOutcomeX,
                            List<OddsHistory> oddsHistoryList,
                            List<BookmakerExternalRb> usedBookmakers) {
                        // Callbacks that arrive after the fragment is detached are ignored, so
                        // views are not touched then.
                        if (isAdded()) {
                            if (successful) {
                                setTypeError(0);
                                selectState(getTypeError());
                                bindOddsHistoriesData(
                                        marketsTypeList,
                                        currentMarketsType,
                                        outcomeXList,
                                        currentOutcomeX,
                                        oddsHistoryList,
                                        usedBookmakers);
                            } else {
                                // A response that was not successful counts as a server error
                                // (type 2).
                                setTypeError(2);
                                selectState(getTypeError());
                            }

                            hideProgressBar();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull List<Throwable> throwableList) {
                        if (isAdded()) {
                            // A transport failure counts as no internet (type 1).
                            setTypeError(1);
                            selectState(getTypeError());
                            hideProgressBar();
                        }
                    }
                });

        // The timers start as soon as the request is sent, without waiting for its answer. They
        // reuse the ids and selection stored above.
        if (useTimers) {
            startHistoryCoefficientsTimer();
            startCoefficientsLastTimer();
        }
    }

    /**
     * Fills the market and outcome pickers, the bookmaker strip and the chart marker from one
     * response. If any part is missing it shows the no-data stub instead, and any exception is
     * turned into the server-error state.
     */
    private void bindOddsHistoriesData(
            List<MarketsType> marketsTypeList,
            MarketsType currentMarketsType,
            List<OutcomeX> outcomeXList,
            OutcomeX currentOutcomeX,
            List<OddsHistory> oddsHistoryList,
            List<BookmakerExternalRb> usedBookmakers) {
        try {
            // Each of the six inputs must be present and, for lists, non-empty; otherwise nothing
            // is bound.
            if (CollectionUtils.isEmpty(marketsTypeList)
                    || currentMarketsType == null
                    || CollectionUtils.isEmpty(outcomeXList)
                    || currentOutcomeX == null
                    || CollectionUtils.isEmpty(oddsHistoryList)
                    || CollectionUtils.isEmpty(usedBookmakers)) {
                showStubNotData();
            } else {
                hideStubNotData();

                // Stored so that updateHistoryData knows a full bind has happened.
                this.oddsHistoryList = oddsHistoryList;

                marketsAdapter.setMarketList(marketsTypeList, currentMarketsType.getId());
                tvMarkets.setText(currentMarketsType.getName());

                outcomesAdapter.setOutcomeList(outcomeXList, currentOutcomeX.getOutcomeId());
                tvOutcomes.setText(currentOutcomeX.getOutcomeTypeName());

                // The strip gets every history of the response, which it can pass back through its
                // selection listener.
                bookmakersSelectorAdapter.setBookmakersExternalRb(
                        usedBookmakers,
                        oddsHistoryList,
                        null);

                // The marker needs providers and bookmakers to describe a tapped point.
                MPMarkerView marker = (MPMarkerView) chart.getMarker();
                marker.setProviders(OddsRequester.getProviders());
                marker.setBookmakersExternalRb(usedBookmakers);
            }
        } catch (Exception e) {
            // Logged and reported to Crashlytics, then shown as a server error (type 2).
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            setTypeError(2);
            selectState(getTypeError());
        } finally {
            // The spinner is hidden whatever the outcome of the bind.
            hideProgressBar();
        }
    }

    private void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    private boolean isShowProgressBar() {
        return progressBar.getVisibility() == View.VISIBLE;
    }

    /**
     * The history timer manager is new for each fragment, while the coefficients timer manager is
     * the shared one from Global.
     */
    private void initTimers() {
        historyCoefficientsTimerManager = new OddsHistoriesTimerManager();
        coefficientsTimerManager = Global.getTimersManager().getCoefficientsTimerManager();
    }

    /**
     * Polls histories for the stored game, bookmakers, market and outcome, first after one minute
     * and then every minute.
     */
    private void startHistoryCoefficientsTimer() {
        historyCoefficientsTimerManager.startTimer(
                sportRadarId,
                bookmakerExternalIds,
                currentMarketsTypeId,
                currentOutcomeId,
                PERIOD_UPDATE_DATA,
                PERIOD_UPDATE_DATA);
    }

    private void startCoefficientsLastTimer() {
        // The coefficients timer is restarted only when it is already running.
        if (coefficientsTimerManager.isStartCoefficientsTimer()) {
            coefficientsTimerManager.startCoefficientsLastTimer(0, PERIOD_UPDATE_DATA);
        }
    }

    private void startHistoryCoefficientsLastTimer() {
        historyCoefficientsTimerManager.startLastTimer(PERIOD_UPDATE_DATA, PERIOD_UPDATE_DATA);
    }

    private void removeHistoryCoefficientsLastTimer() {
        historyCoefficientsTimerManager.removeLastTimer();
    }

    /**
     * Removing the sticky event stops a later registration from receiving an old result.
     */
    private void releaseHistoryCoefficientsTimer() {
        historyCoefficientsTimerManager.releaseTimer();
        ODDSApp.getEventBus().removeStickyEvent(OddsHistoriesEventTimer.class);
    }

    private boolean isStartHistoryCoefficientsTimer() {
        return historyCoefficientsTimerManager.isStartTimer();
    }

    /**
     * Sticky, so a result posted while the fragment was unregistered arrives when it registers.
     * POSTING runs the handler on the thread that posted the event.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onOddsHistoriesEventTimer(OddsHistoriesEventTimer event) {
        Log.i("j2m out", "onOddsHistoriesEventTimer event.isSuccessfully() = " + event.isSuccessfully());
        // Only successful results are applied, and only while the fragment is attached.
        if (isAdded() && event.isSuccessfully()) {
            updateHistoryData(event);
        }
    }

    /**
     * Replaces the full point lists of the selected bookmakers with the new ones and recomputes
     * the seek-bar range, keeping the user's thumbs. The lines themselves are rebuilt from full
     * lists by the range listener.
     */
    private void updateHistoryData(OddsHistoriesEventTimer event) {
        List<OddsHistory> eventOddsHistories = event.getOddsHistoryList();
        // The first load had no points, so nothing is bound yet: bind as that load does.
        if (oddsHistoryList == null) {
            bindOddsHistoriesData(event.getMarketsTypes(), event.getMarketsType(), event.getOutcomes(),
                    event.getOutcome(), eventOddsHistories, event.getBookmakersExternalRb());
            return;
        }
        // Fewer than two points shows the no-data stub, which also hides the selectors.
        if (CollectionUtils.isEmpty(eventOddsHistories) || eventOddsHistories.size() < 2) {
            showStubNotData();
        } else {
            hideStubNotData();
        }

        float minX = Float.MAX_VALUE;
        float maxX = Float.MIN_VALUE;
        // It stays -1 when no selected bookmaker is refreshed, and then the seek bar is hidden
        // below.
        float currentInterval = -1;

        // replace full histories of the selected bookmakers with the new ones
        for (int j = 0; bookmakerInnerIds != null && j < bookmakerInnerIds.size(); j++) {
            // Each selected id gets its own slice of the new histories.
            Integer bookmakerInnerId = bookmakerInnerIds.get(j);
            if (currentData != null) {
                OddsHistorySets currentHistories = currentData.get(bookmakerInnerId);
                List<OddsHistory> newHistories =
                        BookmakersSelectorAdapter.filterByBookmakerInnerId(eventOddsHistories, bookmakerInnerId);
                Collections.sort(newHistories, Ordering.from(new Comparator<OddsHistory>() {
                    @Override
                    public int compare(OddsHistory o1, OddsHistory o2) {
                        return o1.getTimestamp().compareTo(o2.getTimestamp());
                    }
                }));

                // Only the full list is replaced; the filtered list keeps its old contents until
                // the window is applied again.
                currentHistories.setFull(newHistories);

                Pair<Float, Float> minMax = findMinMax(newHistories);
                if (minX > minMax.first) {
                    minX = minMax.first;
                }
                if (maxX < minMax.second) {
                    maxX = minMax.second;
                }

                // Recomputed after each bookmaker from the span gathered so far, so the last pass
                // reflects every refreshed line.
                currentInterval = calculateInterval(minX, maxX);
            }
        }

        if (currentInterval < 0) {
            rangeSeekBar.setVisibility(View.GONE);
            clIndicators.setVisibility(View.GONE);
        } else {
            rangeSeekBar.setVisibility(View.VISIBLE);
            clIndicators.setVisibility(View.VISIBLE);

            rangeSeekBar.setRange(
                    minX,
                    maxX,
                    currentInterval);
            // The stored thumb values are reapplied, so a refresh does not move the user's window.
            rangeSeekBar.setValue(seekBarLeftValue, seekBarRightValue);
        }
    }
}
