// Stand-in for PictureSelector 2.x (com.luck.picture.lib): only the members this app calls.
package com.luck.picture.lib.config;

public final class PictureConfig {

    /** Media kind: images (what PictureMimeType.ofImage() returns). */
    public static final int TYPE_IMAGE = 1;

    /** Selection mode: one item (the app also passes the literal 1). */
    public static final int SINGLE = 1;

    private PictureConfig() {
    }
}
