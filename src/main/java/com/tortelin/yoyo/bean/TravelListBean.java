/*
 * Groups travel notes into three lists of the same item type: auditList, list and draftList. The
 * outer class is not Serializable but its items are, so a single list of them can go into an
 * Intent extra, as TravelUnfinishActivity does with the drafts.
 */
package com.tortelin.yoyo.bean;

import java.io.Serializable;
import java.util.List;

public class TravelListBean {

    private List<AuditListBean> auditList;
    private List<AuditListBean> list;
    private List<AuditListBean> draftList;

    public List<AuditListBean> getAuditList() {
        return auditList;
    }

    public List<AuditListBean> getList() {
        return list;
    }

    public List<AuditListBean> getDraftList() {
        return draftList;
    }

    public static class AuditListBean implements Serializable {

        private String previewUrl;
        private String title;
        private String stateTime;
        // "0", "1", "4", compared as strings
        private String state;
        private String memo;
        /**
         * TravelUnfinishActivity sends this value as "oid" both to load a draft's detail and to
         * delete it.
         */
        private int oid;

        public String getPreviewUrl() {
            return previewUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getStateTime() {
            return stateTime;
        }

        public String getState() {
            return state;
        }

        public String getMemo() {
            return memo;
        }

        public int getOid() {
            return oid;
        }
    }
}
