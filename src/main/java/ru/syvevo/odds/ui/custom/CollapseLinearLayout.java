/*
 * Vertical container that keeps only the first limitCollapse children visible and hides later ones
 * behind a collapse row that the caller supplies. The caller must first hand over the collapse
 * row, its arrow and its counter text through the setters. addViewWithCollapse then appends views
 * until the limit is reached, adds the collapse row last, and inserts each later view just before
 * it. Each tap on the layout flips isCollapse, rotates the arrow and reapplies child visibility,
 * while the counter text reports how many children sit past the limit.
 */
package ru.syvevo.odds.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.syvevo.odds.utils.RBUtil;

public class CollapseLinearLayout extends LinearLayout {

    private View collapse;
    private ImageView arrow;
    private TextView further;

    /**
     * Number of children kept visible while collapsed; the collapse row is added once the child
     * count reaches this value.
     */
    private int limitCollapse = 3;

    /**
     * Starts collapsed, so views added past the limit are created GONE until the first tap.
     */
    private boolean isCollapse = true;

    public CollapseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.VERTICAL);

        // In the constructor the view has no parent yet, so getRootView returns this layout itself
        // and the tap listener is set on it.
        CollapseLinearLayout.this.getRootView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CollapseLinearLayout.this.isCollapse = !CollapseLinearLayout.this.isCollapse;

                if(CollapseLinearLayout.this.isCollapse) {
                    CollapseLinearLayout.this.arrow.setRotation(0.0f);

                    CollapseLinearLayout.this.hideChildsByRules();
                }
                else {
                    CollapseLinearLayout.this.arrow.setRotation(180.0f);

                    CollapseLinearLayout.this.showChildsByRules();
                }
            }
        });
    }

    public void addViewWithCollapse(View view) {
        if ((collapse != null) && (arrow != null) && (further != null)) {
            int next = (CollapseLinearLayout.this.getChildCount() + 1);

            // Every view after the first gets an 8dp top gap; setPadding also sets its left, right
            // and bottom padding to zero.
            if(next > 1) {
                view.setPadding(0, (int) RBUtil.dpToPx(CollapseLinearLayout.this.getResources(), 8), 0, 0);
            }

            // Child count equals the limit. For example, with limit 3 and three children, the
            // collapse row is appended at index 3. The new view is then inserted at index 3, which
            // moves the row to index 4, and the counter reads +1.
            if (CollapseLinearLayout.this.getChildCount() + 1 == CollapseLinearLayout.this.limitCollapse + 1) {
                collapse.setPadding(0, (int) RBUtil.dpToPx(CollapseLinearLayout.this.getResources(), 8), 0, 0);

                CollapseLinearLayout.super.addView(collapse);

                hideOrShow(CollapseLinearLayout.this.isCollapse, view);

                CollapseLinearLayout.super.addView(view, CollapseLinearLayout.this.getChildCount() - 1);

                calculateFurther();
            }
            else {
                // The collapse row is already last, so each new view is inserted just before it,
                // hidden or shown to match the current state.
                if(CollapseLinearLayout.this.getChildCount() > CollapseLinearLayout.this.limitCollapse) {
                    hideOrShow(CollapseLinearLayout.this.isCollapse, view);

                    CollapseLinearLayout.super.addView(view, CollapseLinearLayout.this.getChildCount() - 1);

                    calculateFurther();
                }
                else {
                    if (CollapseLinearLayout.this.getChildCount() <= CollapseLinearLayout.this.limitCollapse) {
                        CollapseLinearLayout.super.addView(view);

                        calculateFurther();
                    }
                }
            }
        }
        else {
            // Without all three collapse parts the layout acts as a plain vertical LinearLayout.
            CollapseLinearLayout.super.addView(view);
        }
    }

    private void calculateFurther() {
        // Subtracts one for the collapse row; before that row exists the result is zero or
        // negative, so the text shows 0.
        int furtherCount = (CollapseLinearLayout.this.getChildCount() - 1) - CollapseLinearLayout.this.limitCollapse;
        if(furtherCount > 0) {
            further.setText("+".concat(String.valueOf(furtherCount)));
        }
        else {
            further.setText("0");
        }
    }

    private void hideOrShow(boolean isCollapse, View view) {
        if (isCollapse) {
            view.setVisibility(View.GONE);
        }
        else {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void showChildsByRules() {
        for(int i = 0; i < CollapseLinearLayout.this.getChildCount(); i++) {
            View child = CollapseLinearLayout.this.getChildAt(i);
            child.setVisibility(View.VISIBLE);
        }

        // INVISIBLE rather than GONE keeps the counter's space in the row while expanded.
        further.setVisibility(View.INVISIBLE);
    }

    private void hideChildsByRules() {
        int maxIndex = CollapseLinearLayout.this.getChildCount() - 1;

        for(int i = 0; i < CollapseLinearLayout.this.getChildCount(); i++) {
            View child = CollapseLinearLayout.this.getChildAt(i);
            // Indexes below the limit stay visible; the last child, the collapse row, is skipped
            // so it is never hidden.
            if(i <= CollapseLinearLayout.this.limitCollapse - 1) {
                child.setVisibility(View.VISIBLE);
            }
            else
            if(i != maxIndex) {
                child.setVisibility(View.GONE);
            }
        }

        further.setVisibility(View.VISIBLE);
    }

    public View getCollapse() {
        return collapse;
    }

    public void setCollapse(View collapse) {
        this.collapse = collapse;
    }

    public ImageView getArrow() {
        return arrow;
    }

    public void setArrow(ImageView arrow) {
        this.arrow = arrow;
    }

    public TextView getFurther() {
        return further;
    }

    public void setFurther(TextView further) {
        this.further = further;
    }

    public int getLimitCollapse() {
        return limitCollapse;
    }

    public void setLimitCollapse(int limitCollapse) {
        this.limitCollapse = limitCollapse;
    }

}
