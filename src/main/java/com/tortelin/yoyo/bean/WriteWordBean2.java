/*
 * Outer shell for a nested ListBean of three strings, oid, content and imgUrl, which has setters
 * but no getters.
 */
package com.tortelin.yoyo.bean;

public class WriteWordBean2 {

    public static class ListBean {

        private String oid;
        private String content;
        private String imgUrl;

        public void setOid(String oid) {
            this.oid = oid;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
