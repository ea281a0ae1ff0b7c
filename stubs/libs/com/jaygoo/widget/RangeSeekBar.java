/*
 * Stand-in for jaygoo RangeSeekBar's RangeSeekBar: a bar with a left and a right thumb that pick a
 * window [leftValue, rightValue] inside [min, max], at least minInterval wide. setValue and dragging
 * a thumb (the one nearer the touch) report to the OnRangeChangedListener.
 */
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * Maps values linearly onto a track inset from the padding by the 10 dp thumb radius, and draws
 * the track, the selected span between the thumbs and both thumbs. A touch takes the nearer thumb
 * and stops the parent from intercepting. Each move, and the final up, sets that thumb no closer
 * to the other than minInterval, and onRangeChanged is reported only when a value changed.
 * setRange clamps a negative minInterval or one wider than max - min, where the library throws on
 * such input. XML attributes beyond those View itself reads are ignored, whereas the library reads
 * its own styled attributes.
 */
public class RangeSeekBar extends View {
    private static final int COLOR_TRACK = Color.rgb(204, 204, 204);
    private static final int COLOR_PROGRESS = Color.rgb(30, 136, 229);

    private final float density;
    private final SeekBar leftSeekBar;
    private final SeekBar rightSeekBar;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float minValue = 0f;
    private float maxValue = 100f;
    private float minInterval = 0f;
    private float leftValue = 0f;
    private float rightValue = 100f;
    private OnRangeChangedListener onRangeChangedListener;
    /**
     * The thumb being dragged, or null.
     */
    private SeekBar touchedSeekBar;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        leftSeekBar = new SeekBar(this, COLOR_PROGRESS, density);
        rightSeekBar = new SeekBar(this, COLOR_PROGRESS, density);
        trackPaint.setColor(COLOR_TRACK);
        trackPaint.setStrokeWidth(2 * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(COLOR_PROGRESS);
        progressPaint.setStrokeWidth(3 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public SeekBar getRightSeekBar() {
        return rightSeekBar;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.onRangeChangedListener = listener;
    }

    /**
     * Sets the bounds and the smallest window. The thumbs are moved inside the new bounds without a
     * report; a negative interval counts as 0.
     */
    public void setRange(float min, float max, float minInterval) {
        this.minValue = min;
        this.maxValue = max;
        this.minInterval = Math.max(0f, Math.min(minInterval, max - min));
        applyValues(leftValue, rightValue);
        invalidate();
    }

    /**
     * Moves both thumbs (clamped to the range and the smallest window) and reports the result with
     * isFromUser false.
     */
    public void setValue(float leftValue, float rightValue) {
        applyValues(leftValue, rightValue);
        invalidate();
        if (onRangeChangedListener != null) {
            onRangeChangedListener.onRangeChanged(this, this.leftValue, this.rightValue, false);
        }
    }

    private void applyValues(float left, float right) {
        left = Math.max(minValue, Math.min(left, maxValue));
        right = Math.max(minValue, Math.min(right, maxValue));
        if (right - left < minInterval) {
            right = Math.min(left + minInterval, maxValue);
            left = right - minInterval;
        }
        this.leftValue = left;
        this.rightValue = right;
    }

    private float thumbRadius() {
        return 10 * density;
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius();
    }

    private float trackWidth() {
        return getWidth() - getPaddingRight() - thumbRadius() - trackStart();
    }

    private float valueToX(float value) {
        if (maxValue <= minValue) {
            return trackStart();
        }
        return trackStart() + (value - minValue) / (maxValue - minValue) * trackWidth();
    }

    private float xToValue(float x) {
        if (trackWidth() <= 0) {
            return minValue;
        }
        return minValue + (x - trackStart()) / trackWidth() * (maxValue - minValue);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (56 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
        float leftX = valueToX(leftValue);
        float rightX = valueToX(rightValue);
        canvas.drawLine(trackStart(), centerY, trackStart() + trackWidth(), centerY, trackPaint);
        canvas.drawLine(leftX, centerY, rightX, centerY, progressPaint);
        leftSeekBar.draw(canvas, leftX, centerY, thumbRadius(), touchedSeekBar == leftSeekBar);
        rightSeekBar.draw(canvas, rightX, centerY, thumbRadius(), touchedSeekBar == rightSeekBar);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toLeft = Math.abs(event.getX() - valueToX(leftValue));
                float toRight = Math.abs(event.getX() - valueToX(rightValue));
                // Thumbs on one spot: take the one that can still move (the left one at the max).
                boolean isLeft = toLeft == toRight ? rightValue >= maxValue : toLeft < toRight;
                touchedSeekBar = isLeft ? leftSeekBar : rightSeekBar;
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                if (onRangeChangedListener != null) {
                    onRangeChangedListener.onStartTrackingTouch(this, isLeft);
                }
                moveTouchedSeekBar(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchedSeekBar != null) {
                    moveTouchedSeekBar(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchedSeekBar != null) {
                    boolean wasLeft = touchedSeekBar == leftSeekBar;
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        moveTouchedSeekBar(event.getX());
                        performClick();
                    }
                    touchedSeekBar = null;
                    invalidate();
                    if (onRangeChangedListener != null) {
                        onRangeChangedListener.onStopTrackingTouch(this, wasLeft);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Moves the dragged thumb to x, keeping the window at least minInterval wide, and reports a
     * change with isFromUser true.
     */
    private void moveTouchedSeekBar(float x) {
        float value = xToValue(x);
        float oldLeft = leftValue;
        float oldRight = rightValue;
        if (touchedSeekBar == leftSeekBar) {
            leftValue = Math.max(minValue, Math.min(value, rightValue - minInterval));
        } else {
            rightValue = Math.min(maxValue, Math.max(value, leftValue + minInterval));
        }
        invalidate();
        if ((leftValue != oldLeft || rightValue != oldRight) && onRangeChangedListener != null) {
            onRangeChangedListener.onRangeChanged(this, leftValue, rightValue, true);
        }
    }
}
