/*
 * Stand-in for com.scwang.smartrefresh.layout.constant.RefreshState (SmartRefreshLayout 1.x):
 * idle, refreshing or loading more.
 */
package com.scwang.smartrefresh.layout.constant;

/**
 * The library's enum has more states, such as PullDownToRefresh and RefreshFinish.
 */
public enum RefreshState {
    None,
    Refreshing,
    Loading
}
