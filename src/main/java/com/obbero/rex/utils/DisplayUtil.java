package com.obbero.rex.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.obbero.rex.base.AppContext;

/**
 * Keyboard closing on outside touches, and compound drawables with a padding given in dp.
 */
public class DisplayUtil {

    private static int dp2px(Context context, int dp) {
        // Rounded to the nearest pixel: 5 dp at density 2.75 gives 13.75, so 14.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * On a touch down outside the focused input, hides the soft keyboard (when isAutoClose).
     */
    public static void handleAutoCloseKeyboard(boolean isAutoClose, View focusView, MotionEvent ev, Activity activity) {
        // Only on ACTION_DOWN, so a drag that starts inside the input does not hide the keyboard
        // when it moves out.
        if (isAutoClose && ev.getAction() == MotionEvent.ACTION_DOWN && isShouldHideKeyboard(focusView, ev)) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * True when v is an EditText and the touch falls outside it.
     */
    public static boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (!(v instanceof EditText)) {
            return false;
        }
        int[] location = {0, 0};
        // The x/y of an event given to the activity are window coordinates, which is why the
        // window location is used.
        v.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        // Touches exactly on the edges count as inside.
        return event.getX() < left || event.getX() > left + v.getWidth()
                || event.getY() < top || event.getY() > top + v.getHeight();
    }

    public static void hideKeyboard(IBinder token) {
        if (token != null) {
            // Uses the application context, so it still works after the caller's activity is gone;
            // a null token does nothing.
            InputMethodManager imm = (InputMethodManager) AppContext.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Left drawable at its own size, padding in dp.
     */
    public static void setDrawbleLeft(Context context, TextView textView, int drawableId, int padding) {
        // Replaces all four compound drawables; top, right and bottom become empty.
        textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, drawableId), null, null, null);
        textView.setCompoundDrawablePadding(dp2px(context, padding));
    }

    /**
     * Left drawable (e.g. a loaded icon) scaled to size x size pixels, padding in dp.
     */
    public static void setDrawbleLeft(Context context, TextView textView, Drawable drawable, int padding, int size) {
        // Bounds must be set, as setCompoundDrawables draws nothing without them; size is in
        // pixels, unlike padding.
        drawable.setBounds(0, 0, size, size);
        textView.setCompoundDrawables(drawable, null, null, null);
        textView.setCompoundDrawablePadding(dp2px(context, padding));
    }

    /**
     * Right drawable at its own size, padding in dp.
     */
    public static void setDrawbleRight(Context context, TextView textView, int drawableId, int padding) {
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, drawableId), null);
        textView.setCompoundDrawablePadding(dp2px(context, padding));
    }

    /**
     * Both drawables at their own size, with one padding for both sides.
     */
    public static void setDrawbleLeftAndRight(Context context, TextView textView, int leftId, int rightId, int padding) {
        textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, leftId), null, ContextCompat.getDrawable(context, rightId), null);
        textView.setCompoundDrawablePadding(dp2px(context, padding));
    }
}
