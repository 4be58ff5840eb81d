/*
 * Binds the icon grid RecyclerView into ChangeSpeakerIconActivity's mRecyclerView, throwing if the
 * view is absent or is not a RecyclerView. unbind clears that field after the base class unbinds.
 * No click listeners are attached, so no view fields are kept.
 */
package com.quarinor.speaker.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;

public class ChangeSpeakerIconActivity_ViewBinding<T extends ChangeSpeakerIconActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public ChangeSpeakerIconActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_my_speaker_icon, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ChangeSpeakerIconActivity target = (ChangeSpeakerIconActivity) this.target;
        super.unbind();

        target.mRecyclerView = null;
    }
}
