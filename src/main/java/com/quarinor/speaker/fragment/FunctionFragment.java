/*
 * Grid of feature shortcuts: on setup it fills four caption views with formatted strings, and each
 * image tap opens a matching activity. Music needs a udid first. The calendar, alarm and countdown
 * taps all open ReminderActivity with an index of 0, 1 or 2, but only while AltemexManager reports
 * the device ready.
 */
package com.quarinor.speaker.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinor.speaker.R;
import com.quarinor.speaker.activity.yanry.function.FmAlbumActivity;
import com.quarinor.speaker.activity.yanry.function.MemoActivity;
import com.quarinor.speaker.activity.yanry.function.MusicActivity;
import com.quarinor.speaker.activity.yanry.function.ReminderActivity;
import com.quarinor.speaker.activity.yanry.function.WikiActivity;
import com.quarinor.speaker.base.BaseFragment;
import com.quarinor.speaker.player.AltemexManager;
import com.quarinor.speaker.util.ToastUtil;
import com.quarinor.speaker.helpers.SpeakerUtils;

public class FunctionFragment extends BaseFragment {

    @BindView(R.id.tv_message_music)
    TextView tvMsgMusic;
    @BindView(R.id.tv_message_fm)
    TextView tvMsgFm;
    @BindView(R.id.tv_message_memo)
    TextView tvMsgMemo;
    @BindView(R.id.tv_message_wiki)
    TextView tvMsgWiki;

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_function, null);
    }

    @Override
    public void initListeners() {
        // Each caption is set once here, not on resume, so the text stays as it was formatted at
        // setup.
        tvMsgMusic.setText(SpeakerUtils.getFormattedString(R.string.message_music_2));
        tvMsgFm.setText(SpeakerUtils.getFormattedString(R.string.message_fm));
        tvMsgMemo.setText(SpeakerUtils.getFormattedString(R.string.message_memo));
        tvMsgWiki.setText(SpeakerUtils.getFormattedString(R.string.message_wiki));
    }

    @OnClick(R.id.iv_music)
    void enterMusic() {
        // Without a udid the user gets the please_add_speaker toast and no screen opens.
        if (SpeakerUtils.getUdid() == null) {
            ToastUtil.showResString(R.string.please_add_speaker);
            return;
        }
        Intent intent = new Intent(getContext(), MusicActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.iv_fm)
    void enterFm() {
        // FM, memo and wiki open with no device or udid check.
        Intent intent = new Intent(getContext(), FmAlbumActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.iv_memo)
    void enterMemo() {
        Intent intent = new Intent(getContext(), MemoActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.iv_wiki)
    void enterWiki() {
        Intent intent = new Intent(getContext(), WikiActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.iv_calendar)
    void enterCalendar() {
        startReminder(0);
    }

    @OnClick(R.id.iv_alarm)
    void enterAlarm() {
        startReminder(1);
    }

    @OnClick(R.id.iv_countdown)
    void enterCountdown() {
        startReminder(2);
    }

    /**
     * index is passed as the "index" extra: 0 from calendar, 1 from alarm, 2 from countdown.
     */
    private void startReminder(int index) {
        // When the device is not ready nothing is started here and the tap is dropped.
        if (AltemexManager.isDeviceReady()) {
            Intent intent = new Intent(getContext(), ReminderActivity.class).putExtra("index", index);
            startActivity(intent);
        }
    }
}
