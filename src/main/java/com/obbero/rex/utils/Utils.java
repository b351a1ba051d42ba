/*
 * Static helpers for Android form input: a click throttle kept in one static timestamp, a
 * decimal-number check, watchers and filters that clean or cap an EditText's text, and phone/email
 * checks that show a toast and return true when input is rejected. Each watcher writes back with
 * setText only when the cleaned text differs. The callback that setText fires again then finds
 * nothing to change and stops.
 */
package com.obbero.rex.utils;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.blankj.utilcode.util.RegexUtils;
import com.obbero.rex.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
    //UI不重复点击
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 2000;

    /**
     * True only if at least 2000 ms have passed since the previous call, and every call, refused
     * or not, resets the timestamp. Calls at t, t+1000 and t+2500 give true, false, false, because
     * the refused call at t+1000 restarted the window.
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = currentTime;
        return flag;
    }

    //判断输入是否为数字(整数或小数)
    static boolean isNumer(String image) {
        // Matches "-3.5" and "+7" but not "3." or ".5".
        String regString = "^[-+]?[0-9]+(\\.[0-9]+)?$";
        Pattern decimal = Pattern.compile(regString);
        return decimal.matcher(image).matches();
    }

    /**
     * Returns the watcher unattached; the caller adds it with addTextChangedListener.
     */
    public static TextWatcher setNullTextWatcher(final EditText editText) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = StringUtil.getFromEdit(editText);
                String regEx = "";
                String newStr = str.replaceAll(regEx, "").trim();
                // Comparing first keeps setText from running on every keystroke and ends the
                // recursion that setText causes.
                if (!str.equals(newStr)) {
                    editText.setText(newStr);
                    editText.setSelection(newStr.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    public static TextWatcher setPswTextWatcher(final EditText editText) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = StringUtil.getFromEdit(editText);
                // Keeps only ASCII letters and digits, then the first 64 of them: "ab c!1" becomes
                // "abc1".
                String regEx = "[^a-zA-Z0-9]";
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(str);
                String newStr = m.replaceAll("").trim();
                if (newStr.length() > 64) {
                    newStr = newStr.substring(0, 64);
                }
                if (!str.equals(newStr)) {
                    editText.setText(newStr);
                    editText.setSelection(newStr.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    /**
     * Returns true, after a toast saying why, when input is rejected. Email mode needs a non-empty
     * key that passes RegexUtils.isEmail. Phone mode needs exactly 11 characters for code "86", so
     * "1380013800" with 10 is rejected, and only a non-empty key for other codes.
     */
    public static boolean checkPhoneOrEmail(Context context, boolean emailLogin, String phoneCode, String key) {
        if (emailLogin) {
            if (TextUtils.isEmpty(key)) {
                ToastUtil.makeShortText(context, ResourceUtil.getContent(context, R.string.please_input_email));//请输入邮箱
                return true;
            } else if (!RegexUtils.isEmail(key)) {//验证邮箱格式
                ToastUtil.makeShortText(context, ResourceUtil.getContent(context, R.string.input_valid_email));//请输入有效的邮箱地址
                return true;
            }
        } else if (("86").equals(phoneCode) && key.length() != 11) {
            if (key.isEmpty()) {
                ToastUtil.makeShortText(context, ResourceUtil.getContent(context, R.string.please_enter_phone));
            } else {
                ToastUtil.makeShortText(context, ResourceUtil.getContent(context, R.string.input_valid_phone));//请输入有效的手机号
            }
            return true;
        } else if (key.isEmpty()) {
            ToastUtil.makeShortText(context, ResourceUtil.getContent(context, R.string.please_enter_phone));//请输入手机号
            return true;
        }
        return false;
    }

    /**
     * setFilters replaces any earlier filters, such as one from notEnterEmoji, with this single
     * length cap.
     */
    public static void setPhone(String phoneCode, EditText phone) {
        if (phoneCode.equals("86")) {
            phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        } else {
            phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        }
    }

    /**
     * Same rules and results as the overload above; messages come from LanguageUtils.getString for
     * lan.
     */
    public static boolean checkPhoneOrEmail(Context context, boolean emailLogin, String phoneCode, String key, int lan) {
        if (emailLogin) {
            if (TextUtils.isEmpty(key)) {
                ToastUtil.makeShortText(context, LanguageUtils.getString(context, R.string.please_input_email, lan));//请输入邮箱
                return true;
            } else if (!RegexUtils.isEmail(key)) {//验证邮箱格式
                ToastUtil.makeShortText(context, LanguageUtils.getString(context, R.string.input_valid_email, lan));//请输入有效的邮箱地址
                return true;
            }
        } else if (("86").equals(phoneCode) && key.length() != 11) {
            if (key.isEmpty()) {
                ToastUtil.makeShortText(context, LanguageUtils.getString(context, R.string.please_enter_phone, lan));
            } else {
                ToastUtil.makeShortText(context, LanguageUtils.getString(context, R.string.input_valid_phone, lan));//请输入有效的手机号
            }
            return true;
        } else if (key.isEmpty()) {
            ToastUtil.makeShortText(context, LanguageUtils.getString(context, R.string.please_enter_phone, lan));//请输入手机号
            return true;
        }
        return false;
    }

    /**
     * Caps the text at 8 characters when there is no dot, or at 8 before and 8 after the first
     * dot: "123456789.123" becomes "12345678.123". It writes back only when something was cut;
     * exceptions are printed and swallowed.
     */
    public static void limitCountInput(EditText ed, CharSequence s) {
        try {
            String str = s.toString();
            int index = str.indexOf(".");
            if (index < 0) {
                int length = s.length();
                if (length > 8) {
                    ed.setText(s.toString().substring(0, 8));
                    ed.setSelection(8);
                }
            } else {
                int length = s.length();
                boolean isNeedUpdate = false;
                String entire = str.substring(0, index);
                // Splits at the first dot, so any later dots stay in the decimal part.
                String decimal = str.substring(index + 1, length);
                if (entire.length() > 8) {
                    isNeedUpdate = true;
                    entire = entire.substring(0, 8);
                }
                if (decimal.length() > 8) {
                    isNeedUpdate = true;
                    decimal = decimal.substring(0, 8);
                }
                if (isNeedUpdate) {
                    String result = entire + "." + decimal;
                    ed.setText(result);
                    ed.setSelection(result.length());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cuts str to a width of length, counting chars below 128 as 1 and others as 2, and never
     * splits a wide char. With length 5, "ab中文" sums 1, 2, 4, 6, so endIndex is 3 and "ab中" is
     * returned. Null or empty input is returned as is.
     */
    private static String handleText(String str, int length) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        int tempLen = 0;
        int endIndex = 0;
        char tempChar;
        for (int i = 0; i < str.length(); i++) {
            tempChar = str.charAt(i);
            if (tempChar < 128) {
                tempLen += 1;
            } else {
                tempLen += 2;
            }
            // The sum only grows, by 1 or 2, so endIndex is set at most once: where the sum lands
            // on length, or where a wide char jumps past it by one.
            if (length == tempLen) {
                endIndex = i + 1;
            } else if (tempChar >= 128 && length + 1 == tempLen) {
                endIndex = i;
            }
        }
        return tempLen <= length ? str : str.substring(0, endIndex);
    }

    /**
     * Unlike the two watcher factories above, this attaches the watcher itself.
     */
    public static void limitInputLength(final EditText editText, final int maxLength) {
            editText.addTextChangedListener(new TextWatcher(){

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = Utils.handleText(s.toString(), maxLength);

                if (!str.equals(s.toString())) {
                    editText.setText(str);
                    editText.setSelection(str.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Returning "" drops the whole inserted chunk when any part of source matches. A paste that
     * mixes plain text with one matching char therefore inserts nothing, while null keeps the
     * insertion.
     */
    public static InputFilter notEnterEmoji() {
        return new InputFilter() {
            Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    return "";
                }
                return null;
            }
        };
    }
}
