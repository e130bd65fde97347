/*
 * Holds a list of help entries, each a title with its content and a flag that the client toggles.
 */
package com.tortelin.yoyo.bean;

import java.util.List;

public class HelpBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String title;
        private String contentStr;
        // client-side expand flag
        private boolean state;

        public String getTitle() {
            return title;
        }

        public String getContentStr() {
            return contentStr;
        }

        public boolean isState() {
            return state;
        }

        /**
         * Defaults to false, so every entry starts collapsed until a caller sets it; the value
         * lives only in this object.
         */
        public void setState(boolean state) {
            this.state = state;
        }
    }
}
