/*
 * Shows a selectable list of bookmakers for a chart. Each row has a checkbox, a name or logo, and
 * a disabled look when the bookmaker has too little odds history. setBookmakersExternalRb sorts
 * the bookmakers by the chart order from Global, records the current checkbox states in
 * selectedIds, and rebuilds the BookmakerItem list. Each item holds the history entries matched to
 * that bookmaker's provider id, an enabled flag, a default selection and a color. It then reports
 * every item to the OnBookmakerSelectedListener. After that, the items are the single store of row
 * state: checkbox changes write into the bound BookmakerItem and notify the same listener.
 */
package ru.syvevo.odds.ui.adapters.coefficients;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.common.collect.Ordering;

import eu.davidea.flexibleadapter.common.FlexibleItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

import ru.syvevo.odds.R;
import ru.syvevo.odds.application.GlideApp;
import ru.syvevo.odds.models.response.oddsapi.coefficients.history.OddsHistory;
import ru.syvevo.odds.models.response.rb.bookmakersposts.BookmakerExternalRb;
import ru.syvevo.odds.singleton.Global;
import ru.syvevo.odds.ui.custom.SeparatorDecorationNext;
import ru.syvevo.odds.ui.fragments.games.requesters.OddsRequester;
import ru.syvevo.odds.utils.RBUtil;

