/*
 * Shows one row per bookmaker with its name, swapped for its logo once Glide has loaded it, and
 * opens the bookmaker's referral link in a browser when the row is tapped. setBookmakersExternalRb
 * stores the list, sorts it in place by the coefficients order from Global and refreshes the view.
 * Binding then reads rows by position from that same sorted list. Each holder keeps the referral
 * URI and the pending logo request of the row it last bound, and every rebind replaces both.
 */
package ru.syvevo.odds.ui.adapters.coefficients;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.common.collect.Ordering;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ru.syvevo.odds.R;
import ru.syvevo.odds.application.GlideApp;
import ru.syvevo.odds.models.response.rb.bookmakersposts.BookmakerExternalRb;
import ru.syvevo.odds.singleton.Global;
import ru.syvevo.odds.utils.RBUtil;

public class BookmakersHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM = 0;
    private Context context;
    /**
     * Minimum width given to each row's root layout when its holder is created. Null leaves the
     * layout's own minimum.
     */
    private Integer minWidth;

    /**
     * Layout Inflater
     */
    private LayoutInflater inflater;

    /**
     * Held by reference: the sort in setBookmakersExternalRb reorders the caller's list, and
     * removeAll clears that same list.
     */
    private List<BookmakerExternalRb> bookmakersExternalRb;

    public BookmakersHeaderAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public List<BookmakerExternalRb> getBookmakersExternalRb() {
        return bookmakersExternalRb;
    }

    public void setBookmakersExternalRb(List<BookmakerExternalRb> bookmakersExternalRb, Integer minWidth) {
        this.bookmakersExternalRb = bookmakersExternalRb;
        this.minWidth = minWidth;

        // Rows are ordered by the rank Global gives each bookmaker id, and ids without a rank
        // count as 999 so they sink to the end. Example: ranks {5→1, 7→2} and ids [9, 7, 5] give
        // keys [999, 2, 1], so the order becomes [5, 7, 9].
        final SparseIntArray orderBookmakersProgno = Global.getOrderBookmakersCoefficients();

        Ordering<BookmakerExternalRb> orderingBookmakers = Ordering.from(new Comparator<BookmakerExternalRb>() {
            @Override
            public int compare(BookmakerExternalRb o1, BookmakerExternalRb o2) {
                return Integer.valueOf(orderBookmakersProgno.get(o1.getId(), 999)).compareTo(orderBookmakersProgno.get(o2.getId(), 999));
            }
        });

        // Collections.sort is stable, so bookmakers with equal rank, including all unranked ones,
        // keep their incoming relative order.
        Collections.sort(this.bookmakersExternalRb, orderingBookmakers);

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Inflating from the parent's context makes rows pick up the theme of the RecyclerView
        // rather than that of the context passed to the constructor.
        inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                View v = inflater.inflate(R.layout.item_coefficients_bookmaker, parent, false);
                holder = new BookmakerViewHolder(v);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case ITEM:
                bindBookmakerData((BookmakerViewHolder) holder, position, bookmakersExternalRb);
                break;
        }
    }

    private void bindBookmakerData(final BookmakerViewHolder bookmakerViewHolder, int position,
                                   final List<BookmakerExternalRb> bookmakersExternalRb) {

        // Any failure while binding is only logged, so a bad item leaves the row partly bound
        // instead of crashing the list.
        try {
            final BookmakerExternalRb bookmakerExternalRb = bookmakersExternalRb.get(position);

            bookmakerViewHolder.uriReferal = bookmakerExternalRb.getUriReferral();
            bookmakerViewHolder.tvBookmaker.setText(bookmakerExternalRb.getName());
            bookmakerViewHolder.tvBookmaker.setVisibility(View.VISIBLE);
            // Each bind starts by showing the text name and hiding the logo. The logo only
            // replaces the text if it loads, so a failed load leaves the name visible.
            bookmakerViewHolder.ivBookmaker.setVisibility(View.GONE);

            // Подгружаем логотип
            if (bookmakerViewHolder.logoTarget != null)
                GlideApp.with(context).clear(bookmakerViewHolder.logoTarget);
            // A SimpleTarget is not tied to the ImageView, so Glide will not cancel it when the
            // holder is reused. The holder's previous request is therefore cleared first, so a
            // late logo for a bookmaker bound earlier cannot land on this row.
            bookmakerViewHolder.logoTarget = GlideApp.with(context)
                    .asDrawable()
                    .load(bookmakerExternalRb.getLogoForLightBg())
                    .fitCenter()
                    .dontAnimate()
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            // Called only on a successful load. It fills the ImageView and then
                            // hides the name, so exactly one of the two views is visible.
                            bookmakerViewHolder.ivBookmaker.setImageDrawable(resource);
                            bookmakerViewHolder.tvBookmaker.setVisibility(View.GONE);
                            bookmakerViewHolder.ivBookmaker.setVisibility(View.VISIBLE);
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A list that has not been set yet counts as zero rows.
        return bookmakersExternalRb == null ? 0 : bookmakersExternalRb.size();
    }

    public void removeAll() {
        bookmakersExternalRb.clear();
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public Object getItem(int position) {
        return bookmakersExternalRb.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so the switches in onCreateViewHolder and
        // onBindViewHolder always take the ITEM branch.
        return ITEM;
    }

    /**
     * Holds the views of one row plus the referral URI and the logo request of the item bound
     * last. The whole row is the click area.
     */
    protected class BookmakerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        String uriReferal;
        ConstraintLayout clRoot;
        ImageView ivBookmaker;
        TextView tvBookmaker;
        SimpleTarget<Drawable> logoTarget;

        BookmakerViewHolder(View itemView) {
            super(itemView);

            clRoot = (ConstraintLayout) itemView.findViewById(R.id.clRoot);

            tvBookmaker = (TextView) itemView.findViewById(R.id.tvBookmaker);
            ivBookmaker = (ImageView) itemView.findViewById(R.id.ivBookmaker);

            // minWidth is applied only here, once per holder. Holders created before a new width
            // is set keep their old minimum, because binding does not touch it.
            if (minWidth != null)
                clRoot.setMinWidth(minWidth);

            clRoot.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Taps on a bookmaker without a referral URI, whether null or empty, do nothing.
            if (!TextUtils.isEmpty(uriReferal))
                RBUtil.openWebBrowser(context, uriReferal);
        }

    }

}
