/*
 * Connects ApOpenWifiActivity's fields and click handlers to its layout. The back image and the
 * connect text each get a debounced click listener that calls the matching activity method. The
 * guide image and the tip text are bound as fields only. unbind clears the fields and removes both
 * listeners through the two view references kept for that purpose.
 */
package com.quarinor.speaker.activity.yanry.confignet;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;

public class ApOpenWifiActivity_ViewBinding<T extends ApOpenWifiActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Held only so unbind can remove the listeners; the anonymous listeners capture target, so
     * leaving them attached would keep the activity reachable from the view.
     */
    private View backView;
    private View connectView;

    @UiThread
    public ApOpenWifiActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View v;
        // One lookup serves both the field and the click method; the description string appears in
        // the exception if the id is missing.
        v = Utils.findRequiredView(source, R.id.iv_ap_open_wifi_back, "field 'mIvBackView' and method 'iv_ap_open_wifi_back'");
        // castView checks the type separately, so a wrong view type is reported apart from a
        // missing id.
        target.mIvBackView = Utils.castView(v, R.id.iv_ap_open_wifi_back, "field 'mIvBackView'", ImageView.class);
        backView = v;
        // Butterknife's DebouncingOnClickListener drops a click that arrives before the previous
        // click's reset has run, so a double tap calls iv_ap_open_wifi_back once.
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iv_ap_open_wifi_back();
            }
        });
        // The guide image has no click method, so a single typed lookup is enough.
        target.mIvGuide = Utils.findRequiredViewAsType(source, R.id.iv_ap_open_wifi_guide, "field 'mIvGuide'", ImageView.class);
        v = Utils.findRequiredView(source, R.id.tv_ap_open_wifi_connect, "field 'mTvGotoConnect' and method 'tv_ap_open_wifi_connect'");
        target.mTvGotoConnect = Utils.castView(v, R.id.tv_ap_open_wifi_connect, "field 'mTvGotoConnect'", TextView.class);
        connectView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_ap_open_wifi_connect();
            }
        });

        // Bound last; the activity writes the formatted tip into it in initView.
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    }

    @Override
    public void unbind() {
        // Kept in a local before super.unbind(), so the fields below are cleared whatever the base
        // class does with this.target.
        ApOpenWifiActivity target = (ApOpenWifiActivity) this.target;
        super.unbind();
        target.mIvBackView = null;
        target.mIvGuide = null;
        target.mTvGotoConnect = null;
        target.tvTip = null;

        // The stored view references are separate from the target's fields, so they still reach
        // the views after the fields are nulled.
        backView.setOnClickListener(null);
        backView = null;
        connectView.setOnClickListener(null);
        connectView = null;
    }
}
