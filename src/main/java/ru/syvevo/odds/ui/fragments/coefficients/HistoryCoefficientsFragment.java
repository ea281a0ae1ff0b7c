/*
 * Shows the price history of one betting outcome at one bookmaker: a line chart with a time-range
 * slider on the first pager page and a text list on the second. When a new view is created it
 * calls OddsHistoriesRequester, and bindChartHistoryData filters the returned points by the
 * bookmaker's inner id and passes them to the list adapter and, through addDataSet, to the chart
 * and the slider. currentData maps each inner id to its full and slider-filtered point lists; the
 * slider listener rebuilds the chart entries from it, and sticky EventBus timer events replace the
 * full list through updateHistoryData. typeError is 0 normally, 1 after onFailure and 2 after a
 * false result or a binding exception, and selectState turns it into the visible screen state.
 */
package ru.syvevo.odds.ui.fragments.coefficients;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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

import com.bumptech.glide.request.target.ImageViewTarget;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.common.base.Strings;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.syvevo.odds.R;
import ru.syvevo.odds.application.GlideApp;
import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.response.oddsapi.coefficients.MarketsType;
import ru.syvevo.odds.models.response.oddsapi.coefficients.history.OddsHistory;
import ru.syvevo.odds.models.response.oddsapi.coefficients.odds.OutcomeX;
import ru.syvevo.odds.models.response.rb.bookmakersposts.BookmakerExternalRb;
import ru.syvevo.odds.share.data.HistoryValuesCacheModel;
import ru.syvevo.odds.share.eventbus.OddsHistoriesEventTimer;
import ru.syvevo.odds.singleton.Global;
import ru.syvevo.odds.timers.coefficients.managers.CoefficientsTimerManager;
import ru.syvevo.odds.timers.coefficients.managers.OddsHistoriesTimerManager;
import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.ui.adapters.CustomPagerAdapter;
import ru.syvevo.odds.ui.adapters.coefficients.BookmakersSelectorAdapter;
import ru.syvevo.odds.ui.adapters.coefficients.HistoryCoefficientsAdapter;
import ru.syvevo.odds.ui.custom.CustomViewPager;
import ru.syvevo.odds.ui.custom.OnBackPressedListener;
import ru.syvevo.odds.ui.fragments.RBFragmentStylize;
import ru.syvevo.odds.ui.fragments.coefficients.requesters.OddsHistoriesRequester;
import ru.syvevo.odds.ui.fragments.games.requesters.OddsRequester;
import ru.syvevo.odds.utils.ArgsUtil;
import ru.syvevo.odds.utils.RBUtil;

/**
 * Implements the host's back-press hook through onBackPressed, and the shared screen-state
 * contract through selectState, adjustNormalState, adjustErrorState and the typeError accessors.
 */
public class HistoryCoefficientsFragment extends Fragment implements OnBackPressedListener, RBFragmentStylize {

    /**
     * Bundle key under which newInstance stores the HistoryValuesCacheModel and onCreate reads it
     * back.
     */
    public static final String KEY_ARG_CREATOR = "history_coefficients_fragment_creator";
    /**
     * 60 000 ms. Both timers use it as their period, and the history timer also uses it as its
     * first delay.
     */
    private static final long PERIOD_UPDATE_DATA = 60 * 1000;
    /**
     * Pattern for the x-axis labels and slider indicators. Chart x values are timestamps that are
     * cast to long and read as epoch milliseconds by Date.
     */
    private static final String DATE_FORMAT = "dd.MM HH:mm";
    private Context context;
    private View view;
    /**
     * True only when onCreateView has just inflated a new view, which tells onViewCreated to bind
     * widgets and send the first request.
     */
    private boolean isViewCreated;
    private boolean isUpdate;
    /**
     * Set by onBackPressed and read in onStop to undo the host's back-arrow and progress state
     * when the screen is left.
     */
    private boolean isOnBackPressed;
    /**
     * Marks a back press that came after the state was saved and could not pop yet; onResume
     * replays it.
     */
    private boolean isBrokenBackPressed = false;

    /**
     * 0 is the normal state, 1 is shown as the no-internet message and 2 as the server-error
     * message; selectState maps it to the screens.
     */
    private int typeError = 0;

    private boolean isFirstSelectState;

    private AppCompatActivity activity;
    private Toolbar toolbar;
    private String titleToolbar;
    private AppBarLayout appBarLayout;
    private ConstraintLayout clErrorScreen;
    private ConstraintLayout clNotData;
    private View progressBar;

    private HistoryCoefficientsAdapter historyCoefficientsAdapter;

    private CustomViewPager vpHistory;
    private TabLayout tabLayout;
    private CustomPagerAdapter pagerAdapter;
    private LineChart chart;
    private RangeSeekBar rangeSeekBar;

    private ConstraintLayout clIndicators;
    private TextView tvLeftIndicator;
    private TextView tvRightIndicator;
    private TextView tvValueStart;
    private TextView tvValueCurrent;
    private TextView tvBookmaker;
    private ImageView ivBookmaker;

    private View vChart;
    private View vText;

    private RecyclerView rvTextHistory;

