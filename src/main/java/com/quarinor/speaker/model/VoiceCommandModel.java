/*
 * Two GETs whose raw answers go straight to the caller's callback; no state is kept.
 */
package com.quarinor.speaker.model;

import com.quarinor.speaker.net.callback.OtaCheckCallback;
import com.quarinor.speaker.net.cache.HttpHelper;

/**
 * Calls of the voice command catalogue: a page of commands, and one command's details.
 */
public class VoiceCommandModel {
    private static final String BASE = "https://home.speaker.example/v1/voice_commands";

    /**
     * Both paging values are sent as given; the caller chooses the page size.
     */
    public void getCommands(int pageNum, int pageSize, OtaCheckCallback callback) {
        HttpHelper.get(BASE)
                .addParam("page_no", String.valueOf(pageNum))
                .addParam("page_size", String.valueOf(pageSize))
                .execute(null, callback);
    }

    public void getCommandInfo(int commandId, OtaCheckCallback callback) {
        // The id goes into the path, not into a parameter.
        HttpHelper.get(BASE + "/" + commandId).execute(null, callback);
    }
}
