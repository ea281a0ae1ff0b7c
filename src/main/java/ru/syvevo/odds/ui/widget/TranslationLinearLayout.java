/*
 * Renders timeline events as a vertical list of text commentary rows, up to a given count, bound
 * through the translation adapter's commentary view holder. For each event a row gets a minute
 * label, an icon picked by event type and the event comment. Old rows are cleared before new ones
 * are added, and the first row's padding is removed.
 */
package ru.syvevo.odds.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import java.util.List;

import ru.syvevo.odds.R;
import ru.syvevo.odds.models.response.bcm.enums.EnBCM;
import ru.syvevo.odds.models.response.bcm.games.data.DGEventTimeline;
import ru.syvevo.odds.ui.adapters.translation.TextTranslationAdapter;
import ru.syvevo.odds.utils.BCMUtil;
import ru.syvevo.odds.utils.RBUtil;

public class TranslationLinearLayout extends LinearLayout
{
    private LayoutInflater inflater = LayoutInflater.from(getContext());

    //region Constructor

    public TranslationLinearLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    //endregion

    //region Method

    public void setEventTimelines(Integer sportId, List<DGEventTimeline> eventTimelines, Integer size)
    {
        // A null list returns before removeAllViews, so the previous rows stay on screen. size
        // must be non-null, since it is compared as an int.
        if(eventTimelines ==null) return;
        removeAllViews();
        // Caps the row count at the list length, e.g. size 10 with 4 events gives 4 rows.
        if(eventTimelines.size()<size) size = eventTimelines.size();
        for(int i=0;i<size;i++)
        {
            DGEventTimeline eventTimeline=eventTimelines.get(i);
            View view = inflater.inflate(R.layout.item_text_translation, null);
            TextTranslationAdapter.CommentaryViewHolder holder = new TextTranslationAdapter.CommentaryViewHolder(view);

            // Stays empty when the event has no game minute; an added minute without a game minute
            // is not shown.
            String clock = "";
            if(eventTimeline.getGameMinute()!=null)
            {
                StringBuilder clockStrings = new StringBuilder();
                clockStrings.append(eventTimeline.getGameMinute());
                // For minute 45 with 2 added minutes the label is "45+2'"; minute 90 with none is
                // "90'".
                if(eventTimeline.getAdditionalGameMinute()!=null) clockStrings.append("+").append(eventTimeline.getAdditionalGameMinute());
                clockStrings.append("'");
                clock = clockStrings.toString();
            }

            Drawable drawable = null;
            // The type is unboxed and compared by value; any type without a branch below keeps
            // drawable null.
            int type = eventTimeline.getType();

            if(type==EnBCM.EventTimelineType.SCORE_CHANGE)
            {
                // The score-change icon depends on the sport passed in.
                drawable = BCMUtil.getChangeScoreIcon(sportId);
            }
            else if(type==EnBCM.EventTimelineType.SUBSTITUTION)
            {
                // no icon for substitutions
            }
            else if(type==EnBCM.EventTimelineType.YELLOW_CARD)
            {
                // Yellow and red cards share one card icon tinted in different colors.
                drawable = RBUtil.getColorizeForDrawable(getContext(), R.drawable.ic_card, R.color.colorRBYellow1);
            }
            else if(type==EnBCM.EventTimelineType.RED_CARD)
            {
                drawable = RBUtil.getColorizeForDrawable(getContext(), R.drawable.ic_card, R.color.colorRBRed3);
            }
            else if(type==EnBCM.EventTimelineType.YELLOW_RED_CARD)
            {
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_yellow_red_card);
            }
            else if(type==EnBCM.EventTimelineType.FREE_KICK)
            {
                drawable = RBUtil.getColorizeForDrawable(getContext(), R.drawable.ic_attention, R.color.colorRBYellow1);
            }
            else if(type==EnBCM.EventTimelineType.PENALTY_AWARDED)
            {
                // no icon for awarded penalties
            }
            else if(type==EnBCM.EventTimelineType.MATCH_STARTED)
            {
                drawable = RBUtil.getColorizeForDrawable(getContext(), R.drawable.ic_start, R.color.colorRBBlack);
            }
            holder.tvClock.setText(clock);
            // The icon is only set when one was chosen; otherwise the freshly inflated row keeps
            // whatever its layout defines.
            if(drawable!=null) holder.ivType.setImageDrawable(drawable);
            holder.tvText.setText(eventTimeline.getComment());
            addView(view);
        }
        // Only the first row loses its padding; the rows after it keep the padding from the row
        // layout.
        if(getChildCount()>0) getChildAt(0).setPadding(0,0,0,0);
    }

    //endregion
}
