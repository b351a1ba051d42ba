/*
 * Sets item spacing for a RecyclerView laid out vertically by a LinearLayoutManager, alternating
 * side offsets by adapter position parity. The first item gets equal side padding and no top gap,
 * and the last two items get a bottom gap; other orientations leave the offsets unchanged.
 */
package com.obbero.rex.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class AssetDetailItemDecoration extends RecyclerView.ItemDecoration {
    // 左边的距离
    private int left;
    // 右边的距离
    private int right;
    // 中间的距离
    private int middle;
    // 上下的距离
    private int topBottom;

    /**
     * Used only for adapter position 0, on both sides.
     */
    private int headerLeftRight;

    public AssetDetailItemDecoration(int left, int right, int middle, int topBottom, int headerLeftRight) {
        super();
        this.left = left;
        this.right = right;
        this.middle = middle;
        this.topBottom = topBottom;
        this.headerLeftRight = headerLeftRight;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        if (layoutManager != null && layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {

            // Even positions take middle on the left and right on the right; odd ones take left
            // and middle, so position 3 gets left=left, right=middle.
            if (parent.getChildAdapterPosition(view) % 2 == 0) {
                outRect.right = right;
                outRect.left = middle;
            } else {
                outRect.left = left;
                outRect.right = middle;
            }

            // Runs after the parity step, so position 0 replaces its side offsets instead of
            // keeping them.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.right = outRect.left = headerLeftRight;
                outRect.top = 0;
            } else {
                outRect.top = topBottom;
            }

            // With 7 items, positions 5 and 6 get the bottom gap; other items keep whatever bottom
            // outRect already held.
            if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1 ||
                    parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 2) {
                outRect.bottom = topBottom;
            }

        }
    }
}
