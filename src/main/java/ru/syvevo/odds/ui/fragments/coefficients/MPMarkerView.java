/*
 * Draws the popup shown when a point on a line chart is touched: the bookmaker's name and the
 * point's time go in one text view, and the coefficient goes in the other. setChartView captures
 * the chart. The owner must set providers and bookmakersExternalRb before any point is touched.
 * refreshContent passes both lists to OddsRequester.findBookmakerExternalByInner to turn the data
 * set label into a bookmaker.
 */
package ru.syvevo.odds.ui.fragments.coefficients;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.common.base.Strings;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ru.syvevo.odds.R;
import ru.syvevo.odds.models.response.oddsapi.coefficients.Provider;
import ru.syvevo.odds.models.response.rb.bookmakersposts.BookmakerExternalRb;
import ru.syvevo.odds.ui.fragments.games.requesters.OddsRequester;

public class MPMarkerView extends MarkerView
{
    private static final String DATE_FORMAT                 = "dd.MM HH:mm";
    /**
     * Keeps two decimals and uses the default locale's separator, so 1.857 becomes 1.86 (written
     * 1,86 in some locales).
     */
    private final        DecimalFormat       decimalFormat  = new DecimalFormat("0.00");
    /**
     * Shows day, month and 24-hour time in the device's default time zone, so a point at 14:30 on
     * the fifth of March reads 05.03 14:30.
     */
    private final        SimpleDateFormat    dateFormatter  = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
    private final        TextView            tvBookmakerNameTime;
    private final        TextView            tvCoefficientValue;
    /**
     * Set only when setChartView receives a LineChart, and read by refreshContent to find the
     * highlighted data set.
     */
    private              LineChart           chart;
    private              List<Provider>      providers;
    private              List<BookmakerExternalRb> bookmakersExternalRb;

    public MPMarkerView(Context context)
    {
        super(context, R.layout.layout_mp_marker_view);
        this.tvBookmakerNameTime = (TextView) findViewById(R.id.tvBookmakerNameTime);
        this.tvCoefficientValue = (TextView) findViewById(R.id.tvCoefficientValue);
    }

    @Override
    public void setChartView(Chart chart)
    {
        super.setChartView(chart);
        // Any other chart type is still handed to the base class, but this field keeps its
        // previous value.
        if(chart instanceof LineChart)
        {
            this.chart = (LineChart) chart;
        }
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight)
    {
        LineData data = chart.getData();
        ILineDataSet dataSet = data.getDataSetByIndex(highlight.getDataSetIndex());
        // Each data set's label must hold a bookmaker's inner id as decimal text, because
        // Integer.valueOf throws on anything else.
        Integer bookmakerId = Integer.valueOf(dataSet.getLabel());
        BookmakerExternalRb bookmakerExternalRb = OddsRequester.findBookmakerExternalByInner(bookmakerId, bookmakersExternalRb, providers);
        // When no bookmaker matches, the name is empty, so the marker's first line is blank and
        // only the time shows below it.
        String bookmakerName = Strings.nullToEmpty(bookmakerExternalRb == null ? null : bookmakerExternalRb.getName());
        // The X value is read as epoch milliseconds, and any fraction is dropped when it becomes a
        // long.
        long longTimestamp = Float.valueOf(highlight.getX()).longValue();
        String strDate = dateFormatter.format(new Date(longTimestamp));
        float coefficientMarker = highlight.getY();
        String strCoefficientMarker = decimalFormat.format(coefficientMarker);
        tvBookmakerNameTime.setText(bookmakerName.concat("\n").concat(strDate));
        tvCoefficientValue.setText(strCoefficientMarker);
        // Runs after the texts are set, so the base class lays the view out with the new text.
        super.refreshContent(e, highlight);
    }

    /**
     * Puts the marker's bottom centre on the touched point: a view 120 wide and 60 high gets an
     * offset of (-60, -60). With an odd width, integer division drops half a pixel.
     */
    @Override
    public MPPointF getOffset()
    {
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    public List<BookmakerExternalRb> getBookmakersExternalRb()
    {
        return bookmakersExternalRb;
    }

    public void setBookmakersExternalRb(List<BookmakerExternalRb> bookmakersExternalRb)
    {
        this.bookmakersExternalRb = bookmakersExternalRb;
    }

    public List<Provider> getProviders()
    {
        return providers;
    }

    public void setProviders(List<Provider> providers)
    {
        this.providers = providers;
    }
}
