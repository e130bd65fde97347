/*
 * Holds an order number and the amount to pay, the amount as text.
 */
package com.tortelin.yoyo.bean;

public class EnrollPayBean {

    private String orderNo;
    // numeric string, read with Double.parseDouble
    private String realityPrice;

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * Double.parseDouble("12.50") gives 12.5; null throws.
     */
    public String getRealityPrice() {
        return realityPrice;
    }
}
