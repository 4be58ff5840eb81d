/*
 * Loads the image named by the "path" intent extra into a ClipImageLayout. Cancel finishes with no
 * result, and complete returns the clipped image's Uri as RESULT_OK data.
 */
package com.quarinor.speaker.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.views.clipview.ClipImageLayout;

public class CropImageActivity extends BaseActivity {

    @BindView(R.id.clip_image_layout)
    ClipImageLayout mClipImageLayout;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_crop_image);
    }

    @Override
    public void initData() {
        String path = getIntent().getStringExtra("path");
        mClipImageLayout.setPath(path);

        mClipImageLayout.setHorizontalPadding(0);
    }

    @OnClick(R.id.tv_cancel)
    public void tv_cancel() {
        finish();
    }

    @OnClick(R.id.tv_complete)
    public void tv_complete() {
        Intent data = new Intent();
        // Whatever clip() returns, null included, is set as the result data under RESULT_OK.
        Uri uri = mClipImageLayout.clip();
        data.setData(uri);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
