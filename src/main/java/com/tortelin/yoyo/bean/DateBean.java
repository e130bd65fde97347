/*
 * Holds a start and an end time as unparsed strings, read-only through getters.
 */
package com.tortelin.yoyo.bean;

public class DateBean {

    private String startTime;
    private String endTime;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
