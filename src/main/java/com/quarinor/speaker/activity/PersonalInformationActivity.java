/*
 * Shows and edits the signed-in account's profile: avatar, nickname, sex, birthday, job and phone.
 * details holds the shown copy; it comes from the launching intent or, when that extra is absent,
 * from presenter.loadAccount, and showDetails redraws every field from it. Avatar, birthday and
 * job are saved here through save, which parks the change in pending until onSaved copies it into
 * details. Nickname, sex and phone are edited in other activities and come back as EventBus
 * events, so the activity registers in initData and unregisters in onDestroy.
 */
package com.quarinor.speaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altemex.lib.UnisAccountAssistant;
import com.quarinor.speaker.R;
import com.quarinor.speaker.bean.AccountDetailsBean;
import com.quarinor.speaker.bean.UploadBaseBean;
import com.quarinor.speaker.callback2.StartStopListener;
import com.quarinor.speaker.callback2.StringCallback;
import com.quarinor.speaker.callback2.ThreeIntCallback;
import com.quarinor.speaker.event.AvatarEvent;
import com.quarinor.speaker.event.BindingResultEvent;
import com.quarinor.speaker.event.NicknameChangeEvent;
import com.quarinor.speaker.event.PhoneEvent;
import com.quarinor.speaker.event.TokenEvent;
import com.quarinor.speaker.event.UrlEvent;
import com.quarinor.speaker.manager.AccountManager;
import com.quarinor.speaker.manager.imageloader.GlideRequestManager;
import com.quarinor.speaker.popup.DatePopup;
import com.quarinor.speaker.popup.JobPopup;
import com.quarinor.speaker.popup.PhotoPopup;
import com.quarinor.speaker.presenter.AccountPresenter;
import com.quarinor.speaker.presenter.view.AccountPageView;
import com.quarinor.speaker.presenter.view.ProgressView;
import com.quarinor.speaker.util.CommonUtils;
import com.quarinor.speaker.util.InputMethodUtil;
import com.quarinor.speaker.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Arrays;

/**
 * PersonalInformationActivity 个人信息. Started by MineFragment with the account as
 * "account_details_bean". Each change is saved with the account property call and posted as the
 * event MineFragment keeps its copy with (UrlEvent avatar, TokenEvent birthday, PhoneEvent job; the
 * nickname, sex and phone editors post their own).
 */
public class PersonalInformationActivity extends GetPhotoActivity implements ProgressView {

