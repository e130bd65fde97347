/*
 * Holds a list of activity records, each with an activity id, title, pay time, activity start and
 * end, place, two prices as text and a list picture.
 */
package com.tortelin.yoyo.bean;

import java.util.List;

public class MyActivityBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * Named activityId here, whereas ActivityListBean.ResultBean uses oid for its activity id.
         */
        private int activityId;
        private String title;
        private String payTime;
        private String activityStartTime;
        private String activityEndTime;
        private String location;
        // shown as returned ("¥null" when missing)
        private String price;
        /**
         * Text like price; both are returned unformatted, so a caller that parses them must handle
         * null and non-numeric values.
         */
        private String realityPrice;
        private String listPreviewUrl;

        public int getActivityId() {
            return activityId;
        }

        public String getTitle() {
            return title;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getActivityStartTime() {
            return activityStartTime;
        }

        public String getActivityEndTime() {
            return activityEndTime;
        }

        public String getLocation() {
            return location;
        }

        public String getPrice() {
            return price;
        }

        public String getRealityPrice() {
            return realityPrice;
        }

        public String getListPreviewUrl() {
            return listPreviewUrl;
        }
    }
}
