/*
 * Describes one period together with its articles and two flags, purchase and collect. The outer
 * class and both nested classes implement Serializable, which Java serialization needs for every
 * object in the graph, so the whole bean can be serialized at once, provided the list instance it
 * holds is serializable too.
 */
package com.tortelin.yoyo.bean;

import java.io.Serializable;
import java.util.List;

public class ElectronicDetailBean implements Serializable {

    /**
     * The getter is isHasPurchase, the JavaBeans form for a boolean named hasPurchase.
     */
    private boolean hasPurchase;
    private boolean collect;
    private List<ArticlesBean> articles;
    private PeriodBean period;

    public boolean isHasPurchase() {
        return hasPurchase;
    }

    public boolean isCollect() {
        return collect;
    }

    public List<ArticlesBean> getArticles() {
        return articles;
    }

    public PeriodBean getPeriod() {
        return period;
    }

    /**
     * Each article carries its own oid, separate from the period's oid in PeriodBean.
     */
    public static class ArticlesBean implements Serializable {

        private int oid;
        private String previewUrl;
        private String title;
        private String introduction;

        public int getOid() {
            return oid;
        }

        public String getPreviewUrl() {
            return previewUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getIntroduction() {
            return introduction;
        }
    }

    public static class PeriodBean implements Serializable {

        private int oid;
        private String title;
        private String introduction;
        private String previewUrl;
        /**
         * A double, so sums of several prices can carry binary rounding, e.g. 0.1 + 0.2 gives
         * 0.30000000000000004; format before display.
         */
        private double price;
        private int periodTime;

        public int getOid() {
            return oid;
        }

        public String getTitle() {
            return title;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getPreviewUrl() {
            return previewUrl;
        }

        public double getPrice() {
            return price;
        }

        public int getPeriodTime() {
            return periodTime;
        }
    }
}
