package com.altemex.lib.msgcenter.devicelayer;

import com.altemex.lib.device.DeviceOnlineStateBean;

public interface DeviceStatusListener {
    /**
     * deviceState's online flag is already set from the command's operation: true for "online",
     * false for "offline".
     */
    void onDeviceOnlineState(DeviceOnlineStateBean deviceState);
}
