/*
 * Shows a two-column grid of speaker icon groups and changes a device's icon group when one is
 * tapped. initData first sets up the grid and adapter, then reads "deviceid" and "picgroupid" from
 * the intent, creates a DeviceInfoPresenter and asks it for the groups. showGroupPics passes those
 * groups, with the current group id, to the adapter. A tap records the position and GroupPic and
 * calls changeDevicePicGroup. onDone then moves the adapter's selection, returns the GroupPic
 * under "newpicgrou" with RESULT_OK, and finishes.
 */
package com.quarinor.speaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.adapter.SpeakerIconAdapter;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.util.ToastUtil;
import com.quarinor.speaker.net.resultbean.GroupPic;
import com.quarinor.speaker.presenter.DeviceInfoPresenter;
import com.quarinor.speaker.presenter.view.DeviceView;
import com.quarinor.speaker.presenter.view.ProgressView;
import com.quarinor.speaker.views.recyclerview.DividerGridItemDecoration;

import java.util.List;

public class ChangeSpeakerIconActivity extends BaseActivity implements ProgressView {
    @BindView(R.id.rv_my_speaker_icon)
    RecyclerView mRecyclerView;
    private SpeakerIconAdapter picAdapter;
    private String picGroupId;
    private String deviceId;
    private DeviceInfoPresenter presenter;
    private String selectedGroupId;
    /**
     * The tapped position and picture are only applied to the adapter in onDone, so a failed
     * change leaves the grid's selection where it was.
     */
    private int selectedPosition = 0;
    private GroupPic selectedPic;

    @Override

    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_speaker_icon);
    }

    @Override
    public void initData() {
        setHeaderTitle(R.string.set_speaker_iocn);

        // The adapter is created before the presenter, so it already exists when showGroupPics
        // delivers data.
        setupRecyclerView();
        Intent intent = getIntent();
        // With no intent there is no device to change, so the screen closes without setting a
        // result.
        if (intent == null) {
            finish();
        } else {
            deviceId = intent.getStringExtra("deviceid");
            picGroupId = intent.getStringExtra("picgroupid");
            presenter = new DeviceInfoPresenter(this, new DeviceView() {
                @Override
                public void showGroupPics(List<GroupPic> groupPics) {
                    picAdapter.setGroupPics(groupPics, picGroupId);
                }

                @Override
                public void onIconGroupsError(String error, String errorMessage) {
                    // Shows errorMessage as given, with no fallback text, unlike onIconError
                    // below.
                    ToastUtil.show(errorMessage);
                }

                @Override
                public void onDone() {
                    picAdapter.setSelectedPosition(selectedPosition);
                    Intent i = new Intent();
                    // The result key is spelled exactly as shown, and a reader of this result must
                    // use the same string.
                    i.putExtra("newpicgrou", selectedPic);
                    setResult(RESULT_OK, i);
                    finish();
                }

                @Override
                public void onIconError(String error, String errorMessage) {
                    ToastUtil.show(TextUtils.isEmpty(errorMessage) ? getString(R.string.set_error) : errorMessage);
                }
            });
            presenter.loadDevicePicGroups();
        }
    }

    private void setupRecyclerView() {
        // A span count of 2 lays the icon groups out two per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(layoutManager);

        picAdapter = new SpeakerIconAdapter(this, new SpeakerIconAdapter.OnIconClickListener() {
            @Override
            public void onItemClick(GroupPic data, View view, int position) {
                selectedPosition = position;
                selectedGroupId = data.getPic_group_id();

                selectedPic = data;
                // The presenter is set in initData after setupRecyclerView returns, so taps rely
                // on initData having reached the presenter branch.
                presenter.changeDevicePicGroup(deviceId, selectedGroupId);

            }
        });
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(this));
        mRecyclerView.setAdapter(picAdapter);
    }

    @Override
    protected void onDestroy() {
        // Only delegates; the activity holds no resources of its own to release here.
        super.onDestroy();
    }

    @Override
    public void showProgress(int messageResId) {
        super.showProgress(messageResId);
    }

    @Override
    public void onFinished() {
        hideProgress();
    }

}
