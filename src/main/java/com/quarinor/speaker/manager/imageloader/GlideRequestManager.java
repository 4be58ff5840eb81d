/*
 * Static shortcuts to Glide's RequestManager. An Activity argument picks the Activity overload at
 * compile time, which ties requests to that activity's lifecycle.
 */
package com.quarinor.speaker.manager.imageloader;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class GlideRequestManager {

    public static RequestManager get(Context context) {
        return Glide.with(context);
    }

    public static RequestManager get(Activity activity) {
        return Glide.with(activity);
    }
}
