/*
 * Sets spacing for items of a vertical list arranged as two columns, so the gap shared by a pair
 * and the outer edges can differ. Even adapter positions take the outer left margin with the
 * middle gap on their right, and odd positions take the middle gap on their left with the outer
 * right margin. Every item gets the top gap; only the last two positions also get it below. onDraw
 * only delegates and draws nothing extra.
 */
package com.obbero.rex.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FragmentMainItemDecoration extends RecyclerView.ItemDecoration {
    private int left;
    private int right;
    private int middle;
    private int topBottom;

    public FragmentMainItemDecoration(int left, int right, int middle, int topBottom) {
        this.left = left;
        this.right = right;
        this.middle = middle;
        this.topBottom = topBottom;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The cast throws ClassCastException if the layout manager is not a LinearLayoutManager or
        // a subclass of it; with a horizontal one no offsets are set at all.
        LinearLayoutManager parentLayoutManager = ((LinearLayoutManager) parent.getLayoutManager());
        if (parentLayoutManager != null && parentLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
            if ((parent.getChildAdapterPosition(view) % 2) == 0) {
                outRect.left = left;
                outRect.right = middle;
            } else {
                outRect.right = right;
                outRect.left = middle;
            }
            outRect.top = topBottom;
            // For example, with 6 items positions 4 and 5 get the bottom gap, which closes off the
            // last row.
            if (parent.getChildAdapterPosition(view) == parentLayoutManager.getItemCount() - 1
                    || parent.getChildAdapterPosition(view) == parentLayoutManager.getItemCount() - 2) {
                outRect.bottom = topBottom;
            }
        }
    }
}
