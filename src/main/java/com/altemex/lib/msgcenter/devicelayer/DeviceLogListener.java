/*
 * Callback through which DeviceStateMgr hands log messages built from cloud speech-recognition log
 * events to observers.
 */
package com.altemex.lib.msgcenter.devicelayer;

import com.altemex.lib.msgcenter.bean.LogMessage;

public interface DeviceLogListener {
    void onDeviceLog(LogMessage logMessage);
}
