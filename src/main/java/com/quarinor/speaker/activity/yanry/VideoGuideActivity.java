/*
 * Plays a guide video on the layout's SurfaceView and closes when the back button is clicked or
 * when VideoGuidePlayer runs the Runnable it was given. initView passes the activity as both the
 * context and that Runnable.
 */
package com.quarinor.speaker.activity.yanry;

import android.os.Bundle;
import android.view.SurfaceView;

import butterknife.OnClick;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.model.common.InstanceRegistry;
import com.quarinor.speaker.presenter.yanry.VideoGuidePlayer;

// 播放引导视频页面
public class VideoGuideActivity extends BaseActivity implements Runnable{

  @Override
  public void initLayout(Bundle savedInstanceState) {
    setContentView(R.layout.activity_video_guide);
  }

  @Override
  public void initView() {
    InstanceRegistry.getInstance(VideoGuidePlayer.class).playGuideVideo(this,
        (SurfaceView) findViewById(R.id.sv_video),this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @OnClick(R.id.iv_back)
  void back() {
    finish();
  }

  /**
   * Invoked through the Runnable handed to VideoGuidePlayer in initView.
   */
  @Override
  public void run() {
    finish();
  }
}
