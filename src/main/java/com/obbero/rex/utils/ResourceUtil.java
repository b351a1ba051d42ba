package com.obbero.rex.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Resource lookups through a given context, and small TextView adjustments.
 */
public class ResourceUtil {

    /**
     * Read through the given context, so an activity context gives the text in that activity's
     * language.
     */
    public static String getContent(Context context, int resId) {
        return context.getString(resId);
    }

    public static int getColor(Context context, int colorId) {
        // ContextCompat uses the context's theme where the platform supports it, and also works on
        // older API levels.
        return ContextCompat.getColor(context, colorId);
    }

    public static String[] getStringArray(Context context, int arrayId) {
        return context.getResources().getStringArray(arrayId);
    }

    /**
     * Replaces the left compound drawable, keeping the others.
     */
    public static void setTextViewDrawableLeft(Context context, TextView textView, int drawableId) {
        // The array is left, top, right, bottom; the new drawable is drawn at its own intrinsic
        // size.
        Drawable[] d = textView.getCompoundDrawables();
        textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, drawableId), d[1], d[2], d[3]);
    }

    /**
     * Replaces the right compound drawable, keeping the others.
     */
    public static void setTextViewDrawableRight(Context context, TextView textView, int drawableId) {
        Drawable[] d = textView.getCompoundDrawables();
        textView.setCompoundDrawablesWithIntrinsicBounds(d[0], d[1], ContextCompat.getDrawable(context, drawableId), d[3]);
    }

    /**
     * Sets the top margin in pixels, e.g. the status bar height.
     */
    public static void setTextViewMarginTop(TextView textView, int top) {
        // The parent's layout params must be MarginLayoutParams (LinearLayout, RelativeLayout and
        // the like), or this cast throws ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
        params.topMargin = top;
        // Set again so a new layout is requested; changing the field alone does not move the view.
        textView.setLayoutParams(params);
    }
}
