/*
 * Callback for a loaded device list with its result code, and for device updates given as two
 * strings.
 */
package com.quarinor.speaker.callback3;

import com.quarinor.speaker.bean.litebean.PhiDeviceInfo;

import java.util.List;

public interface DeviceListener {
    void onDevicesLoaded(int resultCode, List<PhiDeviceInfo> phiDeviceInfoList);

    void onDeviceUpdate(String code, String s);
}
