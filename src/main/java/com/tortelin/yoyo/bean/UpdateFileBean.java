/*
 * Holds a single URL string, read through getUrl.
 */
package com.tortelin.yoyo.bean;

public class UpdateFileBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
