/*
 * Stand-in for MPAndroidChart's LineDataSet: a labelled list of entries drawn as one line, with the
 * look the chart draws it with. It keeps the smallest and largest x and y of its entries.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a labelled copy of the entries with the look its line is drawn with, and keeps their x and
 * y bounds current: addEntry widens the bounds by the new entry alone, while clear and
 * notifyDataSetChanged rescan every entry. The constructor copies the given list, so later changes
 * to the caller's list are not seen here, and a null list throws; MPAndroidChart keeps the given
 * list itself and treats null as empty.
 */
public class LineDataSet implements ILineDataSet {

    /**
     * LINEAR joins the points with straight lines, CUBIC_BEZIER with smooth curves.
     */
    public enum Mode {
        LINEAR,
        CUBIC_BEZIER
    }

    private final String label;
    private final List<Entry> entries;
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;

    private Mode mode = Mode.LINEAR;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private int color = Color.rgb(30, 136, 229);
    /**
     * Value labels, and the fill colour, are kept only: this stand-in draws neither.
     */
    private int valueTextColor = Color.BLACK;
    private boolean drawValues = true;
    private int fillColor = Color.rgb(30, 136, 229);
    /**
     * In dp.
     */
    private float lineWidth = 1f;
    private boolean drawCircles = true;
    /**
     * In dp.
     */
    private float circleRadius = 4f;
    private int circleColor = Color.rgb(30, 136, 229);
    private boolean drawCircleHole = true;
    private boolean highlightEnabled = true;
    private int highLightColor = Color.rgb(255, 152, 0);

    public LineDataSet(List<Entry> values, String label) {
        this.entries = new ArrayList<>(values);
        this.label = label;
        calcMinMax();
    }

    @Override
    public String getLabel() {
        return label;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public Entry getEntryForIndex(int index) {
        return entries.get(index);
    }

    public void addEntry(Entry e) {
        entries.add(e);
        includeInMinMax(e);
    }

    public void clear() {
        entries.clear();
        calcMinMax();
    }

    public void notifyDataSetChanged() {
        calcMinMax();
    }

    private void calcMinMax() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (Entry e : entries) {
            includeInMinMax(e);
        }
    }

    private void includeInMinMax(Entry e) {
        xMin = Math.min(xMin, e.getX());
        xMax = Math.max(xMax, e.getX());
        yMin = Math.min(yMin, e.getY());
        yMax = Math.max(yMax, e.getY());
    }

    /**
     * With no entries the minimums are Float.MAX_VALUE and the maximums -Float.MAX_VALUE.
     */
    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }

    public float getYMin() {
        return yMin;
    }

    public float getYMax() {
        return yMax;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public void setAxisDependency(YAxis.AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    public void setDrawCircles(boolean drawCircles) {
        this.drawCircles = drawCircles;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public void setCircleRadius(float circleRadius) {
        this.circleRadius = circleRadius;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public boolean isDrawCircleHoleEnabled() {
        return drawCircleHole;
    }

    public void setDrawCircleHole(boolean drawCircleHole) {
        this.drawCircleHole = drawCircleHole;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public void setHighlightEnabled(boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
    }

    public int getHighLightColor() {
        return highLightColor;
    }

    public void setHighLightColor(int highLightColor) {
        this.highLightColor = highLightColor;
    }
}
