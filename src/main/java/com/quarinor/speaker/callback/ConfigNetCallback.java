package com.quarinor.speaker.callback;

import com.quarinor.speaker.bean.confignet.DeviceInfo;

import org.json.JSONArray;

/**
 * 配置网络回调.
 */

public interface ConfigNetCallback {
    void onErrorCode(int errorCode);

    void onDeviceFound(DeviceInfo device);

    void onListLoaded(JSONArray array, boolean forceHandle);

    void onFinish2();

    void onCancel();

    /**
     * isConfirmed is a query returning state, not an event notification like the other methods.
     */
    boolean isConfirmed();
}
