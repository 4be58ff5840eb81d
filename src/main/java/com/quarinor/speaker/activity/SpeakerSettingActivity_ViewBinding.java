/*
 * Wires the speaker settings layout into a SpeakerSettingActivity. The constructor looks up each
 * required view in the source hierarchy and stores the ones the activity keeps as fields. It also
 * attaches click listeners that forward to the activity's handler methods. Views that only carry a
 * click are held solely in this binding's private fields, which unbind later uses to detach their
 * listeners. The constructor runs first, on the UI thread, and unbind reverses it by clearing
 * every assigned activity field and every listener, so the activity and its views stop referencing
 * each other.
 */
package com.quarinor.speaker.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;

public class SpeakerSettingActivity_ViewBinding<T extends SpeakerSettingActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Each private View field keeps the exact view that received a listener, so unbind can remove
   * that listener; nothing else reads these fields.
   */
  private View viewChangeNet;

  private View viewChangeName;

  private View viewChangeIcon;

  private View viewChangeVoice;

  private View viewSelectWakeup;

  private View viewVersion;

  private View viewUnbind;

  private View viewRecovery;

  private View viewDeviceInfo;

  @UiThread
  public SpeakerSettingActivity_ViewBinding(final T target, View source) {
    // The base binding is built first, before any field of this screen is assigned.
    super(target, source);

    View view;
    // findRequiredView throws an IllegalStateException naming this description when the layout
    // lacks the id, so a missing row fails at bind time rather than later on click.
    view = Utils.findRequiredView(source, R.id.rl_speaker_net_change, "field 'mRlChangeNet' and method 'goToChangeNet'");
    // castView checks that the found view is a RelativeLayout and throws with the field
    // description otherwise; the same view object then serves as both the activity field and the
    // click source.
    target.mRlChangeNet = Utils.castView(view, R.id.rl_speaker_net_change, "field 'mRlChangeNet'", RelativeLayout.class);
    viewChangeNet = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread re-enables it,
    // and that state is shared by all such listeners, so a double tap runs goToChangeNet once and
    // two rows tapped together run only the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToChangeNet();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_speaker_rename, "field 'mRlChangeName' and method 'goToChangeName'");
    target.mRlChangeName = Utils.castView(view, R.id.rl_speaker_rename, "field 'mRlChangeName'", RelativeLayout.class);
    viewChangeName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToChangeName();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_speaker_icon_layout, "field 'mRlChangeIcon' and method 'goToChangeIcon'");
    target.mRlChangeIcon = Utils.castView(view, R.id.rl_speaker_icon_layout, "field 'mRlChangeIcon'", RelativeLayout.class);
    viewChangeIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToChangeIcon();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_speaker_unbind_layout, "field 'mRlUnBindIcon' and method 'unBindDevice'");
    target.mRlUnBindIcon = Utils.castView(view, R.id.rl_speaker_unbind_layout, "field 'mRlUnBindIcon'", RelativeLayout.class);
    viewUnbind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.unBindDevice();
      }
    });
    // From here the views are read-only fields: findRequiredViewAsType finds and casts in one step
    // and no listener is attached, so none of them needs a private field for unbind.
    target.mCbSwitch = Utils.findRequiredViewAsType(source, R.id.iv_speker_dormancy_switch, "field 'mCbSwitch'", CheckBox.class);
    target.mTvSpeakerName = Utils.findRequiredViewAsType(source, R.id.tv_speaker_name, "field 'mTvSpeakerName'", TextView.class);
    target.mTvSpeakerSsid = Utils.findRequiredViewAsType(source, R.id.tv_speaker_net, "field 'mTvSpeakerSsid'", TextView.class);
    target.mTvSpeakerMac = Utils.findRequiredViewAsType(source, R.id.tv_speker_mac, "field 'mTvSpeakerMac'", TextView.class);
    target.mTvSpeakerVersion = Utils.findRequiredViewAsType(source, R.id.tv_speker_version, "field 'mTvSpeakerVersion'", TextView.class);
    target.mTvVersionNewUpdate = Utils.findRequiredViewAsType(source, R.id.tv_version_new, "field 'mTvVersionNewUpdate'", TextView.class);
    target.mTvSpeakerIcon = Utils.findRequiredViewAsType(source, R.id.iv_speaker_icon, "field 'mTvSpeakerIcon'", ImageView.class);
    // mDevView is taken as a plain View, with no type check.
    target.mDevView = Utils.findRequiredView(source, R.id.ll_dev_layout, "field 'mDevView'");
    target.mTvDevUdid = Utils.findRequiredViewAsType(source, R.id.tv_dev_udid, "field 'mTvDevUdid'", TextView.class);
    target.mTvDevDeviceId = Utils.findRequiredViewAsType(source, R.id.tv_dev_deviceid, "field 'mTvDevDeviceId'", TextView.class);
    target.mTvDevRomVersion = Utils.findRequiredViewAsType(source, R.id.tv_dev_romversion, "field 'mTvDevRomVersion'", TextView.class);
    target.mTvSpeakerVoice = Utils.findRequiredViewAsType(source, R.id.tv_speaker_voice, "field 'mTvSpeakerVoice'", TextView.class);
    target.tvWakeName = Utils.findRequiredViewAsType(source, R.id.tv_speaker_wake, "field 'tvWakeName'", TextView.class);
    // The wake-up area and the rows after it only forward clicks; the activity gets no field for
    // them, so the local view is saved here to be detached in unbind.
    view = Utils.findRequiredView(source, R.id.area_wake, "method 'goToSelectWakeupName'");
    viewSelectWakeup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToSelectWakeupName();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_speaker_voice_change, "method 'goToChangeVoice'");
    viewChangeVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToChangeVoice();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_speaker_version, "method 'checkRomUpdateClick'");
    viewVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkRomUpdateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recovery_set, "method 'recovery'");
    viewRecovery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.recovery();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_device_info, "method 'clickDeviceInfoTv'");
    viewDeviceInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDeviceInfoTv();
      }
    });
  }

  @Override
  public void unbind() {
    // target is read into a local before super.unbind() runs, so the nulling below still reaches
    // the activity whatever the base class does with its own reference.
    T target = this.target;

    super.unbind();
    target.mRlChangeNet = null;
    target.mRlChangeName = null;
    target.mRlChangeIcon = null;
    target.mRlUnBindIcon = null;
    target.mCbSwitch = null;
    target.mTvSpeakerName = null;
    target.mTvSpeakerSsid = null;
    target.mTvSpeakerMac = null;
    target.mTvSpeakerVersion = null;
    target.mTvVersionNewUpdate = null;
    target.mTvSpeakerIcon = null;
    target.mDevView = null;
    target.mTvDevUdid = null;
    target.mTvDevDeviceId = null;
    target.mTvDevRomVersion = null;
    target.mTvSpeakerVoice = null;
    target.tvWakeName = null;

    // Listeners are removed through the saved views, not the activity fields, because five of
    // these views have no activity field at all; unbind is meant to run once, since a second call
    // reaches setOnClickListener on a field already set to null.
    viewChangeNet.setOnClickListener(null);
    viewChangeNet = null;
    viewChangeName.setOnClickListener(null);
    viewChangeName = null;
    viewChangeIcon.setOnClickListener(null);
    viewChangeIcon = null;
    viewUnbind.setOnClickListener(null);
    viewUnbind = null;
    viewSelectWakeup.setOnClickListener(null);
    viewSelectWakeup = null;
    viewChangeVoice.setOnClickListener(null);
    viewChangeVoice = null;
    viewVersion.setOnClickListener(null);
    viewVersion = null;
    viewRecovery.setOnClickListener(null);
    viewRecovery = null;
    viewDeviceInfo.setOnClickListener(null);
    viewDeviceInfo = null;
  }
}
