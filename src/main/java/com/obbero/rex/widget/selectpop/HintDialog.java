/*
 * A dialog that shows HTML-formatted text across the whole window, with a close icon that
 * dismisses it. Text passed to the constructor or to setStr is kept in content. onCreate renders
 * it once the views exist, and later setStr calls render it straight away.
 */
package com.obbero.rex.widget.selectpop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbero.rex.R;

public class HintDialog extends Dialog {


    private String content;
    private TextView tvDescription;
    private ImageView ivClose;

    public HintDialog(@NonNull Context context, int themeResId,String string) {
        super(context, themeResId);
        this.content=string;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hint_popwindow);
        // getWindow can return null, so the full-screen size is only applied when a window exists.
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        tvDescription = findViewById(R.id.tv_description);
        ivClose = findViewById(R.id.iv_close);
        tvDescription.setText(Html.fromHtml(content));
        initListener();
    }


    public void setStr(String content) {
        this.content = content;
        // Before onCreate the view is still null, and onCreate then renders the stored content
        // instead.
        if (tvDescription != null) {
            tvDescription.setText(Html.fromHtml(content));
        }
    }

    private void initListener() {
        ivClose.setOnClickListener(view -> dismiss());
    }

}
