/*
 * An EditText that shows an eye icon in the right compound slot while it is focused and non-empty,
 * or always after setICEyeShowAways(true). Releasing a touch over the icon toggles between hidden
 * and visible password input. icStatus holds the icon for the current state. init sets it to the
 * closed-eye drawable, showOrHide and hidePsw swap it as they change the input type, and
 * setDeleteIconVisible places it in the right slot.
 */
package com.obbero.rex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.blankj.utilcode.util.SizeUtils;
import com.obbero.rex.R;

public class EyeEditText extends AppCompatEditText {

    private Drawable icEyeOpen, icEyeClose, icStatus;
    private int eye_width, eye_height, eye_x, eye_y;
    private boolean isAwaysShow = false;

    public EyeEditText(Context context) {
        // Only this constructor forces single-line mode.
        this(context, null);
        setSingleLine();
    }

    public EyeEditText(Context context, AttributeSet attrs) {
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
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.autoEdittext);
        int n = ta.getIndexCount();
        for (int i = 0; i < n; i++) {
            initAttr(ta.getIndex(i), ta);
        }
        // Bounds are applied only to the closed-eye drawable held in icStatus; the open-eye
        // drawable keeps its own.
        if (icStatus != null) {
            if (!(eye_width == 0 || eye_height == 0)) {
                //这里构造方法也很简单，根据输入的构造左上右下的四维坐标即可
                icStatus.setBounds(eye_x, eye_y, eye_width, eye_height);
            } else {
                //保持原尺寸
                icStatus.setBounds(eye_x, eye_y, icStatus.getMinimumWidth(), icStatus.getMinimumHeight());
            }
            setCompoundDrawablePadding(SizeUtils.dp2px(10));
        }

        ta.recycle();

    }

    /**
     * 与自定义属性建立连接（autoEdittext 中的属性索引）
     */
    private void initAttr(int attr, TypedArray ta) {

        // Index 14 is checked outside the else chain; index 13 also makes the closed-eye drawable
        // the starting status icon.
        if (attr == 14) {
            icEyeOpen = ta.getDrawable(attr);
        }
        if (attr == 13) {
            icEyeClose = ta.getDrawable(attr);
            icStatus = icEyeClose;
        }else if (attr == 4) {
            eye_width = ta.getInteger(attr, 0);
        } else if (attr == 3) {
            eye_height = ta.getInteger(attr, 0);
        } else if (attr == 5) {
            eye_x = ta.getInteger(attr, 0);
        } else if (attr == 6) {
            eye_y = ta.getInteger(attr, 0);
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
            Drawable right = getCompoundDrawables()[2];
            // Any right drawable counts here, and only its horizontal strip inside the right
            // padding is tested.
            if (right != null && event.getX() <= (getWidth() - getPaddingRight()) && event.getX() >= (getWidth() - getPaddingRight() - right.getBounds().width())) {
                // showOrHide swaps icStatus and the input type; the new icon appears in the slot
                // when setDeleteIconVisible next runs.
                showOrHide();
            }
        }
        return super.onTouchEvent(event);
    }

    private void setDeleteIconVisible(boolean visible) {
        Drawable[] res = getCompoundDrawables();
        visible = isAwaysShow ? true : visible;
        setCompoundDrawablesWithIntrinsicBounds(res[0], res[1], visible ? icStatus : null, res[3]);
    }


    public void showOrHide() {
        int index = this.getSelectionStart();
        // Any type other than exactly TEXT plus PASSWORD is treated as visible and switched to
        // hidden. The cursor index is saved before and restored after, because changing the type
        // can move it.
        if (this.getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            icStatus = icEyeClose;
            this.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            icStatus = icEyeOpen;
            this.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        this.setSelection(index);
    }

    /**
     * Forces the hidden state whatever the current type, keeping the cursor position.
     */
    public void hidePsw() {
        int index = this.getSelectionStart();
        icStatus = icEyeClose;
        this.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        this.setSelection(index);
    }

    /**
     * Passing false hides the icon immediately, whatever the focus and text, until the next text
     * or focus change.
     */
    public void setICEyeShowAways(boolean iconShowAways) {
        isAwaysShow = iconShowAways;
        setDeleteIconVisible(isAwaysShow);
    }
}
