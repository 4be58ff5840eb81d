// Stands in for com.youth.banner 1.4 (not served): the tap listener on a banner page.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
