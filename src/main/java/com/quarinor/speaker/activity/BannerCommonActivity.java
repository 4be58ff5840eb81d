/*
 * Shows a banner image under a title, both taken from the launching intent, and closes at once if
 * either is missing. initData reads the extras and hands the URL to loadImage. loadImage has Glide
 * fetch the image as a bitmap, passes it with the screen width through BitmapUtils.scaleBitmap,
 * and puts the result in a non-zoomable SubsamplingScaleImageView. The view's bitmap is recycled
 * when the activity is destroyed.
 */
package com.quarinor.speaker.activity;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.utils.BitmapUtils;
import com.quarinor.speaker.util.DensityUtil;

public class BannerCommonActivity extends BaseActivity {

    @BindView(R.id.iv_banner_common)
    SubsamplingScaleImageView imageView;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_banner_common);
    }

    @Override
    public void initData() {
        // Both extras are required; if either is absent the screen finishes rather than showing an
        // empty page.
        if(getIntent().hasExtra("title") && getIntent().hasExtra("imageurl")){
            setTitleText(getIntent().getStringExtra("title"));
            loadImage(getIntent().getStringExtra("imageurl"));
        }else{
            finish();
        }
    }

    private void loadImage(String url) {
        // With the custom minimum scale type, setMinScale(1.0f) is the floor, and with zoom off
        // the bitmap stays at that scale.
        imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
        imageView.setMinScale(1.0f);
        imageView.setZoomEnabled(false);
        Glide.with(this)
                .load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                        // The image is set with a starting state of scale 1.0, centre point (0,0)
                        // and orientation 0, so it opens at the bitmap's origin rather than
                        // centred.
                        ImageSource source = ImageSource.bitmap(BitmapUtils.scaleBitmap(bitmap,
                                DensityUtil.getScreenWidth(BannerCommonActivity.this)));
                        imageView.setImage(source,
                                new ImageViewState(1.0f, new PointF(0, 0), 0));
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind in the view binding sets this field to null, so it is checked before recycling.
        if (imageView != null) {
            imageView.recycle();
        }
    }
}
