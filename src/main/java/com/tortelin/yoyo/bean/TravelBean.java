/*
 * Read-only holder of a note's title and its int oid.
 */
package com.tortelin.yoyo.bean;

public class TravelBean {

    private String title;
    private int oid;

    public String getTitle() {
        return title;
    }

    public int getOid() {
        return oid;
    }
}
