/*
 * Shows and edits the settings of one speaker whose PhiDeviceInfo arrives in the launching intent
 * under "data". initData fills the views from that object, then starts asynchronous loads through
 * presenters and the shared WakeWordRepository: the ROM update check, the SSID from the volume
 * query, the dormant-lamp state and TTS voice, and the wake word. Their callbacks write straight
 * into the bound views. Row clicks open dialogs or child activities, and onActivityResult folds
 * their results back into deviceInfo and the views, posting GetDeviceListStateEvent after a name
 * or icon change. EventBus delivers network-change and OTA-success events while the screen is
 * alive, and onDestroy releases whichever presenters were created.
 */
package com.quarinor.speaker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinor.speaker.R;
import com.quarinor.speaker.activity.ota.OtaNavigator;
import com.quarinor.speaker.activity.yanry.SelectWakeNameActivity;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.bean.RomUpdateBean;
import com.quarinor.speaker.bean.litebean.PhiDeviceInfo;
import com.quarinor.speaker.bean.mqtt.RecoveryPublishBean;
import com.quarinor.speaker.bean.mqtt.shadow.VolumeControlInfo;
import com.quarinor.speaker.event.EmailEvent;
import com.quarinor.speaker.event.GetDeviceListStateEvent;
import com.quarinor.speaker.event.OtaSuccessEvent;
import com.quarinor.speaker.manager.AccountManager;
import com.quarinor.speaker.manager.imageloader.GlideRequestManager;
import com.quarinor.speaker.model.common.InstanceRegistry;
import com.quarinor.speaker.net.callback.RomUpdateCallback;
import com.quarinor.speaker.net.resultbean.GroupPic;
import com.quarinor.speaker.player.AltemexManager;
import com.quarinor.speaker.presenter.DormantLampPresenter;
import com.quarinor.speaker.presenter.DeviceInfoPresenter;
import com.quarinor.speaker.presenter.mqtt.FactoryResetPresenter;
import com.quarinor.speaker.presenter.mqtt.OtaUpdatePresenter;
import com.quarinor.speaker.presenter.mqtt.VolumeControlPresenter;
import com.quarinor.speaker.presenter.view.DeviceView;
import com.quarinor.speaker.presenter.view.ProgressView;
import com.quarinor.speaker.presenter.view.ToggleView;
import com.quarinor.speaker.presenter.yanry.WakeWordRepository;
import com.quarinor.speaker.util.LogUtil;
import com.quarinor.speaker.util.NetworkUtil;
import com.quarinor.speaker.util.ToastUtil;
import com.quarinor.speaker.helpers.NetConfigHelper;
import com.quarinor.speaker.views.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 音响详情界面.
 */
public class SpeakerSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, ProgressView {
    private static final String TAG = "SpeakerSettingActivity";
    /**
     * Request codes for startActivityForResult. Each must be distinct, because onActivityResult
     * chooses what to apply purely from this value.
     */
    private static final int NEW_NAME_REQUEST_CODE = 1;
    private static final int ICON_REQUEST_CODE = 2;
    private static final int VOICE_REQUEST_CODE = 3;
    private static final int WAKEUP_REQUEST_CODE = 4;

    @BindView(R.id.tv_speaker_name)
    TextView mTvSpeakerName;
    @BindView(R.id.tv_speker_mac)
    TextView mTvSpeakerMac;
    @BindView(R.id.tv_speker_version)
    TextView mTvSpeakerVersion;
    /**
     * Although named after the network row, this label is filled from the SSID in the volume query
     * result and from EmailEvent after a network change.
     */
    @BindView(R.id.tv_speaker_net)
    TextView mTvSpeakerSsid;
    @BindView(R.id.tv_speaker_voice)
    TextView mTvSpeakerVoice;
    @BindView(R.id.iv_speaker_icon)
    ImageView mTvSpeakerIcon;

    @BindView(R.id.rl_speaker_net_change)
    RelativeLayout mRlChangeNet;
    @BindView(R.id.rl_speaker_icon_layout)
    RelativeLayout mRlChangeIcon;
    @BindView(R.id.rl_speaker_rename)
    RelativeLayout mRlChangeName;
    @BindView(R.id.rl_speaker_unbind_layout)
    RelativeLayout mRlUnBindIcon;
    @BindView(R.id.tv_version_new)
    TextView mTvVersionNewUpdate;
    /**
     * Dormant-lamp switch. It stays hidden until the first lamp state is loaded, and only user
     * presses on it are sent to the device.
     */
    @BindView(R.id.iv_speker_dormancy_switch)
    CheckBox mCbSwitch;

