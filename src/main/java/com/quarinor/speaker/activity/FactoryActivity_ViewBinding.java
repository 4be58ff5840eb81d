/*
 * Binds FactoryActivity's RecyclerView to mRecyclerView after the base binding and clears that
 * field in unbind; no click bindings are made.
 */
package com.quarinor.speaker.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;

public class FactoryActivity_ViewBinding<T extends FactoryActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public FactoryActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = (T) this.target;

        // Base fields are released first, and after this mRecyclerView is null, so it must not be
        // used once the binding is undone.
        super.unbind();

        target.mRecyclerView = null;
    }
}
