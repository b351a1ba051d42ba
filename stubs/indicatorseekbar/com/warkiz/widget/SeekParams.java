/*
 * Stand-in for com.warkiz.widget.SeekParams (IndicatorSeekBar 2.x): the state handed to
 * OnSeekChangeListener.onSeeking.
 */
package com.warkiz.widget;

/**
 * Only progress here. The library's SeekParams also carries fromUser and progressFloat.
 */
public class SeekParams {
    /** 0 to 100. */
    public int progress;
}
