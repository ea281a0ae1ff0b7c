/*
 * Stand-in for MPAndroidChart's ValueFormatter: turns an axis value into its label. By default the
 * value is shown with up to two decimals; subclasses override getAxisLabel or getFormattedValue.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

import java.text.DecimalFormat;

public abstract class ValueFormatter {
    private final DecimalFormat decimalFormat = new DecimalFormat("0.##");

    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }

    public String getFormattedValue(float value) {
        return decimalFormat.format(value);
    }
}
