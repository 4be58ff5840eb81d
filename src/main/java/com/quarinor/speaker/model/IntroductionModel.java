/*
 * Fetches the function introduction with a single GET that takes no parameters. The result arrives
 * only through callback.
 */
package com.quarinor.speaker.model;

import com.quarinor.speaker.net.callback.OtaCheckCallback;
import com.quarinor.speaker.net.cache.HttpHelper;

public class IntroductionModel {

    public void getIntroduction(OtaCheckCallback callback) {
        HttpHelper.get("https://home.speaker.example/v1/speaker_echo/function/introduction")
                .execute(null, callback);
    }
}
