/*
 * Holds a table of contents: a list of titled sections, each with its own list of articles given
 * by title and int oid.
 */
package com.tortelin.yoyo.bean;

import java.util.List;

public class CatalogBean {

    private List<CatalogsBean> catalogs;

    public List<CatalogsBean> getCatalogs() {
        return catalogs;
    }

    public static class CatalogsBean {

        private String title;
        /**
         * Null if never set; a section with an empty list still carries its title.
         */
        private List<ArticlesBean> articles;

        public String getTitle() {
            return title;
        }

        public List<ArticlesBean> getArticles() {
            return articles;
        }

        public static class ArticlesBean {

            private String title;
            private int oid;

            public String getTitle() {
                return title;
            }

            public int getOid() {
                return oid;
            }
        }
    }
}
