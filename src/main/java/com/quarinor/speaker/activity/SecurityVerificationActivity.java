/*
 * Proves ownership of the currently bound phone before the number can be changed. The number comes
 * from AccountManager and is only ever shown masked. RegisterPresenter sends the SMS code with
 * purpose "verify", and AccountPresenter checks it. On success ChangePhoneNumberActivity starts
 * and this screen finishes, so Back from there skips it.
 */
package com.quarinor.speaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.manager.AccountManager;
import com.quarinor.speaker.presenter.AccountPresenter;
import com.quarinor.speaker.presenter.RegisterPresenter;
import com.quarinor.speaker.presenter.view.AccountPageView;
import com.quarinor.speaker.presenter.view.LoginView;
import com.quarinor.speaker.presenter.view.ProgressView;
import com.quarinor.speaker.util.CommonUtils;
import com.quarinor.speaker.util.ToastUtil;
import com.quarinor.speaker.views.MyEditText;

/**
 * SecurityVerificationActivity 安全验证：向已绑定的手机发验证码，校验旧账户后到 ChangePhoneNumberActivity。
 */
public class SecurityVerificationActivity extends BaseActivity implements ProgressView {

    @BindView(R.id.tv_binding_phone)
    TextView mTvBindingPhone;
    @BindView(R.id.met_short_message_verification_code)
    MyEditText mMetVerificationCode;
    @BindView(R.id.tv_send_verification_code)
    TextView mTvSendVerificationCode;
    @BindView(R.id.tv_next_step)
    TextView mTvNextStep;
    private String phone;
    /**
     * smsPresenter only sends codes and presenter only verifies them; each has its own view
     * callbacks built in initData.
     */
    private RegisterPresenter smsPresenter;
    private AccountPresenter presenter;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_security_verification);
    }

    @Override
    public void initData() {
        setActionBarTitle(R.string.security_verification);
        phone = AccountManager.getInstance().getPhoneNumber();
        mTvBindingPhone.setText(CommonUtils.maskPhone(phone));
        smsPresenter = new RegisterPresenter(this, new LoginView() {
            @Override
            public void onSmsSent() {
                ToastUtil.showResString(R.string.vercode_sent);
                mTvSendVerificationCode.setEnabled(false);
            }

            @Override
            public void showSmsError(String errno, String error) {
                ToastUtil.show(TextUtils.isEmpty(error) ? getString(R.string.vercode_send_fail) : error);
            }
        });
        presenter = new AccountPresenter(this, new AccountPageView() {
            @Override
            public void onOldAccountVerified() {
                startActivity(new Intent(SecurityVerificationActivity.this, ChangePhoneNumberActivity.class));
                finish();
            }

            @Override
            public void showLoginError(String errno, String error) {
                // Verification errors arrive through showLoginError; an empty message falls back
                // to verify_fail.
                ToastUtil.show(TextUtils.isEmpty(error) ? getString(R.string.verify_fail) : error);
            }
        });
    }

    @OnClick(R.id.tv_send_verification_code)
    public void tv_send_verification_code() {
        // The code always goes to the stored number; this screen has no field to change it.
        smsPresenter.sendSmsCode(phone, "verify");
    }

    @OnClick(R.id.tv_next_step)
    public void tv_next_step() {
        String code = mMetVerificationCode.getContent();
        // An empty code is caught here with vercode_empty, and no request is made.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showResString(R.string.vercode_empty);
            return;
        }
        // The account has no mail address; the old account is the bound phone.
        presenter.verifyOldAccount("", phone, code);
    }

    @Override
    public void showProgress(int resId) {
        showLoadingDialog(R.string.loading_wait_hint);
    }

    @Override
    public void onFinished() {
        dismissLoadingDialog();
    }
}
