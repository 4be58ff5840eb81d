package com.quarinor.speaker.model;

import com.quarinor.speaker.callback3.ResultListener;
import com.quarinor.speaker.net.callback.OtaCheckCallback;
import com.quarinor.speaker.net.cache.HttpHelper;
import com.quarinor.speaker.player.AltemexManager;

public class BannerModel {

    public void getBannerPictures(OtaCheckCallback callback) {
        HttpHelper.get("https://home.speaker.example/v1/speaker_echo_banner/pictures")
                .execute(null, callback);
    }

    /**
     * Unlike the HTTP calls here, this asks AltemexManager for the current device and reports
     * through listener.
     */
    public void getCurrentDevice(ResultListener listener) {
        AltemexManager.getInstance().getCurrentDevice(listener);
    }
}
