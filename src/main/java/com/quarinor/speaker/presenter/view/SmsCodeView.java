/*
 * Extends LoginView to act as the SMS-code step. RegisterPresenter.sendSmsCode ends in onSmsSent
 * or showSmsError, and the two static helpers check input before a code request or the next step.
 * After a send, the button is disabled, and a CountDownTimer rewrites its label every second until
 * it ends and re-enables it. cancel() must be called when the screen goes, or the timer keeps
 * writing to the button.
 */
package com.quarinor.speaker.presenter.view;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.presenter.RegisterPresenter;
import com.quarinor.speaker.util.ToastUtil;
import com.quarinor.speaker.util.ValidateUtil;

/**
 * The SMS-code step of the account screens: a code is asked for a valid phone number only, a
 * toast tells whether it was sent, and the code button then counts 60 s down before another code
 * may be asked for.
 */
public class SmsCodeView extends LoginView {
    /**
     * The same button is tapped and shows the countdown.
     */
    private final TextView codeButton;
    /**
     * Null until the first code is sent; each send replaces it.
     */
    private CountDownTimer timer;

    public SmsCodeView(TextView codeButton) {
        this.codeButton = codeButton;
    }

    /** Asks for a code of this type (register, reset, rebind) for the phone, if it is valid. */
    public static void requestCode(RegisterPresenter presenter, String phone, String type) {
        // An invalid number stops here, so neither the server call nor its wait hint starts.
        if (!ValidateUtil.isMobileNumber(phone)) {
            ToastUtil.showResString(R.string.phone_invalid);
            return;
        }
        presenter.sendSmsCode(phone, type);
    }

    /** True when the phone is valid and a code was typed; otherwise a toast tells what is wrong. */
    public static boolean canGoOn(String phone, String code) {
        if (!ValidateUtil.isMobileNumber(phone)) {
            ToastUtil.showResString(R.string.phone_invalid);
            return false;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showResString(R.string.vercode_empty);
            return false;
        }
        return true;
    }

    @Override
    public void onSmsSent() {
        ToastUtil.showResString(R.string.vercode_sent);
        codeButton.setEnabled(false);
        // Counts down over 60000 ms with a tick every 1000 ms; onTick receives the remaining ms.
        timer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining ms divided by 1000 gives whole seconds; for example, 42500 ms shows
                // 42.
                codeButton.setText(codeButton.getContext().getString(R.string.vercode_resend_in, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                codeButton.setEnabled(true);
                codeButton.setText(R.string.get_vercode);
            }
        }.start();
    }

    @Override
    public void showSmsError(String errno, String error) {
        // The server's message is shown as given; only when it is empty does the local send-failed
        // text appear.
        ToastUtil.show(TextUtils.isEmpty(error) ? codeButton.getContext().getString(R.string.vercode_send_fail) : error);
    }

    /** Stops the countdown; the screen calls it when it goes. */
    public void cancel() {
        // timer is null when no code was ever sent, and then there is nothing to stop.
        if (timer != null) {
            timer.cancel();
        }
    }
}
