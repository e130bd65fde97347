/*
 * Holds an order's total price as a double, its order number as text and an int id.
 */
package com.tortelin.yoyo.bean;

public class ElectronicBean {

    private double totalPrice;
    private String orderNo;
    private int oid;

    public double getTotalPrice() {
        return totalPrice;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOid() {
        return oid;
    }
}
