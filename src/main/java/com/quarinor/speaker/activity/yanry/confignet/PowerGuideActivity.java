/*
 * Guide screen that plays the frame animation set as its image's drawable while it is open. A tap
 * on next opens BindGuideActivity. A long press on the same view opens MainActivity from the test
 * package. The back arrow just finishes the screen.
 */
package com.quarinor.speaker.activity.yanry.confignet;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.jaeger.library.StatusBarUtil;
import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.test.netconfig.view.MainActivity;

public class PowerGuideActivity extends BaseActivity {

    @BindView(R.id.iv_power_guide)
    ImageView mIvTips;

    private AnimationDrawable tipAnimation;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_power_guide);
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, this.getResources().getColor(R.color.main_color), 0);
        // The cast requires the layout to give iv_power_guide an AnimationDrawable; any other
        // drawable throws ClassCastException here.
        tipAnimation = (AnimationDrawable) mIvTips.getDrawable();
        tipAnimation.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the frames started in initView when the screen is destroyed.
        tipAnimation.stop();
    }

    @OnClick(R.id.iv_power_guide_back)
    void iv_power_guide_back() {
        finish();
    }

    @OnClick(R.id.tv_power_guide_next)
    void tv_power_guide_next(){
        startActivity(new Intent(this, BindGuideActivity.class));
    }

    /**
     * 长按进入测试活动
     * */
    @OnLongClick(R.id.tv_power_guide_next)
    boolean startTest(){
        startActivity(new Intent(this, MainActivity.class));
        // Returning true consumes the long press, so the next view's click handler does not also
        // fire.
        return true;
    }
}
