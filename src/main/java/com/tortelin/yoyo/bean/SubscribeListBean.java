/*
 * One subscription option. Preview, introduction, price and id have only getters, while the month
 * count, start and end times and a checked flag have setters that the client uses to edit the
 * option. The class is Serializable, so the option can be passed whole through Java serialization.
 */
package com.tortelin.yoyo.bean;

import java.io.Serializable;

public class SubscribeListBean implements Serializable {

    private String previewUrl;
    private String introduction;
    private double price;
    private int oid;
    private String startTime;
    private String endTime;
    // client-set, number of months as text
    private String month;
    // client-side selection flag
    private boolean checked;

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public double getPrice() {
        return price;
    }

    public int getOid() {
        return oid;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getMonth() {
        return month;
    }

    /**
     * month is text, so arithmetic needs Integer.parseInt, e.g. "3" gives 3.
     */
    public void setMonth(String month) {
        this.month = month;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
