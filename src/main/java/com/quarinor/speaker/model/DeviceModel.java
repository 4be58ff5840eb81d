/*
 * Wraps the home service's device endpoints for listing, registering, renaming, deleting, picture
 * lookup and bind status. Most methods chain straight into execute(null, callback). updateDevice
 * alone checks its input and builds its JSON body field by field. Listing and lookups use GET,
 * while registration and updates send JSON bodies through postJson.
 */
package com.quarinor.speaker.model;

import android.text.TextUtils;

import com.quarinor.speaker.net.callback.OtaCheckCallback;
import com.quarinor.speaker.net.request.JsonRequest;
import com.quarinor.speaker.net.cache.HttpHelper;

public class DeviceModel {

    /**
     * 获取设备列表
     */
    public void getDevices(OtaCheckCallback callback) {
        // Always asks for page 1 with page_size 100, so one call returns at most 100 devices.
        HttpHelper.get("https://home.speaker.example/v1/user/devices")
                .addParam("device_type", "speaker_echo")
                .addParam("page", "1").addParam("page_size", "100")
                .execute(null, callback);
    }

    /**
     * 注册设备
     */
    public void registerDevice(String udid, String deviceId, String deviceType, String model, String
            hardwareVersion, String romVersion, OtaCheckCallback callback) {
        HttpHelper.postJson("https://home.speaker.example/v1/user/device")
                .addJsonParam("udid", udid)
                .addJsonParam("device_id", deviceId)
                .addJsonParam("device_type", deviceType)
                .addJsonParam("model", model)
                .addJsonParam("hardware_version", hardwareVersion)
                .addJsonParam("rom_version", romVersion)
                .execute(null, callback);
    }

    /**
     * 删除用户绑定设备
     */
    public void deleteDevice(String deviceId, OtaCheckCallback callback) {
        // The family and room path segments are fixed at 0. deviceId is concatenated as is, so
        // null becomes the text "null" in the path.
        HttpHelper.delete("https://home.speaker.example/v1/user/family/0/room/0/device/" + deviceId)
                .execute(null, callback);
    }

    /**
     * 更新设备名称和头像
     */
    public void updateDevice(String deviceId, String deviceNickname, String picGroupId, OtaCheckCallback callback) {
        // A null or empty deviceId stops here before any request. A non-null callback gets onError
        // with code "305", and nothing is sent.
        if (TextUtils.isEmpty(deviceId)) {
            if (callback != null) {
                callback.onError("305", "deviceid can not null!");
            }
            return;
        }

        String url = "https://home.speaker.example/v1/user/device/" + deviceId;

        JsonRequest request = HttpHelper.postJson(url);
        // Only non-empty fields are added. If both nickname and picGroupId are empty, neither
        // field goes into the body.
        if (!TextUtils.isEmpty(deviceNickname)) {
            request.addJsonParam("device_nickname", deviceNickname);
        }
        if (!TextUtils.isEmpty(picGroupId)) {
            request.addJsonParam("pic_group_id", picGroupId);
        }

        request.execute(null, callback);
    }

    /**
     * 获取设备图片
     */
    public void getPictures(OtaCheckCallback callback) {
        HttpHelper.get("https://home.speaker.example/v1/speaker_echo/pictures")
                .execute(null, callback);
    }

    /**
     * 查询设备绑定状态
     */
    public void checkBindStatus(String deviceId, OtaCheckCallback callback) {
        // %s writes deviceId into the path, turning null into the text "null".
        HttpHelper.get(String.format("https://home.speaker.example/v1/user/device/%s/check_bind_status", deviceId))
                .execute(null, callback);
    }
}
