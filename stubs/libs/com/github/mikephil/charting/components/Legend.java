/*
 * Stand-in for MPAndroidChart's Legend: keeps whether the chart's legend is shown. This stand-in
 * draws no legend.
 */
package com.github.mikephil.charting.components;

public class Legend {
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
