package com.quarinor.speaker.helpers;

import android.app.Activity;

import com.quarinor.speaker.bean.confignet.ConfigNetBeen;
import com.quarinor.speaker.callback.RangeListener;
import com.quarinor.speaker.presenter.yanry.confignet.NetConfigPresenter;

/**
 * Carries the network-config state captured at creation, so a later range callback can pass it,
 * with begin and end, to NetConfigHelper.onBluetoothResult.
 */
final class ConfigNetProgressListener implements RangeListener {

    private final ConfigNetBeen config;

    private final Activity activity;

    private final boolean enabled;

    private final NetConfigPresenter callback;

    private ConfigNetProgressListener(final ConfigNetBeen config, final Activity activity, final boolean enabled,
            final NetConfigPresenter callback) {
        this.config = config;
        this.activity = activity;
        this.enabled = enabled;
        this.callback = callback;
    }

    /**
     * A new instance per request, since each one holds its own config, activity and callback.
     */
    public static RangeListener create(final ConfigNetBeen config, final Activity activity, final boolean enabled,
            final NetConfigPresenter callback) {
        return new ConfigNetProgressListener(config, activity, enabled, callback);
    }

    @Override
    public void onRangeChanged(final int begin, final int end) {
        NetConfigHelper.onBluetoothResult(config, activity, enabled, callback, begin, end);
    }
}
