/*
 * Wraps the content items that BroadcaseAdapter2 shows. The adapter takes them grouped into lists
 * of one or two per row, reads item 0 for single rows and items 0 and 1 for pair rows, and uses
 * only previewUrl and title from each.
 */
package com.tortelin.yoyo.bean;

import java.util.List;

public class BroadcaseCBean {

    private List<InformationsBean> informations;

    public List<InformationsBean> getInformations() {
        return informations;
    }

    public static class InformationsBean {

        private int oid;
        private String createTime;
        private String title;
        private String memo;
        private String contentStr;
        private String videoUrl;
        /**
         * Passed to Glide by the adapter; a null value leaves the adapter's placeholder image
         * shown.
         */
        private String previewUrl;

        public int getOid() {
            return oid;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getTitle() {
            return title;
        }

        public String getMemo() {
            return memo;
        }

        public String getContentStr() {
            return contentStr;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getPreviewUrl() {
            return previewUrl;
        }
    }
}
