/*
 * Carries payment parameters for either Alipay, as one order string, or WeChat, as seven separate
 * app-pay fields.
 */
package com.tortelin.yoyo.bean;

import com.google.gson.annotations.SerializedName;

public class GoToPayBean {

    // Alipay order string
    private String orderString;
    // WeChat app-pay parameters, for PayHelper.payByWx
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * package is a Java keyword and cannot be a field name, so Gson maps the JSON key "package"
     * onto packageValue.
     */
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    /**
     * Kept as text, like the other WeChat fields, so it is passed on as received.
     */
    private String timestamp;
    private String sign;

    public String getOrderString() {
        return orderString;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
