/*
 * Read-only profile of a user: image URL, nickname, mobiletel, province, city and sex code.
 */
package com.tortelin.yoyo.bean;

public class UserDetailBean {

    private String headImgUrl;
    private String nickName;
    private String mobiletel;
    // Object: the callers cast it to String
    private Object province;
    private String city;
    // 0 secret, 1 male, 2 female
    private int sex;

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getMobiletel() {
        return mobiletel;
    }

    public Object getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    /**
     * Returns the raw numeric code; turning it into a label is left to the caller.
     */
    public int getSex() {
        return sex;
    }
}
