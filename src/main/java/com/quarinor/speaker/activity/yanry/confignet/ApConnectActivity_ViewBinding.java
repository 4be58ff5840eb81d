/*
 * Binds ApConnectActivity's title text and guide image from the inflated layout and clears both
 * references on unbind; no click handlers are attached.
 */
package com.quarinor.speaker.activity.yanry.confignet;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;

public class ApConnectActivity_ViewBinding<T extends ApConnectActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public ApConnectActivity_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType throws if the id is absent or the view has another type, so a
        // layout change that drops or retypes a view fails at bind time.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_ap_connect_wifi_title, "field 'mTvTitle'", TextView.class);
        target.mIvGuide = Utils.findRequiredViewAsType(source, R.id.iv_ap_connect_wifi_guide, "field 'mIvGuide'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Kept in a local before super.unbind(), so the fields below are cleared whatever the base
        // class does with this.target.
        ApConnectActivity target = (ApConnectActivity) this.target;
        super.unbind();
        target.mTvTitle = null;
        target.mIvGuide = null;
    }
}
