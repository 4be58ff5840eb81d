/*
 * Plain serializable data holder for one page of a device list: five paging numbers plus a list of
 * DeviceInfo records, each of which nests a GroupPic and a list of RelativeH5urlsBean link
 * entries. No method checks or derives anything, so every getter returns exactly what its setter
 * stored. Each toString joins the fields, and nested objects and lists print through their own
 * toString. Java serialization of a filled instance works only while every nested value is itself
 * serializable, which holds for the three nested bean types here and for standard lists such as
 * ArrayList.
 */
package com.quarinor.speaker.net.resultbean;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one leaves every int and long at 0 and
 * the devices list null until a setter runs.
 */
public class DeviceListResult implements Serializable {

    /**
     * An int, not a boolean; nothing in this class limits it to particular values, so what each
     * value means is up to the code that reads it.
     */
    private int has_next_page;
    private int total_nums;
    /**
     * The only long field, so it holds values beyond the int range without narrowing; it stays 0
     * if never set.
     */
    private long latest_timestamp;
    private int page_size;
    private int page;
    /**
     * Null until setDevices is called; the setter keeps the caller's list reference, so later
     * changes to that list show through getDevices and toString.
     */
    private List<DeviceInfo> devices;

    public int getHas_next_page() {
        return has_next_page;
    }

    public void setHas_next_page(int has_next_page) {
        this.has_next_page = has_next_page;
    }

    public int getTotal_nums() {
        return total_nums;
    }

    public void setTotal_nums(int total_nums) {
        this.total_nums = total_nums;
    }

    public long getLatest_timestamp() {
        return latest_timestamp;
    }

    public void setLatest_timestamp(long latest_timestamp) {
        this.latest_timestamp = latest_timestamp;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Returns the stored reference, which may be null, so callers that iterate it must check
     * first.
     */
    public List<DeviceInfo> getDevices() {
        return devices;
    }

    public void setDevices(List<DeviceInfo> devices) {
        this.devices = devices;
    }

    @Override
    public String toString() {
        // A null list prints as devices=null, while a filled one prints every DeviceInfo in full,
        // so this string grows with the page size.
        return "DeviceListResult{"
                + "has_next_page=" + has_next_page
                + ", total_nums=" + total_nums
                + ", latest_timestamp=" + latest_timestamp
                + ", page_size=" + page_size
                + ", page=" + page
                + ", devices=" + devices
                + '}';
    }

    /**
     * Static nested class, so instances can be created without any DeviceListResult; one instance
     * describes one device entry held in the devices list.
     */
    public static class DeviceInfo implements Serializable {

        private String hardware_version;
        private String device_type;
        private String fid;
        private int task_remind;
        private String rom_version;
        /**
         * position, task_remind and device_online_status are the only int fields here and default
         * to 0; every other field is a reference that stays null until set.
         */
        private int position;
        private String device_nickname;
        private String device_id;
        private String udid;
        private String room_name;
        private String room_pic_url;
        private int device_online_status;
        private String device_mac;
        private String room_id;
        /**
         * Must be a GroupPic or null; a non-null value is serialized along with this record, which
         * works because GroupPic is Serializable.
         */
        private GroupPic device_pic_group;
        private String model;
        /**
         * Null until set; each entry pairs a module string with a URL string for it.
         */
        private List<RelativeH5urlsBean> relative_h5urls;

        public String getUdid() {
            return udid;
        }

        public void setUdid(String udid) {
            this.udid = udid;
        }

        public String getHardware_version() {
            return hardware_version;
        }

        public void setHardware_version(String hardware_version) {
            this.hardware_version = hardware_version;
        }

        public String getDevice_type() {
            return device_type;
        }

        public void setDevice_type(String device_type) {
            this.device_type = device_type;
        }

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public int getTask_remind() {
            return task_remind;
        }

        public void setTask_remind(int task_remind) {
            this.task_remind = task_remind;
        }

        public String getRom_version() {
            return rom_version;
        }

        public void setRom_version(String rom_version) {
            this.rom_version = rom_version;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getDevice_nickname() {
            return device_nickname;
        }

        public void setDevice_nickname(String device_nickname) {
            this.device_nickname = device_nickname;
        }

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public String getRoom_name() {
            return room_name;
        }

        public void setRoom_name(String room_name) {
            this.room_name = room_name;
        }

        public String getRoom_pic_url() {
            return room_pic_url;
        }

        public void setRoom_pic_url(String room_pic_url) {
            this.room_pic_url = room_pic_url;
        }

        public int getDevice_online_status() {
            return device_online_status;
        }

        public void setDevice_online_status(int device_online_status) {
            this.device_online_status = device_online_status;
        }

        public String getDevice_mac() {
            return device_mac;
        }

        public void setDevice_mac(String device_mac) {
            this.device_mac = device_mac;
        }

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public GroupPic getDevice_pic_group() {
            return device_pic_group;
        }

        public void setDevice_pic_group(GroupPic device_pic_group) {
            this.device_pic_group = device_pic_group;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public List<RelativeH5urlsBean> getRelative_h5urls() {
            return relative_h5urls;
        }

        public void setRelative_h5urls(List<RelativeH5urlsBean> relative_h5urls) {
            this.relative_h5urls = relative_h5urls;
        }

        @Override
        public String toString() {
            // String fields are wrapped in single quotes while ints, the picture group and the
            // link list are not, so a null string prints as 'null' with the quotes.
            return "DeviceInfo{hardware_version='" + hardware_version + '\''
                    + ", device_type='" + device_type + '\''
                    + ", fid='" + fid + '\''
                    + ", task_remind=" + task_remind
                    + ", rom_version='" + rom_version + '\''
                    + ", position=" + position
                    + ", device_nickname='" + device_nickname + '\''
                    + ", device_id='" + device_id + '\''
                    + ", udid='" + udid + '\''
                    + ", room_name='" + room_name + '\''
                    + ", room_pic_url='" + room_pic_url + '\''
                    + ", device_online_status=" + device_online_status
                    + ", device_mac='" + device_mac + '\''
                    + ", room_id='" + room_id + '\''
                    + ", device_pic_group=" + device_pic_group
                    + ", model='" + model + '\''
                    + ", relative_h5urls=" + relative_h5urls
                    + '}';
        }

        /**
         * Nested inside DeviceInfo, so outside code names it
         * DeviceListResult.DeviceInfo.RelativeH5urlsBean; both fields are strings that stay null
         * until set.
         */
        public static class RelativeH5urlsBean implements Serializable {

            private String module_h5url;
            private String module;

            public String getModule_h5url() {
                return module_h5url;
            }

            public void setModule_h5url(String module_h5url) {
                this.module_h5url = module_h5url;
            }

            public String getModule() {
                return module;
            }

            public void setModule(String module) {
                this.module = module;
            }

            @Override
            public String toString() {
                // For module "a" and URL "b" this prints RelativeH5urlsBean{module_h5url='b',
                // module='a'}, URL first.
                return "RelativeH5urlsBean{module_h5url='" + module_h5url + '\'' + ", module='" + module + '\'' + '}';
            }
        }
    }
}
