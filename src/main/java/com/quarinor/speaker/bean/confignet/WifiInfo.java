/*
 * Converts Wi-Fi entries between the speaker's two JSON shapes and this object. The list form is
 * read by position, and the send form is read and written by key. getSecurity leaves turning the
 * secure text into a WifiSecurity to NetConfigHelper.
 */
package com.quarinor.speaker.bean.confignet;

import com.quarinor.speaker.constants.yanry.WifiSecurity;
import com.quarinor.speaker.helpers.NetConfigHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One Wi-Fi network of the speaker's list. A list entry is the array [ssid, mac, level, secure];
 * the network sent to the speaker is the object {"ssid", "mac", "password", "secure"}.
 */
public class WifiInfo {
    private String ssid;
    private String mac;
    private String password;
    private String secure;

    public static WifiInfo fromJsonArray(JSONArray array) throws JSONException {
        WifiInfo info = new WifiInfo();
        // Positions are fixed: 0 is ssid, 1 mac and 3 secure; 2, the signal level, is skipped. A
        // short array throws JSONException, and password stays null until setPassword.
        info.ssid = array.getString(0);
        info.mac = array.getString(1);
        info.secure = array.getString(3);
        return info;
    }

    public static WifiInfo fromJsonArray(String json) throws JSONException {
        return fromJsonArray(new JSONArray(json));
    }

    public static WifiInfo fromJson(JSONObject object) throws JSONException {
        WifiInfo info = new WifiInfo();
        // ssid is required and throws when absent; the other keys fall back to null, and secure to
        // "".
        info.ssid = object.getString("ssid");
        info.mac = object.optString("mac", null);
        info.password = object.optString("password", null);
        info.secure = object.optString("secure", "");
        return info;
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            // put with a null value removes the key, so a null mac or password is left out of the
            // object rather than written as null.
            object.put("ssid", ssid).put("mac", mac).put("password", password).put("secure", secure);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public String getSsid() {
        return ssid;
    }

    public String getBssid() {
        return mac;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public WifiSecurity getSecurity() {
        return NetConfigHelper.parseWifiSecurity(secure);
    }

    @Override
    public String toString() {
        // The string is the send form: an object read with only ssid "Home" prints
        // {"ssid":"Home","secure":""}.
        return toJson().toString();
    }
}
