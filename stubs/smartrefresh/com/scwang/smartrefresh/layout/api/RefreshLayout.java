/*
 * Stand-in for com.scwang.smartrefresh.layout.api.RefreshLayout (SmartRefreshLayout 1.x): the
 * layout as the refresh and load-more listeners receive it.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * Empty in this stub; the library's interface declares the layout's methods, such as
 * finishRefresh.
 */
public interface RefreshLayout {
}
