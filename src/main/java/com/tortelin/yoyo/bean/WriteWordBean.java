/*
 * Carries a note being written: preview URL, title, label id and name, a state and its content
 * blocks in list order. Unlike the read-only beans it has setters, so a caller can fill it one
 * field at a time, and the whole tree implements Serializable, so it can be passed as a
 * Serializable extra.
 */
package com.tortelin.yoyo.bean;

import java.io.Serializable;
import java.util.List;

public class WriteWordBean implements Serializable {

    private String previewUrl;
    // Integer: null for a new note, so no oid is sent
    private Integer oid;
    private String title;
    private List<ListBean> list;
    /**
     * labelId and labelName are kept as two separate strings; nothing here checks that they belong
     * together.
     */
    private String labelId;
    private String labelName;
    // "0" save, "1" publish
    private String state;

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public Integer getOid() {
        return oid;
    }

    public void setOid(Integer oid) {
        this.oid = oid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * One content block of the note, holding an image URL, a text and its own string oid.
     */
    public static class ListBean implements Serializable {

        private String imgUrl;
        /**
         * A String here, unlike the Integer oid of the note itself.
         */
        private String oid;
        private String content;
        /**
         * Defaults to false on a new block; read with isAdd and changed with setAdd.
         */
        private boolean add;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean isAdd() {
            return add;
        }

        public void setAdd(boolean add) {
            this.add = add;
        }
    }
}