    /**
     * Shared by the x-axis label formatter and the slider listener to turn float timestamps into
     * text.
     */
    private final SimpleDateFormat dateFormatter = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());

    private OddsHistoriesTimerManager historyCoefficientsTimerManager;
    private CoefficientsTimerManager coefficientsTimerManager;

    /**
     * Request keys copied from the argument model in onCreate. bookmakerExternalId is sent to the
     * requester and timer, and OddsRequester.findProviderId converts it to the inner id that keys
     * currentData.
     */
    private Integer sportRadarId;
    private Integer bookmakerExternalId;
    private Integer marketsTypeId;
    private Integer outcomeId;
    /**
     * Keyed by inner bookmaker id, which is also the string label of that bookmaker's LineDataSet.
     * Null until the first addDataSet, which updateHistoryData uses to tell that nothing has been
     * bound yet.
     */
    private SparseArray<OddsHistorySets> currentData;
    /**
     * Last slider thumb positions in timestamp units. addDataSet treats 0 as unset, and
     * updateHistoryData puts the thumbs back here after changing the range.
     */
    private float seekBarLeftValue;
    private float seekBarRightValue;

    /**
     * Wraps the four ids in a HistoryValuesCacheModel stored under KEY_ARG_CREATOR, so onCreate
     * can read them from the arguments again after the fragment is recreated.
     */
    public static HistoryCoefficientsFragment newInstance(Integer sportRadarId, Integer bookmakerExternalId,
                                                          Integer marketsTypeId, Integer outcomeId) {
        HistoryCoefficientsFragment fragment = new HistoryCoefficientsFragment();
        ArgsUtil.createArgument(fragment, KEY_ARG_CREATOR, new HistoryValuesCacheModel(sportRadarId, bookmakerExternalId,
                marketsTypeId, outcomeId));
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Falls back to the application context so later resource and inflater calls still have a
        // context.
        if (context != null) {
            this.context = context;
        } else {
            this.context = ODDSApp.getAppContext();
        }
        // activity is set only for a MainActivity host. The state methods and onStop cast it back
        // to MainActivity to drive the shared toolbar, drawer and progress.
        if (context instanceof MainActivity) {
            activity = (AppCompatActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registering here means a sticky timer event can arrive before any view exists. onStart
        // registers again only if onStop has unregistered.
        ODDSApp.getEventBus().register(this);
        super.onCreate(savedInstanceState);
        // The retained instance keeps the ids, currentData, slider values and timer managers
        // across configuration changes, so onCreate runs once per retained instance.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        HistoryValuesCacheModel valuesCacheModel = ArgsUtil.getArgument(this, KEY_ARG_CREATOR, HistoryValuesCacheModel.class);
        onHistoryValuesModel(valuesCacheModel);
        titleToolbar = getString(R.string.text_history_coefficients);
        isUpdate = true;
        isFirstSelectState = false;
        // The managers must be fetched before oddsHistoriesTask starts the timers from
        // onViewCreated.
        initTimers();
    }

    /**
     * Copies the four request ids out of the argument model. Every later request and timer start
     * reads these fields.
     */
    private void onHistoryValuesModel(HistoryValuesCacheModel valuesCacheModel) {
        this.sportRadarId = valuesCacheModel.getSportRadarId();
        this.bookmakerExternalId = valuesCacheModel.getBookmakerExternalId();
        this.marketsTypeId = valuesCacheModel.getMarketsTypeId();
        this.outcomeId = valuesCacheModel.getOutcomeId();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // With setRetainInstance the fragment outlives its view. The view is inflated for each
        // host and dropped in onDestroyView, and isViewCreated tells onViewCreated whether binding
        // and the first request are needed.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_history_coefficients, container, false);
            isUpdate = true;
            isViewCreated = true;
        } else {
            isViewCreated = false;
        }
        // Clears a back press left from an earlier view, so that onStop only reacts to one made
        // while this view is shown.
        isOnBackPressed = false;
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A reused view already has its widgets bound and its data loaded, so binding again and
        // sending a new request are skipped.
        if (!isViewCreated) {
            return;
        }
        appBarLayout = view.findViewById(R.id.appBarLayout);
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(titleToolbar);
        tabLayout = view.findViewById(R.id.tabLayout);
        vpHistory = view.findViewById(R.id.vpHistory);
        LayoutInflater vInflater = LayoutInflater.from(context);
        // Both pages are inflated without a parent because CustomPagerAdapter adds them itself.
        // Index 0 is the chart page and index 1 the text page, matching the titles set below.
        List<View> views = new ArrayList<>();
        vChart = vInflater.inflate(R.layout.layout_history_chart, null);
        vText = vInflater.inflate(R.layout.layout_history_text, null);
        //< vChart
        chart = vChart.findViewById(R.id.lineChartHistory);
        rangeSeekBar = vChart.findViewById(R.id.rangeSeekBar);
        clIndicators = vChart.findViewById(R.id.clIndicators);
        tvLeftIndicator = vChart.findViewById(R.id.tvLeftIndicator);
        tvRightIndicator = vChart.findViewById(R.id.tvRightIndicator);
        tvValueStart = vChart.findViewById(R.id.tvValueStart);
        tvValueCurrent = vChart.findViewById(R.id.tvValueCurrent);
        tvBookmaker = vChart.findViewById(R.id.tvBookmaker);
        ivBookmaker = vChart.findViewById(R.id.ivBookmaker);
        // perform TuneChart
        tuneChart();
        //>
        //< vText
        rvTextHistory = vText.findViewById(R.id.rvTextHistory);
        // The list adapter is later given the histories by bindChartHistoryData and
        // updateHistoryData.
        rvTextHistory.setLayoutManager(new LinearLayoutManager(context));
        historyCoefficientsAdapter = new HistoryCoefficientsAdapter(context);
        rvTextHistory.setAdapter(historyCoefficientsAdapter);
        //>
        views.add(vChart);
        views.add(vText);
        pagerAdapter = new CustomPagerAdapter(views, context);
        pagerAdapter.addTitle(0, getString(R.string.text_chart));
        pagerAdapter.addTitle(1, getString(R.string.text_text));
        vpHistory.setAdapter(pagerAdapter);
        clNotData = view.findViewById(R.id.clNotData);
        clErrorScreen = view.findViewById(R.id.clErrorScreen);
        progressBar = view.findViewById(R.id.progressBar);
        // Only a reselect does anything, and it calls this listener's own onTabSelected, which is
        // empty. Page switching comes from setupWithViewPager in the state methods.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                onTabSelected(tab);
            }
        });
        // Sends the first history request, which also starts the refresh timers.
        oddsHistoriesTask(sportRadarId, bookmakerExternalId, marketsTypeId, outcomeId);
    }

    /**
     * Sets up chart interaction and the axes, installs an empty LineData for addDataSet to append
     * to, and attaches the slider listener that refilters every data set to the chosen time
     * window.
     */
    private void tuneChart() {
        // no description text
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(true);
        chart.setDragDecelerationFrictionCoef(0.9f);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(false);
        chart.setHighlightPerTapEnabled(true);
        chart.setAutoScaleMinMaxEnabled(false);
        chart.setDoubleTapToZoomEnabled(true);
        chart.setPinchZoom(false);
        // The marker is shown for a tapped point. bindChartHistoryData later gives it the provider
        // list and the bookmakers.
        MPMarkerView mv = new MPMarkerView(context);
        mv.setChartView(chart);
        chart.setMarker(mv);
        // set an alternative background color
        chart.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRBWhite));
        // Zero extra offsets leave only the chart's own padding around the axes.
        chart.setExtraOffsets(0f, 0f, 0f, 0f);
        // hide the legend
        Legend l = chart.getLegend();
        l.setEnabled(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(14f);
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.colorRBBlack4));
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineWidth(1.0f);
        xAxis.setGridLineWidth(0.4f);
        xAxis.setDrawGridLines(true);
        xAxis.setCenterAxisLabels(false);
        xAxis.setGranularityEnabled(false);
        xAxis.setLabelRotationAngle(-45);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setAvoidFirstLastClipping(false);
        // X values are timestamps stored as floats. Each label casts the value to long
        // milliseconds before formatting with DATE_FORMAT.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                long timeToStr = Float.valueOf(value).longValue();
                return dateFormatter.format(new Date(timeToStr));
            }
        });
        // All data sets depend on the left axis, so the right axis is turned off.
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setTextSize(14f);
        leftAxis.setTextColor(ContextCompat.getColor(context,
                R.color.colorRBBlack4));
        leftAxis.setDrawAxisLine(true);
        leftAxis.setAxisLineWidth(1.0f);
        leftAxis.setGridLineWidth(0.4f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGranularityEnabled(false);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        // create an empty data object, data sets are added later
        LineData data = new LineData();
        // Values are hidden by default. Each data set also turns its values off in addDataSet.
        data.setDrawValues(false);
        data.setValueTextColor(Color.BLACK);
        data.setValueTextSize(9f);
        // set data
        chart.setData(data);
        chart.invalidate();
        //< rangeSeekBar
        final SeekBar leftSeekBar = rangeSeekBar.getLeftSeekBar();
        final SeekBar rightSeekBar = rangeSeekBar.getRightSeekBar();
        // One hour in milliseconds, added as padding on both sides of the x axis. For example, a
        // window of 10:00–12:00 shows 09:00–13:00.
        Long timeX = TimeUnit.HOURS.toMillis(1L);
        final float bySomeTime = timeX.floatValue();
        // fromUser is not checked, so thumb changes the library reports from setValue in
        // addDataSet and updateHistoryData are refiltered in the same way as drags.
        rangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean fromUser) {
                // Clears the marker first, because the highlighted entry may fall outside the new
                // window and be removed.
                if (chart.getHighlighted() != null && chart.getHighlighted().length > 0) {
                    chart.highlightValues(null);
                }
                seekBarLeftValue = min;
                long leftMill = Float.valueOf(min).longValue();
                String betweenLeftText = dateFormatter.format(new Date(leftMill));
                leftSeekBar.setIndicatorText(Strings.nullToEmpty(betweenLeftText));
                tvLeftIndicator.setText(Strings.nullToEmpty(betweenLeftText));
                chart.getXAxis().setAxisMinimum(min - bySomeTime);
                seekBarRightValue = max;
                long rightMill = Float.valueOf(max).longValue();
                String betweenRightText = dateFormatter.format(new Date(rightMill));
                rightSeekBar.setIndicatorText(Strings.nullToEmpty(betweenRightText));
                tvRightIndicator.setText(Strings.nullToEmpty(betweenRightText));
                chart.getXAxis().setAxisMaximum(max + bySomeTime);
                // These are collected across all data sets within the window to fit the y axis. If
                // no point falls inside, the check below stays false and the axis keeps its
                // previous bounds.
                float minY = Float.MAX_VALUE;
                float maxY = Float.MIN_VALUE;
                LineData lineData = chart.getLineData();
                // Each set's label is parsed back to the inner id, which relies on addDataSet
                // naming sets with String.valueOf(inner id).
                for (int i = 0; i < lineData.getDataSetCount(); i++) {
                    LineDataSet set = (LineDataSet) lineData.getDataSetByIndex(i);
                    // The entries are rebuilt from the full list in its stored order, which
                    // addDataSet and updateHistoryData sort by ascending timestamp.
                    set.clear();
                    String label = set.getLabel();
                    Integer bookmakerInnerId = Integer.valueOf(label);
                    if (currentData != null) {
                        OddsHistorySets historySets = currentData.get(bookmakerInnerId);
                        List<OddsHistory> oddsHistoryList = historySets.getFull();
                        List<OddsHistory> filterOddsHisto = new ArrayList<>(0);
                        for (int j = 0; j < oddsHistoryList.size(); j++) {
                            OddsHistory oddsHistory = oddsHistoryList.get(j);
                            long timeOdds = Float.valueOf(oddsHistory.getTimestamp().floatValue()).longValue();
                            // Both bounds are inclusive and compared as whole milliseconds after
                            // truncating the float values.
                            if (timeOdds >= leftMill
                                    && timeOdds <= rightMill) {
                                filterOddsHisto.add(oddsHistory);
                                float timestamp = oddsHistory.getTimestamp().floatValue();
                                float coeValue = oddsHistory.getCoefficientValue();
                                if (maxY < coeValue) {
                                    maxY = coeValue;
                                }
                                if (minY > coeValue) {
                                    minY = coeValue;
                                }
                                set.addEntry(new Entry(timestamp, coeValue));
                            }
                        }
                        // The window copy is sorted by timestamp and stored as the set's filtered
                        // list, while the full list stays unchanged for the next change.
                        Collections.sort(filterOddsHisto, Ordering.from(new Comparator<OddsHistory>() {
                            @Override
                            public int compare(OddsHistory o1, OddsHistory o2) {
                                return o1.getTimestamp().compareTo(o2.getTimestamp());
                            }
                        }));
                        historySets.setFiltered(filterOddsHisto);
                    }
                }
                YAxis axisLeft = chart.getAxisLeft();
                // Pads the y axis by 0.1 on each side. For example, points from 1.85 to 2.10 give
                // an axis from 1.75 to 2.20.
                if (minY <= maxY) {
                    axisLeft.setAxisMaximum(maxY + 0.1f);
                    axisLeft.setAxisMinimum(minY - 0.1f);
                }
                chart.notifyDataSetChanged();
                chart.invalidate();
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });
        //>
    }

    /**
     * Sorts the points, stores them in currentData as both full and filtered list, and appends a
     * LineDataSet labeled with the inner id. It then recomputes the time span over all stored sets
     * to set up the slider. If isSetRangeSeekBarFromTo is true the thumbs go to the full span;
     * otherwise the saved thumbs are kept.
     */
    private void addDataSet(List<OddsHistory> oddsHistoryList, Integer bookmakerInnerId, int dataColor,
                            boolean isSetRangeSeekBarFromTo) {
        // A null or empty list leaves the chart, currentData and slider as they were.
        if (CollectionUtils.isEmpty(oddsHistoryList)) {
            return;
        }
        ArrayList<Entry> values = new ArrayList<>();
        // Sorts the caller's list in place. bindChartHistoryData relies on this when it reads the
        // first and last elements as the start and current values.
        Collections.sort(oddsHistoryList, Ordering.from(new Comparator<OddsHistory>() {
            @Override
            public int compare(OddsHistory o1, OddsHistory o2) {
                return o1.getTimestamp().compareTo(o2.getTimestamp());
            }
        }));
        for (int i = 0; i < oddsHistoryList.size(); i++) {
            OddsHistory oddsHistory = oddsHistoryList.get(i);
            values.add(new Entry(oddsHistory.getTimestamp().floatValue(), oddsHistory.getCoefficientValue().floatValue()));
        }
        if (currentData == null) {
            currentData = new SparseArray<>(0);
        }
        // The same list object is stored as both full and filtered until the slider listener
        // stores a separate filtered copy.
        currentData.put(bookmakerInnerId, new OddsHistorySets(oddsHistoryList, oddsHistoryList));
        // Resets any zoom or pan so the new set is shown whole.
        chart.zoomToCenter(0, 0);
        chart.fitScreen();
        LineDataSet set1;
        // The label is the inner id as text. onRangeChanged and removeDataSet find sets by this
        // label.
        set1 = new LineDataSet(values, String.valueOf(bookmakerInnerId));
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(dataColor);
        set1.setValueTextColor(dataColor);
        set1.setLineWidth(2f);
        set1.setDrawCircles(true);
        set1.setCircleRadius(2.1f);
        set1.setCircleColor(dataColor);
        set1.setDrawCircleHole(false);
        set1.setDrawValues(false);
        set1.setFillColor(dataColor);
        set1.setHighlightEnabled(true);
        set1.setHighLightColor(Color.rgb(244, 117, 117));
        LineData data = chart.getData();
        // tuneChart installed the data object. The slider is shown here and may be hidden again
        // below if the span is too short.
        if (data != null) {
            data.addDataSet(set1);
            rangeSeekBar.setVisibility(View.VISIBLE);
            clIndicators.setVisibility(View.VISIBLE);
        }
        // Both callbacks are empty, so a tap only shows the marker set in tuneChart.
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

            }

            @Override
            public void onNothingSelected() {

            }
        });
        // redraw
        set1.notifyDataSetChanged();
        ((LineData) chart.getData()).notifyDataChanged();
        chart.notifyDataSetChanged();
        chart.invalidate();
        // Scans every stored set, not just the new one, so the slider covers all bookmakers on the
        // chart.
        float fullMinTimestamp = Float.MAX_VALUE;
        float fullMaxTimeStamp = Float.MIN_VALUE;
        for (int i = 0; i < currentData.size(); i++) {
            OddsHistorySets oddsHistorySets = currentData.valueAt(i);
            List<OddsHistory> full = oddsHistorySets.getFull();
            for (int j = 0; j < full.size(); j++) {
                OddsHistory oddsHistory = full.get(j);
                float timestamp = oddsHistory.getTimestamp().floatValue();
                if (fullMinTimestamp > timestamp) {
                    fullMinTimestamp = timestamp;
                }
                if (fullMaxTimeStamp < timestamp) {
                    fullMaxTimeStamp = timestamp;
                }
            }
        }
        float steps = Long.valueOf(TimeUnit.HOURS.toMillis(1L)).floatValue();
        float stepsMin = Long.valueOf(TimeUnit.MINUTES.toMillis(1L)).floatValue();
        // set data to rangebar
        float minSteps = (fullMaxTimeStamp - fullMinTimestamp) - 1.0f;
        if (minSteps > steps) {
            minSteps = steps;
        } else if (minSteps > stepsMin) {
            minSteps = stepsMin;
        }
        float fromX;
        float toX;
        // Keeps the user's window across data sets. The saved thumbs are filled from the full span
        // only when one of them is still 0 and the span allows a positive step.
        if (!isSetRangeSeekBarFromTo) {
            if (minSteps > 0 && (seekBarLeftValue == 0 || seekBarRightValue == 0)) {
                seekBarLeftValue = fullMinTimestamp;
                seekBarRightValue = fullMaxTimeStamp;
            }
            fromX = seekBarLeftValue;
            toX = seekBarRightValue;
        } else {
            fromX = fullMinTimestamp;
            toX = fullMaxTimeStamp;
        }
        // A negative step means every point has the same timestamp, so there is no range to choose
        // and the slider and indicators are hidden.
        if (minSteps < 0) {
            rangeSeekBar.setVisibility(View.GONE);
            clIndicators.setVisibility(View.GONE);
        } else {
            rangeSeekBar.setVisibility(View.VISIBLE);
            clIndicators.setVisibility(View.VISIBLE);
            rangeSeekBar.setRange(fullMinTimestamp, fullMaxTimeStamp, minSteps);
            rangeSeekBar.setValue(fromX, toX);
        }
    }

    /**
     * Returns the smallest and largest timestamp of the list as floats. An empty list returns the
     * starting values Float.MAX_VALUE and Float.MIN_VALUE unchanged.
     */
    private Pair<Float, Float> findMinMax(List<OddsHistory> filtered) {
        float fullMinTimestamp = Float.MAX_VALUE;
        float fullMaxTimeStamp = Float.MIN_VALUE;
        for (int j = 0; j < filtered.size(); j++) {
            OddsHistory oddsHistory = filtered.get(j);
            float timestamp = oddsHistory.getTimestamp().floatValue();
            if (fullMinTimestamp > timestamp) {
                fullMinTimestamp = timestamp;
            }
            if (fullMaxTimeStamp < timestamp) {
                fullMaxTimeStamp = timestamp;
            }
        }
        return new Pair<>(fullMinTimestamp, fullMaxTimeStamp);
    }

    /**
     * Applies the same step rule as addDataSet. For example, timestamps 0 and 90 000 give 89 999,
     * which becomes 60 000; a negative result tells callers to hide the slider.
     */
    private float calculateInterval(float fullMinTimestamp, float fullMaxTimeStamp) {
        float steps = Long.valueOf(TimeUnit.HOURS.toMillis(1L)).floatValue();
        float stepsMin = Long.valueOf(TimeUnit.MINUTES.toMillis(1L)).floatValue();
        float minSteps = (fullMaxTimeStamp - fullMinTimestamp) - 1.0f;
        if (minSteps > steps) {
            minSteps = steps;
        } else if (minSteps > stepsMin) {
            minSteps = stepsMin;
        }
        return minSteps;
    }

    /**
     * Removes the set labeled with this inner id and its currentData entry. When that leaves no
     * sets, axis limits are reset and the slider is hidden; otherwise, if asked, the slider is
     * reset to the full span of the remaining sets.
     */
    private void removeDataSet(Integer bookmakerInnerId, boolean isResetRangeSeekBarFromTo) {
        boolean remove = false;
        chart.highlightValues(null);   // If is open, close the selection rectangle.
        LineData data = chart.getData();
        if (data != null) {
            for (int i = 0; i < data.getDataSetCount(); i++) {
                String label = data.getDataSetByIndex(i).getLabel();
                // Labels are inner ids, so at most one set matches and the loop stops there.
                if (label.equals(String.valueOf(bookmakerInnerId))) {
                    remove = data.removeDataSet(i);
                    break;
                }
            }
            if (currentData != null) {
                currentData.remove(bookmakerInnerId);
            }
            // If no set carried the label, remove stays false and the else branch runs, so the
            // slider can still be reset.
            if (remove && data.getDataSetCount() == 0) {
                chart.getXAxis().resetAxisMinimum();
                chart.getXAxis().resetAxisMaximum();
                chart.getAxisLeft().resetAxisMinimum();
                chart.getAxisLeft().resetAxisMaximum();
                rangeSeekBar.setVisibility(View.GONE);
                clIndicators.setVisibility(View.GONE);
            } else {
                boolean hasData = currentData != null && currentData.size() > 0;
                if (isResetRangeSeekBarFromTo && hasData) {
                    float fullMinTimestamp = Float.MAX_VALUE;
                    float fullMaxTimeStamp = Float.MIN_VALUE;
                    for (int i = 0; i < currentData.size(); i++) {
                        OddsHistorySets oddsHistorySets = currentData.valueAt(i);
                        List<OddsHistory> full = oddsHistorySets.getFull();
                        for (int j = 0; j < full.size(); j++) {
                            OddsHistory oddsHistory = full.get(j);
                            float timestamp = oddsHistory.getTimestamp().floatValue();
                            if (fullMinTimestamp > timestamp) {
                                fullMinTimestamp = timestamp;
                            }
                            if (fullMaxTimeStamp < timestamp) {
                                fullMaxTimeStamp = timestamp;
                            }
                        }
                    }
                    float steps = Long.valueOf(TimeUnit.HOURS.toMillis(1L)).floatValue();
                    float stepsMin = Long.valueOf(TimeUnit.MINUTES.toMillis(1L)).floatValue();
                    // set data to rangebar
                    float minSteps = (fullMaxTimeStamp - fullMinTimestamp) - 1.0f;
                    if (minSteps > steps) {
                        minSteps = steps;
                    } else if (minSteps > stepsMin) {
                        minSteps = stepsMin;
                    }
                    float fromX;
                    float toX;
                    fromX = fullMinTimestamp;
                    toX = fullMaxTimeStamp;
                    // Unlike addDataSet with false, the saved thumbs are not reused; both thumbs
                    // move to the ends of the remaining span.
                    rangeSeekBar.setRange(fullMinTimestamp, fullMaxTimeStamp, minSteps);
                    rangeSeekBar.setValue(fromX, toX);
                }
            }
        }
        ((LineData) chart.getData()).notifyDataChanged();
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    /**
     * Registers again because onStop unregisters, and reapplies the current state so the toolbar
     * is handed back to the host each time the screen becomes visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!ODDSApp.getEventBus().isRegistered(this)) {
            ODDSApp.getEventBus().register(this);
        }
        selectState(getTypeError());
    }

    @Override
    public void onStop() {
        // Unregistering first stops timer events from reaching a stopped fragment. The sticky
        // event is still delivered when onStart registers again.
        ODDSApp.getEventBus().unregister(this);
        super.onStop();
        // After a back press the host's home arrow and screen progress are turned off, because
        // this fragment turned the arrow on in its state methods.
        if (isOnBackPressed) {
            ((MainActivity) activity).setDisplayShowHome(false);
            ((MainActivity) activity).hideProgressBarScreen();
        }
        // The history timer is released only when the fragment is no longer visible, so a stop
        // while it still reports visible keeps the refresh running.
        if (!isVisible()) {
            releaseHistoryCoefficientsTimer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays a back press that arrived after the state was saved, now that popping is
        // allowed.
        if (isBrokenBackPressed) {
            onBackPressed();
        }
    }
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * popBackStack is not allowed after the state has been saved, so in that case the press is
     * only recorded and onResume repeats it.
     */
    @Override
    public void onBackPressed() {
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
        // Dropping the view makes the next onCreateView inflate a new one, and onViewCreated then
        // binds it and sends a new request.
        view = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the refresh timer and drops its sticky event when the fragment is destroyed for
        // good.
        releaseHistoryCoefficientsTimer();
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
     * Any nonzero value goes to the error state, which has texts only for 1 and 2.
     */
    @Override
    public void selectState(int typeError) {
        if (typeError == 0) {
            adjustNormalState();
        } else {
            adjustErrorState(typeError);
        }
    }

    /**
     * Hands this toolbar to MainActivity, locks the drawer and shows a tinted back arrow, then
     * hides the error screen. Tabs appear only if no progress, no-data or error overlay is
     * visible, and they are bound to the pager here.
     */
    @Override
    public void adjustNormalState() {
        ((MainActivity) activity).setColorStatusBarDarkIcons(R.color.colorRBGray10, R.color.colorRBGray6);
        ((MainActivity) activity).setToolbar(toolbar);
        ((MainActivity) activity).setDrawerLock(true);
        Drawable icon = RBUtil.getColorizeForDrawable(context, R.drawable.ic_arrow_back_black, R.color.colorRBBlack8);
        ((MainActivity) activity).setDisplayShowHome(true, icon);
        if (clErrorScreen.getVisibility() != View.GONE) {
            clErrorScreen.setVisibility(View.GONE);
        }
        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRBWhite));
        toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.colorRBBlack8));
        showTabLayout();
        tabLayout.setupWithViewPager(vpHistory);
    }

    /**
     * Uses the same host setup as the normal state, then shows the error screen and hides the
     * tabs. A typeError other than 1 or 2 keeps the layout's message. The retry button repeats the
     * full request, which also restarts the timers.
     */
    @Override
    public void adjustErrorState(int typeError) {
        ((MainActivity) activity).setColorStatusBarDarkIcons(R.color.colorRBGray10, R.color.colorRBGray6);
        ((MainActivity) activity).setToolbar(toolbar);
        ((MainActivity) activity).setDrawerLock(true);
        Drawable icon = RBUtil.getColorizeForDrawable(context, R.drawable.ic_arrow_back_black, R.color.colorRBBlack8);
        ((MainActivity) activity).setDisplayShowHome(true, icon);
        clErrorScreen.setVisibility(View.VISIBLE);
        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRBWhite));
        toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.colorRBBlack8));
        hideTabLayout();
        tabLayout.setupWithViewPager(vpHistory);
        TextView tvTextErrorCes = clErrorScreen.findViewById(R.id.tvTextErrorCes);
        if (typeError == 1) {
            tvTextErrorCes.setText(getString(R.string.text_no_internet));
        }
        if (typeError == 2) {
            tvTextErrorCes.setText(getString(R.string.text_error_server));
        }
        Button bUpdateCes = clErrorScreen.findViewById(R.id.bUpdateCes);
        bUpdateCes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                oddsHistoriesTask(sportRadarId, bookmakerExternalId, marketsTypeId, outcomeId);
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
     * Requests the history for the single stored bookmaker and shows progress meanwhile. The
     * timers are started right after the request is sent, not after its reply.
     */
    private void oddsHistoriesTask(Integer sportRadarId, Integer bookmakerExternalId, Integer marketsTypeId, Integer outcomeId) {
        List<Integer> bookmakerIds = new ArrayList<>(0);
        bookmakerIds.add(bookmakerExternalId);
        showProgressBar();
        OddsHistoriesRequester historiesRequester = new OddsHistoriesRequester();
        historiesRequester.historyTask(sportRadarId, marketsTypeId, outcomeId, bookmakerIds,
                new OddsHistoriesRequester.CallbackOddsHistories() {
                    @Override
                    public void onResponse(boolean result, List<MarketsType> marketsTypeList, MarketsType marketsType,
                                           List<OutcomeX> outcomeList, OutcomeX outcome, List<OddsHistory> oddsHistoryList,
                                           List<BookmakerExternalRb> bookmakersExternalRb) {
                        // The reply can arrive after the fragment has left its host, and then it
                        // is ignored so that getString and the views are not touched.
                        if (isAdded()) {
                            if (result) {
                                // The normal state is applied before binding, so an exception in
                                // binding can still switch to error 2.
                                setTypeError(0);
                                selectState(getTypeError());
                                bindChartHistoryData(oddsHistoryList, bookmakersExternalRb);
                            } else {
                                setTypeError(2);
                                selectState(getTypeError());
                            }
                            hideProgressBar();
                        }
                    }

                    @Override
                    public void onFailure(List<Throwable> errors) {
                        if (isAdded()) {
                            setTypeError(1);
                            selectState(getTypeError());
                            hideProgressBar();
                        }
                    }
                });
        // The history timer's first refresh comes 60 s after the request. The coefficients timer
        // is restarted only if it is already running.
        startHistoryCoefficientsTimer();
        startCoefficientsLastTimer();
    }

    /**
     * Needs at least two points and one bookmaker. It takes the first bookmaker, maps its id to
     * the inner id and keeps only that bookmaker's points for the list and chart. Any exception is
     * logged, sent to Crashlytics and shown as error 2, and progress is hidden in all cases.
     */
    private void bindChartHistoryData(List<OddsHistory> oddsHistoryList, List<BookmakerExternalRb> fullOddsMarkets) {
        List<OddsHistory> oddsHistoriesByBookmakerInnerId = null;
        Integer bookmakerInnerId = null;
        BookmakerExternalRb bookmakerExternalRb = null;
        // Minimum number of history points needed before anything is plotted.
        long size = 2;
        try {
            boolean isEmpty = CollectionUtils.isEmpty(oddsHistoryList);
            boolean isEmpty2 = CollectionUtils.isEmpty(fullOddsMarkets);
            boolean isLessThanShould = (oddsHistoryList != null ? oddsHistoryList.size() : 0) < size;
            // The non-short-circuit | evaluates all three checks; the inner id and filtered list
            // are computed only when all of them pass.
            if (!(isEmpty | isEmpty2 | isLessThanShould)) {
                // get bookmakerExternalRb
                bookmakerExternalRb = fullOddsMarkets.get(0);
                Integer bookmakeRbId = bookmakerExternalRb.getId();
                bookmakerInnerId = OddsRequester.findProviderId(bookmakeRbId, OddsRequester.getProviders());
                // get filtered oddsHistoryList
                oddsHistoriesByBookmakerInnerId = BookmakersSelectorAdapter.
                        filterByBookmakerInnerId(oddsHistoryList, bookmakerInnerId);
            }
            boolean cannotSet = (isEmpty | isEmpty2 | isLessThanShould);
            // '&' does not short-circuit, so the adapter is always handed the list, even null when
            // the checks above failed. The stub is shown when the input is short and the adapter
            // also rejects it, or when no point belongs to the bookmaker.
            cannotSet =  (cannotSet & !historyCoefficientsAdapter.setOddsHistories(oddsHistoriesByBookmakerInnerId))
                    | CollectionUtils.isEmpty(oddsHistoriesByBookmakerInnerId);
            if (cannotSet) {
                // no data - show stub
                showStubNotData();
            } else {
                // data yes - remove stub
                hideStubNotData();
                // The name text is shown until the logo finishes loading, and then the logo
                // replaces it.
                tvBookmaker.setVisibility(View.VISIBLE);
                ivBookmaker.setVisibility(View.GONE);
                tvBookmaker.setText(bookmakerExternalRb.getName());
                final BookmakerExternalRb bookmakerExternalRbFinally = bookmakerExternalRb;
                GlideApp.with(context).asDrawable().load(bookmakerExternalRbFinally.getLogoForLightBg())
                        .fitCenter().dontAnimate().into(new ImageViewTarget<Drawable>(ivBookmaker) {
                    @Override
                    protected void setResource(Drawable resource) {
                        ivBookmaker.setImageDrawable(resource);
                        tvBookmaker.setVisibility(View.GONE);
                        ivBookmaker.setVisibility(View.VISIBLE);
                    }
                });
                // add first data chart
                addDataSet(oddsHistoriesByBookmakerInnerId, bookmakerInnerId,
                        BookmakersSelectorAdapter.getColorBookmaker(bookmakerExternalRb.getId()),
                        true);
                // set start value coefficient
                String strValueStart = RBUtil.
                        getCoefficientsOddsFormat(oddsHistoriesByBookmakerInnerId.get(0).getCoefficientValue()
                                .doubleValue());
                tvValueStart.setText(strValueStart);
                // set current value coefficient
                String strValueCurrent = RBUtil.
                        getCoefficientsOddsFormat(oddsHistoriesByBookmakerInnerId.
                                get(oddsHistoriesByBookmakerInnerId.size() - 1).getCoefficientValue().doubleValue());
                tvValueCurrent.setText(strValueCurrent);
                // set data to markerView on click dot chart
                MPMarkerView markerView = (MPMarkerView) chart.getMarker();
                markerView.setProviders(OddsRequester.getProviders());
                markerView.setBookmakersExternalRb(fullOddsMarkets);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(ex);
            setTypeError(2);
            selectState(getTypeError());
        } finally {
            // Runs on success, on stub and on exception, so the spinner never stays visible after
            // binding.
            hideProgressBar();
        }
    }

    /**
     * Tabs are hidden while loading. hideProgressBar brings them back only if no other overlay is
     * shown.
     */
    private void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
        hideTabLayout();
    }

    private void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
        showTabLayout();
    }

    /**
     * Sets the tabs directly, without the overlay check in showTabLayout.
     */
    private void showStubNotData() {
        clNotData.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.GONE);
    }

    private void hideStubNotData() {
        clNotData.setVisibility(View.GONE);
        tabLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Tabs appear only when progress, the no-data stub and the error screen are all hidden. For
     * example, after an error hideProgressBar leaves the tabs hidden.
     */
    private void showTabLayout() {
        if (progressBar.getVisibility() != View.VISIBLE
                && clNotData.getVisibility() != View.VISIBLE
                && clErrorScreen.getVisibility() != View.VISIBLE) {
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideTabLayout() {
        tabLayout.setVisibility(View.GONE);
    }

    private boolean isShowTabLayout() {
        return tabLayout.getVisibility() == View.VISIBLE;
    }

    //<Timers>

    private void initTimers() {
        // Both managers come from the shared Global timers manager, so their timers are shared
        // beyond this screen.
        historyCoefficientsTimerManager = Global.getTimersManager().getHistoryCoefficientsTimerManager();
        coefficientsTimerManager = Global.getTimersManager().getCoefficientsTimerManager();
    }

    /**
     * Starts the history refresh for the same bookmaker, market and outcome as the request. Its
     * events come back through onHistoryCoefficientsEventTimer.
     */
    private void startHistoryCoefficientsTimer() {
        List<Integer> bookmakerIds = new ArrayList<>(0);
        bookmakerIds.add(bookmakerExternalId);
        historyCoefficientsTimerManager.startTimer(sportRadarId, bookmakerIds,
                marketsTypeId, outcomeId, PERIOD_UPDATE_DATA, PERIOD_UPDATE_DATA);
    }

    private void startCoefficientsLastTimer() {
        if (coefficientsTimerManager.isStartCoefficientsTimer()) {
            // The first run is immediate, and later runs come every 60 s.
            coefficientsTimerManager.startCoefficientsLastTimer(0,
                    PERIOD_UPDATE_DATA);
        }
    }

    private void startHistoryCoefficientsLastTimer() {
        historyCoefficientsTimerManager.startLastTimer(PERIOD_UPDATE_DATA, PERIOD_UPDATE_DATA);
    }

    private void removeHistoryCoefficientsLastTimer() {
        historyCoefficientsTimerManager.removeLastTimer();
    }

    /**
     * The sticky event is removed as well, so a later registration does not receive history from
     * this session.
     */
    private void releaseHistoryCoefficientsTimer() {
        historyCoefficientsTimerManager.releaseTimer();
        ODDSApp.getEventBus().removeStickyEvent(OddsHistoriesEventTimer.class);
    }

    private boolean isStartHistoryCoefficientsTimer() {
        return historyCoefficientsTimerManager.isStartTimer();
    }

    //<Event>

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onHistoryCoefficientsEventTimer(OddsHistoriesEventTimer event) {
        Log.i("j2m out", "onHistoryCoefficientsEventTimer event.isSuccessfully() = " + event.isSuccessfully());
        // Events are dropped when the fragment is not added or the refresh failed, and the chart
        // keeps its current data.
        if (isAdded()) {
            if (event.isSuccessfully()) {
                updateHistoryData(event);
            }
        }
    }

    //>
    //>

    //<Static methods>

    public static List<OddsHistory> filterByBookmakerInnerId(List<OddsHistory> oddsHistoryList,
                                                             Integer bookmakerInnerId,
                                                             Float min, Float max) {
        List<OddsHistory> filtered = null;
        if (!CollectionUtils.isEmpty(oddsHistoryList) && bookmakerInnerId != null) {
            // With only one bound given, no range applies and every point of the bookmaker is
            // kept.
            boolean isRange = min != null && max != null;
            filtered = new ArrayList<>(0);
            for (int i = 0; i < oddsHistoryList.size(); i++) {
                OddsHistory oddsHistory = oddsHistoryList.get(i);
                Long oddsTime = Float.valueOf(oddsHistory.getTimestamp().floatValue()).longValue();
                boolean condition;
                if (isRange) {
                    condition = (oddsTime >= min.longValue() && oddsTime <= max.longValue());
                } else {
                    condition = true;
                }
                if (condition && oddsHistory.getBookmakerId().equals(bookmakerInnerId)) {
                    filtered.add(oddsHistory);
                }
            }
        }
        return filtered;
    }

    //>

    //<Update data history-coefficients>

    private void updateHistoryData(OddsHistoriesEventTimer event) {
        List<OddsHistory> oddsHistoryList = event.getOddsHistoryList();
        boolean cannotUpdate = CollectionUtils.isEmpty(oddsHistoryList)
                || (oddsHistoryList != null ? oddsHistoryList.size() : 0) < 2;
        if (cannotUpdate) {
            return;
        }
        // The first load had too few points, so nothing is bound yet: bind as that load does.
        if (currentData == null) {
            bindChartHistoryData(oddsHistoryList, event.getBookmakersExternalRb());
            return;
        }
        hideStubNotData();
        // The text list gets the whole event list, not just the current bookmaker's points.
        historyCoefficientsAdapter.setOddsHistories(oddsHistoryList);
        float fullMinTimestamp = Float.MAX_VALUE;
        float fullMaxTimeStamp = Float.MIN_VALUE;
        float steps = -1;
        if (currentData != null) {
            // Converts the stored external id to the inner id that keys currentData.
            Integer bookmakerInnerId = OddsRequester.findProviderId(bookmakerExternalId, OddsRequester.getProviders());
            OddsHistorySets oddsHistorySets = currentData.get(bookmakerInnerId);
            List<OddsHistory> filtered = BookmakersSelectorAdapter.filterByBookmakerInnerId(oddsHistoryList, bookmakerInnerId);
            Collections.sort(filtered, Ordering.from(new Comparator<OddsHistory>() {
                @Override
                public int compare(OddsHistory o1, OddsHistory o2) {
                    return o1.getTimestamp().compareTo(o2.getTimestamp());
                }
            }));
            // Only the full list is replaced. The chart entries and the filtered list change when
            // the slider listener next rebuilds them from it.
            oddsHistorySets.setFull(filtered);
            Pair<Float, Float> minmax = findMinMax(filtered);
            float minTimestampPart = minmax.first;
            if (fullMinTimestamp > minTimestampPart) {
                fullMinTimestamp = minTimestampPart;
            }
            float maxTimestampPart = minmax.second;
            if (fullMaxTimeStamp < maxTimestampPart) {
                fullMaxTimeStamp = maxTimestampPart;
            }
            steps = calculateInterval(fullMinTimestamp, fullMaxTimeStamp);
        }
        // steps stays -1 only if currentData is null; otherwise it comes from calculateInterval,
        // and a negative value means one shared timestamp.
        if (steps < 0) {
            rangeSeekBar.setVisibility(View.GONE);
            clIndicators.setVisibility(View.GONE);
        } else {
            rangeSeekBar.setVisibility(View.VISIBLE);
            clIndicators.setVisibility(View.VISIBLE);
            rangeSeekBar.setRange(fullMinTimestamp, fullMaxTimeStamp, steps);
            // The saved thumbs are put back, so points newer than the right thumb stay outside the
            // window until the user moves it.
            rangeSeekBar.setValue(seekBarLeftValue, seekBarRightValue);
        }
    }

    //>

}
