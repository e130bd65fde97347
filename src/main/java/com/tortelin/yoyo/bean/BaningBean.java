/*
 * Pairs an image address with a target url, both plain strings.
 */
package com.tortelin.yoyo.bean;

public class BaningBean {

    private String url;
    private String img;

    public String getUrl() {
        return url;
    }

    public String getImg() {
        return img;
    }
}
