/*
 * Holds search results, each with a preview address, title, memo and int id, read through getters.
 */
package com.tortelin.yoyo.bean;

import java.util.List;

public class SearchBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String previewUrl;
        private String title;
        private String memo;
        /**
         * A primitive int, so a result without an id reads as 0.
         */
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

        public int getOid() {
            return oid;
        }
    }
}
