/*
 * Lists orders, each with ids, prices, a state code, a period range, an amount and a creation
 * time.
 */
package com.tortelin.yoyo.bean;

import java.util.List;

public class MyOrderBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int oid;
        /**
         * totalPrice and singlePrice are doubles and amount is an int; with singlePrice 10.0 and
         * amount 3 their product is 30.0, but totalPrice is read as sent and not computed here.
         */
        private double totalPrice;
        private String orderNo;
        // shown by AllOrderAdatper, as in OrderDetailBean: 0 closed, 1 unpaid, 2 completed
        private int state;
        private String previewUrl;
        private String title;
        private int amount;
        /**
         * startTime and endTime are text and are not compared or parsed in this class.
         */
        private String startTime;
        private String endTime;
        private double singlePrice;
        private String createTime;

        public int getOid() {
            return oid;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public int getState() {
            return state;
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

        public String getCreateTime() {
            return createTime;
        }
    }
}
