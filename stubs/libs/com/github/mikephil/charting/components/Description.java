/*
 * Stand-in for MPAndroidChart's Description: keeps whether the chart's description is shown. This
 * stand-in has no description text, so nothing is drawn for it.
 */
package com.github.mikephil.charting.components;

public class Description {
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
