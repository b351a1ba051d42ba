package com.obbero.rex.utils;

import android.text.TextUtils;
import android.widget.TextView;

import com.obbero.rex.base.AppContext;

/**
 * String helpers that need no Context: texts in the chosen app language, masked account names
 * and the stored unit.
 */
public class StringUtil {

    /**
     * The text of resId in the language chosen in the app (LanguageUtils), read through
     * AppContext.
     */
    public static String getString(int resId) {
        // Needs AppContext.instance, so it cannot be used before the application object is
        // created.
        return LanguageUtils.getString(AppContext.instance, resId);
    }

    /**
     * Text of an input field as typed (not trimmed), never null.
     */
    public static String getFromEdit(TextView textView) {
        // The result is what is shown: spaces are kept, and an empty field gives "".
        return textView.getText().toString();
    }

    /**
     * 手机号脱敏: keeps the first 3 and last 4 digits, e.g. "13812345678" gives "138****5678".
     * Shorter numbers are shown as they are.
     */
    public static String getPhone(String phone) {
        if (phone == null) {
            return "";
        }
        // 3 kept plus 4 kept needs at least 8 digits for one to be hidden, e.g. "1234567" is shown
        // unmasked.
        if (phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 邮箱脱敏: keeps at most the first 2 characters of the name and the whole domain, e.g.
     * "alice@mail.com" gives "al***@mail.com".
     */
    public static String getEmail(String email) {
        if (email == null) {
            return "";
        }
        int at = email.indexOf('@');
        // -1 (no '@') and 0 (empty name) both return the text unmasked. Only the first '@' counts.
        if (at <= 0) {
            return email;
        }
        return email.substring(0, Math.min(2, at)) + "***" + email.substring(at);
    }

    /**
     * Password rule: 8 to 64 characters, letters and digits only, with at least one of each.
     */
    public static boolean isLetterDigit(String str) {
        return str != null && str.length() >= 8 && str.length() <= 64 && PwdCheckUtil.isLetterDigit(str);
    }

    /**
     * The stored unit code ("CN", "US", "JP", "KR", "ER") under key; "US" until one is chosen, as
     * LanguageUnitActivity assumes.
     */
    public static String getCurrency(String key) {
        String unit = UserInfo.getInstance().getValue(key);
        // A missing or empty stored value both give US.
        return TextUtils.isEmpty(unit) ? Contacts.US : unit;
    }

    /**
     * 复制到剪贴板
     */
    public static void copyString(String text) {
        // Needs AppContext.instance to be set, like getString.
        ClipUtil.putTextIntoClip(AppContext.instance, text);
    }
}
