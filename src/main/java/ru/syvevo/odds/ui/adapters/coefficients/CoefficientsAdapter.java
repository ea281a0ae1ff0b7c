/*
 * Turns a mixed list of outcome and coefficient objects into flat cells and shows them in a
 * RecyclerView placed inside a shared HorizontalScrollView. setItems runs createCells, which keeps
 * the list order and turns the widest formatted value into a minimum pixel width, then refreshes
 * the list; getItemViewType and bindCoefficientsData then map each cell to a layout and fill it.
 * Name rows listen to the scroll view while attached so their label stays in view during sideways
 * scrolling. On value rows, tapping the text opens a referral link and tapping the trend icon
 * opens a coefficient history screen, using ids copied into the holder at bind time. Cells and the
 * minimum width are set only in setItems, so it must run before the list is bound.
 */
package ru.syvevo.odds.ui.adapters.coefficients;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.syvevo.odds.R;
import ru.syvevo.odds.models.response.oddsapi.coefficients.CoefficientX;
import ru.syvevo.odds.models.response.oddsapi.coefficients.odds.OutcomeX;
import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.utils.RBUtil;

public class CoefficientsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType; they carry the same numbers as
     * Cell.TYPE_NAME_OUTCOME and Cell.TYPE_COEFFICIENTS_VALUE.
     */
    public final static int NAME_OUTCOME = 0;
    public final static int COEFFICIENTS_VALUE = 1;
    /**
     * Width in dp given to each character of the longest value; for example "12.50" has 5
     * characters and needs 80 dp.
     */
    private final static int sizeSignCoefficients = 16;

    /**
     * Text shown when a coefficient has no value; while binding, a cell with this text has its
     * trend icon hidden.
     */
    private static final String EMPTY_COEFFICIENT_VALUE = "-";

    private Context context;
    private LayoutInflater inflater;
    /**
     * Scroll view shared by every name holder, which registers its scroll listener on this view's
     * ViewTreeObserver.
     */
    private HorizontalScrollView hsv;
    private List<Cell> cells;
    /**
     * Pixel minimum width for value cells, null until setItems receives a non-empty list; it is
     * read once per holder in the ValueViewHolder constructor.
     */
    private Integer minWidthItemCoefficients;
    /**
     * Passed to the history screen when a trend icon is tapped.
     */
    private Integer sportRadarId;

    public CoefficientsAdapter(Context context, HorizontalScrollView hsv) {
        super();
        this.context = context;
        this.hsv = hsv;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the minimum cell width in pixels, or null for a null or empty list, in which case
     * the adapter shows an empty list.
     */
    public Integer setItems(List oddsList, Integer sportRadarId) {
        this.sportRadarId = sportRadarId;
        Pair<List<Cell>, Integer> result = createCells(oddsList);
        cells = result == null ? new ArrayList<Cell>() : result.first;
        minWidthItemCoefficients = result == null ? null : result.second;
        notifyDataSetChanged();
        return minWidthItemCoefficients;
    }

    /**
     * Each CoefficientX is linked to the nearest OutcomeX before it in the list; a coefficient
     * that comes before any outcome gets null outcome and market ids.
     */
    private Pair<List<Cell>, Integer> createCells(List oddsList) {
        if (oddsList == null || oddsList.isEmpty()) {
            return null;
        }

        List<Cell> cells = new ArrayList<>(0);

        OutcomeX outcomeX = null;
        int sizeCoefficientValue = 0;

        for (int i = 0; i < oddsList.size(); i++) {
            Cell cell = null;
            Object o = oddsList.get(i);
            // An OutcomeX opens a new group, and its ids are used by the coefficients that follow
            // it.
            if (o instanceof OutcomeX) {
                outcomeX = (OutcomeX) oddsList.get(i);
                cell = Cell.createNameOutcome(outcomeX);
            } else if (o instanceof CoefficientX) {
                Integer outcomeId = outcomeX == null ? null : outcomeX.getOutcomeId();
                Integer marketsTypeId = outcomeX == null ? null : outcomeX.getMarketTypeId();

                CoefficientX coefficientX = (CoefficientX) oddsList.get(i);
                Integer bookmakerExternalId = coefficientX.getBookmakerExternalId();
                String coefficientValue = coefficientX.getCoefficientValue() != null
                        ? RBUtil.getCoefficientsOddsFormat(coefficientX.getCoefficientValue())
                        : EMPTY_COEFFICIENT_VALUE;
                // Tracks the longest formatted string, including the "-" placeholder, to size
                // every value cell alike.
                if (coefficientValue.length() > sizeCoefficientValue) {
                    sizeCoefficientValue = coefficientValue.length();
                }
                String uriReferral = coefficientX.getBookmakerExternalRb() != null
                        ? coefficientX.getBookmakerExternalRb().getUriReferral() : null;
                boolean isBest = coefficientX.isBest();
                // A missing trend counts as 0, which later shows the flat trend icon.
                int trendDirection = coefficientX.getTrendDirection() == null
                        ? 0 : coefficientX.getTrendDirection().intValue();

                cell = Cell.createCoefficientsValue(outcomeId, marketsTypeId, bookmakerExternalId, uriReferral, coefficientValue, isBest, trendDirection);
            }

            cells.add(cell);
        }

        // The longest value length times 16 dp, converted to pixels; with "1.85" (4 characters)
        // the result is 64 dp in pixels.
        int minWidthCellItemCoefficients = (int) RBUtil.dpToPx(context, sizeSignCoefficients * sizeCoefficientValue);
        return new Pair<>(cells, minWidthCellItemCoefficients);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        inflater = LayoutInflater.from(viewGroup.getContext());
        View item = null;
        switch (viewType) {
            case NAME_OUTCOME:
                item = inflater.inflate(R.layout.item_coefficients_name, viewGroup, false);
                viewHolder = new NameViewHolder(item);
                break;
            case COEFFICIENTS_VALUE:
                item = inflater.inflate(R.layout.item_coefficients_value, viewGroup, false);
                viewHolder = new ValueViewHolder(item);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        bindCoefficientsData(viewType, viewHolder, position, cells);
    }

    /**
     * Any exception while binding is printed and the holder stays as it was.
     */
    private void bindCoefficientsData(int viewType, RecyclerView.ViewHolder viewHolder, int position, List<Cell> cells)  {
        try {
            Cell cell = cells.get(position);
            if (viewType == NAME_OUTCOME) {
                NameViewHolder nameViewHolder = (NameViewHolder) viewHolder;
                String coefficientsName = cell.getOutcomeTypeName();
                nameViewHolder.tvCoefficientsName.setText(coefficientsName);

            } else if (viewType == COEFFICIENTS_VALUE) {
                ValueViewHolder valueViewHolder = (ValueViewHolder) viewHolder;

                // Holders are recycled, so these ids are copied on every bind; the click
                // listeners, created once in the constructor, read them at tap time.
                valueViewHolder.outcomeId = cell.getOutcomeId();
                valueViewHolder.bookmakerExternalId = cell.getBookmakerExternalId();
                valueViewHolder.marketsTypeId = cell.getMarketsTypeId();
                valueViewHolder.uriReferral = cell.getUriReferral();

                String coefficientsValue = cell.getCoefficientValue();
                valueViewHolder.tvCoefficientsValue.setText(coefficientsValue);
                // Hides the trend icon for the placeholder value and shows it again for real
                // values, because a recycled holder may still hold the other state.
                if (cell.getCoefficientValue().equals(EMPTY_COEFFICIENT_VALUE)) {
                    valueViewHolder.ivTrend.setVisibility(View.GONE);
                } else {
                    valueViewHolder.ivTrend.setVisibility(View.VISIBLE);
                }

                // Both branches set a background, so a recycled holder never keeps the best-value
                // border from an earlier cell.
                if (cell.isBest()) {
                    valueViewHolder.itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.border_coefficients));
                } else {
                    valueViewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRBWhite));
                }

                // 1 shows the rising icon, -1 the falling one and 0 the flat one; any other number
                // gives a null drawable and clears the icon.
                int trendDirection = cell.getTrendDirection() == null ? 0 : cell.getTrendDirection();
                Drawable drawable = null;
                if (trendDirection == 1) {
                    drawable = ContextCompat.getDrawable(context, R.drawable.ic_stat_coeff_up);
                } else if (trendDirection == -1) {
                    drawable = ContextCompat.getDrawable(context, R.drawable.ic_stat_coeff_down);
                } else if (trendDirection == 0){
                    drawable = ContextCompat.getDrawable(context, R.drawable.ic_stat_coeff);
                }
                valueViewHolder.ivTrend.setImageDrawable(drawable);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return cells == null ? 0 : cells.size();
    }

    @Override
    public int getItemViewType(int position) {
        Cell cell = cells.get(position);
        if(cell.getType() == Cell.TYPE_NAME_OUTCOME) {
            return NAME_OUTCOME;
        } else if(cell.getType() == Cell.TYPE_COEFFICIENTS_VALUE) {
            return COEFFICIENTS_VALUE;
        } else {
            return -1;
        }
    }

    /**
     * Empties the current cell list in place and refreshes the view.
     */
    public void removeAll() {
        cells.clear();
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        int itemCount = getItemCount();
        return itemCount == 0;
    }

    public Cell getItem(int i) {
        return cells.get(i);
    }

    /**
     * Data for one row; a name cell fills only its type and outcome name, and a value cell fills
     * the rest.
     */
    private static class Cell {

        static int TYPE_NAME_OUTCOME = 0;
        static int TYPE_COEFFICIENTS_VALUE = 1;

        private int type;

        private Integer outcomeId;
        private Integer marketsTypeId;

        private Integer bookmakerExternalId;
        private String uriReferral;

        private String outcomeTypeName;

        private String coefficientValue;

        private Boolean isBest;

        private Integer trendDirection;

        static Cell createCoefficientsValue(Integer outcomeId, Integer marketsTypeId, Integer bookmakerExternalId, String uriReferral,
                                            String coefficientValue, Boolean isBest, Integer trendDirection) {
            Cell cell = new Cell();
            cell.setType(Cell.TYPE_COEFFICIENTS_VALUE);

            cell.setOutcomeId(outcomeId);
            cell.setMarketsTypeId(marketsTypeId);

            cell.setBookmakerExternalId(bookmakerExternalId);
            cell.setUriReferral(uriReferral);

            cell.setCoefficientValue(coefficientValue);

            cell.setBest(isBest);

            cell.setTrendDirection(trendDirection);

            return cell;
        }

        static Cell createNameOutcome(OutcomeX outcomeX) {
            Cell cell = new Cell();
            cell.setType(Cell.TYPE_NAME_OUTCOME);

            cell.setOutcomeTypeName(outcomeX.getOutcomeTypeName());

            return cell;
        }

        int getType() {
            return type;
        }

        void setType(int type) {
            this.type = type;
        }

        String getOutcomeTypeName() {
            return outcomeTypeName;
        }

        void setOutcomeTypeName(String outcomeTypeName) {
            this.outcomeTypeName = outcomeTypeName;
        }

        Integer getOutcomeId() {
            return outcomeId;
        }

        void setOutcomeId(Integer outcomeId) {
            this.outcomeId = outcomeId;
        }

        Integer getMarketsTypeId() {
            return marketsTypeId;
        }

        void setMarketsTypeId(Integer marketsTypeId) {
            this.marketsTypeId = marketsTypeId;
        }

        Integer getBookmakerExternalId() {
            return bookmakerExternalId;
        }

        void setBookmakerExternalId(Integer bookmakerExternalId) {
            this.bookmakerExternalId = bookmakerExternalId;
        }

        String getUriReferral() {
            return uriReferral;
        }

        void setUriReferral(String uriReferral) {
            this.uriReferral = uriReferral;
        }

        String getCoefficientValue() {
            return coefficientValue;
        }

        void setCoefficientValue(String coefficientValue) {
            this.coefficientValue = coefficientValue;
        }

        Boolean isBest() {
            return isBest;
        }

        void setBest(Boolean best) {
            isBest = best;
        }

        Integer getTrendDirection() {
            return trendDirection;
        }

        void setTrendDirection(Integer trendDirection) {
            this.trendDirection = trendDirection;
        }
    }

    /**
     * Row that shows an outcome name and stays aligned while the shared scroll view moves.
     */
    protected class NameViewHolder extends RecyclerView.ViewHolder {
        HorizontalScrollView horizontalScrollView;
        TextView tvCoefficientsName;
        private final ViewTreeObserver.OnScrollChangedListener scrollListener;

        NameViewHolder(View itemView) {
            super(itemView);
            tvCoefficientsName = (TextView) itemView.findViewById(R.id.tvCoefficientsName);

            // While attached, each name holder subscribes to the shared HorizontalScrollView. Scrolling the text
            // by the negative of the scroll offset moves it back by the same amount, so the name
            // stays in view while the row scrolls sideways.
            scrollListener = () -> tvCoefficientsName.setScrollX(-hsv.getScrollX());
            // The listener is added on attach and removed on detach, so the shared observer only
            // holds listeners for rows on screen. Calling it once on attach puts a reused row at
            // the current scroll offset straight away.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    hsv.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
                    scrollListener.onScrollChanged();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    hsv.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
                }
            });
        }

        /**
         * Сдвигает отступ названия вслед за прокруткой родительского HorizontalScrollView.
         * В данный момент не вызывается.
         */
        private void bindToParentScroll() {
            // Clones the row's constraints so the start margin can be changed and applied to the
            // row again.
            ConstraintLayout cl = (ConstraintLayout) this.itemView;
            ConstraintSet set = new ConstraintSet();
            set.clone(cl);
            int originStart = set.getConstraint(R.id.tvCoefficientsName).layout.startMargin;
            hsv.getViewTreeObserver().addOnScrollChangedListener(() -> {
                int scrollX = hsv.getScrollX();
                System.out.println("scrollX = " + scrollX);
                int start = set.getConstraint(R.id.tvCoefficientsName).layout.startMargin;
                System.out.println("scrollX = " + scrollX);
                // Start margin becomes the original margin plus the scroll offset; with a margin
                // of 8 and scrollX of 100 the new margin is 108.
                set.setMargin(R.id.tvCoefficientsName, ConstraintSet.START, scrollX + originStart);
                set.applyTo(cl);
            });
        }
    }

    /**
     * Row for one bookmaker coefficient; its ids are filled by bindCoefficientsData and read by
     * the click handlers.
     */
    protected class ValueViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout clRoot;
        TextView tvCoefficientsValue;
        ImageView ivTrend;

        Integer outcomeId;
        Integer marketsTypeId;

        String uriReferral;
        Integer bookmakerExternalId;

        ValueViewHolder(View itemView) {
            super(itemView);
            clRoot = (ConstraintLayout) itemView.findViewById(R.id.clRoot);
            ivTrend = (ImageView) itemView.findViewById(R.id.ivTrend);
            tvCoefficientsValue = (TextView) itemView.findViewById(R.id.tvCoefficientsValue);

            // The minimum width is fixed when the holder is created, so a holder created before
            // setItems has no minimum width.
            if (minWidthItemCoefficients != null) {
                clRoot.setMinWidth(minWidthItemCoefficients);
            }

            // Opens the bookmaker referral link stored at the last bind; a cell without a referral
            // passes null.
            tvCoefficientsValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RBUtil.openWebBrowser(context, uriReferral);
                }
            });
            ivTrend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) context).getMatchCenterFragment()
                            .createHistoryCoefficientsFragment(sportRadarId, bookmakerExternalId, marketsTypeId, outcomeId);
                }
            });
        }
    }

}
