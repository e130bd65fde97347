package com.tortelin.yoyo.bean;

public class LifeBannerBean {

    private String previewUrl;
    private String title;
    // a String here: ActivityFragment adds it to a List<String>
    private String oid;

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getOid() {
        return oid;
    }
}
