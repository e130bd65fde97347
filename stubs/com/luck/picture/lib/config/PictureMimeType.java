// Stand-in for PictureSelector 2.x (com.luck.picture.lib): only the members this app calls.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    /** The media kind "images" for openGallery / openCamera. */
    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }
}
