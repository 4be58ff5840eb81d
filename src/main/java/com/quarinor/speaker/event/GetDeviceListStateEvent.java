/*
 * Holds an int state set at construction, returned by getState and printed by toString as
 * GetDeviceListStateEvent{state=N}.
 */
package com.quarinor.speaker.event;

/**
 * 获取设备状态后的Event
 */

public class GetDeviceListStateEvent {
    private int state;

    public GetDeviceListStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    @Override
    public String toString() {
        return "GetDeviceListStateEvent{"
                + "state=" + state
                + '}';
    }
}
