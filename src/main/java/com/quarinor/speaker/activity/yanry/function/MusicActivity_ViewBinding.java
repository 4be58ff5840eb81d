/*
 * ButterKnife binding for MusicActivity. After the base binding, the constructor looks up the
 * title, recycler, request and refresh views in source and assigns them to the target's fields; it
 * throws if an id is missing or its view has another type. unbind first runs the base unbind, then
 * clears the same four fields so the activity no longer holds those views.
 */
package com.quarinor.speaker.activity.yanry.function;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;
import com.quarinor.speaker.views.refresh.RefreshLayout;
import com.quarinor.speaker.views.widget.RequestLayout;

public class MusicActivity_ViewBinding<T extends MusicActivity> extends BaseActivity_ViewBinding<T> {

    @UiThread
    public MusicActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        target.requestLayout = Utils.findRequiredViewAsType(source, R.id.request, "field 'requestLayout'", RequestLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", RefreshLayout.class);
    }

    @Override
    public void unbind() {
        MusicActivity target = (MusicActivity) this.target;
        super.unbind();

        target.tvTitle = null;
        target.recyclerView = null;
        target.requestLayout = null;
        target.refreshLayout = null;
    }
}
