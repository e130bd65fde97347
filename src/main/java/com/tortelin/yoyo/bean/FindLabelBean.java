/*
 * Holds one label name as a string, with only a getter.
 */
package com.tortelin.yoyo.bean;

public class FindLabelBean {

    private String name;

    public String getName() {
        return name;
    }
}
