/*
 * Stand-in for MPAndroidChart's AxisBase: what XAxis and YAxis share. It keeps the look the chart
 * draws the axis with (line, grid, labels, label formatter) and the axis bounds; a bound that was
 * never set (or was reset) follows the data.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase {
    private boolean enabled = true;
    private int textColor = Color.BLACK;
    /**
     * In dp.
     */
    private float textSize = 10f;
    private boolean drawAxisLine = true;
    /**
     * In dp.
     */
    private float axisLineWidth = 1f;
    private boolean drawGridLines = true;
    /**
     * In dp.
     */
    private float gridLineWidth = 1f;
    /**
     * Dash and gap lengths and the phase, in dp, or null for solid grid lines.
     */
    private float[] gridDashedLine;
    /**
     * Kept only: labels here are always evenly spaced between the bounds.
     */
    private boolean granularityEnabled;
    private ValueFormatter valueFormatter = new ValueFormatter() {
    };
    private boolean customAxisMinimum;
    private float axisMinimum;
    private boolean customAxisMaximum;
    private float axisMaximum;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawAxisLine(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    public void setAxisLineWidth(float axisLineWidth) {
        this.axisLineWidth = axisLineWidth;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public float getGridLineWidth() {
        return gridLineWidth;
    }

    public void setGridLineWidth(float gridLineWidth) {
        this.gridLineWidth = gridLineWidth;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        this.gridDashedLine = new float[]{lineLength, spaceLength, phase};
    }

    public float[] getGridDashedLine() {
        return gridDashedLine;
    }

    public void setGranularityEnabled(boolean granularityEnabled) {
        this.granularityEnabled = granularityEnabled;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public void setAxisMinimum(float min) {
        this.customAxisMinimum = true;
        this.axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        this.customAxisMaximum = true;
        this.axisMaximum = max;
    }

    public void resetAxisMinimum() {
        this.customAxisMinimum = false;
    }

    public void resetAxisMaximum() {
        this.customAxisMaximum = false;
    }

    /**
     * The lower bound: the one set, or else dataMin.
     */
    public float getAxisMinimum(float dataMin) {
        return customAxisMinimum ? axisMinimum : dataMin;
    }

    /**
     * The upper bound: the one set, or else dataMax.
     */
    public float getAxisMaximum(float dataMax) {
        return customAxisMaximum ? axisMaximum : dataMax;
    }
}
