/*
 * Handles the password step of sign-up. The password is checked locally first, then sent to
 * RegisterPresenter together with the phone and code from the intent. On success the activity
 * opens the user-info screen, sets RESULT_OK and closes. On failure it shows the server's message
 * or a default one. A loading dialog covers the request while it runs.
 */
package com.quarinor.speaker.activity;

import android.app.Activity;
import android.content.Intent;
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
 * AccountRegisterActivity 注册第二步：设置密码。Extras "phone" and "code" from RegisterCodeActivity;
 * once registered it opens UserInfoRegisterActivity and returns RESULT_OK.
 */
public class AccountRegisterActivity extends BaseActivity implements ProgressView {

    @BindView(R.id.myet_pwd)
    MyEditText mMyEtPwd;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    /**
     * Built in initData, so tv_submit relies on initData having run before any click.
     */
    private RegisterPresenter presenter;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_account_register);
    }

    @Override
    public void initData() {
        setActionBarTitle(R.string.set_password);
        // The anonymous view overrides only the register outcomes. Other LoginView callbacks from
        // this presenter keep their inherited behaviour.
        presenter = new RegisterPresenter(this, new LoginView() {
            @Override
            public void onRegisterSuccess() {
                ToastUtil.showResString(R.string.register_success);
                // The next screen is started before finish, and RESULT_OK is set before finish so
                // the calling screen receives it.
                startActivity(new Intent(AccountRegisterActivity.this, UserInfoRegisterActivity.class));
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void showRegisterError(String errno, String error) {
                // Uses the server's text when there is any, and otherwise the generic failure
                // string.
                ToastUtil.show(TextUtils.isEmpty(error) ? getString(R.string.register_fail) : error);
            }
        });
    }

    @OnClick(R.id.tv_submit)
    public void tv_submit() {
        String password = mMyEtPwd.getAllContent();
        // Validation runs before any request. An invalid password only shows the rule toast and
        // sends nothing.
        if (!ValidateUtil.isValidPassword(password)) {
            ToastUtil.showResString(R.string.password_rule);
            return;
        }
        // The phone and code come from the launching intent's extras. If either extra is missing,
        // null is passed on to the presenter.
        presenter.register(getIntent().getStringExtra("phone"), getIntent().getStringExtra("code"), password);
    }

    @Override
    public void showProgress(int resId) {
        // Ignores resId and always shows the same waiting hint.
        showLoadingDialog(R.string.loading_wait_hint);
    }

    @Override
    public void onFinished() {
        dismissLoadingDialog();
    }
}
