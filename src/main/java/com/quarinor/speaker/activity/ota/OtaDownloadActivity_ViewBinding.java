/*
 * Binds OtaDownloadActivity's progress bar and percentage text to mpv_progress and tv_progress.
 * The constructor looks up each one and casts it to its declared type, failing if either is
 * missing. unbind runs the base unbind, then nulls both target fields so the activity no longer
 * holds the views.
 */
package com.quarinor.speaker.activity.ota;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;
import com.quarinor.speaker.views.MyProgressView;

public class OtaDownloadActivity_ViewBinding<T extends OtaDownloadActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public OtaDownloadActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.myProgressView = Utils.findRequiredViewAsType(source, R.id.mpv_progress, "field 'myProgressView'", MyProgressView.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();
        target.myProgressView = null;
        target.tvProgress = null;
    }
}
