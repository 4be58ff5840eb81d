/*
 * Confirms that the speaker's network was changed. Both the confirm button and the back action
 * call abort() on the shared ConfigNetBeen; the activity never calls finish() itself.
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
 * 更换绑定网络成功
 */
public class ChangeNetSuccessActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_net_success);
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.main_color), 0);
        // The activity is its own click listener and only this view is registered, so onClick
        // needs no id check.
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onBack() {
        // Back does exactly what the confirm button does.
        InstanceRegistry.getInstance(ConfigNetBeen.class).abort();
    }

    @Override
    public void onClick(View v) {
        InstanceRegistry.getInstance(ConfigNetBeen.class).abort();
    }
}
