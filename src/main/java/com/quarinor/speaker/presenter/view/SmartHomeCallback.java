/*
 * Receives the answers of smart home device requests: the speaker's devices, the supported device
 * list, or an error code and message. SmartHomePresenter.loadDevices calls onDevicesLoaded and
 * onError.
 */
package com.quarinor.speaker.presenter.view;

import com.quarinor.speaker.bean.SmartDeviceBean;
import com.quarinor.speaker.bean.SupportDeviceBean;

import java.util.List;

public interface SmartHomeCallback {

    void onDevicesLoaded(List<SmartDeviceBean> data);

    void onError(String errorCode, String msg);

    void onSupportDevicesLoaded(List<SupportDeviceBean> data);
}
