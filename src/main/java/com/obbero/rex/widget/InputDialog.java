/*
 * Builds a dialog with a title, one optional text field and two buttons from values gathered on a
 * builder. Each setter stores one value and returns the builder, so calls chain in any order;
 * create() inflates the layout, wraps its views in a fresh ViewHolder, copies every stored value
 * onto them and sets how the dialog may be dismissed. Callers read the entered text through that
 * builder's viewHolder after create(), so it must be the same builder that built the dialog on
 * screen.
 */
package com.obbero.rex.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obbero.rex.R;

/**
 * Dialog with a title, one input field and two buttons, built through InputDialogBuilder. The
 * typed text is read from the builder's viewHolder.etDialogContent.
 */
public class InputDialog extends Dialog {

    /**
     * themeResId goes straight to Dialog; the builder always passes R.style.PublicDialog.
     */
    public InputDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Values never set keep Java defaults: showEt1 false hides the field, cancel false makes the
     * dialog non-dismissable, btnType 0 gives plain text, and the strings and listeners stay null.
     */
    public static class InputDialogBuilder {
        private Context context;
        /**
         * 1 asks for a password (the typed text is hidden), any other value for plain text.
         */
        private int btnType;
        /**
         * When false the field is set to GONE, so it takes no room in the layout rather than
         * leaving a blank gap.
         */
        private boolean showEt1;
        /**
         * Governs both the back key and a touch outside the dialog; see create().
         */
        private boolean cancel;
        private String leftText;
        private String rightText;
        private String title;
        private String hinit1;
        /**
         * Attached to the left button, positiveButtonListener to the right; a null listener leaves
         * that tap doing nothing.
         */
        private View.OnClickListener negativeButtonListener;
        private View.OnClickListener positiveButtonListener;
        /**
         * Replaced on every create(), so it always holds the views of the last dialog built.
         */
        public ViewHolder viewHolder;

        public InputDialogBuilder(Context context) {
            this.context = context;
        }

        public InputDialogBuilder setBtnType(int btnType) {
            this.btnType = btnType;
            return this;
        }

        public InputDialogBuilder setShowEt1(boolean showEt1) {
            this.showEt1 = showEt1;
            return this;
        }

        public InputDialogBuilder setCancel(boolean cancel) {
            this.cancel = cancel;
            return this;
        }

        public InputDialogBuilder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public InputDialogBuilder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public InputDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public InputDialogBuilder setHinit1(String hinit1) {
            this.hinit1 = hinit1;
            return this;
        }

        public InputDialogBuilder setNegativeButtonListener(View.OnClickListener listener) {
            this.negativeButtonListener = listener;
            return this;
        }

        public InputDialogBuilder setPositiveButtonListener(View.OnClickListener listener) {
            this.positiveButtonListener = listener;
            return this;
        }

        /**
         * The buttons only call their listeners; closing the dialog is left to the listeners.
         */
        public InputDialog create() {
            InputDialog dialog = new InputDialog(context, R.style.PublicDialog);
            // Inflated without a parent, so the view joins the dialog only through setContentView
            // below.
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_input, null);
            // A new holder per call, replacing the one from any earlier create() on this builder.
            viewHolder = new ViewHolder(view);
            viewHolder.tvTitle.setText(title);
            viewHolder.etDialogContent.setVisibility(showEt1 ? View.VISIBLE : View.GONE);
            viewHolder.etDialogContent.setHint(hinit1);
            // The password variation only takes effect combined with TYPE_CLASS_TEXT, which is why
            // both flags are set.
            viewHolder.etDialogContent.setInputType(btnType == 1
                    ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                    : InputType.TYPE_CLASS_TEXT);
            viewHolder.tvLeftBtn.setText(leftText);
            viewHolder.tvRightBtn.setText(rightText);
            viewHolder.tvLeftBtn.setOnClickListener(negativeButtonListener);
            viewHolder.tvRightBtn.setOnClickListener(positiveButtonListener);
            dialog.setContentView(view);
            // Both calls use the same flag: false blocks the back key and outside touches alike,
            // true allows both.
            dialog.setCancelable(cancel);
            dialog.setCanceledOnTouchOutside(cancel);
            return dialog;
        }
    }

    /**
     * Looks up the four views once; only etDialogContent is public, because callers outside the
     * package read the typed text from it.
     */
    public static class ViewHolder {
        TextView tvTitle;
        public EditText etDialogContent;
        TextView tvLeftBtn;
        TextView tvRightBtn;

        ViewHolder(View view) {
            tvTitle = view.findViewById(R.id.tv_title);
            etDialogContent = view.findViewById(R.id.et_dialog_content);
            tvLeftBtn = view.findViewById(R.id.tv_left_btn);
            tvRightBtn = view.findViewById(R.id.tv_right_btn);
        }
    }
}
