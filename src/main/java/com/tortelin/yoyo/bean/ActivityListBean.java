/*
 * Wraps a list of activity summaries under result; each ResultBean carries an int oid plus title,
 * picture, price, times and place, all read-only through getters.
 */
package com.tortelin.yoyo.bean;

import java.util.List;

public class ActivityListBean {

    private List<ResultBean> result;

    /**
     * Returns the list as held, not a copy, so changes made through it show in this bean; it is
     * null when no list was set.
     */
    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * An int here, unlike LifeBannerBean, whose oid is a String.
         */
        private int oid;
        private String title;
        // shown by ActivityAdapter (item_activity), named as in ActivityDetailBean / MyActivityBean
        private String listPreviewUrl;
        private double price;
        private String activityStartTime;
        private String activityEndTime;
        private String location;

        public int getOid() {
            return oid;
        }

        public String getTitle() {
            return title;
        }

        public String getListPreviewUrl() {
            return listPreviewUrl;
        }

        public double getPrice() {
            return price;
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
    }
}
