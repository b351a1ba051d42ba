package com.obbero.rex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Files written for the user.
 */
public class FileUtils {

    /**
     * Saves bitmap as a JPEG in Pictures/Contacts.DIR_NAME on shared storage, where the gallery
     * finds it, else in the app's own pictures folder; null when it cannot be written.
     */
    public static File saveBitmap(Context context, Bitmap bitmap) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), Contacts.DIR_NAME);
        // An existing folder is reused; a false from mkdirs means it could not be made, so the
        // app's own external pictures folder is used instead, or null when that is unavailable
        // too.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                return null;
            }
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is JPEG's highest. A false from compress falls through to return null.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return file;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
