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

    void onRequestFailed();

    void onDataError();

    /**
     * Reports that the speaker confirmed the config. NetConfigPresenter ignores the returned value.
     */
    boolean onConfigConfirmed();
}
