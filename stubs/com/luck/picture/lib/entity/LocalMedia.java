// Stand-in for PictureSelector 2.x (com.luck.picture.lib): only the members this app calls.
package com.luck.picture.lib.entity;

/**
 * One picked image. {@link #getPath()} is a local file path (the picked content is copied into the
 * app's cache) or, if it could not be copied, the content URI string. {@link #getCompressPath()}
 * is set when compression was asked for.
 */
public class LocalMedia {

    private final String path;
    private final String compressPath;

    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
