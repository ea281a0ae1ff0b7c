/*
 * Coordinator behavior for a scrolling view under an AppBarLayout. On every app bar change it sets
 * the view's bottom padding to the part of the app bar's scroll range not yet scrolled away.
 */
package ru.syvevo.odds.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class FixScrollingFooterBehavior extends AppBarLayout.ScrollingViewBehavior {

    private AppBarLayout appBarLayout;

    public FixScrollingFooterBehavior() {
        super();
    }

    public FixScrollingFooterBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        super.layoutChild(parent, child, layoutDirection);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (appBarLayout == null) {
            // Caches the first dependency, cast to AppBarLayout; later calls reuse it.
            appBarLayout = (AppBarLayout) dependency;
        }

        boolean handled = super.onDependentViewChanged(parent, child, dependency);

        int bottomPadding = calculateBottomPadding(appBarLayout);
        // Padding and layout change only when the value differs, avoiding a relayout on every
        // callback.
        boolean needsPadding = bottomPadding != child.getPaddingBottom();

        if (needsPadding) {
            child.setPadding(child.getPaddingLeft(),
                    child.getPaddingTop(),
                    child.getPaddingRight(),
                    bottomPadding);
            child.requestLayout();
        }

        // Reports a change if either the base offset or the padding changed.
        return handled || needsPadding;
    }

    private int calculateBottomPadding(AppBarLayout appBarLayout) {
        // Top runs from 0 when expanded to minus the range when collapsed; for example, range 200
        // and top -50 give 150.
        return appBarLayout.getTotalScrollRange() + appBarLayout.getTop();
    }

}
