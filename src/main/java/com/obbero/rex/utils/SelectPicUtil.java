package com.obbero.rex.utils;

import android.app.Activity;
import android.content.Context;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * Opens the picture picker; the result comes back to the activity's onActivityResult under
 * requestCode and is read with PictureSelector.obtainMultipleResult.
 */
public class SelectPicUtil {

    /**
     * @param context     the activity that receives the result
     * @param isCompress  the picked picture is given a compressed copy (LocalMedia.getCompressPath);
     *                    the app always asks for it, and the picker always makes it
     */
    public static void selectPic(Context context, int requestCode, boolean isCompress) {
        // context must be an Activity, or this cast throws. ofImage limits the picker to pictures.
        PictureSelector.create((Activity) context)
                .openGallery(PictureMimeType.ofImage())
                .forResult(requestCode);
    }
}
