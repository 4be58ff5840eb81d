/*
 * Holds a list of alarm reminders together with a page count, which is kept as text rather than as
 * a number.
 */
package com.altemex.lib.time.bean;

import java.util.List;

public class TimeManageBean {
    private List<AlarmReminder> alarm;
    private String pageCount;

    public List<AlarmReminder> getAlarm() {
        return alarm;
    }

    public void setAlarm(List<AlarmReminder> alarm) {
        this.alarm = alarm;
    }

    public String getPageCount() {
        return pageCount;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }
}
