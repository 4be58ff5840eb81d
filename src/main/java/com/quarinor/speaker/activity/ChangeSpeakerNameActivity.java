/*
 * Edits a speaker's name and saves it through DeviceInfoPresenter. initData turns the header's
 * right-hand text into a save button and reads "nickname" and "deviceid" from the intent. It caps
 * the field at 20 characters with an ASCII filter and shows the clear icon only while the field
 * holds text. onRightClick validates the text and calls changeDeviceName. onNameChanged returns
 * the new name under "newname" with RESULT_OK and finishes, while onRenameError shows the message
 * or a default. The presenter is built only when an intent exists.
 */
package com.quarinor.speaker.activity;

import android.content.Intent;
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
import com.quarinor.speaker.util.EditTextUtils;
import com.quarinor.speaker.util.ValidateUtil;
import com.quarinor.speaker.util.ToastUtil;
import com.quarinor.speaker.presenter.DeviceInfoPresenter;
import com.quarinor.speaker.presenter.view.DeviceView;
import com.quarinor.speaker.presenter.view.ProgressView;
import com.quarinor.speaker.views.NullMenuEditText;

public class ChangeSpeakerNameActivity extends BaseActivity implements ProgressView {
    /**
     * et_nickname : 输入名字
     */
    @BindView(R.id.et_nickname)
    NullMenuEditText mEtNickname;
    /**
     * iv_delete : 删除
     */
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    /**
     * deviceId identifies which speaker changeDeviceName renames; it comes from the "deviceid"
     * extra.
     */
    private String deviceId;
    private DeviceInfoPresenter presenter;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_nickname);
    }

    @Override
    public void initData() {
        setHeaderTitle(R.string.set_speaker_name);

        // 0 is the value of View.VISIBLE, so the save text is shown.
        setRightTextVisibility(0);
        setRightText(R.string.save);
        setRightTextColor(R.color.main_color);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            String nickname = intent.getStringExtra("nickname");
            deviceId = intent.getStringExtra("deviceid");
            EditTextUtils.setMaxLength(20, mEtNickname);
            EditTextUtils.addAsciiFilter(mEtNickname);

            // The watcher is added before the initial name is set, so filling in an existing name
            // also makes the delete icon appear.
            mEtNickname.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s != null && s.length() > 0) {
                        mIvDelete.setVisibility(View.VISIBLE);
                    } else {
                        mIvDelete.setVisibility(View.INVISIBLE);
                    }

                }
            });
            if (!TextUtils.isEmpty(nickname)) {
                mEtNickname.setText(nickname);
                // Puts the cursor after the last character so typing continues the name.
                mEtNickname.setSelection(mEtNickname.length());

            }
            presenter = new DeviceInfoPresenter(this, new DeviceView() {
                @Override
                public void onNameChanged(String deviceName) {
                    Intent i = new Intent();
                    i.putExtra("newname", deviceName);
                    setResult(RESULT_OK, i);
                    finish();
                }

                @Override
                public void onRenameError(String code, String msg) {
                    ToastUtil.show(TextUtils.isEmpty(msg) ? getString(R.string.set_error) : msg);
                }
            });

        }

    }


    @Override
    public void onRightClick(TextView textView) {
        // An empty field shows the name hint instead of sending a request.
        if (TextUtils.isEmpty(mEtNickname.getText()) || TextUtils.isEmpty(mEtNickname.getText().toString())) {
            ToastUtil.showResString(R.string.speaker_nickname_hint);
        } else {
            // Text that fails isAsciiPrintable is rejected with its own hint rather than sent.
            if (!ValidateUtil.isAsciiPrintable(mEtNickname.getText().toString())) {
                //不可见字符过滤
                ToastUtil.showResString(R.string.speaker_nickname_invalid_hint);
            } else {
                // The text is sent as typed, with no trimming, so " abc " keeps its spaces.
                presenter.changeDeviceName(deviceId, mEtNickname.getText().toString());
            }
        }
    }

    /**
     * iv_delete : 删除
     */
    @OnClick(R.id.iv_delete)
    public void iv_delete() {
        mEtNickname.setText("");
        // Clearing the text also triggers afterTextChanged, which hides the icon; this call hides
        // it directly as well.
        mIvDelete.setVisibility(View.INVISIBLE);
    }


    @Override
    public void showProgress(int messageResId) {
        super.showProgress(messageResId);
    }

    @Override
    public void onFinished() {
        // Called through ProgressView when a presenter request ends, closing the progress shown by
        // showProgress.
        hideProgress();
    }
}
