/*
 * Stand-in for MPAndroidChart's XAxis: the horizontal axis, with its labels below or above the
 * chart, rotated by the label rotation angle.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP,
        BOTTOM
    }

    private XAxisPosition position = XAxisPosition.BOTTOM;
    /**
     * In degrees, clockwise.
     */
    private float labelRotationAngle = 0f;
    /**
     * Both kept only: this stand-in always puts the labels on the grid lines and leaves room for
     * the outer ones.
     */
    private boolean centerAxisLabels;
    private boolean avoidFirstLastClipping;

    public XAxisPosition getPosition() {
        return position;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public float getLabelRotationAngle() {
        return labelRotationAngle;
    }

    public void setLabelRotationAngle(float labelRotationAngle) {
        this.labelRotationAngle = labelRotationAngle;
    }

    public void setCenterAxisLabels(boolean centerAxisLabels) {
        this.centerAxisLabels = centerAxisLabels;
    }

    public void setAvoidFirstLastClipping(boolean avoidFirstLastClipping) {
        this.avoidFirstLastClipping = avoidFirstLastClipping;
    }
}
