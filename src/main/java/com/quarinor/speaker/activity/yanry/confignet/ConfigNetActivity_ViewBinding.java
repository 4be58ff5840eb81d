/*
 * Connects ConfigNetActivity's views and its three click handlers to the layout. The cancel text
 * and the SSID row are bound as fields and as debounced click targets. The connect button is bound
 * only for its click, and the remaining views are plain typed lookups. unbind clears the seven
 * fields and removes the listeners from the three stored views.
 */
package com.quarinor.speaker.activity.yanry.confignet;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;
import com.quarinor.speaker.views.MyEditText;

public class ConfigNetActivity_ViewBinding<T extends ConfigNetActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * These three references exist only so unbind can detach the listeners, which capture target.
     */
    private View cancelView;
    private View wifiListView;
    private View connectView;

    @UiThread
    public ConfigNetActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // Throws at bind time if the cancel text is missing; the description names both the field
        // and the method to trace the failure.
        View v = Utils.findRequiredView(source, R.id.tv_config_net_cancel, "field 'mTvCancel' and method 'tv_config_net_cancel'");
        target.mTvCancel = Utils.castView(v, R.id.tv_config_net_cancel, "field 'mTvCancel'", TextView.class);
        cancelView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_config_net_cancel();
            }
        });

        // setOnClickListener marks the row clickable; while loading the activity sets it
        // unclickable, which keeps this listener from firing on taps.
        v = Utils.findRequiredView(source, R.id.rl_config_net_ssid, "field 'mRlWifiName' and method 'rl_config_net_ssid'");
        target.mRlWifiName = Utils.castView(v, R.id.rl_config_net_ssid, "field 'mRlWifiName'", RelativeLayout.class);
        wifiListView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rl_config_net_ssid();
            }
        });

        // Display-only views get a single typed lookup each.
        target.mTvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_config_net_wifi_name, "field 'mTvWifiName'", TextView.class);
        target.mLoading = Utils.findRequiredViewAsType(source, R.id.iv_congif_net_scan_loading, "field 'mLoading'", ImageView.class);
        target.mIvGotoWifiList = Utils.findRequiredViewAsType(source, R.id.iv_config_net_wifi_list, "field 'mIvGotoWifiList'", ImageView.class);
        // Checked against the exact custom type, since the activity calls getAllContent and
        // setContent on it.
        target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_config_net_pw, "field 'mEtPwd'", MyEditText.class);
        target.mTvNoNeedPwd = Utils.findRequiredViewAsType(source, R.id.tv_config_net_nopw, "field 'mTvNoNeedPwd'", TextView.class);

        // The connect button has no field, only its click method, so it is found without a cast.
        v = Utils.findRequiredView(source, R.id.tv_config_net_connect, "method 'tv_config_net_connect'");
        connectView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_config_net_connect();
            }
        });
    }

    @Override
    public void unbind() {
        // Kept in a local before super.unbind(), so the fields below are cleared whatever the base
        // class does with this.target.
        ConfigNetActivity target = (ConfigNetActivity) this.target;
        super.unbind();
        target.mTvCancel = null;
        target.mRlWifiName = null;
        target.mTvWifiName = null;
        target.mLoading = null;
        target.mIvGotoWifiList = null;
        target.mEtPwd = null;
        target.mTvNoNeedPwd = null;

        // Removing each listener releases the reference it holds to target.
        cancelView.setOnClickListener(null);
        cancelView = null;
        wifiListView.setOnClickListener(null);
        wifiListView = null;
        connectView.setOnClickListener(null);
        connectView = null;
    }
}
