/*
 * Builds the account page, which shows the user's avatar, the nickname or a masked phone number,
 * and the current speaker's name, and opens other screens when a row is clicked. initListeners
 * registers with EventBus and creates an AccountPresenter whose callback fills accountDetails and
 * the header views. setUserVisibleHint asks the presenter to load each time the page becomes
 * visible. Later events change the cached accountDetails in place, and device change events
 * refresh the speaker name. accountDetails stays null until the first successful load, and every
 * event handler that edits it does nothing before then.
 */
package com.quarinor.speaker.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quarinor.speaker.R;
import com.quarinor.speaker.activity.AboutActivity;
import com.quarinor.speaker.activity.MyFavoriteActivity;
import com.quarinor.speaker.activity.MySpeakerActivity;
import com.quarinor.speaker.activity.PersonalInformationActivity;
import com.quarinor.speaker.base.BaseFragment;
import com.quarinor.speaker.bean.AccountDetailsBean;
import com.quarinor.speaker.bean.litebean.PhiDeviceInfo;
import com.quarinor.speaker.player.AltemexManager;
import com.quarinor.speaker.event2.DeviceChangeEvent;
import com.quarinor.speaker.device.UniDeviceStatus;
import com.quarinor.speaker.event.AvatarEvent;
import com.quarinor.speaker.event.BindingResultEvent;
import com.quarinor.speaker.event.GetAccountDetailsEvent;
import com.quarinor.speaker.event.NicknameChangeEvent;
import com.quarinor.speaker.event.PhoneEvent;
import com.quarinor.speaker.event.TokenEvent;
import com.quarinor.speaker.event.UrlEvent;
import com.quarinor.speaker.manager.AccountManager;
import com.quarinor.speaker.manager.imageloader.GlideCircleTransform;
import com.quarinor.speaker.manager.imageloader.GlideRequestManager;
import com.quarinor.speaker.presenter.AccountPresenter;
import com.quarinor.speaker.presenter.view.AccountPageView;
import com.quarinor.speaker.presenter.view.ProgressView;
import com.quarinor.speaker.util.LogUtil;
import com.quarinor.speaker.util.NetworkUtil;
import com.quarinor.speaker.util.ToastUtil;
import com.quarinor.speaker.views.drawable.DrawablePlaceholder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment implements ProgressView {
    @BindView(R.id.iv_head_portrait)
    ImageView mIvHeadPortrait;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_speaker_name)
    TextView mTvSpeakerName;
    /**
     * Holds the last bean the presenter delivered. It is null until a load succeeds, and it is
     * handed to PersonalInformationActivity when the avatar is clicked.
     */
    AccountDetailsBean accountDetails;
    /**
     * Created in initListeners and null before then, which setUserVisibleHint checks for.
     */
    AccountPresenter accountPresenter;


    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_mine, null);
    }

    @Override
    public void initListeners() {
        // Registered here and unregistered in onDestroyView, so the subscription lasts only as
        // long as the views the handlers write to.
        EventBus.getDefault().register(this);
        // Shows the bundled default avatar, cropped to a circle, until account details arrive.
        GlideRequestManager.get(getActivity()).load(R.drawable.head_portrait).transform(new GlideCircleTransform
                (getActivity())).into(mIvHeadPortrait);
        accountPresenter = new AccountPresenter(this, new AccountPageView() {
            @Override
            public void showAccountDetails(final AccountDetailsBean accountDetails) {
                // A null bean is treated as a failed load through onSaveError, which falls back to
                // the masked phone and the generic failure toast.
                if (accountDetails != null) {
                    MineFragment.this.accountDetails = accountDetails;
                    String url = MineFragment.this.accountDetails.getImg();
                    // A null or empty image address becomes an empty string, so the host check
                    // below always runs on a non-null string.
                    if (TextUtils.isEmpty(url)) {
                        url = "";
                    }
                    // The test portrait host is loaded by its address
                    if (url.contains("test.portrait.example")) {
                        url = url.replace("test.portrait.example", "203.0.113.52");
                    }
                    // Caches the downloaded source image on disk. The UrlEvent handler reloads the
                    // avatar without this setting.
                    GlideRequestManager.get(MineFragment.this.getActivity()).load(url).placeholder(new DrawablePlaceholder
                            (MineFragment.this.getResources(), R.drawable.head_portrait)).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .transform(new GlideCircleTransform
                                    (MineFragment.this.getActivity())).into(MineFragment.this.mIvHeadPortrait);
                    // Sends the fresh details out again so other subscribers receive them.
                    EventBus.getDefault().post(new GetAccountDetailsEvent(MineFragment.this.accountDetails));
                    if (!TextUtils.isEmpty(MineFragment.this.accountDetails.getNickname())) {
                        MineFragment.this.mTvNickname.setText(MineFragment.this.accountDetails.getNickname());
                    } else {
                        // With no nickname, the header shows the masked phone instead.
                        showMaskedPhone();
                    }
                } else {
                    // Passes code "0" with no message, so the toast falls back to the
                    // get_person_info_fail string.
                    onSaveError("0", null);
                }
            }

            @Override
            public void onSaveError(String errorCode, String errorMessage) {
                showMaskedPhone();
                // A null or empty message is replaced by the get_person_info_fail string.
                ToastUtil.show(TextUtils.isEmpty
                        (errorMessage) ? MineFragment.this.getString(R.string.get_person_info_fail) : errorMessage);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The system can call this before initListeners has created the presenter. That early call
        // is skipped, and each later switch to visible reloads the account.
        if (isVisibleToUser && accountPresenter != null) {
            accountPresenter.loadAccount();
        }
    }

    // Shows the phone number with its middle four digits masked
    private void showMaskedPhone() {
        String phone = AccountManager.getInstance().getPhone();
        // Only an 11-character phone is masked and shown. For example, 13812345678 becomes
        // 138****5678, because characters 3 to 6 are replaced. Any other length leaves the
        // nickname text as it was.
        if (phone.length() == 11) {
            phone = new StringBuilder(phone).replace(3, 7, "****").toString();
            mTvNickname.setText(phone);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void updateSpeakerName(UniDeviceStatus status) {
        LogUtil.logObject("setSpeakerName status = " + status);
        int deviceStatus = status.getDeviceState();
        // Device states 1 and 4 hide the speaker name. Every other state shows the device
        // nickname, or the default speaker name string when that nickname is empty.
        if (deviceStatus == 1 || deviceStatus == 4) {
            mTvSpeakerName.setVisibility(View.GONE);
        } else {
            PhiDeviceInfo phiDeviceInfo = status.getPhiDeviceInfo();
            LogUtil.log("setSpeakerName phiDeviceInfo = " + phiDeviceInfo);
            // The name is also hidden when the status carries no device info.
            if (phiDeviceInfo == null) {
                mTvSpeakerName.setVisibility(View.GONE);
                return;
            }
            if (TextUtils.isEmpty(phiDeviceInfo.getDevice_nickname())) {
                mTvSpeakerName.setVisibility(View.VISIBLE);
                mTvSpeakerName.setText(R.string.default_speaker_name);
            } else {
                mTvSpeakerName.setVisibility(View.VISIBLE);
                mTvSpeakerName.setText(phiDeviceInfo.getDevice_nickname());
            }
        }
    }

    /**
     * Delivered on the main thread because the handler changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceChange(DeviceChangeEvent event) {
        updateSpeakerName(event.getUniDeviceStatus());
    }

    @Subscribe
    public void onEventMainThread(UrlEvent urlEvent) {
        // Ignored until the first successful load. After that, the new image address is stored in
        // the bean and the avatar is reloaded, with the same host rewrite as in
        // showAccountDetails.
        if (accountDetails != null) {
            accountDetails.setImg(urlEvent.getValue());
            String url = accountDetails.getImg();
            if (TextUtils.isEmpty(url)) {
                url = "";
            }
            if (url.contains("test.portrait.example")) {
                url = url.replace("test.portrait.example", "203.0.113.52");
            }
            GlideRequestManager.get(getActivity()).load(url).placeholder(new DrawablePlaceholder(getResources(), R.drawable
                    .head_portrait)).transform(new GlideCircleTransform(getActivity())).into(mIvHeadPortrait);
        }
    }

    @Subscribe
    public void onEventMainThread(NicknameChangeEvent nicknameEvent) {
        // An empty new nickname is still stored, but the displayed text stays unchanged.
        if (accountDetails != null) {
            accountDetails.setNickname(nicknameEvent.getNickname());
            if (!TextUtils.isEmpty(accountDetails.getNickname())) {
                mTvNickname.setText(accountDetails.getNickname());
            }
        }
    }

    @Subscribe
    public void onEventMainThread(TokenEvent tokenEvent) {
        // This handler and the three below it only write the event's value into a field of the
        // cached bean and change no view. Each is dropped while the bean is null.
        if (accountDetails != null) {
            accountDetails.setBirthday(tokenEvent.getValue());
        }
    }

    @Subscribe
    public void onEventMainThread(AvatarEvent avatarEvent) {
        if (accountDetails != null) {
            accountDetails.setSex(avatarEvent.getValue());
        }
    }

    @Subscribe
    public void onEventMainThread(PhoneEvent phoneEvent) {
        if (accountDetails != null) {
            accountDetails.setJob(phoneEvent.getValue());
        }
    }

    @Subscribe
    public void onEventMainThread(BindingResultEvent bindingResultEvent) {
        if (accountDetails != null) {
            accountDetails.setPhonenumber(bindingResultEvent.getMessage());
        }
    }

    @OnClick(R.id.iv_head_portrait)
    public void iv_head_portrait() {
        Intent intent = new Intent(getActivity(), PersonalInformationActivity.class);
        // If no load has succeeded yet, accountDetails is null and the activity receives a null
        // extra.
        intent.putExtra("account_details_bean", accountDetails);
        startActivity(intent);
    }

    @OnClick(R.id.rl_my_speakers)
    void rl_my_speakers() {
        Intent intent = new Intent(getActivity(), MySpeakerActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_my_favorites)
    void rl_my_favorites() {
        // States 1 and 4, the same ones that hide the speaker name, show a toast. Any other state
        // opens the favorites screen.
        switch (AltemexManager.getInstance().getAppDeviceState().getDeviceState()){
            case 1:
                ToastUtil.show(getString(R.string.please_add_speaker));
                break;
            case 4:
                ToastUtil.show(getString(R.string.network_error_retry));
                break;
            default:
                Intent intent = new Intent(getActivity(), MyFavoriteActivity.class);
                startActivity(intent);
        }
    }

    @OnClick(R.id.rl_help_and_feedback)
    void rl_help_and_feedback() {
        // The feedback screen opens only when a network is available; otherwise a network error
        // toast is shown.
        if (NetworkUtil.isNetworkAvailable()) {
            FeedbackAPI.setBackIcon(R.drawable.arrow_back);
            FeedbackAPI.openFeedbackActivity();
        } else {
            ToastUtil.show(getString(R.string.net_work_error));
        }
    }

    @OnClick(R.id.rl_about)
    public void ll_about() {
        Intent intent = new Intent(getActivity(), AboutActivity.class);
        startActivity(intent);
    }

    /**
     * The presenter's ProgressView callbacks map onto the base fragment's loading dialog.
     */
    @Override
    public void showProgress(int messageResId) {
        showLoadingRes(messageResId);
    }

    @Override
    public void onFinished() {
        dismissLoadingDialog();
    }
}
