/*
 * A RecyclerView decoration that draws a separator line only after TournamentItem rows flagged as
 * last in their parent. getItemOffsets reserves space the width of the stroke next to each such
 * row. onDraw then draws the line inside that space, along the bottom for HORIZONTAL or down the
 * right edge for VERTICAL. Any other orientation value gives no offset and no line. The adapter
 * must be a Groupie adapter, because isLastChild casts each child's holder to a Groupie
 * ViewHolder.
 */
package ru.syvevo.odds.ui.adapters.tournaments;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.xwray.groupie.ViewHolder;

public class LastChildItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = 1;
    public static final int VERTICAL = 2;

    private final Paint mPaint = new Paint();
    private Context mContext;
    private int mOrientation;

    public LastChildItemDecoration(Context context, int color, float thickness, int orientation) {
        mPaint.setColor(color);
        mContext = context;
        // The thickness is given in dp and converted to pixels. For example, 1 dp on a screen with
        // density 2 gives a stroke of 2 px.
        mPaint.setStrokeWidth(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, thickness, context.getResources().getDisplayMetrics()));

        mOrientation = orientation;
    }

    public boolean isLastChild(View view, RecyclerView parent) {
        ViewHolder viewHolder = (ViewHolder) parent.getChildViewHolder(view);
        // Rows of any other item type never get a separator.
        if (viewHolder.getItem() instanceof TournamentItem) {
            return ((TournamentItem) viewHolder.getItem()).isLastInParent();
        }

        return false;
    }

    public int getOrientation() {
        return mOrientation;
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        if (!isLastChild(view, parent)) {
            return;
        }

        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();

        if (position < state.getItemCount()) {
            if (mOrientation == HORIZONTAL) {
                // HORIZONTAL reserves space below the row, equal to the stroke width truncated to
                // whole pixels.
                outRect.set(0, 0, 0, (int) mPaint.getStrokeWidth());
            } else if (mOrientation == VERTICAL) {
                outRect.set(0, 0, (int) mPaint.getStrokeWidth(), 0);
            }
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            if (!isLastChild(view, parent)) {
                continue;
            }

            int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
            // Half the stroke moves the line down into the reserved gap. With a 2 px stroke the
            // line is drawn at bottom + 1, so it covers bottom to bottom + 2, the same space
            // getItemOffsets set aside.
            int indentForThickness = (int) (mPaint.getStrokeWidth() / 2);

            // Only rows whose adapter position is below the current item count get a line.
            if (position < state.getItemCount()) {
                if (mOrientation == HORIZONTAL) {
                    canvas.drawLine(
                            view.getLeft(),
                            view.getBottom() + indentForThickness,
                            view.getRight(),
                            view.getBottom() + indentForThickness,
                            mPaint);
                } else if (mOrientation == VERTICAL) {
                    canvas.drawLine(
                            view.getRight() + indentForThickness,
                            view.getTop(),
                            view.getRight() + indentForThickness,
                            view.getBottom(),
                            mPaint);
                }
            }
        }
    }
}
