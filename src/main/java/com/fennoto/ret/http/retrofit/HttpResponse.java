/*
 * Read-only fields; reqDate reads all three and passes them to the dispatcher unchanged.
 */
package com.fennoto.ret.http.retrofit;

/**
 * The backend's envelope: {code, msg, data}.
 */
public class HttpResponse<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
