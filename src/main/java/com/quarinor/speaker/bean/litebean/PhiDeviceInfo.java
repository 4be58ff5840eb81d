/*
 * Builds the app's view of a bound speaker from the home cloud's record. castPhiDeviceInfo copies
 * the record's fields and hands its picture group to setGroupPic, which spreads the group's
 * pictures over four URL fields by type. Only the nickname, rom version and active flag change
 * later through setters. clone gives a field-by-field copy, so one object can be edited without
 * touching the other.
 */
package com.quarinor.speaker.bean.litebean;

import com.quarinor.speaker.net.resultbean.DeviceListResult;
import com.quarinor.speaker.net.resultbean.GroupPic;

import java.io.Serializable;

/**
 * A bound speaker as the app shows it: the home cloud's device record, its picture group and
 * whether it is the active speaker.
 */
public class PhiDeviceInfo implements Serializable, Cloneable {

    private String device_id;
    private String device_mac;
    private String device_nickname;
    private String device_type;
    private String hardware_version;
    private String model;
    private String rom_version;
    private String udid;
    private String pic_group_id;
    private String pic_url_icon;
    private String pic_url_normal;
    private String pic_url_offline;
    private String pic_url_selected;
    /**
     * Not part of the cloud record: castPhiDeviceInfo leaves it alone, so it keeps whatever
     * setActive gave it, false by default.
     */
    private boolean active;

    /**
     * Takes the fields of the home cloud's device record.
     */
    public void castPhiDeviceInfo(DeviceListResult.DeviceInfo deviceInfo) {
        // Overwrites every record field, null values included, so a reused object takes the new
        // record whole. When the record has no picture group, the earlier picture fields and the
        // active flag stay.
        device_id = deviceInfo.getDevice_id();
        device_mac = deviceInfo.getDevice_mac();
        device_nickname = deviceInfo.getDevice_nickname();
        device_type = deviceInfo.getDevice_type();
        hardware_version = deviceInfo.getHardware_version();
        model = deviceInfo.getModel();
        rom_version = deviceInfo.getRom_version();
        udid = deviceInfo.getUdid();
        setGroupPic(deviceInfo.getDevice_pic_group());
    }

    /**
     * Takes the group id and, by pic_type (icon, normal, offline, selected), the picture URLs.
     */
    public void setGroupPic(GroupPic groupPic) {
        if (groupPic == null) {
            return;
        }
        pic_group_id = groupPic.getPic_group_id();
        // A group without a picture list still sets its id, but the URLs keep their earlier
        // values.
        if (groupPic.getGroup_pics() == null) {
            return;
        }
        // Types match exactly and case-sensitively, and unknown types are skipped. If a type
        // appears twice the later picture wins: two "icon" entries leave the second URL.
        for (GroupPic.GroupPicType pic : groupPic.getGroup_pics()) {
            // Writing the constant first means an entry with a null pic_type is skipped instead of
            // throwing.
            if ("icon".equals(pic.getPic_type())) {
                pic_url_icon = pic.getPic_url();
            } else if ("normal".equals(pic.getPic_type())) {
                pic_url_normal = pic.getPic_url();
            } else if ("offline".equals(pic.getPic_type())) {
                pic_url_offline = pic.getPic_url();
            } else if ("selected".equals(pic.getPic_type())) {
                pic_url_selected = pic.getPic_url();
            }
        }
    }

    @Override
    public PhiDeviceInfo clone() {
        try {
            // Object.clone copies the fields one by one; all of them are Strings and a boolean, so
            // the copy shares no changeable state.
            return (PhiDeviceInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen because the class implements Cloneable; AssertionError marks it
            // as impossible rather than making callers catch it.
            throw new AssertionError(e);
        }
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getDevice_mac() {
        return device_mac;
    }

    public String getDevice_nickname() {
        return device_nickname;
    }

    public void setDevice_nickname(String device_nickname) {
        this.device_nickname = device_nickname;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getHardware_version() {
        return hardware_version;
    }

    public String getModel() {
        return model;
    }

    public String getRom_version() {
        return rom_version;
    }

    public void setRom_version(String rom_version) {
        this.rom_version = rom_version;
    }

    public String getUdid() {
        return udid;
    }

    public String getPic_group_id() {
        return pic_group_id;
    }

    public String getPic_url_icon() {
        return pic_url_icon;
    }

    public String getPic_url_normal() {
        return pic_url_normal;
    }

    public String getPic_url_offline() {
        return pic_url_offline;
    }

    public String getPic_url_selected() {
        return pic_url_selected;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
