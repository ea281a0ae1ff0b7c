/*
 * Stand-in for MPAndroidChart's ILineDataSet: what LineData hands out for one of its line data sets
 * (a LineDataSet).
 */
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {

    /**
     * The label given to the data set's constructor, unchanged.
     */
    String getLabel();
}
