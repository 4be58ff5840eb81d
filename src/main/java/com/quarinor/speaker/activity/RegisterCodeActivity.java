/*
 * First step of sign-up: collects a phone number and an SMS code and passes them to
 * AccountRegisterActivity. The get-code button works through SmsCodeView and RegisterPresenter
 * with purpose "register". The next button proceeds only when SmsCodeView.canGoOn accepts both
 * fields. When AccountRegisterActivity returns RESULT_OK for request 1, the phone is handed back
 * to this screen's caller and the screen closes.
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
 * RegisterCodeActivity 注册第一步：手机号和短信验证码。Started by LoginCloudActivity for result 601;
 * when the account is made it returns the phone as "mobile_phone".
 */
public class RegisterCodeActivity extends BaseActivity implements ProgressView {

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
    /**
     * Kept as a field because onActivityResult needs the number after AccountRegisterActivity
     * returns. It holds the value read at the last tap of next.
     */
    private String phone;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register_code);
    }

    @Override
    public void initData() {
        setActionBarTitle(R.string.register);
        smsCodeView = new SmsCodeView(mTvGetVerCode);
        presenter = new RegisterPresenter(this, smsCodeView);
    }

    @OnClick(R.id.tv_get_vercode)
    public void tv_get_vercode() {
        SmsCodeView.requestCode(presenter, mMyEtPhone.getContent(), "register");
    }

    @OnClick(R.id.tv_next)
    public void tv_next() {
        phone = mMyEtPhone.getContent();
        String code = mMyEtVerCode.getContent();
        if (SmsCodeView.canGoOn(phone, code)) {
            Intent intent = new Intent(this, AccountRegisterActivity.class);
            intent.putExtra("phone", phone);
            intent.putExtra("code", code);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * The agreement opens as a plain screen, and nothing is returned from it.
     */
    @OnClick(R.id.tv_protocol)
    public void tv_protocol() {
        startActivity(new Intent(this, ProtocolActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed registration (request 1 with RESULT_OK) ends this step; any other
        // result leaves this screen open.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Intent result = new Intent();
            result.putExtra("mobile_phone", phone);
            setResult(Activity.RESULT_OK, result);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels smsCodeView, which the presenter reports to, before the views go away.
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
