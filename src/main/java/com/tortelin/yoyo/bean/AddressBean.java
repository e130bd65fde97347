/*
 * Forms a three-level tree of named districts: AddressBean holds a list of SubDistrictsBeanX, and
 * each of those holds a list of leaf SubDistrictsBean that carry only a name.
 */
package com.tortelin.yoyo.bean;

import java.util.List;

public class AddressBean {

    private String name;
    private List<SubDistrictsBeanX> subDistricts;

    public String getName() {
        return name;
    }

    public List<SubDistrictsBeanX> getSubDistricts() {
        return subDistricts;
    }

    public static class SubDistrictsBeanX {

        private String name;
        /**
         * Null if never set, so walking the tree needs a null check at each level.
         */
        private List<SubDistrictsBean> subDistricts;

        public String getName() {
            return name;
        }

        public List<SubDistrictsBean> getSubDistricts() {
            return subDistricts;
        }

        public static class SubDistrictsBean {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
