/*
 * Lets the user pick a speaker voice from the names in the speaker_voices string array, with the
 * name passed in the speakerVoice extra shown as checked. Tapping a row's checkbox or select area
 * records that name and asks DormantLampPresenter to set the matching voice type. When the
 * presenter reports success through ToggleView.onVoiceSet, the chosen name is returned as the
 * activity result and the screen closes. The presenter's progress callbacks show and hide the
 * loading dialog, and the presenter is unregistered in onDestroy.
 */
package com.quarinor.speaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.model.common.adapter.ClickableRecyclerAdapter;
import com.quarinor.speaker.model.common.adapter.RecyclerItemHolder;
import com.quarinor.speaker.player.AltemexManager;
import com.quarinor.speaker.presenter.DormantLampPresenter;
import com.quarinor.speaker.presenter.view.ProgressView;
import com.quarinor.speaker.presenter.view.ToggleView;
import com.quarinor.speaker.util.ToastUtil;

import java.util.Arrays;
import java.util.List;

public class SelectVoiceActivity extends BaseActivity implements View.OnClickListener, ProgressView {
    private List<String> voices;
    private String initialVoice;
    private String selectedVoice;

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    private DormantLampPresenter presenter;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_speaker_voice);
    }

    @Override
    public void initData() {
        setPageTitle(R.string.speaker_voice);
        // This is null when the caller passes no extra, and then no row starts checked.
        initialVoice = getIntent().getStringExtra("speakerVoice");
        voices = Arrays.asList(getResources().getStringArray(R.array.speaker_voices));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new VoiceAdapter());

        presenter = new DormantLampPresenter(new ToggleView() {

            @Override
            public void onVoiceSet() {
                // Voice saved: hand the selection back to the caller
                setResult(RESULT_OK, new Intent().putExtra("speakerVoice", selectedVoice));
                finish();
            }
        }, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unregister();
    }

    private class VoiceAdapter extends ClickableRecyclerAdapter<String> {

        @Override
        protected int getLayoutId(int viewType) {
            return R.layout.item_function_ringtone;
        }

        @Override
        protected List<String> getItems() {
            return voices;
        }

        /**
         * Fills each row and makes the activity the click listener for the checkbox, the select
         * area and the play area. The row's voice name is stored as the tag of the first two so
         * onClick can read it back. The method returns null rather than a listener of its own.
         */
        @Override
        protected View.OnClickListener createClickListener(RecyclerItemHolder holder, String data) {
            holder.findTextView(R.id.tv_name).setText(data);
            CheckBox cbSelect = (CheckBox) holder.findView(R.id.cb_select);
            cbSelect.setTag(data);
            cbSelect.setChecked(initialVoice != null && data.equals(initialVoice));
            cbSelect.setOnClickListener(SelectVoiceActivity.this);

            View areaSelect = holder.findView(R.id.area_select);
            areaSelect.setTag(data);
            areaSelect.setOnClickListener(SelectVoiceActivity.this);

            holder.findView(R.id.area_play).setOnClickListener(SelectVoiceActivity.this);

            return null;
        }
    }

    // Maps a displayed voice name to the key the presenter expects
    private String toVoiceType(String voice) {
        // Matching is by position in the voices array, so its first four entries must be in the
        // order sweet, female, male, children. For example, the second entry maps to FEMALE. Any
        // other name, or null, yields null.
        if (voice != null) {
            if (voice.equals(voices.get(0))) {
                return "SWEET";
            } else if (voice.equals(voices.get(1))) {
                return "FEMALE";
            } else if (voice.equals(voices.get(2))) {
                return "MALE";
            } else if (voice.equals(voices.get(3))) {
                return "CHILDREN";
            }
        }
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cb_select:
            case R.id.area_select:
                // The name is stored before the presenter call so that onVoiceSet can hand it back
                // to the caller.
                selectedVoice = (String) view.getTag();
                presenter.setTtsPlayer(toVoiceType(selectedVoice));
                break;
            case R.id.area_play:
                // This only shows a not-implemented notice, and only when the device is ready;
                // otherwise the tap does nothing.
                if (AltemexManager.isDeviceReady()) {
                    ToastUtil.show("该功能暂时没有实现");
                }
                break;
        }
    }

    @Override
    public void showProgress(int messageResId) {
        // The presenter's loading message drives the loading dialog; onFinished hides it.
        showLoadingDialog(messageResId);
    }

    @Override
    public void onFinished() {
        hideLoadingDialog();
    }
}
