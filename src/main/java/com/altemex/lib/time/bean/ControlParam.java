/*
 * Pairs a device udid with a NoteInfo for a note request, with setters only.
 */
package com.altemex.lib.time.bean;

/**
 * Parameter of the note service: the note an operation applies to.
 */
public class ControlParam {
    private String udid;
    private NoteInfo info;

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setInfo(NoteInfo info) {
        this.info = info;
    }
}
