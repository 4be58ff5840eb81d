/*
 * Binds the voice-selection screen's RecyclerView, found by the recycler id, onto
 * SelectVoiceActivity.recyclerView, which initData then configures. unbind nulls that field after
 * the base binding unbinds.
 */
package com.quarinor.speaker.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;

public class SelectVoiceActivity_ViewBinding<T extends SelectVoiceActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public SelectVoiceActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.recyclerView = null;
    }
}
