/*
 * Gives each list item a top gap of margin to space items apart; only adapter position 0, when
 * hasHeader is true, sits flush at the top. The other sides keep what super.getItemOffsets sets.
 */
package com.obbero.rex.widget;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LinItemDecoration extends RecyclerView.ItemDecoration {
    private int margin;
    private boolean hasHeader;

    public LinItemDecoration(int margin, boolean hasHeader) {
        this.margin = margin;
        this.hasHeader = hasHeader;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (parent.getChildAdapterPosition(view) == 0 && hasHeader) {
            outRect.top = 0;
        } else {
            outRect.top = margin;
        }
    }
}
