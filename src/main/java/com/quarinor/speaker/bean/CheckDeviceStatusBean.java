/*
 * Holds one status flag. Being an int, an unset bind_status is 0, the unbound value.
 */
package com.quarinor.speaker.bean;

/**
 * Answer of the home cloud's check_bind_status: bind_status 0 means the device is no longer bound.
 */
public class CheckDeviceStatusBean {
    private int bind_status;

    public int getBind_status() {
        return bind_status;
    }

    public void setBind_status(int bind_status) {
        this.bind_status = bind_status;
    }
}
