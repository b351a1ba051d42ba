/*
 * An EditText that shows a clear icon in the right compound slot while it is focused and
 * non-empty, or always after setIcDelShowAways(true), and empties its text when a touch is
 * released over that icon. init reads the icon and its bounds from the autoEdittext attributes.
 * onTextChanged and onFocusChanged both route through setDeleteIconVisible to show or hide the
 * icon.
 */
package com.obbero.rex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.blankj.utilcode.util.SizeUtils;
import com.obbero.rex.R;

public class DelEditText extends AppCompatEditText {

    private Drawable icDelete;
    private int delete_width, delete_height, delete_x, delete_y;
    private boolean isAwaysShow = false;

    /**
     * Only this constructor forces single-line mode; the XML constructor leaves it to the layout.
     */
    public DelEditText(Context context) {
        this(context, null);
        setSingleLine();
    }

    public DelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    /**
     * 初始化
     *
     * @param context 上下文
     * @param attrs   参数
     */
    private void init(Context context, AttributeSet attrs) {
        // getIndexCount and getIndex cover only the attributes actually set, so initAttr sees just
        // those, by their styleable index.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.autoEdittext);
        int n = ta.getIndexCount();
        for (int i = 0; i < n; i++) {
            initAttr(ta.getIndex(i), ta);
        }
        if (icDelete != null) {
            // setBounds takes left, top, right, bottom, so the width and height attributes act as
            // right and bottom. Example: x 5 and width 40 give a drawn width of 35.
            if (!(delete_width == 0 || delete_height == 0)) {
                //这里构造方法也很简单，根据输入的构造左上右下的四维坐标即可
                icDelete.setBounds(delete_x, delete_y, delete_width, delete_height);
            } else {
                //保持原尺寸
                icDelete.setBounds(delete_x, delete_y, icDelete.getMinimumWidth(), icDelete.getMinimumHeight());

            }
            // The 10dp gap separates the text from the icon.
            setCompoundDrawablePadding(SizeUtils.dp2px(10));
        }
        ta.recycle();

    }

    /**
     * 与自定义属性建立连接（autoEdittext 中的属性索引）
     *
     * @param attr 参数
     * @param ta   参数
     */
    private void initAttr(int attr, TypedArray ta) {
        // The sizes and offsets are read as plain integers, not as dimensions, so no unit
        // conversion is applied.
        if (attr == 12) {
            icDelete = ta.getDrawable(attr);
        } else if (attr == 4) {
            delete_width = ta.getInteger(attr, 0);
        } else if (attr == 3) {
            delete_height = ta.getInteger(attr, 0);
        } else if (attr == 5) {
            delete_x = ta.getInteger(attr, 0);
        } else if (attr == 6) {
            delete_y = ta.getInteger(attr, 0);
        }
    }


    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        setDeleteIconVisible(hasFocus() && text.length() > 0);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setDeleteIconVisible(focused && length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // While the icon is shown, only the horizontal strip between the right padding and the
            // icon's width is tested; any vertical position counts. The event is still passed to
            // super.
            if (icDelete != null && getCompoundDrawables()[2] == icDelete && event.getX() <= (getWidth() - getPaddingRight()) && event.getX() >= (getWidth() - getPaddingRight() - icDelete.getBounds().width())) {

                // Clearing the text triggers onTextChanged, which hides the icon unless
                // always-show is on.
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    private void setDeleteIconVisible(boolean visible) {
        // Always-show overrides the focus and text condition.
        visible = isAwaysShow ? true : visible;
        Drawable[] res = getCompoundDrawables();
        // The left, top and bottom drawables are kept; only the right slot changes. This call
        // sizes each drawable to its intrinsic size.
        setCompoundDrawablesWithIntrinsicBounds(res[0], res[1], visible ? icDelete : null, res[3]);
    }


    /**
     * Passing false hides the icon immediately, whatever the focus and text, until the next text
     * or focus change.
     */
    public void setIcDelShowAways(boolean iconShowAways) {
        isAwaysShow = iconShowAways;
        setDeleteIconVisible(isAwaysShow);
    }
}