    /** 隐藏布局. */
    @BindView(R.id.ll_dev_layout)
    View mDevView;

    /** udid. */
    @BindView(R.id.tv_dev_udid)
    TextView mTvDevUdid;

    /** 设备id. */
    @BindView(R.id.tv_dev_deviceid)
    TextView mTvDevDeviceId;

    /** rom 版本号. */
    @BindView(R.id.tv_dev_romversion)
    TextView mTvDevRomVersion;
    /**
     * Localized voice names, loaded on first use by getVoiceName. Their order in the array must
     * match the SWEET, FEMALE, MALE, CHILDREN index mapping there.
     */
    private String[] voiceNames;

    /**
     * Device shown on this screen, deserialized from the intent. It is kept current in memory as
     * rename, icon and OTA results arrive, and is redisplayed through showDeviceInfo.
     */
    private PhiDeviceInfo deviceInfo;
    private DeviceInfoPresenter unbindPresenter;
    private OtaUpdatePresenter otaUpdatePresenter;
    /**
     * Created lazily on the first confirmed factory reset, so it stays null unless the user gets
     * that far; onDestroy checks for this.
     */
    private FactoryResetPresenter recoveryPresenter;
    private VolumeControlPresenter volumeControlPresenter;
    private DormantLampPresenter lightingPresenter;
    /**
     * True only between a user-triggered version check and its result. While set,
     * loadRomUpdateInfo shows progress and reports the outcome by dialog or toast instead of only
     * toggling the new-version badge.
     */
    private boolean manualCheckPending = false;

