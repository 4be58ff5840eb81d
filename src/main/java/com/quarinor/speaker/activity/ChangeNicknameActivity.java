/*
 * Lets the user edit and save a nickname. The field gets a length limit of 20 and a filter through
 * EditTextUtils, is prefilled from the "nickname" intent extra, and shows a clear icon while
 * non-empty. The title bar's right action validates the text and passes a bean holding only the
 * nickname to AccountPresenter. On success the presenter callback shows a toast, posts a
 * NicknameChangeEvent with the field's text and closes the screen; on failure it shows a toast
 * only. Progress is shown and hidden through the ProgressView methods at the end.
 */
package com.quarinor.speaker.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.bean.AccountDetailsBean;
import com.quarinor.speaker.event.NicknameChangeEvent;
import com.quarinor.speaker.util.EditTextUtils;
import com.quarinor.speaker.util.ValidateUtil;
import com.quarinor.speaker.util.ToastUtil;
import com.quarinor.speaker.presenter.view.AccountPageView;
import com.quarinor.speaker.presenter.AccountPresenter;
import com.quarinor.speaker.presenter.view.ProgressView;
import com.quarinor.speaker.views.NullMenuEditText;

import org.greenrobot.eventbus.EventBus;

/**
 * ChangeNicknameActivity更改昵称
 */

public class ChangeNicknameActivity extends BaseActivity implements ProgressView {

    @BindView(R.id.et_nickname)
    NullMenuEditText mEtNickname;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    AccountPresenter presenter;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_nickname);
    }

    @Override
    public void initData() {
        setActionBarTitle(R.string.set_nickname);
        setLeftIcon(0);
        setRightText(R.string.save);
        setTitleBarColor(R.color.main_color);

        EditTextUtils.setMaxLength(20, mEtNickname);
        EditTextUtils.addAsciiFilter(mEtNickname);

        mEtNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Only afterTextChanged acts. It runs after every edit, including setText, so the
            // clear icon follows the field's content.
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    mIvDelete.setVisibility(View.VISIBLE);
                } else {
                    mIvDelete.setVisibility(View.INVISIBLE);
                }

            }
        });

        String nickname = getIntent().getStringExtra("nickname");
        if (!TextUtils.isEmpty(nickname)) {
            mEtNickname.setText(nickname);
            mEtNickname.setSelection(mEtNickname.length());
        }

        presenter = new AccountPresenter(this, new AccountPageView() {
            @Override
            public void onSaved() {
                ToastUtil.showResString(R.string.set_success);
                // The event carries the field's text at the moment the save result arrives.
                EventBus.getDefault().post(new NicknameChangeEvent(mEtNickname.getText().toString()));
                finish();
            }

            @Override
            public void onSaveError(String code, String msg) {
                // An empty message from the presenter falls back to the generic set_error string.
                ToastUtil.show(TextUtils.isEmpty(msg) ? getString(R.string.set_error) : msg);
            }

        });
    }

    @Override
    public void onRightClick(TextView view) {
        // Three checks must all pass: the Editable is not empty, its string is not empty, and it
        // is not empty once spaces are removed. So an input of "   " shows the hint and sends
        // nothing.
        if (TextUtils.isEmpty(mEtNickname.getText()) || TextUtils.isEmpty(mEtNickname.getText().toString()) || TextUtils.isEmpty(mEtNickname.getText().toString().replaceAll(" ", ""))) {
            ToastUtil.showResString(R.string.nickname_hint);
        } else {
            // Text failing ValidateUtil.isAsciiPrintable is rejected with its own hint, and no
            // request is sent.
            if (!ValidateUtil.isAsciiPrintable(mEtNickname.getText().toString())) {
                ToastUtil.showResString(R.string.nickname_invalid_hint);
            } else {
                // Only the nickname is set on the bean before saveAccountDetails.
                AccountDetailsBean bean = new AccountDetailsBean();
                bean.setNickname(mEtNickname.getText().toString());
                presenter.saveAccountDetails(bean);
            }
        }
    }

    @OnClick(R.id.iv_delete)
    public void iv_delete() {
        // Clearing the text also fires the watcher, which hides the icon. Hiding it here as well
        // gives the same result directly.
        mEtNickname.setText("");
        mIvDelete.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showProgress(int messageResId) {
        super.showProgress(messageResId);
    }

    @Override
    public void onFinished() {
        hideProgress();
    }
}
