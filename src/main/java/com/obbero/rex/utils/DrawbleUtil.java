/*
 * Builds a progress-bar drawable in code from three rounded-rectangle layers: a fixed-colour
 * background, a fixed-colour secondary progress and a primary progress in the caller's fillColor.
 * The two progress layers are wrapped in ClipDrawable so that the level set by the ProgressBar
 * reveals them from the left. Layer ids tie each layer to its role, and on API 23 and above every
 * layer is given a fixed height and centred vertically.
 */
package com.obbero.rex.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.Gravity;

import com.blankj.utilcode.util.SizeUtils;

public class DrawbleUtil {
    /**
     * 生成progressbar 背景Drawable
     *
     * @param context
     * @param fillColor
     * @return
     */
    public static Drawable genSeekProgressDrawable(Context context,int fillColor) {
        // Each shape's intrinsic size is 1px wide by 1dp tall; the layer bounds stretch it, and
        // the 1.5dp radius rounds its corners.
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setShape(GradientDrawable.RECTANGLE);
        bgDrawable.setColor(Color.parseColor("#eeeeee"));
        bgDrawable.setSize(1, SizeUtils.dp2px(1));
        bgDrawable.setCornerRadius(SizeUtils.dp2px(1.5f));

        GradientDrawable progDrawable = new GradientDrawable();
        progDrawable.setShape(GradientDrawable.RECTANGLE);
        progDrawable.setColor(Color.parseColor("#15e641"));
        progDrawable.setSize(1, SizeUtils.dp2px(1));
        progDrawable.setCornerRadius(SizeUtils.dp2px(1.5f));

        GradientDrawable progDrawable2 = new GradientDrawable();
        progDrawable2.setShape(GradientDrawable.RECTANGLE);
        progDrawable2.setColor(fillColor);
        progDrawable2.setSize(1, SizeUtils.dp2px(1));
        progDrawable2.setCornerRadius(SizeUtils.dp2px(1.5f));

        // A horizontal ClipDrawable anchored at Gravity.LEFT draws a share of its width that grows
        // with its level from 0 to 10000, so level 5000 shows the left half.
        final Drawable[] progressDrawables = { bgDrawable, new ClipDrawable(progDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL), new ClipDrawable(progDrawable2, Gravity.LEFT, ClipDrawable.HORIZONTAL) };

        LayerDrawable progressDrawable = new LayerDrawable(progressDrawables);
        // The ids let a ProgressBar find its layers; index 0 is the background, 1 the secondary
        // progress and 2 the progress, which is drawn last and so on top.
        progressDrawable.setId(0, android.R.id.background);
        progressDrawable.setId(1, android.R.id.secondaryProgress);
        progressDrawable.setId(2, android.R.id.progress);
        // setLayerHeight and setLayerGravity exist only from API 23; on older devices every layer
        // fills the full bounds.
        if (Build.VERSION.SDK_INT >= 23) {
            // Each layer is 10dp tall inside the bar, and CENTER_VERTICAL keeps it in the middle
            // of a taller view.
            progressDrawable.setLayerHeight(0, SizeUtils.dp2px(10));
            progressDrawable.setLayerHeight(1, SizeUtils.dp2px(10));
            progressDrawable.setLayerHeight(2, SizeUtils.dp2px(10));

            progressDrawable.setLayerGravity(0, Gravity.CENTER_VERTICAL);
            progressDrawable.setLayerGravity(1, Gravity.CENTER_VERTICAL);
            progressDrawable.setLayerGravity(2, Gravity.CENTER_VERTICAL);
        }
        return progressDrawable;
    }
}
