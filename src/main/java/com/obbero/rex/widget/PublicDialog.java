/*
 * Shows a confirmation dialog built from R.layout.dialog_public, with a message, an optional title
 * and one or two buttons. Text, labels, the single-button flag, the update flag and the listener
 * are stored in fields by a constructor or by setters. They reach the views only in onCreate,
 * which runs when the dialog is first created, so callers must set them before showing it. Each
 * button calls the matching PublicClickListener method and then dismisses the dialog.
 */
package com.obbero.rex.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.obbero.rex.R;
import com.obbero.rex.base.AppContext;
import com.obbero.rex.utils.ResourceUtil;

public class PublicDialog extends Dialog {
    private String title;
    private PublicClickListener publicClickListener;
    private String content;
    private String leftStr;
    private String rightStr;
    private boolean isSingleBtn;
    private TextView tvContent;
    private TextView tvTitle;
    private boolean isUpdate = false;

    /**
     * Leaves every field at its default, so content, labels and listener must come from setters.
     */
    public PublicDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    public PublicDialog(@NonNull Context context, int themeResId, String content, String leftStr, String rightStr, boolean isSingleBtn, PublicClickListener publicClickListener) {
        super(context, themeResId);
        this.content = content;
        this.leftStr = leftStr;
        this.rightStr = rightStr;
        this.isSingleBtn = isSingleBtn;
        this.publicClickListener = publicClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_public);
        tvContent = (TextView) findViewById(R.id.tv_content);
        TextView tvLeft = (TextView) findViewById(R.id.tv_left_btn);
        TextView tvRight = (TextView) findViewById(R.id.tv_right_btn);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        // An empty or null title leaves the title view at its layout visibility.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        tvContent.setText(content);
        // Update mode left-aligns the message and colors it gray; the color comes through
        // AppContext.instance, not the dialog's own context.
        if (isUpdate) {
            tvContent.setGravity(Gravity.LEFT);
            tvContent.setTextColor(ResourceUtil.getColor(AppContext.instance, R.color.gray666666));
        }


        // In single-button mode the right button is hidden, so only leftStr is shown and rightStr
        // is ignored.
        if (isSingleBtn) {
            tvLeft.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.GONE);
            tvLeft.setText(leftStr);
        } else {
            tvLeft.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.VISIBLE);
            tvLeft.setText(leftStr);
            tvRight.setText(rightStr);
        }
        // dismiss sits inside the null check, so with no listener neither button closes the
        // dialog.
        tvLeft.setOnClickListener(v -> {
            if (publicClickListener != null) {
                publicClickListener.leftClickListener();
                dismiss();
            }
        });
        tvRight.setOnClickListener(v -> {
            if (publicClickListener != null) {
                publicClickListener.rightClickListener();
                dismiss();
            }
        });
    }

    /**
     * Sets, rather than reads, the flag that onCreate uses for update styling.
     */
    public void getIsUpdate(boolean isUpadte) {
        this.isUpdate = isUpadte;
    }

    /**
     * Null until onCreate has run.
     */
    public TextView getTvTitle() {
        return tvTitle;
    }

    public void setTvTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLeftStr(String leftStr) {
        this.leftStr = leftStr;
    }

    public void setRightStr(String rightStr) {
        this.rightStr = rightStr;
    }

    public boolean isSingleBtn() {
        return isSingleBtn;
    }

    public void setSingleBtn(boolean singleBtn) {
        isSingleBtn = singleBtn;
    }

    public void setPublicClickListener(PublicClickListener publicClickListener) {
        this.publicClickListener = publicClickListener;
    }

    public interface PublicClickListener {
        void leftClickListener();

        void rightClickListener();
    }
}
