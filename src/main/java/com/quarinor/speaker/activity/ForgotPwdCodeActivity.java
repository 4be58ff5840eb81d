/*
 * Collects a phone number and an SMS code for a password reset and hands both to ResetPwdActivity.
 * initData wraps the get-code button in a SmsCodeView and gives that view to RegisterPresenter, so
 * the presenter's answers to a code request land on the button. The next button moves on only when
 * SmsCodeView.canGoOn accepts both fields. ResetPwdActivity starts for request 1, and when it
 * returns RESULT_OK this screen closes as well.
 */
package com.quarinor.speaker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.presenter.RegisterPresenter;
import com.quarinor.speaker.presenter.view.ProgressView;
import com.quarinor.speaker.presenter.view.SmsCodeView;
import com.quarinor.speaker.views.MyEditText;

/**
 * ForgotPwdCodeActivity 忘记密码：手机号和短信验证码，下一步到 ResetPwdActivity；重置成功后回到登录页。
 */
public class ForgotPwdCodeActivity extends BaseActivity implements ProgressView {

    @BindView(R.id.myet_phone)
    MyEditText mMyEtPhone;
    @BindView(R.id.myet_vercode)
    MyEditText mMyEtVerCode;
    @BindView(R.id.tv_get_vercode)
    TextView mTvGetVerCode;
    @BindView(R.id.tv_next)
    TextView mTvNext;
    private RegisterPresenter presenter;
    private SmsCodeView smsCodeView;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forgot_pwd_code);
    }

    @Override
    public void initData() {
        setActionBarTitle(R.string.forget_pwd);
        smsCodeView = new SmsCodeView(mTvGetVerCode);
        presenter = new RegisterPresenter(this, smsCodeView);
    }

    /**
     * Asks for a code with purpose "reset". The phone text goes in as read, and the answer is
     * reported to smsCodeView through presenter.
     */
    @OnClick(R.id.tv_get_vercode)
    public void tv_get_vercode() {
        SmsCodeView.requestCode(presenter, mMyEtPhone.getContent(), "reset");
    }

    @OnClick(R.id.tv_next)
    public void tv_next() {
        String phone = mMyEtPhone.getContent();
        String code = mMyEtVerCode.getContent();
        if (SmsCodeView.canGoOn(phone, code)) {
            // Both values travel as extras because ResetPwdActivity reads "phone" and "code" when
            // it submits the new password.
            Intent intent = new Intent(this, ResetPwdActivity.class);
            intent.putExtra("phone", phone);
            intent.putExtra("code", code);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The password was reset: back to the login screen that started this one.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels smsCodeView, which holds mTvGetVerCode and receives the presenter's answers,
        // before the views go away.
        smsCodeView.cancel();
        super.onDestroy();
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
