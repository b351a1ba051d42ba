/*
 * Stand-in for com.gyf.immersionbar.BarHide (ImmersionBar 3.x): which system bar to hide.
 */
package com.gyf.immersionbar;

public enum BarHide {
    /**
     * Only this value here. ImmersionBar's BarHide also has navigation-bar, both-bars and show-bar
     * values.
     */
    FLAG_HIDE_STATUS_BAR
}
