// Stands in for PictureSelector's com.luck.picture.lib.config.PictureMimeType (PictureSelector is not served
// by the registry): what PictureSelector.openGallery lists.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static int ofImage() {
        return 1;
    }

    private PictureMimeType() {
    }
}
