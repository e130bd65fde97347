/*
 * Holds one page of feature items with its page size; each item carries an id, a title, a memo and
 * a preview address.
 */
package com.tortelin.yoyo.bean;

import java.util.List;

public class HomeFeatureBean {

    private List<InformationsBean> informations;
    /**
     * Defaults to 0 when never set, since it is a primitive int rather than an Integer.
     */
    private int pageSize;

    public List<InformationsBean> getInformations() {
        return informations;
    }

    public int getPageSize() {
        return pageSize;
    }

    public static class InformationsBean {

        private int oid;
        private String title;
        private String memo;
        private String previewUrl;

        public int getOid() {
            return oid;
        }

        public String getTitle() {
            return title;
        }

        public String getMemo() {
            return memo;
        }

        public String getPreviewUrl() {
            return previewUrl;
        }
    }
}
