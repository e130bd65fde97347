/*
 * Model of the logged-in user. TokenManager stores it as Gson JSON and reads it back on start.
 * Gson matches field names to the stored keys, so renaming a field loses that value from already
 * saved data. Only token and userId have getters.
 */
package com.fennoto.ret.http.bean;

public class UserInfoModel {

    private String token;
    private int userId;
    private String headImgUrl;
    private int integral;
    private long lastLoginTime;
    private String nickName;
    private String username;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
