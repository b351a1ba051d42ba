package com.obbero.rex.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical list manager for lists laid out inside a scroll view (order book, trades): the list
 * itself never scrolls, the enclosing scroll view does.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * The list takes no vertical drag, so the drag reaches the enclosing scroll view.
     */
    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
