/*
 * Stand-in for MPAndroidChart's IMarker: what the chart draws at a highlighted point. refreshContent
 * is called with the point before each draw.
 */
package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public interface IMarker {

    /**
     * Where the marker's top-left corner goes, relative to the point.
     */
    MPPointF getOffset();

    void refreshContent(Entry e, Highlight highlight);

    /**
     * Draws the marker for the point at (posX, posY) in the chart's pixels.
     */
    void draw(Canvas canvas, float posX, float posY);
}
