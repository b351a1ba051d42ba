/*
 * A LinearLayout that inflates an input row with an EditText, a clear icon, an eye icon and a
 * bottom caption. As the user types, it strips every character that is not an ASCII letter or
 * digit. It shows both icons while the text is non-empty, or always after setICEyeShowAways(true).
 * Tapping the clear icon empties the field, and tapping the eye switches between hidden and
 * visible password input. The constructor applies icons, hint, text size and colour, and the
 * caption from the autoEdittext attributes; initListener then wires the behaviour.
 */
package com.obbero.rex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbero.rex.R;
import com.obbero.rex.utils.ResourceUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 *  删除，密码切换ET
 */

public class DeleteAndEyeEdittext extends LinearLayout {

    private ImageView ivEye;
    private ImageView ivDelete;
    private EditText etContext;
    private TextView tvBottom;
    private Drawable drawableEyeOpen;
    private Drawable drawableEyeClose;
    private boolean isAwaysShow = false;

    public DeleteAndEyeEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.edittext_delete_and_eye, this, true);
        ivEye = (ImageView) findViewById(R.id.iv_eye);
        ivDelete = (ImageView) findViewById(R.id.iv_delete);
        etContext = (EditText) findViewById(R.id.et_content);
        tvBottom = (TextView) findViewById(R.id.tv_bottom);
        // Both icons start hidden and appear only after a text change or setICEyeShowAways.
        ivDelete.setVisibility(GONE);
        ivEye.setVisibility(GONE);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.autoEdittext);
        if (typedArray != null) {
            // autoEdittext 中的属性索引
            drawableEyeOpen = typedArray.getDrawable(14);
            drawableEyeClose = typedArray.getDrawable(13);
            Drawable deleteDrawable = typedArray.getDrawable(12);
            String hint = typedArray.getString(11);
            // The default of 15 is applied with COMPLEX_UNIT_PX, so it means 15 raw pixels, not
            // sp.
            float etSize = typedArray.getDimension(16, 15.0F);
            int etColor = typedArray.getColor(15, ResourceUtil.getColor(getContext(), R.color.gray727272));

            String mid = typedArray.getString(0);
            // The caption's default of 12 is likewise 12 raw pixels.
            float midSize = typedArray.getDimension(2, 12.0F);
            int midColor = typedArray.getColor(1, ResourceUtil.getColor(getContext(), R.color.gray727272));



            // The closed-eye icon is shown first, but the input type comes from the inflated
            // layout. If that type is not exactly TEXT plus PASSWORD, the first eye tap switches
            // the field to hidden.
            ivEye.setImageDrawable(drawableEyeClose);
            ivDelete.setImageDrawable(deleteDrawable);
            etContext.setHint(hint);
            etContext.setTextSize(TypedValue.COMPLEX_UNIT_PX, etSize);
            etContext.setTextColor(etColor);

            tvBottom.setText(mid);
            tvBottom.setTextColor(midColor);
            tvBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, midSize);

            // Recycled only when obtained; the attribute values have been copied into the views by
            // this point.
            typedArray.recycle();
        }
        initListener();

    }

    /**
     * 监听
     */
    private void initListener() {
        etContext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removes every character outside a-z, A-Z and 0-9. Example: "ab c!1" becomes
                // "abc1".
                String str = etContext.getText().toString();
                //只允许字母和数字
                String regEx = "[^a-zA-Z0-9]";
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(str);
                str = m.replaceAll("").trim();

                // setText runs only when something was removed. Its own re-entry into
                // onTextChanged finds nothing left to strip, so the recursion stops after one
                // extra pass.
                if (!etContext.getText().toString().equals(str)) {
                    etContext.setText(str);
                    //光标置后
                    etContext.setSelection(str.length());
                }

                //密码框监听
                if (isAwaysShow) {
                    ivDelete.setVisibility(VISIBLE);
                    ivEye.setVisibility(VISIBLE);
                } else {
                    if (etContext.getText().length() > 0) {
                        ivDelete.setVisibility(VISIBLE);
                        ivEye.setVisibility(VISIBLE);
                    } else {
                        ivDelete.setVisibility(GONE);
                        ivEye.setVisibility(GONE);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ivEye.setOnClickListener(v -> {
            //修改明暗文切换
            showOrHide();
        });
        ivDelete.setOnClickListener(v -> {
            // The watcher then sees empty text and hides both icons unless always-show is on.
            etContext.setText("");
        });
    }


    /**
     * 切换显示隐藏密码
     */
    private void showOrHide() {
        // The position is saved because changing the input type can move the cursor; it is
        // restored afterwards.
        int index = etContext.getSelectionStart();//获取光标所在位置
        // Any input type other than exactly TEXT plus PASSWORD, including password combined with
        // other flags, counts as visible and is switched to hidden.
        if (etContext.getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            etContext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            ivEye.setImageDrawable(drawableEyeClose);
        } else {
            etContext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            ivEye.setImageDrawable(drawableEyeOpen);
        }
        etContext.setSelection(index);
    }

    public EditText getEtContext() {
        return etContext;
    }

    /**
     * 设置显示眼睛和删除图标
     */
    public void setICEyeShowAways(boolean isAwaysShow) {
        // Both icons become visible even when false is passed; with false they hide again on the
        // next text change that leaves the field empty.
        this.isAwaysShow = isAwaysShow;
        ivDelete.setVisibility(VISIBLE);
        ivEye.setVisibility(VISIBLE);
    }

    /**
     * 设置最大长度
     */
    public void setFiltersLength(int length) {
        // Replaces any existing input filters. The letter-and-digit stripping is done by the
        // watcher, so it still applies.
        etContext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }
}
