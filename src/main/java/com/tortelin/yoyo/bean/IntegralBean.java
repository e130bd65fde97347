/*
 * Holds a points balance and its log; each entry gives a title, a date as text, a type and a point
 * count.
 */
package com.tortelin.yoyo.bean;

import java.util.List;

public class IntegralBean {

    private int integral;
    private List<IntegralLogListBean> integralLogList;

    public int getIntegral() {
        return integral;
    }

    public List<IntegralLogListBean> getIntegralLogList() {
        return integralLogList;
    }

    public static class IntegralLogListBean {

        private String title;
        /**
         * Note the lower-case d in createdate, unlike createTime elsewhere; the getter is
         * getCreatedate.
         */
        private String createdate;
        // 0 = deduction
        private int type;
        private int point;

        public String getTitle() {
            return title;
        }

        public String getCreatedate() {
            return createdate;
        }

        public int getType() {
            return type;
        }

        public int getPoint() {
            return point;
        }
    }
}
