/*
 * One category tab of the square screen: title, preview image, oid, and a selection flag that
 * BroadcaseAdapter reads to colour the tab.
 */
package com.tortelin.yoyo.bean;

public class HotCategoriesBean {

    private String title;
    private String previewUrl;
    private int oid;
    // client-side selection flag (spelling as the callers use it)
    private boolean selecotr;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public int getOid() {
        return oid;
    }

    public boolean isSelecotr() {
        return selecotr;
    }

    /**
     * Setting one tab leaves the other tabs' flags as they are, so callers must reset those
     * themselves.
     */
    public void setSelecotr(boolean selecotr) {
        this.selecotr = selecotr;
    }
}
