/*
 * Stand-in for com.warkiz.widget.OnSeekChangeListener (IndicatorSeekBar 2.x).
 */
package com.warkiz.widget;

public interface OnSeekChangeListener {
    /** Called on every progress change, by touch or by setProgress. */
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
