/*
 * Shows the account's phone number in masked form and opens the security verification screen when
 * the user asks to change it. The activity subscribes to EventBus in initData and unsubscribes in
 * onDestroy. A BindingResultEvent with code 1 closes the screen.
 */
package com.quarinor.speaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.event.BindingResultEvent;
import com.quarinor.speaker.manager.AccountManager;
import com.quarinor.speaker.util.CommonUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * BindingPhoneActivity 绑定の手机
 */

public class BindingPhoneActivity extends BaseActivity {

    @BindView(R.id.tv_binding_phone)
    TextView mTvBindingPhone;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_binding_phone);
    }

    @Override
    public void initData() {
        setActionBarTitle(R.string.binding_phone_number);

        // This registration pairs with the unregister in onDestroy, so events stop reaching the
        // activity once it is destroyed.
        EventBus.getDefault().register(this);
        AccountManager mAccountManager = AccountManager.getInstance();
        String phoneNumber = mAccountManager.getPhoneNumber();
        mTvBindingPhone.setText(CommonUtils.maskPhone(phoneNumber));

    }

    @OnClick(R.id.tv_change_phone_number)
    public void tv_change_phone_number() {
        Intent intent = new Intent(this, SecurityVerificationActivity.class);
        startActivity(intent);
    }

    @Subscribe
    public void onEventMainThread(BindingResultEvent event) {
        // Only code 1 finishes the screen; any other code leaves it open.
        if (event.getCode() == 1) {
            BindingPhoneActivity.this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        // 取消订阅事件
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
