/*
 * A collapsible header row for one geography in a Groupie list, showing its logo, its title and an
 * expand or collapse arrow. Groupie's ExpandableGroup calls setExpandableGroup with itself. The
 * stored group is then read on every bind and every tap, so it must be set before bind runs. A tap
 * toggles the group, swaps the arrow icon and makes the title bold while expanded. Any exception
 * during binding is printed, and the geography is logged to Crashlytics as JSON along with the
 * exception. The two popularity flags are only stored and returned here.
 */
package ru.syvevo.odds.ui.adapters.tournaments;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.xwray.groupie.ExpandableGroup;
import com.xwray.groupie.ExpandableItem;
import com.xwray.groupie.Item;
import com.xwray.groupie.ViewHolder;

import ru.syvevo.odds.R;
import ru.syvevo.odds.application.GlideApp;
import ru.syvevo.odds.models.response.bcm.tournaments.result.ResultTournament;
import ru.syvevo.odds.utils.BCMUtil;

public class GeographyItem extends Item<GeographyItem.ParentViewHolder> implements ExpandableItem {

    private Context context;
    private ResultTournament geography;
    private ExpandableGroup expandableGroup;

    private boolean isStartTop = false;
    private boolean isEndTop = false;

    public GeographyItem(Context context, ResultTournament geography) {
        this.context = context;
        this.geography = geography;
    }

    @Override
    public ParentViewHolder createViewHolder(View itemView) {
        return new ParentViewHolder(itemView);
    }

    @Override
    public void bind(ParentViewHolder viewHolder, int position) {
        bindGeographyData(viewHolder, position);
    }

    private void bindGeographyData(final ParentViewHolder holder, int currentPosition) {
        try {
            // Glide shows the same no-logo drawable while loading and when loading fails, and it
            // is scaled to fit inside ivLogo.
            GlideApp.with(context).asDrawable()
                    .load(BCMUtil.correctUrl(geography.getGeographyImagePathBg()))
                    .error(R.drawable.ic_no_logo_small)
                    .placeholder(R.drawable.ic_no_logo_small)
                    .fitCenter()
                    .dontAnimate()
                    .into(holder.ivLogo);

            holder.tvName.setText(geography.getGeographyTitle());
            // The arrow is set from the group's current state on each bind, so a recycled view
            // shows the right direction.
            holder.ivToggle.setImageResource(expandableGroup.isExpanded() ? R.drawable.ic_expand_less : R.drawable.ic_expand_more);
            holder.clRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The group is toggled first, so isExpanded below already reflects the new
                    // state.
                    expandableGroup.onToggleExpanded();

                    SpannableString spannableString = new SpannableString(holder.tvName.getText());
                    if (expandableGroup.isExpanded()) {
                        holder.ivToggle.setImageResource(R.drawable.ic_expand_less);

                        // The span covers the whole title, from 0 to its length, so the full text
                        // turns bold.
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.tvName.setText(spannableString);
                    } else {
                        holder.ivToggle.setImageResource(R.drawable.ic_expand_more);

                        // Every StyleSpan is removed, so the title goes back to its plain style
                        // when collapsed.
                        StyleSpan[] ss = spannableString.getSpans(0, spannableString.length(), StyleSpan.class);
                        for (int i = 0; i < ss.length; i++) {
                            spannableString.removeSpan(ss[i]);
                        }

                        holder.tvName.setText(spannableString);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            Gson gson = new Gson();
            // The geography object is serialized so the crash report shows the data that failed to
            // bind.
            crashlytics.log(gson.toJson(geography));
            crashlytics.recordException(e);
        }
    }

    /**
     * Установка группы.
     */
    @Override
    public void setExpandableGroup(ExpandableGroup onToggleListener) {
        expandableGroup = onToggleListener;
    }

    /**
     * Проверка на показ популярных турниров над всеми турнирами.
     */
    public boolean isStartTop() {
        return this.isStartTop;
    }

    /**
     * Функция включения стартового топа популярных турниров.
     */
    public void yesStartPopular() {
        this.isStartTop = true;
    }

    /**
     * Функция выключения стартового топа популярных турниров.
     */
    public void notStartPopular() {
        this.isStartTop = false;
    }

    /**
     * Проверка на показ популярных турниров под всеми турнирами.
     */
    public boolean isEndTop() {
        return this.isEndTop;
    }

    /**
     * Функция включения завершающего топа популярных турниров.
     */
    public void yesEndPopular(boolean isEnd) {
        // Both this method and notEndPopular store the argument as given, so notEndPopular(true)
        // sets the flag to true.
        this.isEndTop = isEnd;
    }

    /**
     * Функция выключения завершающего топа популярных турниров.
     */
    public void notEndPopular(boolean isEnd) {
        this.isEndTop = isEnd;
    }

    @Override
    public int getLayout() {
        return R.layout.item_groupie_geography;
    }

    /**
     * Родительский ViewHolder.
     */
    static class ParentViewHolder extends com.xwray.groupie.ViewHolder {
        public ConstraintLayout clRoot;
        public ImageView ivLogo;
        public ImageView ivToggle;
        public TextView tvName;

        ParentViewHolder(View itemView) {
            super(itemView);

            // clRoot gets the click listener in bindGeographyData, so the layout must contain a
            // view with this id.
            clRoot = itemView.findViewById(R.id.clRoot);
            ivLogo = (ImageView) itemView.findViewById(R.id.ivLogo);
            ivToggle = (ImageView) itemView.findViewById(R.id.ivToggle);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
        }
    }
}
