/*
 * Lists collected entries, each with a picture, title, memo, period year and number, and two int
 * ids.
 */
package com.tortelin.yoyo.bean;

import java.util.List;

public class MyCollectBean {

    private List<CollectionsBean> collections;

    public List<CollectionsBean> getCollections() {
        return collections;
    }

    public static class CollectionsBean {

        private String previewUrl;
        private String title;
        private String memo;
        private String periodYear;
        private int periodNumber;
        /**
         * Both ids are primitive ints, so an absent value reads as 0 rather than null.
         */
        private int contentId;
        private int oid;

        public String getPreviewUrl() {
            return previewUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getMemo() {
            return memo;
        }

        public String getPeriodYear() {
            return periodYear;
        }

        public int getPeriodNumber() {
            return periodNumber;
        }

        public int getContentId() {
            return contentId;
        }

        public int getOid() {
            return oid;
        }
    }
}
