/*
 * Ringtone picker. It lists the Chinese ringtone names from the shared MusicStyleMapper and ticks
 * the name passed in the "ringtone" extra, or the first name if none is passed. Tapping a row's
 * check box or select area returns that name under "ringtone" with RESULT_OK and closes the
 * screen. Tapping the play area, when the device is ready, shows a loading dialog and asks
 * SelfDefineManager to play the English name. One listener object per row handles that row's
 * clicks and also serves as the HTTP callback that hides the dialog.
 */
package com.quarinor.speaker.activity.yanry.function;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.model.common.InstanceRegistry;
import com.quarinor.speaker.model.common.adapter.ClickableRecyclerAdapter;
import com.quarinor.speaker.model.common.adapter.RecyclerItemHolder;
import com.quarinor.speaker.model.tabs.MusicStyleMapper;
import com.quarinor.speaker.player.SelfDefineManager;
import com.quarinor.speaker.player.AltemexManager;
import com.quarinor.speaker.callback3.HttpResultCallback;
import com.quarinor.speaker.test.netconfig.log.NetConfigLog;
import com.altemex.lib.usercenter.bussinessbean.BsResponse;

import java.util.List;

public class SelectRingtoneActivity extends BaseActivity {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    private List<String> ringtones;
    private String selectedRingtone;


    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_function_select_ringtone);
    }

    @Override
    public void initView() {
        showTitle(R.string.ringtone);

        // Fetched once here; the adapter's getItems returns this same list.
        ringtones = InstanceRegistry.getInstance(MusicStyleMapper.class).getChineseNames();
        selectedRingtone = getIntent().getStringExtra("ringtone");

        // With no extra, the first name is pre-ticked. An empty name list would make get(0) throw.
        if (TextUtils.isEmpty(selectedRingtone)) {
            selectedRingtone = ringtones.get(0);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RingtoneAdapter());
    }

    /**
     * Holds one row's name. It handles that row's clicks and is passed as the callback for its own
     * audition request, so both success and error hide the loading dialog.
     */
    private class RingtoneClickListener extends HttpResultCallback<BsResponse> implements View.OnClickListener {

        private String ringtone;

        public RingtoneClickListener(String ringtone) {
            this.ringtone = ringtone;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.area_select:
                case R.id.cb_select: {
                    // Returns the displayed Chinese name, not its English form.
                    setResult(RESULT_OK, new Intent().putExtra("ringtone", ringtone));
                    finish();
                }
                break;
                case R.id.area_play: {
                    // When the device is not ready, nothing happens and no loading dialog appears.
                    if (AltemexManager.isDeviceReady()) {//判断设备是否授权
                        SelectRingtoneActivity.this.showLoading();//显示进度对话框
                        SelfDefineManager.getInstance().playAlarmAudition(
                                InstanceRegistry.getInstance(MusicStyleMapper.class).toEnglish(ringtone), this);
                    }
                }
                break;
            }
        }

        @Override
        protected void showError(int errorCode) {
            // The base error handling runs first, then the dialog opened for the audition is
            // hidden.
            super.showError(errorCode);
            SelectRingtoneActivity.this.hideLoading();
        }

        @Override
        protected void handleSuccess(int resultCode, BsResponse bsResponse) {
            SelectRingtoneActivity.this.hideLoading();
            NetConfigLog.print("", Integer.valueOf(resultCode));
        }
    }

    private class RingtoneAdapter extends ClickableRecyclerAdapter<String> {

        @Override
        protected int getLayoutId(int type) {
            return R.layout.item_function_ringtone;
        }

        @Override
        protected List<String> getItems() {
            return ringtones;
        }

        /**
         * Binds each row: sets its name, ticks the box only for the selected name, and attaches
         * one listener to the box and both click areas. Returns null because those three views
         * carry the row's click handling themselves.
         */
        @Override
        protected View.OnClickListener createClickListener(RecyclerItemHolder holder, String name) {
            holder.findTextView(R.id.tv_name).setText(name);

            CheckBox checkBox = (CheckBox) holder.findView(R.id.cb_select);
            // Ticks are set only when a row is bound. Choosing a row finishes the screen instead
            // of moving the tick.
            checkBox.setChecked(name.equals(selectedRingtone));

            RingtoneClickListener listener = new RingtoneClickListener(name);
            checkBox.setOnClickListener(listener);

            holder.findView(R.id.area_select).setOnClickListener(listener);
            holder.findView(R.id.area_play).setOnClickListener(listener);
            return null;
        }
    }
}
