/*
 * Fetches the banner list through BannerModel and parses the raw answer into BannerBean objects.
 * The screen's BannerPresenterCallback gets either the list or an error code and message. The
 * ProgressView is stored in the inherited field and not used here.
 */
package com.quarinor.speaker.presenter;

import com.google.gson.reflect.TypeToken;
import com.quarinor.speaker.base.BaseController;
import com.quarinor.speaker.bean.BannerBean;
import com.quarinor.speaker.model.BannerModel;
import com.quarinor.speaker.net.callback.OtaCheckCallback;
import com.quarinor.speaker.presenter.callback.BannerPresenterCallback;
import com.quarinor.speaker.presenter.view.ProgressView;

import java.util.List;

import okhttp3.Request;

/**
 * Loads the banner pictures of the home cloud.
 */
public class BannerPresenter extends BaseController {
    private final BannerModel model = new BannerModel();
    private final BannerPresenterCallback callback;

    public BannerPresenter(ProgressView progressView, BannerPresenterCallback callback) {
        this.progressView = progressView;
        this.callback = callback;
    }

    /**
     * id names the banner group; the home cloud serves one group, so it is not sent.
     */
    public void getBanners(String id) {
        model.getBannerPictures(new OtaCheckCallback() {
            @Override
            public void onSuccess(String result, Request request) {
                List<BannerBean> banners;
                try {
                    // A TypeToken is needed because List<BannerBean> loses its element type at
                    // runtime; without it Gson would build maps in place of beans.
                    banners = new com.google.gson.Gson().fromJson(result, new TypeToken<List<BannerBean>>() {
                    }.getType());
                } catch (RuntimeException e) {
                    // Any parse failure is reported as code "-1" with Gson's message, through the
                    // same onError path as a failed call.
                    callback.onError("-1", e.getMessage());
                    return;
                }
                callback.onBannersLoaded(banners);
            }

            @Override
            public void onError(String code, String msg) {
                callback.onError(code, msg);
            }
        });
    }
}
