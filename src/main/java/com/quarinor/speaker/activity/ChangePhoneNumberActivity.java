/*
 * Handles changing the account phone number. One presenter sends the SMS code for the new number.
 * A second presenter rebinds the account with the number and code. On success the new number is
 * saved in AccountManager, a BindingResultEvent carries it to subscribers, and the screen closes.
 */
package com.quarinor.speaker.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.event.BindingResultEvent;
import com.quarinor.speaker.manager.AccountManager;
import com.quarinor.speaker.presenter.AccountPresenter;
import com.quarinor.speaker.presenter.RegisterPresenter;
import com.quarinor.speaker.presenter.view.AccountPageView;
import com.quarinor.speaker.presenter.view.LoginView;
import com.quarinor.speaker.presenter.view.ProgressView;
import com.quarinor.speaker.presenter.view.SmsCodeView;
import com.quarinor.speaker.util.ToastUtil;
import com.quarinor.speaker.views.MyEditText;

import org.greenrobot.eventbus.EventBus;

/**
 * ChangePhoneNumberActivity 更换手机号：新手机号和验证码，重新绑定成功后发 BindingResultEvent(1, 新号码)。
 */
public class ChangePhoneNumberActivity extends BaseActivity implements ProgressView {

    @BindView(R.id.met_new_phone_number)
    MyEditText mMetPhoneNumber;
    @BindView(R.id.met_short_message_verification_code)
    MyEditText mMetVerificationCode;
    @BindView(R.id.tv_get_verification_code)
    TextView mTvGetVerificationCode;
    @BindView(R.id.tv_next_step)
    TextView mTvNextStep;
    /**
     * Captured when the next-step button is tapped, so onRebound stores the number that was
     * submitted even if the field is edited afterwards.
     */
    private String newPhone;
    /**
     * The two presenters split the work: RegisterPresenter only requests the SMS code here, and
     * AccountPresenter performs the rebind.
     */
    private RegisterPresenter smsPresenter;
    private AccountPresenter presenter;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_phone_number);
    }

    @Override
    public void initData() {
        setActionBarTitle(R.string.change_phone_number);
        // Overrides only the SMS outcomes. The register callbacks of LoginView are not used on
        // this screen.
        smsPresenter = new RegisterPresenter(this, new LoginView() {
            @Override
            public void onSmsSent() {
                ToastUtil.showResString(R.string.vercode_sent);
            }

            @Override
            public void showSmsError(String errno, String error) {
                ToastUtil.show(TextUtils.isEmpty(error) ? getString(R.string.vercode_send_fail) : error);
            }
        });
        presenter = new AccountPresenter(this, new AccountPageView() {
            @Override
            public void onRebound() {
                // Saved before the event is posted, so subscribers that read AccountManager
                // already see the new number.
                AccountManager.getInstance().putString(AccountManager.CLOUD_ACCOUNT_PHONE, newPhone);
                ToastUtil.showResString(R.string.binding_success);
                // Posted on the default EventBus with type 1 and the new number. Any subscriber
                // registered at that moment receives it.
                EventBus.getDefault().post(new BindingResultEvent(1, newPhone));
                finish();
            }

            @Override
            public void showRegisterFailure(String errno, String error) {
                // Uses the server's text when there is any, and otherwise the generic
                // binding-failure string.
                ToastUtil.show(TextUtils.isEmpty(error) ? getString(R.string.binding_fail) : error);
            }
        });
    }

    @OnClick(R.id.tv_get_verification_code)
    public void tv_get_verification_code() {
        // Reads the field at tap time and passes the scene name "rebind" with it. Any checking of
        // the number is left to SmsCodeView.
        SmsCodeView.requestCode(smsPresenter, mMetPhoneNumber.getContent(), "rebind");
    }

    @OnClick(R.id.tv_next_step)
    public void tv_next_step() {
        newPhone = mMetPhoneNumber.getContent();
        String code = mMetVerificationCode.getContent();
        // When canGoOn rejects the number or code, no request is sent. newPhone still holds the
        // rejected text until the next tap.
        if (SmsCodeView.canGoOn(newPhone, code)) {
            presenter.rebindAccount("", newPhone, code);
        }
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
