/*
 * Stand-in for MPAndroidChart's LineChart: draws its LineData's data sets as lines (straight or
 * smooth) with their circles, scaled into the chart area by the axis bounds (the ones set, or else
 * the data's range), with evenly spaced grid lines and labels, the highlighted points and the
 * marker. A tap highlights the nearest point and tells the listener.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class LineChart extends Chart {
    /**
     * Every axis always gets exactly five labels, evenly spaced from the bound minimum to the
     * maximum. MPAndroidChart instead picks rounded steps from the axis' label count, so label
     * texts and grid lines differ from the real chart.
     */
    private static final int LABEL_COUNT = 5;
    private static final float LABEL_GAP_DP = 4f;
    private static final float TAP_RADIUS_DP = 24f;
    private static final int COLOR_GRID = Color.rgb(200, 200, 200);
    private static final int COLOR_AXIS_LINE = Color.GRAY;
    private static final int COLOR_GRID_BACKGROUND = Color.rgb(240, 240, 240);

    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private LineData data;

    private final float density;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    /**
     * The chart area and the bounds {min, max} of the last draw, null when there was nothing to
     * scale by. Taps are matched against them.
     */
    private final RectF content = new RectF();
    private float[] xBounds;
    private float[] leftBounds;
    private float[] rightBounds;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public LineData getData() {
        return data;
    }

    public LineData getLineData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        highlightValues(null);
    }

    /**
     * Call after the data's entries changed, before invalidate().
     */
    public void notifyDataSetChanged() {
        if (data != null) {
            data.notifyDataChanged();
        }
    }

    /**
     * {min, max} of an axis, or null when the axis has neither data nor bounds set. Equal bounds are
     * moved apart so that a single value can be scaled.
     */
    private static float[] bounds(AxisBase axis, float dataMin, float dataMax) {
        float min = axis.getAxisMinimum(dataMin);
        float max = axis.getAxisMaximum(dataMax);
        if (!(min <= max)) {
            return null;
        }
        if (min == max) {
            float pad = Math.max(1f, 4 * Math.ulp(min));
            min -= pad;
            max += pad;
        }
        return new float[]{min, max};
    }

    private float[] boundsFor(LineDataSet set) {
        return set.getAxisDependency() == YAxis.AxisDependency.LEFT ? leftBounds : rightBounds;
    }

    private float toPixelX(float x) {
        return content.left + (x - xBounds[0]) / (xBounds[1] - xBounds[0]) * content.width();
    }

    private static float labelValue(float[] bounds, int index) {
        return bounds[0] + (bounds[1] - bounds[0]) * index / (LABEL_COUNT - 1);
    }

    private float toPixelY(float y, float[] yBounds) {
        return content.bottom - (y - yBounds[0]) / (yBounds[1] - yBounds[0]) * content.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float xMin = data == null ? Float.MAX_VALUE : data.getXMin();
        float xMax = data == null ? -Float.MAX_VALUE : data.getXMax();
        float yMin = data == null ? Float.MAX_VALUE : data.getYMin();
        float yMax = data == null ? -Float.MAX_VALUE : data.getYMax();
        XAxis xAxis = getXAxis();
        xBounds = bounds(xAxis, xMin, xMax);
        leftBounds = bounds(axisLeft, yMin, yMax);
        rightBounds = bounds(axisRight, yMin, yMax);

        // Room for the labels: rotated x labels below or above, y labels beside the chart area.
        float gap = LABEL_GAP_DP * density;
        float xLabelWidth = 0f;
        float xLabelHeight = 0f;
        if (xAxis.isEnabled() && xBounds != null) {
            textPaint.setTextSize(xAxis.getTextSize() * density);
            float width = textPaint.measureText(xAxis.getValueFormatter().getAxisLabel(xBounds[1], xAxis));
            float height = textPaint.descent() - textPaint.ascent();
            double angle = Math.toRadians(xAxis.getLabelRotationAngle());
            xLabelWidth = (float) (Math.abs(width * Math.cos(angle)) + Math.abs(height * Math.sin(angle)));
            xLabelHeight = (float) (Math.abs(width * Math.sin(angle)) + Math.abs(height * Math.cos(angle))) + gap;
        }
        boolean xAtBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        textPaint.setTextSize(Math.max(axisLeft.getTextSize(), axisRight.getTextSize()) * density);
        float halfTextHeight = (textPaint.descent() - textPaint.ascent()) / 2;
        float[] extra = getExtraOffsets();
        content.set(
                getPaddingLeft() + extra[0] * density + Math.max(yLabelsWidth(axisLeft, leftBounds, gap), xLabelWidth / 2),
                getPaddingTop() + extra[1] * density + Math.max(halfTextHeight, xAtBottom ? 0f : xLabelHeight),
                getWidth() - getPaddingRight() - extra[2] * density - Math.max(yLabelsWidth(axisRight, rightBounds, gap), xLabelWidth / 2),
                getHeight() - getPaddingBottom() - extra[3] * density - Math.max(halfTextHeight, xAtBottom ? xLabelHeight : 0f));
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }

        if (isDrawGridBackgroundEnabled()) {
            fillPaint.setColor(COLOR_GRID_BACKGROUND);
            canvas.drawRect(content, fillPaint);
        }
        drawXAxis(canvas, xAxis, xAtBottom, xLabelHeight, gap);
        drawYAxis(canvas, axisLeft, leftBounds, gap);
        drawYAxis(canvas, axisRight, rightBounds, gap);

        if (data == null || xBounds == null) {
            return;
        }
        int saveCount = canvas.save();
        canvas.clipRect(content);
        for (LineDataSet set : data.getDataSets()) {
            float[] yBounds = boundsFor(set);
            if (yBounds != null && set.getEntryCount() > 0) {
                drawDataSet(canvas, set, yBounds);
            }
        }
        canvas.restoreToCount(saveCount);
        drawHighlights(canvas);
    }

    /**
     * Width of an axis' labels plus the gap when they lie outside the chart area, else 0.
     */
    private float yLabelsWidth(YAxis axis, float[] yBounds, float gap) {
        if (!axis.isEnabled() || yBounds == null || axis.getLabelPosition() != YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            return 0f;
        }
        textPaint.setTextSize(axis.getTextSize() * density);
        float width = 0f;
        for (int i = 0; i < LABEL_COUNT; i++) {
            float value = labelValue(yBounds, i);
            width = Math.max(width, textPaint.measureText(axis.getValueFormatter().getAxisLabel(value, axis)));
        }
        return width + gap;
    }

    private void drawXAxis(Canvas canvas, XAxis xAxis, boolean xAtBottom, float xLabelHeight, float gap) {
        if (!xAxis.isEnabled()) {
            return;
        }
        if (xBounds != null) {
            textPaint.setTextSize(xAxis.getTextSize() * density);
            textPaint.setColor(xAxis.getTextColor());
            textPaint.setTextAlign(Paint.Align.CENTER);
            float labelCenterY = xAtBottom
                    ? content.bottom + (xLabelHeight + gap) / 2
                    : content.top - (xLabelHeight + gap) / 2;
            for (int i = 0; i < LABEL_COUNT; i++) {
                float value = labelValue(xBounds, i);
                float x = toPixelX(value);
                if (xAxis.isDrawGridLinesEnabled()) {
                    drawGridLine(canvas, xAxis, x, content.top, x, content.bottom);
                }
                int saveCount = canvas.save();
                canvas.rotate(xAxis.getLabelRotationAngle(), x, labelCenterY);
                canvas.drawText(xAxis.getValueFormatter().getAxisLabel(value, xAxis),
                        x, labelCenterY - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
                canvas.restoreToCount(saveCount);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            float y = xAtBottom ? content.bottom : content.top;
            drawAxisLine(canvas, xAxis, content.left, y, content.right, y);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] yBounds, float gap) {
        if (!axis.isEnabled()) {
            return;
        }
        boolean isLeft = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        float axisX = isLeft ? content.left : content.right;
        if (yBounds != null) {
            // Outside labels point away from the chart area, inside ones into it.
            boolean alignRight = isLeft == (axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            textPaint.setTextSize(axis.getTextSize() * density);
            textPaint.setColor(axis.getTextColor());
            textPaint.setTextAlign(alignRight ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float labelX = alignRight ? axisX - gap : axisX + gap;
            for (int i = 0; i < LABEL_COUNT; i++) {
                float value = labelValue(yBounds, i);
                float y = toPixelY(value, yBounds);
                if (axis.isDrawGridLinesEnabled()) {
                    drawGridLine(canvas, axis, content.left, y, content.right, y);
                }
                canvas.drawText(axis.getValueFormatter().getAxisLabel(value, axis),
                        labelX, y - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            drawAxisLine(canvas, axis, axisX, content.top, axisX, content.bottom);
        }
    }

    private void drawGridLine(Canvas canvas, AxisBase axis, float startX, float startY, float stopX, float stopY) {
        float[] dash = axis.getGridDashedLine();
        linePaint.setColor(COLOR_GRID);
        linePaint.setStrokeWidth(axis.getGridLineWidth() * density);
        linePaint.setPathEffect(dash == null ? null
                : new DashPathEffect(new float[]{dash[0] * density, dash[1] * density}, dash[2] * density));
        path.reset();
        path.moveTo(startX, startY);
        path.lineTo(stopX, stopY);
        canvas.drawPath(path, linePaint);
        linePaint.setPathEffect(null);
    }

    private void drawAxisLine(Canvas canvas, AxisBase axis, float startX, float startY, float stopX, float stopY) {
        linePaint.setColor(COLOR_AXIS_LINE);
        linePaint.setStrokeWidth(axis.getAxisLineWidth() * density);
        canvas.drawLine(startX, startY, stopX, stopY, linePaint);
    }

    private void drawDataSet(Canvas canvas, LineDataSet set, float[] yBounds) {
        path.reset();
        float previousX = 0f;
        float previousY = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float x = toPixelX(e.getX());
            float y = toPixelY(e.getY(), yBounds);
            if (i == 0) {
                path.moveTo(x, y);
            } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                // Smooth lines here put both control points at the horizontal midpoint and ignore
                // the data set's cubic intensity, which MPAndroidChart's cubic mode applies, so
                // the curves have a different shape.
                float middleX = (previousX + x) / 2;
                path.cubicTo(middleX, previousY, middleX, y, x, y);
            } else {
                path.lineTo(x, y);
            }
            previousX = x;
            previousY = y;
        }
        linePaint.setColor(set.getColor());
        linePaint.setStrokeWidth(set.getLineWidth() * density);
        canvas.drawPath(path, linePaint);

        if (set.isDrawCirclesEnabled()) {
            float radius = set.getCircleRadius() * density;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = toPixelX(e.getX());
                float y = toPixelY(e.getY(), yBounds);
                fillPaint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, radius, fillPaint);
                // The hole is always white and half the circle radius, whereas MPAndroidChart uses
                // the data set's own hole colour and hole radius.
                if (set.isDrawCircleHoleEnabled()) {
                    fillPaint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, radius / 2, fillPaint);
                }
            }
        }
    }

    /**
     * A line across the chart area at each highlighted point, and the marker for it. Highlights
     * whose point is no longer in its data set are skipped.
     */
    private void drawHighlights(Canvas canvas) {
        Highlight[] highs = getHighlighted();
        if (highs == null) {
            return;
        }
        for (Highlight h : highs) {
            if (h.getDataSetIndex() < 0 || h.getDataSetIndex() >= data.getDataSetCount()) {
                continue;
            }
            LineDataSet set = data.getDataSets().get(h.getDataSetIndex());
            float[] yBounds = boundsFor(set);
            Entry e = findEntry(set, h);
            if (yBounds == null || e == null) {
                continue;
            }
            float x = toPixelX(h.getX());
            float y = toPixelY(h.getY(), yBounds);
            if (set.isHighlightEnabled()) {
                linePaint.setColor(set.getHighLightColor());
                linePaint.setStrokeWidth(density);
                // Only a vertical line is drawn, whereas MPAndroidChart's line chart by default
                // also draws a horizontal highlight line through the point.
                canvas.drawLine(x, content.top, x, content.bottom, linePaint);
            }
            IMarker marker = getMarker();
            if (marker != null) {
                marker.refreshContent(e, h);
                marker.draw(canvas, x, y);
            }
        }
    }

    private static Entry findEntry(LineDataSet set, Highlight h) {
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() == h.getX() && e.getY() == h.getY()) {
                return e;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isTouchEnabled()) {
            return false;
        }
        // Only a finger lifting is handled, as a tap at that position. Drags, flings, pinches and
        // double taps, which MPAndroidChart uses to pan and zoom, do nothing here. A tap on the
        // point that is already highlighted highlights it again instead of clearing it as the
        // library does.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && isHighlightPerTapEnabled()) {
            performClick();
            selectNearest(event.getX(), event.getY());
        }
        return true;
    }

    /**
     * Highlights the point nearest to (x, y) within the tap radius and reports it, or clears the
     * highlight and reports that nothing is selected.
     */
    private void selectNearest(float x, float y) {
        Highlight nearest = null;
        Entry nearestEntry = null;
        float bestDistance = TAP_RADIUS_DP * density * TAP_RADIUS_DP * density;
        if (data != null && xBounds != null) {
            for (int i = 0; i < data.getDataSetCount(); i++) {
                LineDataSet set = data.getDataSets().get(i);
                float[] yBounds = boundsFor(set);
                if (!set.isHighlightEnabled() || yBounds == null) {
                    continue;
                }
                for (int j = 0; j < set.getEntryCount(); j++) {
                    Entry e = set.getEntryForIndex(j);
                    float dx = toPixelX(e.getX()) - x;
                    float dy = toPixelY(e.getY(), yBounds) - y;
                    float distance = dx * dx + dy * dy;
                    if (distance < bestDistance) {
                        bestDistance = distance;
                        nearest = new Highlight(e.getX(), e.getY(), i);
                        nearestEntry = e;
                    }
                }
            }
        }
        OnChartValueSelectedListener listener = getOnChartValueSelectedListener();
        if (nearest == null) {
            highlightValues(null);
            if (listener != null) {
                listener.onNothingSelected();
            }
        } else {
            highlightValues(new Highlight[]{nearest});
            if (listener != null) {
                listener.onValueSelected(nearestEntry, nearest);
            }
        }
    }
}
