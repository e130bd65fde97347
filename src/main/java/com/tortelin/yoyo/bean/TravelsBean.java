/*
 * Wraps a list of notes, each NoteBean carrying its creator, text, labels, images and a preview
 * URL, all read through getters. labelName and imgUrls each pack several values into one
 * comma-separated string, and nothing in this class splits them, so each reader must do it.
 */
package com.tortelin.yoyo.bean;

import java.util.List;

public class TravelsBean {

    private List<NoteBean> note;

    public List<NoteBean> getNote() {
        return note;
    }

    public static class NoteBean {

        private String headImgUrl;
        private String title;
        private String createOperateName;
        private int createOperateId;
        private String stateTime;
        private String memo;
        // comma-separated
        private String labelName;
        // comma-separated
        private String imgUrls;
        private String previewUrl;
        /**
         * A primitive int, so a note whose oid was never set reads as 0 rather than null.
         */
        private int oid;

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getCreateOperateName() {
            return createOperateName;
        }

        public int getCreateOperateId() {
            return createOperateId;
        }

        public String getStateTime() {
            return stateTime;
        }

        public String getMemo() {
            return memo;
        }

        public String getLabelName() {
            return labelName;
        }

        public String getImgUrls() {
            return imgUrls;
        }

        public String getPreviewUrl() {
            return previewUrl;
        }

        public int getOid() {
            return oid;
        }
    }
}
