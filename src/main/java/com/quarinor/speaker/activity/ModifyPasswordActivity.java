/*
 * Changes the signed-in account's password using the old and new passwords entered on screen.
 * tv_save checks the fields, then AccountPresenter.submitCredentials sends them. The answer comes
 * back through the AccountPageView built in initData, which either shows a success message and
 * closes the screen or shows the error. The loading dialog is raised and dropped through the
 * ProgressView methods.
 */
package com.quarinor.speaker.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.bean.FxResponse;
import com.quarinor.speaker.presenter.AccountPresenter;
import com.quarinor.speaker.presenter.view.AccountPageView;
import com.quarinor.speaker.presenter.view.ProgressView;
import com.quarinor.speaker.util.ToastUtil;
import com.quarinor.speaker.util.ValidateUtil;
import com.quarinor.speaker.views.MyEditText;

/**
 * ModifyPasswordActivity 修改密码：旧密码和新密码。
 */
public class ModifyPasswordActivity extends BaseActivity implements ProgressView {

    @BindView(R.id.met_old_password)
    MyEditText mMetOldPassword;
    @BindView(R.id.met_new_password)
    MyEditText mMetNewPassword;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    private AccountPresenter presenter;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_modify_password);
    }

    @Override
    public void initData() {
        setActionBarTitle(R.string.modify_password);
        presenter = new AccountPresenter(this, new AccountPageView() {
            @Override
            public void onPasswordChanged(FxResponse resp) {
                ToastUtil.showResString(R.string.modify_success);
                finish();
            }

            @Override
            public void showSubmitError(String errno, String error) {
                // Uses the server's error text when there is any, and falls back to modify_fail
                // for an empty or null message.
                ToastUtil.show(TextUtils.isEmpty(error) ? getString(R.string.modify_fail) : error);
            }
        });
    }

    @OnClick(R.id.tv_save)
    public void tv_save() {
        String oldPassword = mMetOldPassword.getAllContent();
        String newPassword = mMetNewPassword.getAllContent();
        // Checks stop at the first failure. The old password only has to be non-empty, while the
        // new one must pass ValidateUtil.isValidPassword; nothing is sent unless both hold.
        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtil.showResString(R.string.old_password_empty);
        } else if (!ValidateUtil.isValidPassword(newPassword)) {
            ToastUtil.showResString(R.string.password_rule);
        } else {
            presenter.submitCredentials(oldPassword, newPassword);
        }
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
