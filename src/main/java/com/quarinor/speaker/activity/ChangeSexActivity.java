/*
 * Lets the user pick male or female and saves the choice at once. initData reads the current value
 * from the "sex" string extra, shows its check mark, and builds an AccountPresenter whose
 * callbacks handle the outcome. A tap on a row sets selectedSex, moves the mark, and sends an
 * AccountDetailsBean holding only the sex through the presenter. On success the new value is
 * posted on EventBus as an AvatarEvent and the screen closes. On failure the mark returns to the
 * value the screen opened with. The click handlers use presenter, so initData must have run first.
 */
package com.quarinor.speaker.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinor.speaker.R;
import com.quarinor.speaker.event.AvatarEvent;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.bean.AccountDetailsBean;
import com.quarinor.speaker.util.ToastUtil;
import com.quarinor.speaker.presenter.view.AccountPageView;
import com.quarinor.speaker.presenter.view.ProgressView;
import com.quarinor.speaker.presenter.AccountPresenter;

import org.greenrobot.eventbus.EventBus;

public class ChangeSexActivity extends BaseActivity implements ProgressView {
    @BindView(R.id.iv_male)
    ImageView mIvMale;
    @BindView(R.id.rl_female)
    RelativeLayout mRlFemale;

    @BindView(R.id.iv_female)
    ImageView mIvFemale;
    @BindView(R.id.rl_male)
    RelativeLayout mRlMale;
    /**
     * sex keeps the value from the intent; codes 1 and 2 show the male and female marks, and any
     * other value hides both.
     */
    private int sex;
    /**
     * selectedSex holds the last tapped code and is what gets posted on success.
     */
    private int selectedSex;
    private AccountPresenter presenter;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_sex);
    }

    @Override
    public void initData() {
        setHeaderTitle(R.string.selectSex);

        try {
            // A missing extra or non-numeric text makes parseInt throw, which is caught here, and
            // -1 leaves both marks hidden; a numeric value such as "3" parses and also shows no
            // mark.
            sex = Integer.parseInt(getIntent().getStringExtra("sex"));
        } catch (Exception e) {
            sex = -1;
        }
        updateSexView(sex);

        presenter = new AccountPresenter(this, new AccountPageView() {

            @Override
            public void onSaved() {
                ToastUtil.showResString(R.string.set_success);
                // The code goes out as a string, so choosing female posts "2".
                EventBus.getDefault().post(new AvatarEvent("" + selectedSex));
                finish();
            }

            @Override
            public void onSaveError(String error, String errorMessage) {
                // Resets to the code read from the intent, undoing the optimistic mark move made
                // by the click handler.
                updateSexView(sex);
                // Uses the generic failure text when errorMessage is null or empty.
                ToastUtil.show(TextUtils.isEmpty(errorMessage) ? getString(R.string.set_error) : errorMessage);
            }
        });
    }

    private void updateSexView(int sex) {
        switch (sex) {
            case 1:
                mIvMale.setVisibility(View.VISIBLE);
                mIvFemale.setVisibility(View.GONE);
                break;
            case 2:
                mIvMale.setVisibility(View.GONE);
                mIvFemale.setVisibility(View.VISIBLE);
                break;
            default:
                mIvMale.setVisibility(View.GONE);
                mIvFemale.setVisibility(View.GONE);

        }
    }

    private void saveSex(String sex) {
        AccountDetailsBean accountBean = new AccountDetailsBean();

        accountBean.setSex(sex);
        presenter.saveAccountDetails(accountBean);

    }

    @OnClick(R.id.rl_male)
    void rl_male() {
        selectedSex = 1;
        // The mark moves before the save completes. onSaveError restores it if the save fails.
        updateSexView(selectedSex);
        saveSex("" + selectedSex);
    }

    @OnClick(R.id.rl_female)
    void rl_female() {
        // Same flow as rl_male with code 2.
        selectedSex = 2;
        updateSexView(selectedSex);
        saveSex("" + selectedSex);
    }

    @Override
    public void showProgress(int messageResId) {
        super.showProgress(messageResId);
    }

    @Override
    public void onFinished() {
        // Called through ProgressView when the presenter's request ends, closing the progress
        // shown by showProgress.
        hideProgress();
    }

}
