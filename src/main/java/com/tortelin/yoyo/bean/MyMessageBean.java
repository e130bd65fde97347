/*
 * Lists messages with content, title, time text, read state and an id kept as a string.
 */
package com.tortelin.yoyo.bean;

import java.util.List;

public class MyMessageBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String content;
        private String title;
        // yyyy-MM-dd HH:mm:ss
        private String createTime;
        // "0" new, "1" read
        private String state;
        private String oid;

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public String getCreateTime() {
            return createTime;
        }

        /**
         * Compare with "0".equals(getState()) so that a null state counts as not new instead of
         * throwing.
         */
        public String getState() {
            return state;
        }

        public String getOid() {
            return oid;
        }
    }
}
