package com.obbero.rex.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Caps the digits typed into an EditText: at most maxIntegerLength digits before the point and
 * decimals digits after it (no point at all when decimals is 0). Subclasses override
 * afterTextChanged and call super first, so they read the already trimmed text.
 */
public class DecimalInputTextWatcher implements TextWatcher {
    private int maxIntegerLength;
    /**
     * Zero or less allows no decimal point at all.
     */
    private int decimals;

    /**
     * editText is the field the watcher is added to; the trimming itself works on the Editable
     * passed to afterTextChanged.
     */
    public DecimalInputTextWatcher(EditText editText, int maxIntegerLength, int decimals) {
        this.maxIntegerLength = maxIntegerLength;
        this.decimals = decimals;
    }

    /**
     * Takes effect from the next change; text already in the field is not trimmed.
     */
    public void setDecimals(int decimals) {
        this.decimals = decimals;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit below re-enters this method with the shorter text, so one excess part is cut
        // per pass. For example "123456789" with 8 integer digits becomes "12345678".
        String text = s.toString();
        int point = text.indexOf('.');
        // A point where no decimals are allowed goes in one cut, together with every digit after
        // it.
        if (point >= 0 && decimals <= 0) {
            s.delete(point, text.length());
            return;
        }
        int integerLength = point >= 0 ? point : text.length();
        if (integerLength > maxIntegerLength) {
            // Keeps the first maxIntegerLength digits and whatever follows the point. For example
            // "123456789.5" with 8 becomes "12345678.5".
            s.delete(maxIntegerLength, integerLength);
            return;
        }
        // Digits after the point number length - point - 1. "1.2345" with 2 decimals has 4, so the
        // cut from index 4 leaves "1.23".
        if (point >= 0 && text.length() - point - 1 > decimals) {
            s.delete(point + 1 + decimals, text.length());
        }
    }
}
