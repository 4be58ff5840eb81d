package com.altemex.lib.time.listener;

import com.altemex.lib.time.bean.AlarmReminder;

/**
 * operate is passed through unchecked, as received by AlarmStateMgr.
 */
public interface IAlarmStateChangeListener {
    /**
     * 消息状态监听器
     * @param operate  操作类型
     * @param alarmInfo ：   提醒信息
     */
    void onAlarmStateChange(String operate, AlarmReminder alarmInfo);
}
