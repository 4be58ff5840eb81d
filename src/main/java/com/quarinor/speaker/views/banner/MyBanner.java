/*
 * Banner carousel that either shows one local image or shows banners loaded by BannerPresenter.
 * The presenter is created in every constructor. requestBanners starts a load, and onBannersLoaded
 * starts the carousel with Glide loading and a click listener. The click listener receives the
 * activity stored by setImageResource, which is null if that method was never called.
 */
package com.quarinor.speaker.views.banner;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.quarinor.speaker.bean.BannerBean;
import com.quarinor.speaker.presenter.BannerPresenter;
import com.quarinor.speaker.presenter.listener.BannerItemClickListener;
import com.quarinor.speaker.presenter.callback.BannerPresenterCallback;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class MyBanner extends Banner {
    private BannerPresenter presenter;
    private Activity activity;

    public MyBanner(Context context) {
        this(context, null);
    }

    public MyBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPresenter();
    }

    /**
     * 不联网设置图片
     */
    public MyBanner setImageResource(Activity activity, int resId) {
        this.activity = activity;
        // Height is 0.56 of screen width. Example: 1080 px wide gives (int) 604.8 = 604 px.
        int aspectRatioWidth = getResources().getDisplayMetrics().widthPixels;
        this.setLayoutParams(new LinearLayout.LayoutParams(aspectRatioWidth, (int) (aspectRatioWidth * 0.56f)));
        List<Integer> images = new ArrayList<>();
        images.add(resId);
        // Each image stays for 5000 ms before the carousel moves on.
        this.setImages(images).setDelayTime(5000).setImageLoader(new BannerGlideImageLoader()).start();
        return this;
    }

    private void initPresenter() {
        // The presenter is built with a null first argument; results arrive only through this
        // callback.
        presenter = new BannerPresenter(null, new BannerPresenterCallback() {
            @Override
            public void onError(String code, String message) {
                // Errors only reach the base callback; the banner keeps whatever it was showing.
                super.onError(code, message);
            }

            @Override
            public void onBannersLoaded(List<BannerBean> list) {
                //设置轮播器样式
                MyBanner.this.setImages(list).setDelayTime(5000).setImageLoader(new BannerGlideImageLoader()).setOnBannerListener(new BannerItemClickListener(activity, list)).start();
            }
        });
    }

    /**
     * 生成banner
     */
    public void requestBanners(String id) {
        // The result arrives asynchronously in onBannersLoaded, which replaces the images and
        // restarts the carousel.
        presenter.getBanners(id);
    }
}
