/*
 * Enables or disables the given TextView depending on whether every registered EditText has text
 * and every registered CheckBox is checked, and reports the same result to the listener. The
 * object registers itself as the text watcher and checked-change listener on the views passed to
 * addEditText and addCheckbox. Each finished text edit or check toggle re-runs one shared check
 * and applies it to both outputs. setListener must be called before the first edit or toggle,
 * because both callbacks call mListener without a null check.
 */
package com.obbero.rex.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 给一个点亮控件（Button,TextView) 监听 edittext checkbox , 所有都有输入或者check，
 * 点亮button,有一个没内容或者没check灭掉button
 */

public class CheckEditAndCheckBoxForButton implements TextWatcher, CompoundButton.OnCheckedChangeListener {
    private TextView mTextView;
    private EditText[] mEditTexts;
    private CheckBox[] mCheckboxs;
    private EditTextAndCheckboxChangeListener mListener;

    public void setListener(EditTextAndCheckboxChangeListener listener) {
        mListener = listener;
    }

    public interface EditTextAndCheckboxChangeListener {
        void allHasContentAndChecked(boolean allValid);
    }

    public CheckEditAndCheckBoxForButton(TextView textView) {
        mTextView = textView;
    }

    public void addEditText(EditText... editTexts) {
        // Each call replaces the previous array, so only views from the latest call are checked.
        mEditTexts = editTexts;
        for (EditText editText : mEditTexts) {
            editText.addTextChangedListener(this);
        }

    }

    public void addCheckbox(CheckBox... checkBoxs) {
        mCheckboxs = checkBoxs;
        for (CheckBox checkbox : mCheckboxs) {
            checkbox.setOnCheckedChangeListener(this);
        }
    }

    /**
     * Despite the name, returns true as soon as any EditText is empty or any CheckBox is
     * unchecked. Example: edits holding "a" and "" return true at the second one. Returns false
     * only when all are filled and checked, including when neither array has any items.
     */
    private boolean allEditIsEmptyAndAllCheckboxIsUnchecked() {
        if (mEditTexts != null && mEditTexts.length > 0) {
            for (EditText editText : mEditTexts) {
                if (TextUtils.isEmpty(editText.getText().toString()))
                    return true;
            }
        }

        if (mCheckboxs != null && mCheckboxs.length > 0) {
            for (CheckBox checkbox : mCheckboxs) {
                if (!checkbox.isChecked())
                    return true;
            }
        }
        return false;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Nothing runs until the first edit or toggle, so the TextView keeps its layout-defined
        // enabled state until then.
        if (allEditIsEmptyAndAllCheckboxIsUnchecked()) {
            mListener.allHasContentAndChecked(false);
            mTextView.setEnabled(false);
        } else {
            mListener.allHasContentAndChecked(true);
            mTextView.setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (allEditIsEmptyAndAllCheckboxIsUnchecked()) {
            mListener.allHasContentAndChecked(false);
            mTextView.setEnabled(false);
        } else {
            mListener.allHasContentAndChecked(true);
            mTextView.setEnabled(true);
        }
    }
}
