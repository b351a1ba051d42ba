/*
 * Sets spacing for items in a vertical RecyclerView laid out three per row. The first column gets
 * the outer left gap, the third the outer right gap, and inner sides get middle. Every item,
 * including the first row, gets the same top gap.
 */
package com.obbero.rex.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SelectGridPopItemDecoration extends RecyclerView.ItemDecoration {
    private int left ;
    private int top ;
    private int right ;
    private int middle ;

    /**
     * The arguments come in the order left, right, middle, top, which is not the field order.
     */
    public SelectGridPopItemDecoration( int left, int right, int middle, int top) {
        this.left = left;
        this.right = right;
        this.middle = middle;
        this.top = top;
    }


    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The cast needs a LinearLayoutManager or a subclass; any other manager throws
        // ClassCastException, and horizontal ones get no offsets here.
        LinearLayoutManager layoutParams = (LinearLayoutManager) parent.getLayoutManager();
        if (layoutParams != null) {
            // For example, position 4 gives 4 % 3 == 1, so middle on both sides, and position 5
            // takes the right edge. A view with no adapter position, -1, gives -1 % 3 == -1 in
            // Java and falls into the first-column branch.
            if (layoutParams.getOrientation() == OrientationHelper.VERTICAL) {
                // 每行三列，按列位置设置左右间距
                if (parent.getChildAdapterPosition(view) % 3 == 2) {
                    outRect.right = right;
                    outRect.left = middle;
                } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                    outRect.right = outRect.left = middle;
                } else {
                    outRect.left = left;
                    outRect.right = middle;
                }
                outRect.top = top;
            }
        }

    }
}
