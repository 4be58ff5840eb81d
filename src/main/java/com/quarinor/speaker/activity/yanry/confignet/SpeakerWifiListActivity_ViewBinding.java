/*
 * Fills SpeakerWifiListActivity's request, refresh and list fields from the given root, each
 * looked up as required and cast to its widget type. unbind nulls the same three fields after the
 * base class unbinds. No listeners are attached here; the activity sets its own list and refresh
 * listeners in initView.
 */
package com.quarinor.speaker.activity.yanry.confignet;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;
import com.quarinor.speaker.views.refresh.RefreshLayout;
import com.quarinor.speaker.views.widget.RequestLayout;

public class SpeakerWifiListActivity_ViewBinding<T extends SpeakerWifiListActivity> extends BaseActivity_ViewBinding<T> {

    @UiThread
    public SpeakerWifiListActivity_ViewBinding(T target, View view) {
        super(target, view);

        target.requestLayout = Utils.findRequiredViewAsType(view, R.id.request, "field 'requestLayout'", RequestLayout.class);

        target.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh, "field 'refreshLayout'", RefreshLayout.class);

        target.listView = Utils.findRequiredViewAsType(view, R.id.lv, "field 'listView'", ListView.class);
    }

    @Override
    public void unbind() {
        SpeakerWifiListActivity target = (SpeakerWifiListActivity) this.target;
        super.unbind();

        target.requestLayout = null;
        target.refreshLayout = null;
        target.listView = null;
    }
}
