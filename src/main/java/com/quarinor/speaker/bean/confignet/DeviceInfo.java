/*
 * Turns the speaker's JSON answer into a read-only object. fromJson is the only way to fill the
 * fields, and every key is optional.
 */
package com.quarinor.speaker.bean.confignet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device info the speaker answers once it has taken a Wi-Fi network (api/configwifi or the BLE
 * config characteristic); binding needs its udid and device id.
 */
public class DeviceInfo implements java.io.Serializable {
    private String udid;
    private String device_id;
    private String device_type;
    private String model;
    private String hardware_version;
    private String rom_version;

    public static DeviceInfo fromJson(String json) throws JSONException {
        // Throws JSONException only if the text is not a JSON object; missing keys do not throw.
        JSONObject object = new JSONObject(json);
        DeviceInfo info = new DeviceInfo();
        // optString with a null fallback keeps absent keys as null rather than "", so callers can
        // tell a missing udid from an empty one.
        info.udid = object.optString("udid", null);
        info.device_id = object.optString("device_id", null);
        info.device_type = object.optString("device_type", null);
        info.model = object.optString("model", null);
        info.hardware_version = object.optString("hardware_version", null);
        info.rom_version = object.optString("rom_version", null);
        return info;
    }

    public String getUdid() {
        return udid;
    }

    public String getDeviceId() {
        return device_id;
    }

    public String getDeviceType() {
        return device_type;
    }

    public String getModel() {
        return model;
    }

    public String getHardwareVersion() {
        return hardware_version;
    }

    public String getRomVersion() {
        return rom_version;
    }
}
