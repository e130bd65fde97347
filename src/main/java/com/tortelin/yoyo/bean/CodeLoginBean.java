/*
 * Holds a single token string, read through its one getter.
 */
package com.tortelin.yoyo.bean;

public class CodeLoginBean {

    private String token;

    public String getToken() {
        return token;
    }
}
