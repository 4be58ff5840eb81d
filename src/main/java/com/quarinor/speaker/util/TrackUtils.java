/*
 * Writes each event id to the debug log under the tag TrackUtils, in the form "event <id>".
 */
package com.quarinor.speaker.util;

import android.content.Context;

/**
 * Records a named user event. No analytics service is joined to the app, so events go to the log.
 */
public class TrackUtils {

    public static void onEvent(Context context, String eventId) {
        LogUtil.log("TrackUtils", "event " + eventId);
    }
}
