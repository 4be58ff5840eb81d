/*
 * Sends JSON update checks for the app and for device firmware, plus a request that starts an
 * upgrade on one device. Each call fires once and reports through OtaCheckCallback.
 */
package com.quarinor.speaker.model;

import com.quarinor.speaker.net.callback.OtaCheckCallback;
import com.quarinor.speaker.net.cache.HttpHelper;

public class UpgradeModel {

    public void checkAppUpdate(int id, String platid, int vercode, String channel, OtaCheckCallback callback) {
        // id and vercode are turned to text with + "" before being added. For example, vercode 27
        // becomes "27".
        HttpHelper.postJson("https://home.speaker.example/v1/app/checkupdate")
                .addJsonParam("id", id + "")
                .addJsonParam("platid", platid)
                .addJsonParam("vercode", vercode + "")
                .addJsonParam("channel", channel)
                .execute(null, callback);
    }

    public void checkOtaUpdate(String hardwareVersion, String romVersion, String deviceType, String model, String deviceId, OtaCheckCallback callback) {
        // Sends the same device fields that DeviceModel.registerDevice sends, without udid.
        HttpHelper.postJson("https://home.speaker.example/v1/ota/checkupdate")
                .addJsonParam("hardware_version", hardwareVersion)
                .addJsonParam("rom_version", romVersion)
                .addJsonParam("device_type", deviceType)
                .addJsonParam("model", model)
                .addJsonParam("device_id", deviceId)
                .execute(null, callback);
    }

    public void upgradeDevice(String deviceId, OtaCheckCallback callback) {
        // deviceId forms part of the path, and the POST carries no JSON fields.
        HttpHelper.postJson("https://home.speaker.example/v1/user/device/" + deviceId + "/upgrade")
                .execute(null, callback);
    }
}
