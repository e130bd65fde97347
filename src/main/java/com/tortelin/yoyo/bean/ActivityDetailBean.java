/*
 * Holds one activity's detail as fields with getters only and no setters, so nothing in this class
 * changes a value once the object is built; points and prices are numbers, while join state,
 * deadline and counts are kept as text.
 */
package com.tortelin.yoyo.bean;

public class ActivityDetailBean {

    private int integral;
    private double integralMoney;
    private double price;
    private String listPreviewUrl;
    private String title;
    // "0" not joined, "1" joined
    private String isJoin;
    private String registerEndTime;
    // numeric strings, read with Integer.parseInt
    private String enrolment;
    private String number;

    public int getIntegral() {
        return integral;
    }

    public double getIntegralMoney() {
        return integralMoney;
    }

    public double getPrice() {
        return price;
    }

    public String getListPreviewUrl() {
        return listPreviewUrl;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the raw flag text, so callers compare it with equals against "0" or "1"; it is null
     * if the field was never set.
     */
    public String getIsJoin() {
        return isJoin;
    }

    public String getRegisterEndTime() {
        return registerEndTime;
    }

    public String getEnrolment() {
        return enrolment;
    }

    public String getNumber() {
        return number;
    }
}
