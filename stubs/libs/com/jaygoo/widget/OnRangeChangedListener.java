/*
 * Stand-in for jaygoo RangeSeekBar's OnRangeChangedListener: told when the range's left or right
 * value changes (isFromUser is true while a thumb is dragged) and when dragging starts and stops.
 */
package com.jaygoo.widget;

public interface OnRangeChangedListener {

    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
