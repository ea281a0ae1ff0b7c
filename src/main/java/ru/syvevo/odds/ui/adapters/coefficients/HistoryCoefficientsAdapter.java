/*
 * Builds and shows the history of a single coefficient as title rows and coefficient rows.
 * setOddsHistories sorts the entries by timestamp and turns each into a row with its change from
 * the previous entry. The list is laid out as the starting value, the maximum value, then the full
 * history with the newest entry first, each block under its own title. Each row stores its
 * formatted date, time, value and colored difference ahead of time, so binding only copies them
 * into views.
 */
package ru.syvevo.odds.ui.adapters.coefficients;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.common.collect.Ordering;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;

import ru.syvevo.odds.R;
import ru.syvevo.odds.models.response.oddsapi.coefficients.history.OddsHistory;
import ru.syvevo.odds.utils.RBUtil;
import ru.syvevo.odds.utils.SpanTextUtil;

public class HistoryCoefficientsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<RowHistory> rowHistories;
    /**
     * Source list as the caller passed it; createRowHistories sorts it in place, so the getter
     * returns it in timestamp order.
     */
    private List<OddsHistory> oddsHistories;

    public HistoryCoefficientsAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public List<OddsHistory> getOddsHistories() {
        return oddsHistories;
    }

    /**
     * Returns true only when rows were built; when false, the list is not refreshed and
     * rowHistories stays null, so the item count is 0.
     */
    public boolean setOddsHistories(List<OddsHistory> oddsHistories) {
        this.oddsHistories = oddsHistories;
        rowHistories = createRowHistories(oddsHistories);
        if (CollectionUtils.isEmpty(rowHistories)) {
            return false;
        } else {
            notifyDataSetChanged();
            return true;
        }
    }

    private List<RowHistory> createRowHistories(List<OddsHistory> oddsHistories) {
        if (CollectionUtils.isEmpty(oddsHistories)) {
            return null;
        }

        // Sorts the caller's list in ascending timestamp order; the diffs and the starting row
        // both depend on this order.
        Collections.sort(oddsHistories, Ordering.from(new Comparator<OddsHistory>() {
            @Override
            public int compare(OddsHistory o1, OddsHistory o2) {
                return o1.getTimestamp().compareTo(o2.getTimestamp());
            }
        }));

        List<RowHistory> result = new ArrayList<>(0);
        List<RowHistory> historyCoefficients = new ArrayList<>(0);

        RowHistory titleRowHistory = RowHistory.createTitle(context.getString(R.string.text_history_coefficients));

        // The strict comparison keeps the earliest entry when several share the maximum value.
        float max = Float.MIN_VALUE;
        OddsHistory maxHistory = null;
        OddsHistory prevOddsHistory = null;
        for (int i = 0; i < oddsHistories.size(); i++) {
            OddsHistory oddsHistory = oddsHistories.get(i);
            // The first entry is compared with itself, so its diff is 0 and it shows the dash.
            if (i == 0) {
                prevOddsHistory = oddsHistory;
            }
            RowHistory rowHistory = RowHistory.createCoefficient(oddsHistory, prevOddsHistory);
            historyCoefficients.add(rowHistory);
            if (max < oddsHistory.getCoefficientValue()) {
                max = oddsHistory.getCoefficientValue();
                maxHistory = oddsHistory;
            }
            prevOddsHistory = oddsHistory;
        }

        // Diffs are computed oldest to newest, then the rows are reversed so the newest is shown
        // first.
        Collections.reverse(historyCoefficients);

        RowHistory startRowTitleHistory = RowHistory.createTitle(context.getString(R.string.text_starting_coefficient2));
        // A null previous entry leaves the diff empty, neutral in color and centered, as used for
        // the start and maximum rows.
        RowHistory startCoefficientHistory = RowHistory.createCoefficient(oddsHistories.get(0), null);
        result.add(startRowTitleHistory);
        result.add(startCoefficientHistory);

        RowHistory maxRowTitleHistory = RowHistory.createTitle(context.getString(R.string.text_maximum_coefficient));
        RowHistory maxCoefficientHistory = RowHistory.createCoefficient(maxHistory, null);
        result.add(maxRowTitleHistory);
        result.add(maxCoefficientHistory);

        // For values 1.50, 1.80, 1.70 the result is: start title, 1.50, maximum title, 1.80,
        // history title, then 1.70 with -0,10, 1.80 with +0,30 and 1.50 with the dash.
        result.add(titleRowHistory);
        result.addAll(historyCoefficients);

        return result;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View item = null;

        switch (viewType) {
            case RowHistory.TYPE_TITLE:
                item = inflater.inflate(R.layout.item_history_title, viewGroup, false);
                viewHolder = new TitleViewHolder(item);
                break;
            case RowHistory.TYPE_COEFFICIENT:
                item = inflater.inflate(R.layout.item_history_coefficient, viewGroup, false);
                viewHolder = new CoefficientViewHolder(item);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case RowHistory.TYPE_TITLE:
                bindTitleData((TitleViewHolder) viewHolder, position, rowHistories);
                break;
            case RowHistory.TYPE_COEFFICIENT:
                bindCoefficientData((CoefficientViewHolder) viewHolder, position, rowHistories);
                break;
        }
    }

    private void bindTitleData(TitleViewHolder viewHolder, int position, List<RowHistory> rowHistories)  {
        try {
            RowHistory rowHistory = rowHistories.get(position);
            viewHolder.tvTitle.setText(rowHistory.getTitle());
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void bindCoefficientData(CoefficientViewHolder viewHolder, int position, List<RowHistory> rowHistories)  {
        try {
            RowHistory rowHistory = rowHistories.get(position);

            viewHolder.tvDate.setText(rowHistory.getDate());
            viewHolder.tvTime.setText(rowHistory.getTime());

            viewHolder.tvCoefficientsValue.setText(rowHistory.getCoefficientValue());
            viewHolder.tvDiff.setText(rowHistory.getSpanDiff());
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return rowHistories == null ? 0 : rowHistories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row's TYPE_TITLE or TYPE_COEFFICIENT value is used directly as the view type.
        return rowHistories.get(position).getType();
    }

    /**
     * Clears the rows in place; it needs rows to exist, because the list is null when
     * setOddsHistories found nothing.
     */
    public void removeAll() {
        rowHistories.clear();
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        int itemCount = getItemCount();
        return itemCount == 0;
    }

    public Object getItem(int i) {
        return rowHistories.get(i);
    }

    /**
     * One list row: a title row holds only its text, and a coefficient row holds formatted date,
     * time, value and diff.
     */
    static class RowHistory {

        static final int TYPE_TITLE = 0;
        static final int TYPE_COEFFICIENT = 1;

        /**
         * Shared formatters that use the device locale at the time the class is loaded.
         */
        private static SimpleDateFormat dateFormatter = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        private static SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

        private static int COLOR_POSITIVE = R.color.colorRBGreen;
        private static int COLOR_NEGATIVE = R.color.colorRBRed4;
        private static int COLOR_NEUTRAL = R.color.colorRBBlack4;

        /**
         * Diff text shown when a value equals the previous one after rounding.
         */
        private static final String dash = "-    ";

        private static DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.getDefault());
        private static DecimalFormat df = new DecimalFormat("#0.00", dfs);

        private int type;

        private String title;
        private String date;
        private String time;
        private String coefficientValue;
        private String diff;
        private SpannableString spanDiff;

        static {
            // The decimal separator is always a comma whatever the locale, and rises get an
            // explicit plus sign, so 0.3 formats as "+0,30".
            dfs.setDecimalSeparator(',');
            // DecimalFormat keeps its own copy of the symbols, so they are applied again
            df.setDecimalFormatSymbols(dfs);
            df.setPositivePrefix("+");
            df.setNegativePrefix("-");
        }

        static RowHistory createTitle(String title) {
            RowHistory rowHistory = new RowHistory();
            rowHistory.setType(RowHistory.TYPE_TITLE);

            rowHistory.setTitle(title);

            return rowHistory;
        }

        static RowHistory createCoefficient(OddsHistory currHistory, OddsHistory prevOddsHistory) {
            RowHistory rowHistory = new RowHistory();
            rowHistory.setType(RowHistory.TYPE_COEFFICIENT);

            // The timestamp is read as milliseconds since the epoch, as Date expects.
            Long date_launched = currHistory.getTimestamp().longValue();
            Date date = new Date(date_launched);
            String dateFormat = dateFormatter.format(date);
            String timeFormat = timeFormatter.format(date);

            Float currCoefficientValue = currHistory.getCoefficientValue();
            rowHistory.setDate(dateFormat);
            rowHistory.setTime(timeFormat);
            rowHistory.setCoefficientValue(RBUtil.getCoefficientsOddsFormat(currCoefficientValue.doubleValue()));


            String strDiff = "";
            int color = COLOR_NEUTRAL;
            Layout.Alignment alignment = SpanTextUtil.ALIGNMENT_CENTER;
            if (prevOddsHistory != null) {
                Float prevCoefficientValue = prevOddsHistory.getCoefficientValue();
                // Both values are rounded to two places, half up, before subtracting; 1.504 and
                // 1.501 both become 1.50, so the row shows the dash rather than "+0,00".
                float currCoeffValue = new BigDecimal(currCoefficientValue).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                float prevCoeffValue = new BigDecimal(prevCoefficientValue).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                float diff = currCoeffValue - prevCoeffValue;
                if (diff != 0) {
                    strDiff = df.format(diff);
                    // Rises are green, falls are red, and both are aligned to the end instead of
                    // centered.
                    color = diff > 0 ? COLOR_POSITIVE : COLOR_NEGATIVE;
                    alignment = SpanTextUtil.ALIGNMENT_END;
                } else {
                    strDiff = dash;
                }
            }

            rowHistory.setDiff(strDiff);
            // A span is built for every coefficient row, even when the diff is empty, so binding
            // always has one to set.
            SpannableString spanDiff = SpanTextUtil.getSpannableTextRegular(strDiff, 0, color, 16);
            rowHistory.setSpanDiff(spanDiff);

            return rowHistory;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        String getTitle() {
            return title;
        }

        void setTitle(String title) {
            this.title = title;
        }

        String getDate() {
            return date;
        }

        void setDate(String date) {
            this.date = date;
        }

        String getTime() {
            return time;
        }

        void setTime(String time) {
            this.time = time;
        }

        String getCoefficientValue() {
            return coefficientValue;
        }

        void setCoefficientValue(String coefficientValue) {
            this.coefficientValue = coefficientValue;
        }

        String getDiff() {
            return diff;
        }

        void setDiff(String diff) {
            this.diff = diff;
        }

        SpannableString getSpanDiff() {
            return spanDiff;
        }

        void setSpanDiff(SpannableString spanDiff) {
            this.spanDiff = spanDiff;
        }
    }

    /**
     * Holder for section headings such as the starting, maximum and history titles.
     */
    protected class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;

        TitleViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
        }
    }

    /**
     * Holder for one coefficient entry; its four text views are filled by bindCoefficientData.
     */
    protected class CoefficientViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate;
        TextView tvTime;
        TextView tvCoefficientsValue;
        TextView tvDiff;

        CoefficientViewHolder(View itemView) {
            super(itemView);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvCoefficientsValue = (TextView) itemView.findViewById(R.id.tvCoefficientsValue);
            tvDiff = (TextView) itemView.findViewById(R.id.tvDiff);
        }
    }

}
