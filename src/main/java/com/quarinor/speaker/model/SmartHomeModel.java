/*
 * One GET with no parameters, whose raw answer goes straight to the caller's callback.
 */
package com.quarinor.speaker.model;

import com.quarinor.speaker.net.callback.OtaCheckCallback;
import com.quarinor.speaker.net.cache.HttpHelper;

public class SmartHomeModel {

    /** The smart devices of the signed-in user's speaker; the answer is a JSON array. */
    public void getDevices(OtaCheckCallback callback) {
        HttpHelper.get("https://home.speaker.example/v1/speaker_echo/iot/devices")
                .execute(null, callback);
    }
}
