/*
 * Item decoration that reserves space after each RecyclerView item and draws a colored line in it,
 * either below items or to their right. A default paint is built from a color and a height in dp.
 * An optional list of ItemPosition entries gives specific adapter positions their own color and
 * thickness. getItemOffsets and onDraw both pick the paint through findInPaintArray, so the
 * reserved gap and the drawn stroke use the same width.
 */
package ru.syvevo.odds.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

@Deprecated
public class SeparatorDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();

    private Context mContext;

    /**
     * Per-position paints keyed by adapter position; null when no list was given.
     */
    private SparseArray<Paint> mPaintArray;

    private int mOrientation;

    /**
     * HORIZONTAL means a horizontal line under each item, and VERTICAL a vertical line to its
     * right.
     */
    public static final int HORIZONTAL = 1;

    public static final int VERTICAL = 2;

    public SeparatorDecoration(Context context, int color, float heightDp, int orientation) {
        mPaint.setColor(color);
        mContext = context;
        // Converts dp to pixels with the screen density; for example, 1dp at density 2.0 gives a
        // 2px stroke.
        mPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, mContext.getResources().getDisplayMetrics()));
        mOrientation = orientation;
    }

    public SeparatorDecoration(Context context, int color, float heightDp, int orientation, List<ItemPosition> itemPositionList) {
        mPaint.setColor(color);
        mContext = context;
        mPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, mContext.getResources().getDisplayMetrics()));
        mOrientation = orientation;
        if (itemPositionList != null) {
            mPaintArray = new SparseArray<>();
            for (ItemPosition itemPosition : itemPositionList) {
                Paint paint = new Paint();
                paint.setColor(itemPosition.getColor());
                paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, itemPosition.getHeightDp(), mContext.getResources().getDisplayMetrics()));

                // Appending a key that is already present replaces it, so for duplicate positions
                // the later entry wins.
                mPaintArray.append(itemPosition.getPosition(), paint);
            }
        }
    }

    public int getOrientation() {
        return mOrientation;
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        Paint paint = findInPaintArray(itemPosition);

        // Positions at or beyond the item count get no space; an orientation other than the two
        // constants leaves outRect as it is.
        if (itemPosition < state.getItemCount()) {
            if (mOrientation == HORIZONTAL) {
                outRect.set(0, 0, 0, (int) paint.getStrokeWidth());
            } else if (mOrientation == VERTICAL) {
                outRect.set(0, 0, (int) paint.getStrokeWidth(), 0);
            }
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
            Paint paint = findInPaintArray(itemPosition);

            // Strokes are centred on the line, so shifting by half the width fills the gap: a 4px
            // stroke drawn at bottom+2 covers bottom to bottom+4.
            int paintOffset = (int) (paint.getStrokeWidth() / 2);

            if (itemPosition < state.getItemCount()) {
                if (mOrientation == HORIZONTAL) {
                    canvas.drawLine(view.getLeft(), view.getBottom() + paintOffset, view.getRight(), view.getBottom() + paintOffset, paint);
                } else if (mOrientation == VERTICAL) {
                    canvas.drawLine(view.getRight() + paintOffset, view.getTop(), view.getRight() + paintOffset, view.getBottom(), paint);
                }
            }
        }
    }

    private Paint findInPaintArray(int position) {
        if (mPaintArray != null && mPaintArray.size() > 0) {
            // Positions without their own entry fall back to the default paint.
            return mPaintArray.get(position, mPaint);
        } else {
            return mPaint;
        }
    }

    /**
     * Input for the second constructor, and read only there, so changing an entry later does not
     * affect an existing decoration.
     */
    public static class ItemPosition {
        private int color;
        private float heightDp;
        private int position;

        public ItemPosition(int color, float heightDp, int position) {
            this.color = color;
            this.heightDp = heightDp;
            this.position = position;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public float getHeightDp() {
            return heightDp;
        }

        public void setHeightDp(float heightDp) {
            this.heightDp = heightDp;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

}
