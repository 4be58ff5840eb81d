/*
 * Holds a device's network type and its internal and external IP addresses as a bean for Gson,
 * with any field allowed to be null.
 */
package com.altemex.lib.msgcenter.devicelayer;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class DeviceNetState {
    /**
     * The explicit SerializedName keeps each JSON key fixed even if the Java field is renamed
     * later.
     */
    @SerializedName("netType")
    @Nullable
    String netType;
    @SerializedName("inNetIp")
    @Nullable
    String inNetIp;
    @SerializedName("outNetIp")
    @Nullable
    String outNetIp;


    public
    @Nullable
    String getNetType() {
        return netType;
    }

    public void setNetType(@Nullable String netType) {
        this.netType = netType;
    }

    public
    @Nullable
    String getInNetIp() {
        return inNetIp;
    }

    public void setInNetIp(@Nullable String inNetIp) {
        this.inNetIp = inNetIp;
    }

    public
    @Nullable
    String getOutNetIp() {
        return outNetIp;
    }

    public void setOutNetIp(@Nullable String outNetIp) {
        this.outNetIp = outNetIp;
    }
}
