/*
 * Both the confirm click and the back action call abort() on the shared ConfigNetBeen from
 * InstanceRegistry, so either way out of this screen ends the flow in the same state. initView
 * colours the status bar and registers this activity as the confirm view's listener.
 */
package com.quarinor.speaker.activity.yanry.confignet;

import android.os.Bundle;
import android.view.View;

import com.jaeger.library.StatusBarUtil;
import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.bean.confignet.ConfigNetBeen;
import com.quarinor.speaker.model.common.InstanceRegistry;

/**
 * 配网成功
 * */
public class ConfigNetSuccessActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_config_net_success);
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, this.getResources().getColor(R.color.main_color), 0);
        // onClick does not check which view fired, so tv_confirm must stay the only view
        // registered with this listener.
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onBack() {
        // Same call as onClick; back does not finish the activity itself.
        InstanceRegistry.getInstance(ConfigNetBeen.class).abort();
    }

    @Override
    public void onClick(View v) {
        InstanceRegistry.getInstance(ConfigNetBeen.class).abort();
    }
}
