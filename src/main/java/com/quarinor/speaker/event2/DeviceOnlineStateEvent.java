/*
 * Event carrying one online flag; the field is package-private, so other classes in this package
 * can still change it.
 */
package com.quarinor.speaker.event2;

public class DeviceOnlineStateEvent {
    boolean isOnline = false;

    public DeviceOnlineStateEvent(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public boolean isOnline() {
        return isOnline;
    }

    @Override
    public String toString() {
        return "DeviceOnlineStateEvent{" +
                "isOnline=" + isOnline +
                '}';
    }
}
