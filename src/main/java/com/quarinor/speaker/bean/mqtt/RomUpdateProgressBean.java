/*
 * Holds one firmware-update progress report for a device as plain mutable fields, each read and
 * written through its own getter and setter with no checks. Unset fields keep Java defaults: 0 for
 * the int fields and null for the strings. toString prints every field, wrapping the string ones
 * in single quotes, so a null string prints as 'null'.
 */
package com.quarinor.speaker.bean.mqtt;

/**
 * @ClassName: RomUpdateProgressBean
 */
public class RomUpdateProgressBean {
    private int ret_code; //结果码
    private String ret_msg; //结果描述
    private String device_id; //设备Id
    private String fw_bin_url; //下载文件地址
    /**
     * Per the existing comments, pre_fw_ver is the version now running and cur_fw_ver is the one
     * being installed.
     */
    private String pre_fw_ver; //当前固件版本号
    private String cur_fw_ver;// 待升级固件版本号
    /**
     * Stored exactly as given; the setter does not clamp it, so a value outside 0 to 100 passes
     * through unchanged.
     */
    private int download_progress; //下载进度百分比
    private int reboot_delay; //设备重启时间


    public int getRet_code() {
        return ret_code;
    }

    public void setRet_code(int ret_code) {
        this.ret_code = ret_code;
    }

    public String getRet_msg() {
        return ret_msg;
    }

    public void setRet_msg(String ret_msg) {
        this.ret_msg = ret_msg;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getFw_bin_url() {
        return fw_bin_url;
    }

    public void setFw_bin_url(String fw_bin_url) {
        this.fw_bin_url = fw_bin_url;
    }

    public String getPre_fw_ver() {
        return pre_fw_ver;
    }

    public void setPre_fw_ver(String pre_fw_ver) {
        this.pre_fw_ver = pre_fw_ver;
    }

    public String getCur_fw_ver() {
        return cur_fw_ver;
    }

    public void setCur_fw_ver(String cur_fw_ver) {
        this.cur_fw_ver = cur_fw_ver;
    }

    public int getDownload_progress() {
        return download_progress;
    }

    public void setDownload_progress(int download_progress) {
        this.download_progress = download_progress;
    }

    public int getReboot_delay() {
        return reboot_delay;
    }

    public void setReboot_delay(int reboot_delay) {
        this.reboot_delay = reboot_delay;
    }

    @Override
    public String toString() {
        // Fields appear in the output in the same order they are declared.
        return "RomUpdateProgressBean{" +
                "ret_code=" + ret_code +
                ", ret_msg='" + ret_msg + '\'' +
                ", device_id='" + device_id + '\'' +
                ", fw_bin_url='" + fw_bin_url + '\'' +
                ", pre_fw_ver='" + pre_fw_ver + '\'' +
                ", cur_fw_ver='" + cur_fw_ver + '\'' +
                ", download_progress=" + download_progress +
                ", reboot_delay=" + reboot_delay +
                '}';
    }
}
