// Stands in for PictureSelector's com.luck.picture.lib.entity.LocalMedia (PictureSelector is not served by
// the registry): one picked picture.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String compressPath;

    public LocalMedia(String compressPath) {
        this.compressPath = compressPath;
    }

    /** A JPEG copy of the picture in the app's cache, or null if it could not be read as a picture. */
    public String getCompressPath() {
        return compressPath;
    }
}
