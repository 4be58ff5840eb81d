/*
 * Mutable holder of the firmware check answer. toString lists ret, fw_ver and update_type and
 * leaves out the release notes.
 */
package com.quarinor.speaker.bean;

/**
 * Answer of the cloud's firmware check (v1/ota/checkupdate): ret 0 means a newer firmware is
 * there for the speaker, with its version, release notes and update type (1 and 3 allow no
 * skipping).
 */
public class RomUpdateBean {
    private int ret;
    private String fw_ver;
    private String ver_infos;
    /**
     * A string, so the no-skip types arrive as "1" and "3", not as numbers.
     */
    private String update_type;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getFw_ver() {
        return fw_ver;
    }

    public void setFw_ver(String fw_ver) {
        this.fw_ver = fw_ver;
    }

    public String getVer_infos() {
        return ver_infos;
    }

    public void setVer_infos(String ver_infos) {
        this.ver_infos = ver_infos;
    }

    public String getUpdate_type() {
        return update_type;
    }

    public void setUpdate_type(String update_type) {
        this.update_type = update_type;
    }

    @Override
    public String toString() {
        // For ret 0, fw_ver "2.1" and update_type "1" this prints RomUpdateBean{ret=0,
        // fw_ver='2.1', update_type='1'}.
        return "RomUpdateBean{ret=" + ret + ", fw_ver='" + fw_ver + "', update_type='" + update_type + "'}";
    }
}
