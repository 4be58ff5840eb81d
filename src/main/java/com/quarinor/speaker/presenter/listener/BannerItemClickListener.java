/*
 * Handles taps on a banner carousel from the youth banner library by looking up the tapped
 * position in the list given at construction. The list is held by reference, so it must match what
 * the banner shows; a position outside it is ignored. A web URL wins over a picture, so a banner
 * with both opens the web page.
 */
package com.quarinor.speaker.presenter.listener;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.quarinor.speaker.activity.BannerCommonActivity;
import com.quarinor.speaker.activity.WebViewActivity;
import com.quarinor.speaker.bean.BannerBean;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

/**
 * A tap on a banner opens its web page, or else its full picture; a banner with neither opens
 * nothing.
 */
public class BannerItemClickListener implements OnBannerListener {
    private final Activity activity;
    private final List<BannerBean> banners;

    public BannerItemClickListener(Activity activity, List<BannerBean> banners) {
        this.activity = activity;
        this.banners = banners;
    }

    @Override
    public void OnBannerClick(int position) {
        // position is checked against the current size, so a list that shrank after the banner was
        // set up cannot make get throw.
        if (activity == null || position < 0 || position >= banners.size()) {
            return;
        }
        BannerBean banner = banners.get(position);
        // TextUtils.isEmpty treats null and "" alike, so a missing field counts as absent.
        if (!TextUtils.isEmpty(banner.getWeb_url())) {
            // The address goes in the "INTENT_URL" extra; the picture screen instead gets "title"
            // and "imageurl".
            activity.startActivity(new Intent(activity, WebViewActivity.class)
                    .putExtra("INTENT_URL", banner.getWeb_url()));
        } else if (!TextUtils.isEmpty(banner.getDetail_pic_url())) {
            activity.startActivity(new Intent(activity, BannerCommonActivity.class)
                    .putExtra("title", banner.getTitle())
                    .putExtra("imageurl", banner.getDetail_pic_url()));
        }
    }
}
