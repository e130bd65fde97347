/*
 * Holds the home screen's two lists, videos and magazine periods. Each VideosBean carries a
 * preview picture, a video address and text fields; each MagazinePeriodsBean carries an id, two
 * image addresses, an introduction, and its period as a year string plus an int number.
 * InformationsBean is a separate nested type that holds a preview, a title and content.
 */
package com.tortelin.yoyo.bean;

import java.util.List;

public class HomeBean {

    private List<VideosBean> videos;
    private List<MagazinePeriodsBean> magazinePeriods;

    public List<VideosBean> getVideos() {
        return videos;
    }

    public List<MagazinePeriodsBean> getMagazinePeriods() {
        return magazinePeriods;
    }

    /**
     * Unlike AllNewsBean.InformationsBean, this video type is not Serializable and has no
     * previewLength.
     */
    public static class VideosBean {

        private String previewUrl;
        private String title;
        private String address;
        private int oid;
        private String createTime;
        private String memo;
        private String videoUrl;

        public String getPreviewUrl() {
            return previewUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getAddress() {
            return address;
        }

        public int getOid() {
            return oid;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getMemo() {
            return memo;
        }

        public String getVideoUrl() {
            return videoUrl;
        }
    }

    public static class MagazinePeriodsBean {

        private int oid;
        /**
         * imgUrl and previewUrl are two distinct image fields; PeriodTypeListBean.ListBean carries
         * only imgUrl and BookshelfBean only previewUrl.
         */
        private String imgUrl;
        private String previewUrl;
        private String introduction;
        private String title;
        /**
         * Year as text and number as int, the same split used by BookshelfBean, MyCollectBean and
         * PeriodTypeListBean.
         */
        private String periodYear;
        private int periodNumber;

        public int getOid() {
            return oid;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getPreviewUrl() {
            return previewUrl;
        }

        public String getIntroduction() {
            return introduction;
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

    public static class InformationsBean {

        private String previewUrl;
        private String title;
        /**
         * Named content here, while BroadcaseCBean uses contentStr for its text.
         */
        private String content;

        public String getPreviewUrl() {
            return previewUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
