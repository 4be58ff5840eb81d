/*
 * Subclasses must supply onBannersLoaded. onError has a default, so screens that ignore failures
 * need not override it.
 */
package com.quarinor.speaker.presenter.callback;

import com.quarinor.speaker.bean.BannerBean;
import com.quarinor.speaker.util.LogUtil;

import java.util.List;

/**
 * Answers of BannerPresenter.getBanners. An error is only logged unless a subclass does more.
 */
public abstract class BannerPresenterCallback {

    public abstract void onBannersLoaded(List<BannerBean> list);

    /**
     * The log line reads, for example, "banners failed: 500 timeout".
     */
    public void onError(String code, String message) {
        LogUtil.log("BannerPresenter", "banners failed: " + code + " " + message);
    }
}
