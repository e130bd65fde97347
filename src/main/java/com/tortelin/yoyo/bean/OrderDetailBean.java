/*
 * Describes one order with a state code, the remaining pay time, item picture and title, months,
 * period range, prices, creation time and ids.
 */
package com.tortelin.yoyo.bean;

public class OrderDetailBean {

    // 0 closed, 1 unpaid, 2 completed
    private int state;
    // seconds left to pay
    private long countDownTime;
    private String previewUrl;
    private String title;
    // months
    private int amount;
    private String startTime;
    private String endTime;
    private double singlePrice;
    private double totalPrice;
    private String createTime;
    private String orderNo;
    private int oid;

    public int getState() {
        return state;
    }

    /**
     * A long of seconds; a countdown timer in milliseconds needs getCountDownTime() * 1000, e.g.
     * 900 gives 900000 ms.
     */
    public long getCountDownTime() {
        return countDownTime;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getAmount() {
        return amount;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public double getSinglePrice() {
        return singlePrice;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOid() {
        return oid;
    }
}
