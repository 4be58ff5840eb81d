/*
 * Binds PhiLinkBindActivity's scan image, countdown text and title text to their layout views, and
 * clears all three on unbind after the base class has unbound.
 */
package com.quarinor.speaker.activity.philink;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;

public class PhiLinkBindActivity_ViewBinding<T extends PhiLinkBindActivity> extends BaseActivity_ViewBinding<T> {

    @UiThread
    public PhiLinkBindActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // Each lookup throws if the id is missing or the view has another type, so a layout
        // mismatch fails when binding rather than later in initView.
        target.mIvScan = Utils.findRequiredViewAsType(source, R.id.iv_wifi_connect_guide, "field 'mIvScan'", ImageView.class);
        target.mTvDownTime = Utils.findRequiredViewAsType(source, R.id.tv_wifi_connect_downtime,
            "field 'mTvDownTime'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_wifi_connect_title, "field 'mTvTitle'",
            TextView.class);
    }

    @Override
    public void unbind() {
        final PhiLinkBindActivity target = (PhiLinkBindActivity) this.target;

        super.unbind();

        // The fields are cleared only after super.unbind has run.
        target.mIvScan = null;
        target.mTvDownTime = null;
        target.mTvTitle = null;
    }
}
