/*
 * Optional profile step where the user may pick a sex, a birthday and a job, then either submit
 * them or skip to the main screen. The pickers write their choices into the text views, and
 * tv_submit reads those views back into an AccountDetailsBean for AccountPresenter. The presenter
 * reports progress through this activity's ProgressView methods and the outcome through the
 * AccountPageView built in initData. Only a successful save or a skip leads to MainActivity.
 */
package com.quarinor.speaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.bean.AccountDetailsBean;
import com.quarinor.speaker.callback2.ThreeIntCallback;
import com.quarinor.speaker.callback2.StringCallback;
import com.quarinor.speaker.popup.DatePopup;
import com.quarinor.speaker.popup.JobPopup;
import com.quarinor.speaker.presenter.AccountPresenter;
import com.quarinor.speaker.presenter.view.AccountPageView;
import com.quarinor.speaker.presenter.view.ProgressView;
import com.quarinor.speaker.util.ToastUtil;

public class UserInfoRegisterActivity extends BaseActivity implements ProgressView {
    @BindView(R.id.rg_sex)
    RadioGroup rgSex;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_skip)
    TextView tvSkip;

    private JobPopup jobPicker;
    private DatePopup birthdayPicker;

    private AccountPresenter presenter;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_info_register);
    }

    @Override
    public void initData() {
        setPageTitle(R.string.person_info);
        // Passing this as ProgressView lets the presenter show and hide the loading dialog; on
        // error the user stays on this screen and may submit again.
        presenter = new AccountPresenter(this, new AccountPageView() {
            @Override
            public void onSaved() {
                ToastUtil.showResString(R.string.set_success);
                goToMain();
            }

            @Override
            public void onSaveError(String errorCode, String message) {
                // An empty server message falls back to the generic set_error text.
                ToastUtil.show(TextUtils.isEmpty(message)?getString(R.string.set_error):message);
            }
        });
    }

    @Override
    public void showProgress(int messageResId) {
        // The requested message id is ignored; the same waiting text is shown for every request.
        showLoadingDialog(R.string.loading_wait_hint);
    }

    @Override
    public void onFinished() {
        dismissLoadingDialog();
    }

    /**
     * Maps the checked radio button to the code sent with the bean: male is "1" and female is "2";
     * with nothing checked the result is null, so tv_submit leaves sex unset.
     */
    private String getSexValue() {
        String value = null;
        switch (rgSex.getCheckedRadioButtonId()) {
            case R.id.rb_male:
                value = "1";
                break;
            case R.id.rb_female:
                value = "2";
                break;
            default:
                break;
        }
        return value;
    }

    public void onRetry() {

    }

    private void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void showBirthdayPicker() {
        // The birthday popup is built once and reused, so a reopened picker starts on the last
        // chosen date rather than the 1987-1-1 default.
        if (birthdayPicker == null) {
            birthdayPicker = new DatePopup(this);
            birthdayPicker.setSelectedDate(1987, 1, 1);
            birthdayPicker.setDateListener(new ThreeIntCallback() {
                @Override
                public void onValues(int year, int month, int day) {
                    birthdayPicker.setSelectedDate(year, month, day);
                    // Month and day are zero-padded to two digits: year 1990, month 3 and day 7
                    // give "1990-03-07".
                    tvBirthday.setText(year + "-" + (month < 10 ? ("0" + month) : month) + "-" + (day < 10 ? ("0" + day) : day));
                }
            });
        }
        birthdayPicker.show(getWindow().getDecorView());
    }

    private void showJobPicker() {
        // Unlike the birthday picker, a new job popup is built on every tap, so it does not keep
        // the previous choice.
        jobPicker = new JobPopup(this);
        jobPicker.setJobSelectListener(new StringCallback() {
            @Override
            public void onResult(String s) {
                tvJob.setText(s);
            }
        });
        jobPicker.setJobs(JobPopup.jobItems, -1);
        jobPicker.show(getWindow().getDecorView());
    }

    @OnClick(R.id.tv_submit)
    void tv_submit() {
        AccountDetailsBean bean = new AccountDetailsBean();
        String birthday = tvBirthday.getText().toString();
        String job = tvJob.getText().toString();
        // Empty text means nothing was picked and is sent as null; no field is required, so a
        // submit with nothing chosen still calls saveAccountDetails.
        bean.setBirthday(birthday.equals("") ? null : birthday);
        bean.setJob(job.equals("") ? null : job);
        String sex = getSexValue();
        if (sex != null) {
            bean.setSex(sex);
        }
        presenter.saveAccountDetails(bean);
    }

    @OnClick(R.id.tv_skip)
    void tv_skip() {
        goToMain();
    }

    @OnClick(R.id.tv_job)
    void tv_job() {
        showJobPicker();
    }

    @OnClick(R.id.tv_birthday)
    void tv_birthday() {
        showBirthdayPicker();
    }
}