    @BindView(R.id.rl_head_portrait)
    ConstraintLayout mRlHeadPortrait;
    @BindView(R.id.iv_head_portrait)
    ImageView mIvHeadPortrait;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.tv_job)
    TextView mTvJob;
    @BindView(R.id.tv_mobile)
    TextView mTvMobile;

    /**
     * Every handler writes into this copy and then calls showDetails to redraw.
     */
    private AccountDetailsBean details;
    /** The change being saved; applied to details once the property call succeeds. */
    private AccountDetailsBean pending;
    /** True between the picked picture going to CropImageActivity and the cropped one coming back. */
    private boolean cropping;
    private AccountPresenter presenter;
    private DatePopup birthdayPicker;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_personal_information);
    }

    @Override
    public void initData() {
        setActionBarTitle(R.string.person_info);
        EventBus.getDefault().register(this);
        presenter = new AccountPresenter(this, new AccountPageView() {
            @Override
            public void showAccountDetails(AccountDetailsBean data) {
                details = data;
                showDetails();
            }

            // An uploaded avatar is not yet on the account. Its URL is saved as an img-only
            // change, so it reaches details only after onSaved.
            @Override
            public void showUploadResult(UploadBaseBean resp) {
                AccountDetailsBean bean = new AccountDetailsBean();
                bean.setImg(resp.getUrl());
                save(bean);
            }

            @Override
            public void showUploadError(String errno, String error) {
                ToastUtil.show(TextUtils.isEmpty(error) ? getString(R.string.upload_fail) : error);
            }

            @Override
            public void onSaved() {
                applyPending();
                ToastUtil.showResString(R.string.set_success);
            }

            // A failed save drops pending, so details and the screen keep the old value.
            @Override
            public void onSaveError(String errno, String error) {
                pending = null;
                ToastUtil.show(TextUtils.isEmpty(error) ? getString(R.string.set_error) : error);
            }
        });
        details = (AccountDetailsBean) getIntent().getSerializableExtra("account_details_bean");
        // Without the extra, the screen starts from an empty bean and fills in when loadAccount
        // answers through showAccountDetails.
        if (details == null) {
            details = new AccountDetailsBean();
            presenter.loadAccount();
        }
        showDetails();
    }

    /**
     * Empty fields fall back: the phone to AccountManager's stored number, and the nickname to the
     * masked phone. Sex "1" shows male, "2" shows female, and anything else shows blank. The
     * avatar reloads only when a URL is set, so an empty one leaves the image the view already
     * shows.
     */
    private void showDetails() {
        String phone = TextUtils.isEmpty(details.getPhonenumber())
                ? AccountManager.getInstance().getPhoneNumber() : details.getPhonenumber();
        mTvNickname.setText(TextUtils.isEmpty(details.getNickname()) ? CommonUtils.maskPhone(phone)
                : details.getNickname());
        if ("1".equals(details.getSex())) {
            mTvSex.setText(R.string.male);
        } else if ("2".equals(details.getSex())) {
            mTvSex.setText(R.string.female);
        } else {
            mTvSex.setText("");
        }
        mTvBirthday.setText(details.getBirthday());
        mTvJob.setText(details.getJob());
        mTvMobile.setText(CommonUtils.maskPhone(phone));
        if (!TextUtils.isEmpty(details.getImg())) {
            GlideRequestManager.get(this).load(details.getImg()).placeholder(R.drawable.head_portrait)
                    .into(mIvHeadPortrait);
        }
    }

    /**
     * Each bean built for save carries only the changed field and leaves the others null; that is
     * how applyPending tells what changed.
     */
    private void save(AccountDetailsBean bean) {
        pending = bean;
        presenter.saveAccountDetails(bean);
    }

    /**
     * Copies each non-null field of pending into details and posts its event, then clears pending
     * and redraws. Returns early when no change is waiting.
     */
    private void applyPending() {
        if (pending == null) {
            return;
        }
        if (pending.getImg() != null) {
            details.setImg(pending.getImg());
            EventBus.getDefault().post(new UrlEvent(pending.getImg()));
        }
        if (pending.getBirthday() != null) {
            details.setBirthday(pending.getBirthday());
            EventBus.getDefault().post(new TokenEvent(pending.getBirthday()));
        }
        if (pending.getJob() != null) {
            details.setJob(pending.getJob());
            EventBus.getDefault().post(new PhoneEvent(pending.getJob()));
        }
        pending = null;
        showDetails();
    }

    @OnClick(R.id.rl_head_portrait)
    public void rl_head_portrait() {
        new PhotoPopup(this, new StartStopListener() {
            @Override
            public void onTakePhoto() {
                startCamera();
            }

            @Override
            public void onPickFromAlbum() {
                openGallery();
            }
        }).show(getWindow().getDecorView());
    }

    /**
     * Called twice per avatar change. The first call brings the picked or taken picture, which
     * goes to cropping; the second brings the cropped one, whose local file is uploaded as jpg.
     * cropping tells the two calls apart, and onCancel resets it so the next call is treated as a
     * fresh pick.
     */
    @Override
    public void onImageSaved(String localImageUrl, String imageUrl) {
        if (!cropping) {
            // The picked picture is cropped first; the crop result comes back here as request 3.
            cropping = true;
            Intent intent = new Intent(this, CropImageActivity.class);
            intent.putExtra("path", imageUrl);
            startActivityForResult(intent, 3);
        } else {
            cropping = false;
            presenter.upload(localImageUrl, "jpg");
        }
    }

    @Override
    public void onCancel() {
        cropping = false;
    }

    @OnClick(R.id.rl_nickname)
    public void tv_nickname() {
        Intent intent = new Intent(this, ChangeNicknameActivity.class);
        // The editor gets the current value, and its result comes back as NicknameChangeEvent
        // rather than as an activity result.
        intent.putExtra("nickname", details.getNickname());
        startActivity(intent);
    }

    @OnClick(R.id.rl_sex)
    public void rl_sex() {
        Intent intent = new Intent(this, ChangeSexActivity.class);
        intent.putExtra("sex", details.getSex());
        startActivity(intent);
    }

    @OnClick(R.id.rl_birthday)
    public void rl_birthday() {
        // The picker is built once and reused. Its starting date comes from details only at
        // creation, or 1987, 1, 1 when there is no birthday, and later picks move it with
        // setSelectedDate.
        if (birthdayPicker == null) {
            birthdayPicker = new DatePopup(this);
            if (!TextUtils.isEmpty(details.getBirthday())) {
                birthdayPicker.setDate(details.getBirthday());
            } else {
                birthdayPicker.setSelectedDate(1987, 1, 1);
            }
            birthdayPicker.setDateListener(new ThreeIntCallback() {
                @Override
                public void onValues(int year, int month, int day) {
                    birthdayPicker.setSelectedDate(year, month, day);
                    AccountDetailsBean bean = new AccountDetailsBean();
                    // Month and day are padded to two digits: 1990, 3, 7 gives "1990-03-07", while
                    // 1990, 12, 25 gives "1990-12-25".
                    bean.setBirthday(year + "-" + (month < 10 ? ("0" + month) : month) + "-"
                            + (day < 10 ? ("0" + day) : day));
                    save(bean);
                }
            });
        }
        birthdayPicker.show(getWindow().getDecorView());
    }

    @OnClick(R.id.rl_job)
    public void rl_job() {
        JobPopup jobPicker = new JobPopup(this);
        jobPicker.setJobSelectListener(new StringCallback() {
            @Override
            public void onResult(String s) {
                AccountDetailsBean bean = new AccountDetailsBean();
                bean.setJob(s);
                save(bean);
            }
        });
        // The current job's index in jobItems preselects the list; the index is -1 when the job is
        // not one of the items.
        jobPicker.setJobs(JobPopup.jobItems, Arrays.asList(JobPopup.jobItems).indexOf(details.getJob()));
        jobPicker.show(getWindow().getDecorView());
    }

    @OnClick(R.id.rl_modify_password)
    public void rl_modify_password() {
        startActivity(new Intent(this, ModifyPasswordActivity.class));
    }

    @OnClick(R.id.rl_mobile)
    public void rl_mobile() {
        startActivity(new Intent(this, BindingPhoneActivity.class));
    }

    /**
     * 退出登录：退出用户中心（SDK），清除本地会话，回到登录页。
     */
    @OnClick(R.id.tv_exit)
    public void tv_exit() {
        // The SDK user center is left and the local session is cleared before the login screen
        // starts. NEW_TASK with CLEAR_TASK removes every activity of the task, so Back cannot
        // return to signed-in screens.
        UnisAccountAssistant.getInstance().exitUserCenter(this);
        AccountManager.getInstance().clearSession();
        Intent intent = new Intent(this, LoginCloudActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.ll_root)
    public void ll_root() {
        // Tapping the background hides the soft keyboard.
        InputMethodUtil.hideKeyboard(getWindow().getDecorView());
    }

    @Subscribe
    public void onEventMainThread(NicknameChangeEvent event) {
        details.setNickname(event.getNickname());
        showDetails();
    }

    @Subscribe
    public void onEventMainThread(AvatarEvent event) {
        // AvatarEvent's value is stored as the sex code and then redrawn by the same "1"/"2" rules
        // in showDetails.
        details.setSex(event.getValue());
        showDetails();
    }

    @Subscribe
    public void onEventMainThread(BindingResultEvent event) {
        // Only code 1 updates the phone, taking the event's message as the new number; other codes
        // leave the screen as it is.
        if (event.getCode() == 1) {
            details.setPhonenumber(event.getMessage());
            showDetails();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with register in initData; without it the bus would keep delivering events to this
        // finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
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
