/*
 * Carries a list of news items. Only the item class is Serializable, so a single item can go
 * through Java serialization (for example as an Intent extra) while the outer wrapper cannot.
 * Items have setters for every field except previewLength, so a caller can build or edit an item
 * but not change its length.
 */
package com.tortelin.yoyo.bean;

import java.io.Serializable;
import java.util.List;

public class AllNewsBean {

    private List<InformationsBean> informations;

    public List<InformationsBean> getInformations() {
        return informations;
    }

    /**
     * No serialVersionUID is declared, so the JVM computes one from the class shape, and adding or
     * removing a field changes it.
     */
    public static class InformationsBean implements Serializable {

        private int oid;
        private String title;
        private String memo;
        private String previewUrl;
        private String videoUrl;
        private String createTime;
        // seconds, read with Double.parseDouble
        private String previewLength;

        public int getOid() {
            return oid;
        }

        public void setOid(int oid) {
            this.oid = oid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getPreviewUrl() {
            return previewUrl;
        }

        public void setPreviewUrl(String previewUrl) {
            this.previewUrl = previewUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * Returns the text unparsed; Double.parseDouble("90.5") gives 90.5 seconds, while null
         * throws NullPointerException and non-numeric text throws NumberFormatException.
         */
        public String getPreviewLength() {
            return previewLength;
        }
    }
}
