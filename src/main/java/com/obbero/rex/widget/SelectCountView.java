/*
 * Provides a numeric stepper: an EditText between minus and plus buttons, where each tap moves the
 * value by step using BigDecimalUtils string arithmetic. The result is written back through
 * setText, which formats it to point decimal places. ButterKnife binds the views in ViewHolder
 * during construction, before click handlers are attached. Use setPoint to change precision,
 * because it recomputes step together with point.
 */
package com.obbero.rex.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbero.rex.R;
import com.obbero.rex.utils.BigDecimalUtils;

public class SelectCountView extends LinearLayout {

    private Listener listener;
    private int point = 2;//小数点后个数
    /**
     * Matches two decimal places, in agreement with the default point; setPoint keeps step and
     * point in agreement.
     */
    private String step = "0.01";
    private ViewHolder viewHolder;

    public SelectCountView(Context context) {
        this(context, null);
    }

    public SelectCountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.select_count, this);
        viewHolder = new ViewHolder(this);
        setListener();
    }

    public void setPoint(int point) {
        this.point = point;
        step = BigDecimalUtils.getPointNumber(point);
    }

    private void setListener() {

        // Each tap first focuses the field, then notifies the listener, then changes the value, so
        // the listener still sees the value from before the step.
        viewHolder.ivMinus.setOnClickListener(v -> {
            getFocus();
            if (listener != null) {
                listener.addlisener();
            }
            minus();
        });
        viewHolder.ivPlus.setOnClickListener(v -> {
            getFocus();
            if (listener != null) {
                listener.addlisener();
            }
            plus();
        });
    }

    public void getFocus() {
        viewHolder.etContent.setFocusable(true);
        viewHolder.etContent.setFocusableInTouchMode(true);
        viewHolder.etContent.requestFocus();
    }

    public String getContent() {
        return viewHolder.etContent.getText().toString();
    }

    public void minus() {
        // Steps down only when compareIsBig(content, "0") is true; otherwise a tap leaves the
        // value unchanged.
        if (viewHolder.etContent != null && BigDecimalUtils.compareIsBig(getContent(), "0")) {
            setText(BigDecimalUtils.subtract(getContent(), step));
        }
    }


    public void plus() {
        if (viewHolder.etContent != null) {
            setText(BigDecimalUtils.add(getContent(), (step)));
        }
    }


    public void setHint(String hint) {
        if (viewHolder.etContent != null) {
            viewHolder.etContent.setHint(hint);
        }
    }

    public void setText(String content) {
        if (viewHolder.etContent != null) {
            // Empty or null input is written unchanged, which clears the field. Anything else goes
            // through formatDownConsZero with the current point, so plus and minus results are
            // formatted too.
            if (TextUtils.isEmpty(content)) {
                viewHolder.etContent.setText(content);
            } else {
                viewHolder.etContent.setText(BigDecimalUtils.formatDownConsZero(content, point));
            }
        }
    }

    public EditText getEtContent() {
        return viewHolder.etContent;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface Listener {
        void addlisener();
    }

    static class ViewHolder {
        @BindView(R.id.et_content)
        EditText etContent;
        @BindView(R.id.iv_plus)
        ImageView ivPlus;
        @BindView(R.id.iv_minus)
        ImageView ivMinus;

        /**
         * ButterKnife.bind uses SelectCountView$ViewHolder_ViewBinding to fill the three fields,
         * and throws if any of them is missing from the inflated select_count layout.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
