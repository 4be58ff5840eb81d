/*
 * ButterKnife binding for SelectRingtoneActivity. The constructor looks up the recycler in source
 * and throws if it is missing or has another type; unbind runs the base unbind first and then sets
 * the field to null.
 */
package com.quarinor.speaker.activity.yanry.function;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;

public class SelectRingtoneActivity_ViewBinding<T extends SelectRingtoneActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public SelectRingtoneActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelectRingtoneActivity target = (SelectRingtoneActivity) this.target;
        super.unbind();

        target.recyclerView = null;
    }
}
