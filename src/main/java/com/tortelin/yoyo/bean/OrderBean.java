/*
 * Holds just an order's total price and order number, read through getters.
 */
package com.tortelin.yoyo.bean;

public class OrderBean {

    private double totalPrice;
    private String orderNo;

    public double getTotalPrice() {
        return totalPrice;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
