/*
 * Plain holder of four strings (head picture URL, nickname, openid and open type), each with a
 * getter and a setter and no checks or conversion.
 */
package com.fennoto.ret.http.bean;

public class ThreeBean {

    private String headUrl;
    private String nickname;
    private String openid;
    private String openType;

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }
}
