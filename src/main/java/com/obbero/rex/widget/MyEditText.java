/*
 * Lets an EditText inside a scrolling parent scroll its own text first. While it handles touches
 * it asks the parent not to intercept them; when its content scroll reaches the top or the bottom,
 * it releases the parent and cancels the rest of that gesture for itself. A new ACTION_DOWN starts
 * the cycle again.
 */
package com.obbero.rex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class MyEditText extends EditText {
    /**
     * Largest vertical scroll of the text, recomputed on each measure. For example, a layout
     * height of 400 plus total paddings of 20 minus a view height of 200 gives 220.
     */
    private int mOffsetHeight;

    private boolean mBottomFlag = false;

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyEditText(Context context) {
        super(context);
        init();
    }

    private void init() {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mOffsetHeight = getLayout().getHeight() + getTotalPaddingTop() + getTotalPaddingBottom() - getHeight();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mBottomFlag = false;
        }
        // Once an edge is hit, the later events of the same gesture reach the superclass as
        // ACTION_CANCEL, so the parent can take over the scroll.
        if (mBottomFlag) {
            event.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean res = super.onTouchEvent(event);
        if (!mBottomFlag) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return res;
    }

    @Override
    protected void onScrollChanged(int horiz, int vert, int oldHoriz, int oldVert) {
        super.onScrollChanged(horiz, vert, oldHoriz, oldVert);
        if (vert == mOffsetHeight || vert == 0) {
            getParent().requestDisallowInterceptTouchEvent(false);
            mBottomFlag = true;
        }
    }
}
