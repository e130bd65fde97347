/*
 * Lists periods of one type, each with an id, an image address, a title, and the period year as
 * text with an int number.
 */
package com.tortelin.yoyo.bean;

import java.util.List;

public class PeriodTypeListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int oid;
        /**
         * Uses imgUrl, not previewUrl, for its picture, unlike BookshelfBean.
         */
        private String imgUrl;
        private String title;
        private String periodYear;
        private int periodNumber;

        public int getOid() {
            return oid;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getPeriodYear() {
            return periodYear;
        }

        public int getPeriodNumber() {
            return periodNumber;
        }
    }
}
