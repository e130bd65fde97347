/*
 * One shelf entry with an id, a cover address, a title, and its period as a year string plus an
 * int number.
 */
package com.tortelin.yoyo.bean;

public class BookshelfBean {

    private int oid;
    private String previewUrl;
    // shown by BookshelfAdapter, like the other period grids
    private String title;
    /**
     * The year is text and the number an int, so joining them for display needs string
     * concatenation.
     */
    private String periodYear;
    private int periodNumber;

    public int getOid() {
        return oid;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getPeriodYear() {
        return periodYear;
    }

    public int getPeriodNumber() {
        return periodNumber;
    }
}
