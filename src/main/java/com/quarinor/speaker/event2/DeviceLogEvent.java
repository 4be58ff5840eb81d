/*
 * Event holding one library LogMessage, fixed at construction since there is no setter, and
 * printed through the message's own toString.
 */
package com.quarinor.speaker.event2;

import com.altemex.lib.msgcenter.bean.LogMessage;

public class DeviceLogEvent {
    private LogMessage logMessage;

    public DeviceLogEvent(LogMessage logMessage) {
        this.logMessage = logMessage;
    }

    public LogMessage getLogMessage() {
        return logMessage;
    }

    @Override
    public String toString() {
        return "DeviceLogEvent{" +
                "logMessage=" + logMessage +
                '}';
    }
}
