/*
 * Formats every chart value, float or double, as an empty string, so the chart draws no value
 * labels.
 */
package ru.syvevo.odds.ui.fragments.coefficients;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class MyValueFormatter extends ValueFormatter
{
    public String getFormattedValue(double value)
    {
        return "";
    }

    @Override
    public String getFormattedValue(float value)
    {
        return "";
    }
}