public class BookmakersSelectorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM = 0;
    private Context context;

    /**
     * Layout Inflater
     */
    private LayoutInflater inflater;

    /**
     * One wrapper per bookmaker, in the sorted order. Rows are bound from this list, not from
     * bookmakersExternalRb, and checkbox toggles change its items.
     */
    private List<BookmakerItem> bookmakerItems;

    private List<BookmakerExternalRb> bookmakersExternalRb;
    private List<OddsHistory> oddsHistories;

    /**
     * Maps bookmaker id to whether its row was checked just before the most recent list
     * replacement. It is filled by saveSelectedIds and only exposed through getSelectedIds.
     */
    private SparseBooleanArray selectedIds;
    /**
     * Captured in onAttachedToRecyclerView. decorateRecyclerView relies on it being set.
     */
    private RecyclerView recyclerView;

    private OnBookmakerSelectedListener onBookmakerSelectedListener;

    /**
     * When non-null, the only bookmaker to select in the next list built. When null, the first
     * bookmaker with enough data is selected.
     */
    private Integer mSelectBookmakerId = null;

    public BookmakersSelectorAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.selectedIds = new SparseBooleanArray();
    }

    public List<BookmakerExternalRb> getBookmakersExternalRb() {
        return bookmakersExternalRb;
    }

    public SparseBooleanArray getSelectedIds() {
        return selectedIds;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    public void setBookmakersExternalRb(List<BookmakerExternalRb> bookmakersExternalRb,
                                        List<OddsHistory> oddsHistories,
                                        Integer mSelectBookmakerId) {
        this.bookmakersExternalRb = bookmakersExternalRb;
        this.oddsHistories = oddsHistories;
        this.mSelectBookmakerId = mSelectBookmakerId;

        // Same ranking as in the header adapter, but taken from the chart order. Ids without a
        // rank use 999 and end up last, and the stable sort keeps equal ranks in incoming order.
        final SparseIntArray orderBookmakersProgno = Global.getOrderBookmakersCharts();

        Ordering<BookmakerExternalRb> orderingBookmakers = Ordering.from(new Comparator<BookmakerExternalRb>() {
            @Override
            public int compare(BookmakerExternalRb o1, BookmakerExternalRb o2) {
                return Integer.valueOf(orderBookmakersProgno.get(o1.getId(), 999)).compareTo(orderBookmakersProgno.get(o2.getId(), 999));
            }
        });

        if (this.bookmakersExternalRb != null)
            Collections.sort(this.bookmakersExternalRb, orderingBookmakers);

        // сохраняем состояния выбранности букмекеров
        saveSelectedIds(bookmakerItems);

        // Создаем из входящих данных - список букмекеров для адаптера
        bookmakerItems = createBookmakerItemList(this.bookmakersExternalRb, this.oddsHistories, this.mSelectBookmakerId);

        // Сообщаем слушателю состояния выбранности букмекеров
        loadSelectedIds(bookmakerItems);

        notifyDataSetChanged();
    }

    private void decorateRecyclerView() {
        // Find the already set decoration and remove it
        while (recyclerView.getItemDecorationCount() > 0)
            recyclerView.removeItemDecorationAt(0);

        SeparatorDecorationNext mSeparatorDecoration = new SeparatorDecorationNext(
                context,
                ContextCompat.getColor(context, R.color.colorRBGray5));
        mSeparatorDecoration.setOffsets(0, 0, 0, 1);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(
                RBUtil.getColorizeForDrawable(context, R.drawable.divider_hl_0_1dp, R.color.colorRBGray5));

        // Create the decoration and add it after the others
        FlexibleItemDecoration mItemDecoration =
                new FlexibleItemDecoration(context)
                        .addItemViewType(R.layout.item_selector_bookmaker)
                .withDivider(R.drawable.divider_vl_1dp_gray43)
                        .withDrawOver(true);
        recyclerView.addItemDecoration(mItemDecoration);
    }

    /* ---------------------------------------------------------/
     *
     * OnBookmakerSelectedListener
     */
    public OnBookmakerSelectedListener getOnBookmakerSelectedListener() {
        return onBookmakerSelectedListener;
    }

    public void setOnBookmakerIdSelectedListener(OnBookmakerSelectedListener onBookmakerSelectedListener) {
        this.onBookmakerSelectedListener = onBookmakerSelectedListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        inflater = LayoutInflater.from(parent.getContext());
        // viewType is ignored: every row inflates the same layout.
        View v = inflater.inflate(R.layout.item_selector_bookmaker, parent, false);
        return new BookmakerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBookmakerData((BookmakerViewHolder) holder, position, bookmakerItems);
    }

    private void bindBookmakerData(final BookmakerViewHolder bookmakerViewHolder, int position,
                                   final List<BookmakerItem> bookmakerItems) {
        // Exceptions while binding are only logged, so one bad item cannot crash the list.
        try {
            final BookmakerItem bookmakerItem = bookmakerItems.get(position);

            bookmakerViewHolder.bookmakerItem = bookmakerItem;
            bookmakerViewHolder.uriReferal = bookmakerItem.getUriReferral();
            bookmakerViewHolder.tvBookmaker.setText(bookmakerItem.getName());
            // Name first, logo hidden. The logo replaces the name only after a successful load.
            bookmakerViewHolder.tvBookmaker.setVisibility(View.VISIBLE);
            bookmakerViewHolder.ivBookmaker.setVisibility(View.GONE);

            // Подгружаем логотип
            GlideApp.with(context)
                    .asDrawable()
                    .load(bookmakerItem.getLogo())
                    .fitCenter()
                    .dontAnimate()
                    .override(Target.SIZE_ORIGINAL)
                    .into(new DrawableImageViewTarget(bookmakerViewHolder.ivBookmaker) {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            // super puts the drawable into ivBookmaker. The visibility switch then
                            // hides the text name.
                            super.onResourceReady(resource, transition);
                            bookmakerViewHolder.tvBookmaker.setVisibility(View.GONE);
                            bookmakerViewHolder.ivBookmaker.setVisibility(View.VISIBLE);
                        }
                    });

            // setSelected mutes the checkbox listener, so restoring the stored state here neither
            // rewrites the item nor notifies the listener.
            bookmakerViewHolder.setSelected(bookmakerItem.isSelect());
            bookmakerViewHolder.setCheckedColor(bookmakerItem.getColorSelected());
            bookmakerViewHolder.setEnabled(bookmakerItem.isEnable());
            bookmakerViewHolder.setLast(bookmakerItem.isLast());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private List<BookmakerItem> createBookmakerItemList(List<BookmakerExternalRb> bookmakersExternalRb,
                                                        List<OddsHistory> oddsHistories,
                                                        Integer mSelectBookmakerId) {
        // A null source list gives null items, and getItemCount then reports zero.
        if (bookmakersExternalRb == null)
            return null;

        List<BookmakerItem> bookmakerItems = new ArrayList<>(0);

        boolean isSelectOneAndMore = false;

        for (int i = 0; i < bookmakersExternalRb.size(); i++) {
            final BookmakerExternalRb bookmakerExternalRb = bookmakersExternalRb.get(i);

            BookmakerItem bookmakerItem = new BookmakerItem();
            bookmakerItem.setBookmakerExternalRb(bookmakerExternalRb);

            Integer bookmakerId = bookmakerExternalRb.getId();

            // History entries are matched on the provider id that OddsRequester.findProviderId
            // returns for the bookmaker id, not on the bookmaker id itself.
            List<OddsHistory> filteredOddsHistory = filterByBookmakerInnerId(oddsHistories, OddsRequester.findProviderId(bookmakerId, OddsRequester.getProviders()));
            bookmakerItem.setOddsHistories(filteredOddsHistory);

            // A row is enabled only when at least two history entries matched it.
            boolean isEnoughData = isEnoughData(filteredOddsHistory);
            bookmakerItem.setEnable(isEnoughData);

            // Example without a preset id, for bookmakers A, B and C with 1, 3 and 2 entries: A is
            // disabled and unchecked, B is checked, and C stays unchecked because
            // isSelectOneAndMore is already true. With a preset id equal to C's, only C is
            // checked, and this holds even when C is disabled.
            if (mSelectBookmakerId != null) // выбираем нужных букмекеров
                bookmakerItem.setSelect(mSelectBookmakerId.equals(bookmakerItem.getId()));
            else if (!isSelectOneAndMore && isEnoughData) {
                bookmakerItem.setSelect(true);
                isSelectOneAndMore = true;
            }

            // The color is looked up by the bookmaker id itself, not by the provider id used for
            // the history match.
            bookmakerItem.setColorSelected(getColorBookmaker(bookmakerId));

            // Marks the final row so its divider can be hidden.
            bookmakerItem.setLast(i == bookmakersExternalRb.size() - 1);
            bookmakerItems.add(bookmakerItem);
        }

        return bookmakerItems;
    }

    private boolean isEnoughData(List<OddsHistory> oddsHistories) {
        // Null, empty and one-element lists all count as not enough data.
        return !CollectionUtils.isEmpty(oddsHistories) && oddsHistories.size() > 1; // минимум 2 элемента
    }

    @Deprecated
    private boolean isContains(List<OddsHistory> oddsHistories, Integer bookmakerId) {
        // Returns true as soon as one entry's bookmaker id equals the given id, and false for null
        // or empty input.
        if (CollectionUtils.isEmpty(oddsHistories) || bookmakerId == null)
            return false;

        for (int i = 0; i < oddsHistories.size(); i++) {
            OddsHistory oddsHistory = oddsHistories.get(i);
            if (oddsHistory.getBookmakerId().equals(bookmakerId))
                return true;
        }
        return false;
    }

    /**
     * Получаем упорядоченный список ставок по внутреннему id провайдера.
     *
     * @param oddsHistories Массив данных о кэфах
     * @param bookmakerId   id провайдера
     * @return Упорядоченный список ставок.
     */
    public static List<OddsHistory> filterByBookmakerInnerId(List<OddsHistory> oddsHistories,
                                                             Integer bookmakerId) {
        // A null result and an empty list both mean no matching entries. isEnoughData treats them
        // the same. Matching entries keep their input order; nothing is sorted here.
        if (CollectionUtils.isEmpty(oddsHistories) || bookmakerId == null)
            return null;

        List<OddsHistory> oddsHistoriesNew = new ArrayList<>(0);

        for (int i = 0; i < oddsHistories.size(); i++) {
            OddsHistory oddsHistory = oddsHistories.get(i);
            if (oddsHistory.getBookmakerId().equals(bookmakerId))
                oddsHistoriesNew.add(oddsHistory);
        }

        return oddsHistoriesNew;
    }

    private void saveSelectedIds(List<BookmakerItem> bookmakerItems) {
        if (CollectionUtils.isEmpty(bookmakerItems))
            return;

        for (int i = 0; i < bookmakerItems.size(); i++) {
            BookmakerItem bookmakerItem = bookmakerItems.get(i);
            // Keyed by bookmaker id, so an id that appears twice keeps the state of its later
            // item. Ids from older lists stay in the map until overwritten.
            selectedIds.put(bookmakerItem.getId(), bookmakerItem.isSelect());
        }
    }

    private void loadSelectedIds(List<BookmakerItem> bookmakerItems) {
        if (CollectionUtils.isEmpty(bookmakerItems))
            return;

        for (int i = 0; i < bookmakerItems.size(); i++) {
            BookmakerItem bookmakerItem = bookmakerItems.get(i);
            // Reports the state of every item, not only the selected ones, so the listener can
            // also drop bookmakers that are unchecked or disabled.
            onBookmakerSelectedListener.onSelected(
                    bookmakerItem.getBookmakerExternalRb(), bookmakerItem.getOddsHistories()
                    , bookmakerItem.isSelect(), bookmakerItem.getColorSelected(), bookmakerItem.isEnable());
        }
    }

    @Override
    public int getItemCount() {
        return bookmakerItems == null ? 0 : bookmakerItems.size();
    }

    public void removeAll() {
        bookmakerItems.clear();
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public Object getItem(int position) {
        return bookmakerItems.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so a holder is only ever reused for the same
        // position and is never recycled into another row.
        return position;
    }

    protected class BookmakerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        String uriReferal;
        ConstraintLayout clRoot;
        ImageView ivBookmaker;
        TextView tvBookmaker;
        CheckBox cbSelect;
        BookmakerItem bookmakerItem;
        View divider;
        private View foreground;

        /**
         * Stored in a field so setSelected can detach it and attach it again around programmatic
         * checks.
         */
        private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

        BookmakerViewHolder(View itemView) {
            super(itemView);

            clRoot = (ConstraintLayout) itemView.findViewById(R.id.clRoot);
            foreground = itemView.findViewById(R.id.foreground);
            cbSelect = (CheckBox) itemView.findViewById(R.id.cbSelect);
            tvBookmaker = (TextView) itemView.findViewById(R.id.tvBookmaker);
            ivBookmaker = (ImageView) itemView.findViewById(R.id.ivBookmaker);
            divider = (View) itemView.findViewById(R.id.divider);

            clRoot.setOnClickListener(this);

            onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Writes the new state into the bound item, so it survives rebinding, and then
                    // tells the listener if one is set.
                    bookmakerItem.setSelect(isChecked);

                    if (onBookmakerSelectedListener != null)
                        onBookmakerSelectedListener.onSelected(
                                bookmakerItem.getBookmakerExternalRb(),
                                bookmakerItem.getOddsHistories(),
                                bookmakerItem.isSelect(),
                                bookmakerItem.getColorSelected(),
                                bookmakerItem.isEnable());
                }
            };
            cbSelect.setOnCheckedChangeListener(onCheckedChangeListener);
        }

        /* ---------------------------------------------------------/
         *
         * CheckBox
         */
        void setCheckedColor(int colorChecked) {
            RBUtil.setCheckBoxColor(cbSelect,
                    ContextCompat.getColor(context, R.color.colorRBBlack16),
                    colorChecked);
        }

        int getCheckedColor() {
            return RBUtil.getCheckedCheckBoxColor(cbSelect,
                    ContextCompat.getColor(context, R.color.colorRBBlack16));
        }

        @Override
        public void onClick(View v) {
            // меняет состояние CheckBox
            cbSelect.performClick();
        }

        void setEnabled(boolean enabled) {
            clRoot.setEnabled(enabled);
            cbSelect.setEnabled(enabled);
            tvBookmaker.setEnabled(enabled);
            ivBookmaker.setEnabled(enabled);
            // Both branches set the overlay color, so a rebound row always leaves with the overlay
            // that matches its current state.
            if (!enabled)
                foreground.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRBGray44));
            else
                foreground.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        }

        void setSelected(boolean select) {
            // убираем listener для cbSelect
            cbSelect.setOnCheckedChangeListener(null);
            cbSelect.setChecked(select);
            // добавляем listener для cbSelect
            cbSelect.setOnCheckedChangeListener(onCheckedChangeListener);
        }

        void setLast(boolean last) {
            // Hides the divider under the last row so the list does not end with a trailing line.
            if (last)
                divider.setVisibility(View.GONE);
            else
                divider.setVisibility(View.VISIBLE);
        }
    }

    /* ---------------------------------------------------------/
     *
     * BookmakerItem
     */
    class BookmakerItem {
        private BookmakerExternalRb mBookmakerExternalRb;
        private List<OddsHistory> mOddsHistories;
        private boolean select;
        private boolean isEnable;
        private int colorSelected;
        private boolean isLast;

        BookmakerItem() {
        }

        BookmakerExternalRb getBookmakerExternalRb() {
            return mBookmakerExternalRb;
        }

        void setBookmakerExternalRb(BookmakerExternalRb bookmakerExternalRb) {
            this.mBookmakerExternalRb = bookmakerExternalRb;
        }

        List<OddsHistory> getOddsHistories() {
            return mOddsHistories;
        }

        void setOddsHistories(List<OddsHistory> oddsHistories) {
            this.mOddsHistories = oddsHistories;
        }

        Integer getId() {
            // Used as the key in selectedIds and compared against mSelectBookmakerId.
            return mBookmakerExternalRb == null ? null : mBookmakerExternalRb.getId();
        }

        boolean isEnable() {
            return isEnable;
        }

        void setEnable(boolean enable) {
            isEnable = enable;
        }

        boolean isSelect() {
            return select;
        }

        void setSelect(boolean select) {
            this.select = select;
        }

        int getColorSelected() {
            return colorSelected;
        }

        void setColorSelected(int colorSelected) {
            this.colorSelected = colorSelected;
        }

        String getName() {
            return mBookmakerExternalRb == null ? null : mBookmakerExternalRb.getName();
        }

        String getLogo() {
            return mBookmakerExternalRb == null ? null : mBookmakerExternalRb.getLogoForLightBg();
        }

        String getUriReferral() {
            return mBookmakerExternalRb == null ? null : mBookmakerExternalRb.getUriReferral();
        }

        boolean isLast() {
            return isLast;
        }

        void setLast(boolean last) {
            isLast = last;
        }
    }

    /* ---------------------------------------------------------/
     *
     * getColorBookmaker
     */
    public static int getColorBookmaker(int bookmakerInnerId) {
        return bookmakerInnerId == 510821 ?
                Color.parseColor("#007356") :
                bookmakerInnerId == 666278 ?
                        Color.parseColor("#222222") :
                        bookmakerInnerId == 1083548 ?
                                Color.parseColor("#d3c900") :
                                bookmakerInnerId == 309546 ?
                                        Color.parseColor("#7f0501") :
                                        bookmakerInnerId == 510742 ?
                                                Color.parseColor("#f99500") :
                                                bookmakerInnerId == 513072 ?
                                                        Color.parseColor("#00C9ff") :
                                                        bookmakerInnerId == 726203 ?
                                                                Color.parseColor("#de0b1c") :
                                                                bookmakerInnerId == 890119 ?
                                                                        Color.parseColor("#648fb9") : bookmakerInnerId == 1026500 ?
                                                                                Color.parseColor("#fed01a") :
                                                                                bookmakerInnerId == 309559 ?
                                                                                        Color.parseColor("#003154") :
                                                                                        bookmakerInnerId == 460086 ?
                                                                                                Color.parseColor("#1600c1") :
                                                                                                bookmakerInnerId == 309562 ?
                                                                                                        Color.parseColor("#b6f968") :
                                                                                                        bookmakerInnerId == 738474 ?
                                                                                                                Color.parseColor("#fbb01a") :
                                                                                                                bookmakerInnerId == 542539 ?
                                                                                                                        Color.parseColor("#603c3c") :
                                                                                                                        bookmakerInnerId == 944853 ?
                                                                                                                                Color.parseColor("#c7c7c7") :
                                                                                                                                bookmakerInnerId == 309627 ?
                                                                                                                                        Color.parseColor("#c7c7c7") :
                                                                                                                                        bookmakerInnerId == 1208401 ?
                                                                                                                                                Color.parseColor("#c7c7c7") :
                                                                                                                                                bookmakerInnerId == 309556 ?
                                                                                                                                                        Color.parseColor("#e6e527") :
                                                                                                                                                        bookmakerInnerId == 309795 ?
                                                                                                                                                                Color.parseColor("#ffbc00") :
                                                                                                                                                                bookmakerInnerId == 816504 ?
                                                                                                                                                                        Color.parseColor("#ffd400") :
                                                                                                                                                                        bookmakerInnerId == 309519 ?
                                                                                                                                                                                Color.parseColor("#007d57") :
                                                                                                                                                                                bookmakerInnerId == 1774637 ?
                                                                                                                                                                                        Color.parseColor("#cf4b4c") :
                                                                                                                                                                                        bookmakerInnerId == 2995248 ?
                                                                                                                                                                                                Color.parseColor("#ff2400") : Color.parseColor("#c7c7c7");
    }
}
