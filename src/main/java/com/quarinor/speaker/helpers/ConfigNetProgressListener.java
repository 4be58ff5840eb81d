package com.quarinor.speaker.helpers;

import android.app.Activity;

import com.quarinor.speaker.bean.confignet.ConfigNetBeen;
import com.quarinor.speaker.callback.RangeListener;
import com.quarinor.speaker.presenter.yanry.confignet.NetConfigPresenter;

/**
 * Carries the network-config state captured at creation, so a later activity result can pass it,
 * with requestCode and resultCode, to NetConfigHelper.onBluetoothResult.
 */
final class ConfigNetProgressListener implements RangeListener {

    private final ConfigNetBeen config;

    private final Activity activity;

    private final boolean removeWholeStack;

    private final NetConfigPresenter presenter;

    private ConfigNetProgressListener(final ConfigNetBeen config, final Activity activity, final boolean removeWholeStack,
            final NetConfigPresenter presenter) {
        this.config = config;
        this.activity = activity;
        this.removeWholeStack = removeWholeStack;
        this.presenter = presenter;
    }

    /**
     * A new instance per request, since each one holds its own config, activity and presenter.
     */
    public static RangeListener create(final ConfigNetBeen config, final Activity activity, final boolean removeWholeStack,
            final NetConfigPresenter presenter) {
        return new ConfigNetProgressListener(config, activity, removeWholeStack, presenter);
    }

    @Override
    public void onRangeChanged(final int requestCode, final int resultCode) {
        NetConfigHelper.onBluetoothResult(config, activity, removeWholeStack, presenter, requestCode, resultCode);
    }
}
