package com.tortelin.yoyo.bean;

public class VersionBean {

    // nothing reads it yet; same fields as UpdateBean.DataBean
    private String downUrl;
    private String version;
    private int state;
    private String title;
    private String content;
}
