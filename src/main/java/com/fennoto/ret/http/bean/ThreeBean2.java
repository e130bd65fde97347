/*
 * Read-only holder with no setters. Its fields can only be filled by reflection, such as JSON
 * field binding. Every value stays a String, so copying integral, lastLoginTime or userId into
 * UserInfoModel's int and long fields needs parsing.
 */
package com.fennoto.ret.http.bean;

public class ThreeBean2 {

    // "" logged in, "201" a phone must be bound
    private String returnCode;
    private String headImgUrl;
    // numeric strings: integral, lastLoginTime, userId
    private String integral;
    private String lastLoginTime;
    private String nickName;
    private String token;
    private String userId;
    private String username;

    public String getReturnCode() {
        return returnCode;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getIntegral() {
        return integral;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public String getNickName() {
        return nickName;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }
}
