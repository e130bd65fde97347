/*
 * A note's full content: a NoteViewBean header with preview URL, oid and title, plus its records
 * in list order, each an image URL and a text. Every class in the tree implements Serializable,
 * which TravelUnfinishActivity relies on when it puts a TravelsDetailBean into the Intent that
 * opens EditTravelActivity.
 */
package com.tortelin.yoyo.bean;

import java.io.Serializable;
import java.util.List;

public class TravelsDetailBean implements Serializable {

    private NoteViewBean noteView;
    private List<RecordsBean> records;

    public NoteViewBean getNoteView() {
        return noteView;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class NoteViewBean implements Serializable {

        private String previewUrl;
        private int oid;
        private String title;

        public String getPreviewUrl() {
            return previewUrl;
        }

        public int getOid() {
            return oid;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class RecordsBean implements Serializable {

        private String imgUrl;
        /**
         * A record's own oid, separate from the note's oid in NoteViewBean.
         */
        private int oid;
        private String content;

        public String getImgUrl() {
            return imgUrl;
        }

        public int getOid() {
            return oid;
        }

        public String getContent() {
            return content;
        }
    }
}