    @BindView(R.id.tv_speaker_wake)
    TextView tvWakeName;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_speaker_setting);
    }

    @Override
    public void initData() {
        setTitleText(R.string.speaker_setting_title);
        Intent intent = getIntent();
        // Without an intent or its "data" extra there is nothing to show, so the screen finishes
        // and leaves every presenter null; the null checks in onDestroy depend on this.
        if (intent == null) {
            finish();
        } else {
            deviceInfo = (PhiDeviceInfo) intent.getSerializableExtra("data");
            if (deviceInfo == null) {
                finish();
            } else {
                // Hidden until the lamp state arrives; ToggleView.showLampState shows it. The
                // listener is set before any setChecked call, so onCheckedChanged relies on
                // isPressed() to ignore changes made from code.
                mCbSwitch.setVisibility(View.GONE);
                mCbSwitch.setOnCheckedChangeListener(this);
                showDeviceInfo(deviceInfo);
                // Handles unbinding. On success it shows a toast, posts a device-list event and
                // closes this screen.
                unbindPresenter = new DeviceInfoPresenter(this, new DeviceView() {
                    @Override
                    public void onUnbindError(String code, String message) {
                        // The toast shows message, not code.
                        super.onUnbindError(code, message);
                        Toast.makeText(SpeakerSettingActivity.this, message, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onDone() {
                        Toast.makeText(SpeakerSettingActivity.this, "解绑成功", Toast.LENGTH_LONG).show();
                        EventBus.getDefault().post(new GetDeviceListStateEvent(1));
                        SpeakerSettingActivity.this.finish();
                    }
                });
                otaUpdatePresenter = new OtaUpdatePresenter(SpeakerSettingActivity.this);
                // Startup check: manualCheckPending is still false here, so only the new-version
                // badge can change.
                loadRomUpdateInfo();
                volumeControlPresenter = new VolumeControlPresenter(this);
                // The volume query is used here only for the SSID it carries, which fills the
                // network row; errors are only logged.
                volumeControlPresenter.getVolume(deviceInfo.getDevice_id(), true, new VolumeControlPresenter.VolumeControlListener() {
                    @Override
                    public void onSuccess(VolumeControlInfo volumeControlInfo) {
                        LogUtil.debug("getVolumeSuccess" + (" volumeControlInfo = " + volumeControlInfo));
                        mTvSpeakerSsid.setText(volumeControlInfo.getSsid());
                    }

                    @Override
                    public void onError(String errorMsg) {
                        LogUtil.debug("getVolumeError" + (" errorMsg = " + errorMsg));
                    }
                });

                // One presenter supplies both the lamp switch state and the TTS voice, each loaded
                // by its own call below; the second constructor argument is passed as null.
                lightingPresenter = new DormantLampPresenter(new ToggleView() {
                    @Override
                    public void onLampSetError() {
                        // Reverts the switch after a failed set. This setChecked is not a press,
                        // so the isPressed check in onCheckedChanged keeps the revert from being
                        // sent as a new set.
                        mCbSwitch.setChecked(!mCbSwitch.isChecked());
                    }

                    @Override
                    public void showLampState(boolean enabled) {
                        mCbSwitch.setVisibility(View.VISIBLE);
                        mCbSwitch.setChecked(enabled);
                    }

                    @Override
                    public void showVoice(String speakerVoice) {
                        // getVoiceName returns null for an unknown code, which leaves the label
                        // empty.
                        mTvSpeakerVoice.setText(getVoiceName(speakerVoice));
                    }
                }, null);
                lightingPresenter.loadDormantLamp();
                lightingPresenter.loadTtsPlayer();
                // Registered only on the path where deviceInfo was set, which onOtaSuccessEvent
                // dereferences.
                EventBus.getDefault().register(this);
                WakeWordRepository wakeWordRepository = InstanceRegistry.getInstance(WakeWordRepository.class);
                // The repository answers through showWakeupName; onDestroy later calls it with
                // null in that place.
                wakeWordRepository.fetchWakeWord(this::showWakeupName);
            }
        }
    }

    private void showWakeupName(String wakeWord) {
        tvWakeName.setText(wakeWord);
    }

    /**
     * Maps the voice code reported by the speaker to a display name by index into
     * R.array.speaker_voices, for example "MALE" gives voiceNames[2]. A null code returns null
     * without loading the array, and an unrecognised code also returns null.
     */
    private String getVoiceName(String speakerVoice) {
        String voiceType = null;
        if (speakerVoice != null) {
            if (voiceNames == null) {
                voiceNames = getResources().getStringArray(R.array.speaker_voices);
            }
            if (speakerVoice.equals("SWEET")) {
                voiceType = voiceNames[0];
            } else if (speakerVoice.equals("FEMALE")) {
                voiceType = voiceNames[1];
            } else if (speakerVoice.equals("MALE")) {
                voiceType = voiceNames[2];
            } else if (speakerVoice.equals("CHILDREN")) {
                voiceType = voiceNames[3];
            }
        }
        return voiceType;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each presenter is checked because initData may have finished early and recoveryPresenter
        // is created only on demand.
        if (otaUpdatePresenter != null) {
            otaUpdatePresenter.release();
        }
        if (recoveryPresenter != null) {
            recoveryPresenter.release();
        }
        if (volumeControlPresenter != null) {
            volumeControlPresenter.release();
        }
        if (lightingPresenter != null) {
            lightingPresenter.unregister();
        }
        EventBus.getDefault().unregister(this);
        WakeWordRepository wakeWordRepository = InstanceRegistry.getInstance(WakeWordRepository.class);
        // Called with null in place of the showWakeupName callback passed in initData.
        wakeWordRepository.fetchWakeWord(null);
    }

    /**
     * The network-change flow reports the new SSID through EmailEvent; its value replaces the
     * label on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeNetSuccessEvent(EmailEvent event) {
        mTvSpeakerSsid.setText(event.getValue());
    }

    /**
     * After an OTA completes, the new ROM version is written into deviceInfo and shown, and a
     * silent update check runs again so the badge matches the installed version.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtaSuccessEvent(OtaSuccessEvent event) {
        LogUtil.debug(TAG, "onOtaSuccessEvent event = " + event);
        deviceInfo.setRom_version(event.getVersion());
        showDeviceInfo(deviceInfo);
        loadRomUpdateInfo();
    }

    /**
     * 设备是否升级.
     */
    private void loadRomUpdateInfo() {
        // Progress is shown only for manual checks; the startup and post-OTA checks run silently.
        if (manualCheckPending) {
            showProgress();
        }
        otaUpdatePresenter.requestRomUpdate(deviceInfo.getHardware_version(), deviceInfo.getRom_version(),
                deviceInfo.getDevice_type(), deviceInfo.getModel(), deviceInfo.getDevice_id(),
                new RomUpdateCallback<RomUpdateBean>() {
                    @Override
                    public void onSuccess(RomUpdateBean romUpdateBean) {
                        LogUtil.debug(TAG, "onSuccess romUpdateBean = " + romUpdateBean);
                        // The request can outlive the screen, so a result arriving after finish
                        // returns early instead of touching views or opening dialogs.
                        if (isDestroyed() || isFinishing()) {
                            return;
                        }
                        if (manualCheckPending) {
                            hideProgress();
                        }
                        // A non-null bean with ret 0 is taken as an available update: the badge is
                        // shown, and for a manual check the update dialog as well. Any other
                        // result hides the badge and, for a manual check, shows the no-update
                        // toast.
                        if (romUpdateBean != null && romUpdateBean.getRet() == 0) {
                            LogUtil.debug(TAG, "onSuccess had new rom version");
                            mTvVersionNewUpdate.setVisibility(View.VISIBLE);
                            if (manualCheckPending) {
                                showRomUpdateDialog(romUpdateBean);
                            }
                        } else {
                            LogUtil.debug(TAG, "onSuccess no new rom version");
                            mTvVersionNewUpdate.setVisibility(View.GONE);
                            if (manualCheckPending) {
                                ToastUtil.showResString(R.string.set_speaker_rom_no_update);
                            }
                        }
                        // Cleared after every result so that later silent checks do not open
                        // dialogs or toasts.
                        manualCheckPending = false;
                    }

                    @Override
                    public void onError(String code, String message) {
                        LogUtil.debug(TAG, "onError");
                        if (isDestroyed() || isFinishing()) {
                            return;
                        }
                        // Errors reach the user only for manual checks; a silent check just hides
                        // the badge.
                        if (manualCheckPending) {
                            hideProgress();
                            ToastUtil.show(message);
                        }
                        mTvVersionNewUpdate.setVisibility(View.GONE);
                        manualCheckPending = false;
                    }
                });
    }

    private void showDeviceInfo(PhiDeviceInfo deviceInfo) {
        // An empty or null nickname falls back to the default speaker name string.
        if (TextUtils.isEmpty(deviceInfo.getDevice_nickname())) {
            mTvSpeakerName.setText(R.string.default_speaker_name);
        } else {
            mTvSpeakerName.setText(deviceInfo.getDevice_nickname());
        }
        mTvSpeakerMac.setText(deviceInfo.getDevice_mac());
        mTvSpeakerVersion.setText(deviceInfo.getRom_version());

        // These three labels sit in the hidden developer section that clickDeviceInfoTv reveals.
        mTvDevUdid.setText(getResources().getString(R.string.set_speaker_udid, deviceInfo.getUdid()));
        mTvDevDeviceId.setText(getResources().getString(R.string.set_speaker_deviceid, deviceInfo.getDevice_id()));
        mTvDevRomVersion.setText(getResources().getString(R.string.set_speaker_romversion, deviceInfo.getHardware_version()));

        // The placeholder icon shows until the image at the icon URL has loaded.
        GlideRequestManager.get(this)
                .load(deviceInfo.getPic_url_icon())
                .placeholder(R.drawable.speaker_default_icon)
                .into(mTvSpeakerIcon);

    }

    @OnClick(R.id.rl_speaker_net_change)
    public void goToChangeNet() {
        // Only the right, confirm button has a listener, which leads to goToNetworkSettings.
        new CommonDialog.Builder(this).setMessage(R.string.change_net_dialog_msg)
                .setLeftText(R.string.cancel)
                .setRightText(R.string.confirm)
                .setRightClickListener(this::goToNetworkSettings)
                .create()
                .show();
    }

    private void goToNetworkSettings(View v) {
        NetConfigHelper.startNetConfig(this, false);
    }

    @OnClick(R.id.area_wake)
    void goToSelectWakeupName() {
        // The chosen wake word is not read from the returned intent; onActivityResult fetches it
        // again from WakeWordRepository.
        Intent intent = new Intent(this, SelectWakeNameActivity.class);
        startActivityForResult(intent,WAKEUP_REQUEST_CODE);
    }

    @OnClick(R.id.rl_speaker_voice_change)
    public void goToChangeVoice() {
        Intent intent = new Intent(this, SelectVoiceActivity.class);
        // Passes the displayed voice name, not the speaker's voice code, as the current selection.
        String tvContent = mTvSpeakerVoice.getText()
                .toString();
        intent.putExtra("speakerVoice", tvContent);
        startActivityForResult(intent, VOICE_REQUEST_CODE);
    }

    @OnClick(R.id.rl_speaker_rename)
    public void goToChangeName() {
        Intent intent = new Intent(this, ChangeSpeakerNameActivity.class);
        intent.putExtra("deviceid", deviceInfo.getDevice_id());
        // Sends the label text, so an unnamed speaker passes the default name string rather than
        // an empty one.
        intent.putExtra("nickname", mTvSpeakerName.getText()
                .toString());
        startActivityForResult(intent, NEW_NAME_REQUEST_CODE);
    }

    @OnClick(R.id.rl_speaker_icon_layout)
    public void goToChangeIcon() {
        Intent intent = new Intent(this, ChangeSpeakerIconActivity.class);
        intent.putExtra("deviceid", deviceInfo.getDevice_id());
        // The result comes back as a GroupPic under the key "newpicgrou" in onActivityResult.
        intent.putExtra("picgroupid", deviceInfo.getPic_group_id());
        startActivityForResult(intent, ICON_REQUEST_CODE);
    }

    @OnClick(R.id.rl_speaker_unbind_layout)
    public void unBindDevice() {

        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        // The red left button is the destructive confirm and the only one with a listener; it asks
        // the presenter to unbind by device id and udid.
        builder.setMessage(R.string.set_speaker_unbind_tips)
                .setLeftText(R.string.set_speaker_unbind_comfirm)
                .setLeftTextColor(R.color.color_FF5058)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        unbindPresenter.unbindDevice(deviceInfo.getDevice_id(), deviceInfo.getUdid());
                    }
                })
                .setRightText(R.string.cancel);
        builder.create()
                .show();
    }

    @OnClick(R.id.rl_speaker_version)
    public void checkRomUpdateClick() {
        // 2 means the speaker is online
        if (AltemexManager.getInstance().getAppDeviceState().getDeviceState() != 2) {
            ToastUtil.showResString(R.string.set_speaker_offline);
            return;
        }
        // Set before the request so that loadRomUpdateInfo and its callbacks treat this run as
        // manual; an offline speaker returns above, leaving the flag false.
        manualCheckPending = true;
        loadRomUpdateInfo();
    }

    private void showRomUpdateDialog(RomUpdateBean romUpdateBean) {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        // The message joins the formatted firmware version and the version notes, separated by a
        // newline.
        builder.setMessage(getResources().getString(R.string.ota_new_version_upgrade,
                romUpdateBean.getFw_ver()) + "\n" +
                "更新内容：" + romUpdateBean.getVer_infos())
                .setLeftText(R.string.set_speaker_romupdate_later)
                .setRightText(R.string.set_speaker_romupdate_now)
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The upgrade-now button starts the OTA download for this device id, with
                        // true as the third argument.
                        OtaNavigator.startDownload(SpeakerSettingActivity.this, deviceInfo.getDevice_id(), true);
                    }
                });
        builder.create()
                .show();
    }

    @OnClick(R.id.tv_recovery_set)
    public void recovery() {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        // Same layout as the unbind dialog: the red left button confirms and runs recoverDevice.
        builder.setMessage(R.string.set_speaker_recovery_tips)
                .setLeftText(R.string.dialog_positive)
                .setLeftTextColor(R.color.color_FF5058)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        recoverDevice();
                    }
                })
                .setRightText(R.string.cancel);
        builder.create()
                .show();
    }

    private void recoverDevice() {
        // Checks the phone's network first and then the speaker's online state, each with its own
        // toast, before anything is sent.
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.show("手机网络异常，请检查网络设置");
            return;
        }
        if (AltemexManager.getInstance().getAppDeviceState().getDeviceState() != 2) {
            ToastUtil.showResString(R.string.set_speaker_offline);
            return;
        }
        // Created once and reused on later attempts, for example a retry after onError.
        if (recoveryPresenter == null) {
            recoveryPresenter = new FactoryResetPresenter(this, new FactoryResetPresenter.FactoryResetListener() {
                @Override
                public void onSuccess() {
                    LogUtil.debug("onSuccess");
                    // After the reset succeeds, the device is also unbound from the cloud account
                    // using the stored user id and the device udid, a device-list event is posted,
                    // and the screen closes.
                    AltemexManager.getInstance().unbindDevice(AccountManager.getInstance().getString("CLOUD_ACCOUNT_UID"),deviceInfo.getUdid(), null);
                    EventBus.getDefault().post(new GetDeviceListStateEvent(1));
                    SpeakerSettingActivity.this.finish();
                }

                @Override
                public void onError(String code, String message) {
                    LogUtil.debug("onFail");
                    ToastUtil.show(message);
                }
            });
        }
        // The reset command carries a single name/value pair holding the current access token.
        List<RecoveryPublishBean> dataList = new ArrayList<>();
        RecoveryPublishBean bean = new RecoveryPublishBean();
        bean.setName("token");
        bean.setValue(AccountManager.getInstance()
                .getString("ACCESS_TOKEN"));
        dataList.add(bean);
        recoveryPresenter.factoryReset(deviceInfo.getDevice_id(), dataList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens change nothing; only RESULT_OK results are applied.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case NEW_NAME_REQUEST_CODE:
                    // A rename updates deviceInfo in memory, redraws the views, and posts a
                    // device-list event.
                    String newName = data.getStringExtra("newname");
                    deviceInfo.setDevice_nickname(newName);
                    showDeviceInfo(deviceInfo);
                    EventBus.getDefault().post(new GetDeviceListStateEvent(1));
                    break;
                case ICON_REQUEST_CODE:
                    LogUtil.debug(TAG, "onActivityResult ICON_REQUEST_CODE");
                    // The extra key "newpicgrou" must match the key under which the icon screen
                    // returns its result.
                    GroupPic groupPic = (GroupPic) data.getSerializableExtra("newpicgrou");
                    deviceInfo.setGroupPic(groupPic);
                    showDeviceInfo(deviceInfo);
                    EventBus.getDefault().post(new GetDeviceListStateEvent(1));
                    break;
                case VOICE_REQUEST_CODE:
                    // The child returns a display name, which is shown as is without going through
                    // getVoiceName.
                    mTvSpeakerVoice.setText(data.getStringExtra("speakerVoice"));
                    break;
                case WAKEUP_REQUEST_CODE:
                    WakeWordRepository wakeWordRepository = InstanceRegistry.getInstance(WakeWordRepository.class);
                    // Fetches the wake word again from the repository; updateWakeupName sets the
                    // label just as showWakeupName does.
                    wakeWordRepository.fetchWakeWord(this::updateWakeupName);
                    break;
                default:
                    break;
            }
        }
    }

    private void updateWakeupName(String wakeWord) {
        tvWakeName.setText(wakeWord);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LogUtil.debug(TAG, "onCheckedChanged isChecked = " + isChecked);
        // isPressed separates user taps from the setChecked calls in showLampState and
        // onLampSetError, so only taps reach setDormantLamp.
        if (buttonView == mCbSwitch && mCbSwitch.isPressed()) {
            LogUtil.debug(TAG, "onCheckedChanged setLightingParam isChecked = " + isChecked);
            lightingPresenter.setDormantLamp(isChecked);
        }
    }

    @Override
    public void showProgress(int messageResId) {
        super.showProgress(messageResId);
    }

    @Override
    public void onFinished() {
        // ProgressView callback that hides the progress indicator.
        hideProgress();
    }

    /**
     * Tap timing for revealing the hidden developer section. clickCount grows only on quick taps
     * and is not reset by slow ones, so quick pairs add up over time.
     */
    private long lastClickTime = 0L;
    private int clickCount = 0;

    @OnClick(R.id.tv_device_info)
    public void clickDeviceInfoTv() {
        long currentTimeMillis = System.currentTimeMillis();
        // A tap more than 400 ms after the previous one only restarts the timing. Example with
        // taps under 400 ms apart: tap 1 sets the time, taps 2 to 5 raise clickCount to 4, and tap
        // 6 finds 4 > 3 and shows mDevView.
        if (currentTimeMillis - lastClickTime > 400) {//两次点击时间大于400毫秒时
            lastClickTime = currentTimeMillis;
        } else {
            if (clickCount > 3) {

                mDevView.setVisibility(View.VISIBLE);
            } else {
                clickCount++;
            }
            lastClickTime = currentTimeMillis;
        }
    }
}
