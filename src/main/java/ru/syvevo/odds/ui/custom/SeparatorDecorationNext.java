/*
 * Item decoration that spaces RecyclerView items by offsets given in dp and fills the whole canvas
 * behind them with one color, so the gaps show that color as separators. setOffsets applies one
 * set of offsets to every item, addCustomOffset overrides them for single adapter positions, and
 * the remove methods turn either off. getItemOffsets looks for a per-position entry first and
 * falls back to the shared one.
 */
package ru.syvevo.odds.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SeparatorDecorationNext extends RecyclerView.ItemDecoration {

    /**
     * Position stamped on the shared offsets entry so that the match check in getItemOffsets also
     * accepts it.
     */
    private static final int DISABLE_POSITION = -1;

    /**
     * Color value that switches off background drawing in onDraw.
     */
    private static final int NOT_COLOR = Integer.MIN_VALUE;

    private SparseArray<ItemPositionNext> itemsPositionCustom;

    private ItemPositionNext itemPosition;

    private Context mContext;

    private int mColor;

    private boolean isOffsets;

    private boolean isCustomOffsets;

    public SeparatorDecorationNext(Context context, int color) {
        mContext = context;
        mColor = color;
        isOffsets = false;
        isCustomOffsets = false;
    }

    public void setOffsets(int left, int top, int right, int bottom) {
        // Values are converted from dp to pixels here, once, and replace any earlier shared
        // offsets.
        itemPosition = new ItemPositionNext(mContext, SeparatorDecorationNext.DISABLE_POSITION, left, top, right, bottom);
        isOffsets = true;
    }

    public void removeOffsets() {
        itemPosition = null;
        isOffsets = false;
    }

    public void addCustomOffset(int itemPositionId, int left, int top, int right, int bottom) {
        if(itemsPositionCustom == null) {
            itemsPositionCustom = new SparseArray<>();
        }

        ItemPositionNext itemPositionNext = new ItemPositionNext(mContext, itemPositionId, left, top, right, bottom);
        // A second call for the same position replaces the earlier offsets.
        itemsPositionCustom.put(itemPositionId, itemPositionNext);
        isCustomOffsets = true;
    }

    public void removeCustomOffsets() {
        if(itemsPositionCustom != null) {
            // The array is emptied but kept for later additions.
            itemsPositionCustom.clear();
        }
        isCustomOffsets = false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPositionId = parent.getChildAdapterPosition(view);

        ItemPositionNext itemPositionNext = null;

        if(isCustomOffsets) {
            itemPositionNext = itemsPositionCustom.get(itemPositionId);
        }

        // Shared offsets apply only where no custom entry exists; the id is set to
        // DISABLE_POSITION so the check below passes.
        if(isOffsets && itemPositionNext == null) {
            itemPositionId = SeparatorDecorationNext.DISABLE_POSITION;
            itemPositionNext = itemPosition;
        }

        // With no entry found, outRect is left as given, and the item gets no extra space.
        if (itemPositionNext != null && itemPositionNext.getPosition() == itemPositionId) {
            outRect.set(itemPositionNext.getLeft(), itemPositionNext.getTop(), itemPositionNext.getRight(), itemPositionNext.getBottom());
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if(mColor != SeparatorDecorationNext.NOT_COLOR) {
            // Runs before items are drawn, so the color fills the list area and shows only in the
            // offset gaps and empty space.
            canvas.drawColor(mColor);
        }
    }

    private class ItemPositionNext {

        private int bottom, right, left, top, position, color;

        ItemPositionNext(Context context, int position, int left, int top, int right, int bottom) {
            this.position = position;
            this.left = dpToPx(context, left);
            this.top = dpToPx(context, top);
            this.right = dpToPx(context, right);
            this.bottom = dpToPx(context, bottom);
        }

        public int getLeft() {
            return left;
        }

        public void setLeft(int left) {
            this.left = left;
        }

        public int getTop() {
            return top;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public int getRight() {
            return right;
        }

        public void setRight(int right) {
            this.right = right;
        }

        public int getBottom() {
            return bottom;
        }

        public void setBottom(int bottom) {
            this.bottom = bottom;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

    }

    /**
     * Truncates toward zero; for example, 3dp at density 1.5 gives 4.5, which becomes 4px.
     */
    private static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

}
