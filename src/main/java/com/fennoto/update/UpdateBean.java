/*
 * Getters-only holder for the update reply: a secure flag and a nested DataBean with download URL,
 * version, state, title and content.
 */
package com.fennoto.update;

public class UpdateBean {

    private boolean secure;
    private DataBean data;

    public boolean isSecure() {
        return secure;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String downUrl;
        // numeric, compared with the versionCode
        private String version;
        // 1 = forced update
        private int state;
        private String title;
        private String content;

        public String getDownUrl() {
            return downUrl;
        }

        public String getVersion() {
            return version;
        }

        /**
         * When the field is absent from the reply, state keeps the int default 0.
         */
        public int getState() {
            return state;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
