/*
 * Holds one period type as a title with its int id.
 */
package com.tortelin.yoyo.bean;

public class PeriodTypeBean {

    private String title;
    private int oid;

    public String getTitle() {
        return title;
    }

    public int getOid() {
        return oid;
    }
}
