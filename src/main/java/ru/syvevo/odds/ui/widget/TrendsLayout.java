/*
 * Shows a row of small icons, one per recent result, tinted red, gray or green for -1, 0 or 1. The
 * icons are the ImageView children of the inflated clRoot, and both public methods walk them in
 * order. customize swaps in one fresh mutable copy of a drawable per icon and sets the spacing
 * between them; setMaskTrends tints and shows the first icons, one per mask entry, and hides the
 * rest. The constructor calls setMaskTrends(null), so every icon starts hidden.
 */
package ru.syvevo.odds.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import java.util.List;

import ru.syvevo.odds.R;
import ru.syvevo.odds.utils.RBUtil;

public class TrendsLayout extends ConstraintLayout
{
    /**
     * Every child of this container is cast to ImageView, so it must hold only image views.
     */
    private ConstraintLayout clRoot;

    //region Constructor

    public TrendsLayout(Context context)
    {
        this(context, null);
    }

    public TrendsLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public TrendsLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        // With attachToRoot true, inflate returns this layout, and clRoot is then looked up among
        // its children.
        ConstraintLayout root = (ConstraintLayout)LayoutInflater.from(context).inflate(R.layout.layout_trends, this, true);
        clRoot = (ConstraintLayout) root.getViewById(R.id.clRoot);
        setMaskTrends(null);
    }

    //endregion

    //region Method

    public void customize(int resId, int spaceOffsetDp)
    {
        customize(ContextCompat.getDrawable(getContext(), resId), spaceOffsetDp);
    }

    /**
     * setMaskTrends tints whatever drawable each icon holds at that moment, so the mask should be
     * set again after customize replaces the drawables.
     */
    public void customize(Drawable drawable, int spaceOffsetDp)
    {
        for(int i=0;i<clRoot.getChildCount();i++)
        {
            ImageView iv = (ImageView) clRoot.getChildAt(i);
            // Each icon gets its own mutated copy, so tinting one icon does not change the others
            // that share the drawable's constant state. The drawable must be non-null.
            iv.setImageDrawable(drawable.getConstantState().newDrawable().mutate());
            // The first icon has no left padding; each later one gets the offset, converted from
            // dp to pixels.
            if(i!=0) iv.setPadding((int)RBUtil.dpToPx(getContext(), spaceOffsetDp),0,0,0);
        }
    }

    public void setMaskTrends(List<Integer> maskTrends)
    {
        int step = 0;

        // A null or empty mask leaves step at 0, so every icon is hidden.
        if(maskTrends!=null&&!maskTrends.isEmpty())
        {
            step = maskTrends.size();
        }

        for(int i=0;i<clRoot.getChildCount();i++)
        {
            ImageView iv = (ImageView) clRoot.getChildAt(i);
            Drawable drawable = iv.getDrawable();
            // A mask longer than the icon count is cut off. E.g. [1, 0, -1] with five icons shows
            // green, gray and red, then hides the last two.
            if(i<step)
            {
                // -1 = loss, 0 = draw, 1 = win
                int colorRes = 0;
                Integer trend = maskTrends.get(i);
                // Any value other than -1, 0 or 1 leaves colorRes at 0.
                if(trend.equals(Integer.valueOf(-1))) colorRes = R.color.colorRBRed4;
                else if(trend.equals(Integer.valueOf(0))) colorRes = R.color.colorRBGray12;
                else if(trend.equals(Integer.valueOf(1))) colorRes = R.color.colorRBGreen;
                RBUtil.getColorizeForDrawable(getContext(),  drawable, colorRes);
                iv.setVisibility(View.VISIBLE);
            }
            else
            {
                // Hidden icons are reset to black, so a later shorter mask does not leave them in
                // an old result color.
                RBUtil.getColorizeForDrawable(getContext(), drawable, R.color.colorRBBlack);
                iv.setVisibility(View.GONE);
            }
        }
    }

    //endregion
}
