/*
 * Stand-in for jaygoo RangeSeekBar's SeekBar: one thumb of a RangeSeekBar. It holds the indicator
 * text shown above the thumb while the thumb is dragged, and draws itself.
 */
package com.jaygoo.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class SeekBar {
    private final RangeSeekBar rangeSeekBar;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String indicatorText;

    SeekBar(RangeSeekBar rangeSeekBar, int color, float density) {
        this.rangeSeekBar = rangeSeekBar;
        fillPaint.setColor(Color.WHITE);
        strokePaint.setColor(color);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.rgb(51, 51, 51));
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setIndicatorText(String indicatorText) {
        this.indicatorText = indicatorText;
        rangeSeekBar.invalidate();
    }

    /**
     * Draws the thumb centred on (x, y), and the indicator text above it when showIndicator is set,
     * kept inside the bar's width.
     */
    void draw(Canvas canvas, float x, float y, float radius, boolean showIndicator) {
        // The stroke is drawn inside the radius, so a thumb at either end stays whole.
        float strokeRadius = radius - strokePaint.getStrokeWidth() / 2;
        canvas.drawCircle(x, y, strokeRadius, fillPaint);
        canvas.drawCircle(x, y, strokeRadius, strokePaint);
        if (showIndicator && indicatorText != null && !indicatorText.isEmpty()) {
            float halfWidth = textPaint.measureText(indicatorText) / 2;
            float textX = Math.max(halfWidth, Math.min(x, rangeSeekBar.getWidth() - halfWidth));
            canvas.drawText(indicatorText, textX, y - radius - textPaint.descent() - radius / 2, textPaint);
        }
    }
}
