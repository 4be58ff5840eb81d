/*
 * Lets the user type a custom voice wake word, checks it on the device, and submits it through a
 * TimedRequestPresenter. onRightClick is the title bar's save action. It rejects input that fails
 * ValidateUtil.isChineseOnly, then the built-in default word, then any word already in
 * WakeWordRepository's list; otherwise it starts loading and calls scoreWord. The presenter
 * callbacks set up in initView each end the loading state. Only onNameTimeout reports success,
 * sets RESULT_OK and finishes, which makes SelectWakeNameActivity reload its list; the text
 * watcher only toggles the clear button.
 */
package com.quarinor.speaker.activity.yanry;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.callback2.DialogClickListener;
import com.quarinor.speaker.model.common.InstanceRegistry;
import com.quarinor.speaker.presenter.yanry.TimedRequestPresenter;
import com.quarinor.speaker.presenter.yanry.WakeWordRepository;
import com.quarinor.speaker.util.InputMethodUtil;
import com.quarinor.speaker.util.ValidateUtil;
import com.quarinor.speaker.util.ToastUtil;
import com.quarinor.speaker.views.TipDialog;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 语音唤醒词自定义
 */
public class CustomWakeNameActivity extends BaseActivity implements TextWatcher {
    /**
     * Input field for the custom wake word; its text is what onRightClick validates and submits.
     */
    @BindView(R.id.et_wake_name)
    EditText etName;
    /**
     * Clear button: afterTextChanged shows it only while the field has text, and clicking it runs
     * clearInput.
     */
    @BindView(R.id.iv_clear)
    View vClear;
    @BindView(R.id.layout_star)
    ViewGroup layoutStar;

    /**
     * Created in initView and cancelled in onDestroy without a null check, so initView must have
     * run before the activity is destroyed.
     */
    private TimedRequestPresenter wakeNamePresenter;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_custem_wake_name);
    }

    @Override
    public void initView() {
        setTitleText(R.string.custom_wake_name);
        setRightText(R.string.save);

        // The activity is its own TextWatcher; of the three callbacks, only afterTextChanged does
        // any work.
        etName.addTextChangedListener(this);

        // Overridden callbacks each hide the loading indicator started in onRightClick, so every
        // outcome ends the loading state.
        wakeNamePresenter = new TimedRequestPresenter() {
            @Override
            protected void onScoreFail(int code) {
                // Ends loading with no message; the failure code is not shown to the user.
                hideLoading();
            }

            @Override
            protected void onRequestError(String requestCode, String returnCode) {
                // The server's return code is used directly as the toast text.
                ToastUtil.show(returnCode);
                hideLoading();
            }

            @Override
            protected void onTimeout() {
                ToastUtil.show("请求超时");
                hideLoading();
            }

            @Override
            protected void onNameTimeout() {
                // The success path: returning RESULT_OK is what makes SelectWakeNameActivity
                // reload its list in onActivityResult.
                hideLoading();
                ToastUtil.showResString(R.string.set_wake_name_success);
                CustomWakeNameActivity.this.setResult(RESULT_OK);
                finish();
            }
        };

    }

    @Override
    protected void onDestroy() {
        // Cancels the presenter's pending request before teardown so late callbacks have nothing to
        // deliver to.
        wakeNamePresenter.cancel(null);
        super.onDestroy();
    }

    @Override
    public void onRightClick(TextView tv) {
        String inputName = etName.getText().toString();

        // Input that fails the Chinese-only check gets a dialog whose button clears the field and
        // reopens the keyboard. The method then returns before any lookup or request.
        if (!ValidateUtil.isChineseOnly(inputName)) {
            TipDialog dialog = new TipDialog(this, R.string.wake_name_invalid_char, R.string.i_know, new DialogClickListener() {
                @Override
                public void onClick(Dialog dialog, View view) {
                    clearNameAndDismiss(dialog, view);
                }
            });
            dialog.show();
            return;
        }

        boolean isExist = false;

        // The built-in default word (the one SelectWakeNameActivity puts in its header item)
        // counts as taken even though it is not in the repository list. Entering it shows the
        // "exists" dialog and no request is sent.
        if ("小讯小讯".equals(inputName)) {
            isExist = true;

        } else {

            // Compares the input with each stored custom word. A null list means there are no
            // stored words; an entry that cannot be read as a string is logged and skipped, so the
            // scan goes on.
            JSONArray wakeWordArray = InstanceRegistry.getInstance(WakeWordRepository.class).getWakeWordList();
            if (wakeWordArray != null) {
                for (int i = 0; i < wakeWordArray.length(); i++) {
                    try {
                        String exist = wakeWordArray.getString(i);
                        if (exist.equals(inputName)) {
                            isExist = true;
                            break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // A duplicate only shows a dialog and keeps the typed text. A new word starts loading,
        // which one of the presenter callbacks must then end.
        if (isExist) {
            TipDialog dialog = new TipDialog(this, R.string.wake_name_exist_msg, R.string.i_know, new DialogClickListener() {
                @Override
                public void onClick(Dialog dialog, View view) {
                    dismissAndHideKeyboard(dialog, view);
                }
            });
            dialog.show();

        } else {
            showLoading();
            wakeNamePresenter.scoreWord(inputName);
        }
    }

    /**
     * Used by the invalid-character dialog: empties the field so the user retypes from scratch,
     * and reopens the keyboard on it.
     */
    private void clearNameAndDismiss(Dialog dialog, View view) {
        dialog.dismiss();
        etName.setText("");
        InputMethodUtil.showKeyboard(etName);
    }

    /**
     * Used by the duplicate-word dialog; unlike clearNameAndDismiss, it keeps the entered text in
     * the field.
     */
    private void dismissAndHideKeyboard(Dialog dialog, View view) {
        dialog.dismiss();
        InputMethodUtil.showKeyboard(etName);
    }

    @OnClick(R.id.iv_clear)
    void clearInput() {
        etName.setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // nothing to do
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // nothing to do
    }

    @Override
    public void afterTextChanged(Editable s) {
        // INVISIBLE rather than GONE keeps the button's space reserved in the layout while it is
        // hidden.
        vClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

}
