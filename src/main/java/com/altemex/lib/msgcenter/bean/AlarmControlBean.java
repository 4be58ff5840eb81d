/*
 * Holds the udid, the operation and the AlarmReminder entry sent to the alarm service; every field
 * stays null until set.
 */
package com.altemex.lib.msgcenter.bean;

import com.altemex.lib.time.bean.AlarmReminder;

/**
 * Parameter of the alarm (memo) service: the operation and the entry it applies to.
 */
public class AlarmControlBean {
    private String udid;
    private String operate;
    private AlarmReminder info;

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public void setInfo(AlarmReminder info) {
        this.info = info;
    }
}
