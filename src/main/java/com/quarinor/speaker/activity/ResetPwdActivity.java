/*
 * Sets a new password for the phone and SMS code given by the previous step. tv_submit checks the
 * password locally, then RegisterPresenter.resetPassword sends phone, code and password together,
 * and the LoginView from initData reports the outcome. On success it shows a message, sets
 * RESULT_OK and finishes, which lets ForgotPwdCodeActivity close as well. On failure it shows the
 * server text or reset_fail and keeps the screen open.
 */
package com.quarinor.speaker.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.presenter.RegisterPresenter;
import com.quarinor.speaker.presenter.view.LoginView;
import com.quarinor.speaker.presenter.view.ProgressView;
import com.quarinor.speaker.util.ToastUtil;
import com.quarinor.speaker.util.ValidateUtil;
import com.quarinor.speaker.views.MyEditText;

/**
 * ResetPwdActivity 重置密码。Extras "phone" and "code" from ForgotPwdCodeActivity; returns
 * RESULT_OK once the password is reset.
 */
public class ResetPwdActivity extends BaseActivity implements ProgressView {

    @BindView(R.id.myet_pwd)
    MyEditText mMyEtPwd;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    private RegisterPresenter presenter;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reset_pwd);
    }

    @Override
    public void initData() {
        setActionBarTitle(R.string.reset_password);
        presenter = new RegisterPresenter(this, new LoginView() {
            @Override
            public void onSuccess() {
                ToastUtil.showResString(R.string.reset_success);
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void showResetError(String errno, String error) {
                ToastUtil.show(TextUtils.isEmpty(error) ? getString(R.string.reset_fail) : error);
            }
        });
    }

    @OnClick(R.id.tv_submit)
    public void tv_submit() {
        String password = mMyEtPwd.getAllContent();
        // A password that fails ValidateUtil.isValidPassword is stopped here with the rule hint
        // and never reaches the server.
        if (!ValidateUtil.isValidPassword(password)) {
            ToastUtil.showResString(R.string.password_rule);
            return;
        }
        // Phone and code are read from the extras at submit time rather than stored in initData.
        presenter.resetPassword(getIntent().getStringExtra("phone"), getIntent().getStringExtra("code"), password);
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
