/*
 * Shows the speaker's wake words and lets the user pick one, delete one from a long-press menu, or
 * add a custom one. The default word is set in a separate item in the layout, and the list rows
 * come from WakeWordAdapter. Every tap, delete and limit check reads WakeWordRepository's JSON
 * list by row position, so the adapter rows and that list must stay in the same order.
 * loadWakeNames runs at start, after a successful delete, and after CustomWakeNameActivity returns
 * RESULT_OK. Picking a word other than the current one sends it through WakeWordUploader and, on a
 * success status, finishes with RESULT_OK.
 */
package com.quarinor.speaker.activity.yanry;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.callback.IntListener;
import com.quarinor.speaker.callback.ValueListener;
import com.quarinor.speaker.model.common.InstanceRegistry;
import com.quarinor.speaker.presenter.yanry.WakeWordAdapter;
import com.quarinor.speaker.presenter.yanry.WakeWordRepository;
import com.quarinor.speaker.presenter.yanry.WakeWordUploader;
import com.quarinor.speaker.util.ToastUtil;
import com.quarinor.speaker.helpers.HttpStatusChecker;
import com.quarinor.speaker.views.widget.RequestLayout;

import org.json.JSONArray;
import org.json.JSONException;

// 选择语音唤醒词
public class SelectWakeNameActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.lv)
    ListView listView;
    @BindView(R.id.request)
    RequestLayout requestLayout;
    private WakeWordAdapter adapter;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_wake_name);
    }

    @Override
    public void initView() {
        setTitleText(R.string.speaker_wake_name);

        View header = findViewById(R.id.item_default);
        TextView tvName = header.findViewById(R.id.tv_wake_name);
        tvName.setText("小讯小讯");

        adapter = new WakeWordAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The activity supplies the long-press menu itself through onCreateContextMenu.
        listView.setOnCreateContextMenuListener(this);

        loadWakeNames();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // onContextItemSelected recognises the delete entry by its title text; the cancel entry
        // needs no handling.
        menu.add(R.string.delete);
        menu.add(R.string.cancel);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getTitle().toString().equals(getString(R.string.delete))) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
            try {
                // info.position is used as an index into the repository list. A bad index throws
                // JSONException, which is logged; because showLoading comes after the lookup, no
                // loading indicator is left stuck.
                String deleteName = InstanceRegistry.getInstance(WakeWordRepository.class).getWakeWordList().getString(info.position);
                showLoading();
                // The callback receives a status code, which onRefreshResult checks.
                adapter.uploadWakeWord(deleteName, new IntListener() {
                    @Override
                    public void onProgress(int progress) {
                        onRefreshResult(progress);
                    }

                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Ends the loading started for a delete. Only a success status reloads the list; any other
     * status leaves the current rows in place.
     */
    final void onRefreshResult(int status) {
        hideLoading();
        if (HttpStatusChecker.isSuccessCode(status)) {
            // delete success, refresh word list
            loadWakeNames();

        }
    }

    private void loadWakeNames() {
        // Gives the RequestLayout to the adapter for its own load, then asks the repository to
        // fetch the word list; when the fetch returns, the adapter is told to redraw.
        adapter.loadWakeWords(requestLayout);

        WakeWordRepository wakeWordRepository = InstanceRegistry.getInstance(WakeWordRepository.class);
        wakeWordRepository.fetchWakeWord(new ValueListener<String>() {
            @Override
            public void onResult(String result) {
                refreshAdapter(result);

            }
        });
    }

    private void refreshAdapter(String result) {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Asks the adapter to cancel pending work before teardown, just as CustomWakeNameActivity
        // cancels its presenter.
        adapter.cancelPending();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 71 is the request code customWord uses to start CustomWakeNameActivity; RESULT_OK from
        // that screen means a word was saved, so the list is reloaded.
        if (requestCode == 71 && resultCode == RESULT_OK) {
            loadWakeNames();
        }
    }

    @OnClick(R.id.btn_custom)
    void customWord() {

        JSONArray wakeWordArray = InstanceRegistry.getInstance(WakeWordRepository.class).getWakeWordList();
        // Caps the list at four words: with 4 stored entries the toast is shown and the custom
        // screen is not opened. A null list counts as empty.
        if (wakeWordArray != null && wakeWordArray.length() >= 4) {

            ToastUtil.showResString(R.string.reach_max_wake_name_msg);

        } else {
            startActivityForResult(new Intent(this, CustomWakeNameActivity.class), 71);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            WakeWordRepository wakeWordRepository = InstanceRegistry.getInstance(WakeWordRepository.class);
            JSONArray wakeWordArray = wakeWordRepository.getWakeWordList();
            // The tapped row's position is the index into the repository array, as in
            // onContextItemSelected.
            String selected = wakeWordArray.getString(position);

            // Tapping the word that is already current just closes the screen, with no request and
            // no result code.
            if (selected.equals(wakeWordRepository.getWakeWord())) {
                finish();

            } else {
                showLoading();
                WakeWordUploader wakeWordUploader = InstanceRegistry.getInstance(WakeWordUploader.class);
                wakeWordUploader.sendWakeWord(selected, new IntListener() {
                    @Override
                    public void onProgress(int progress) {
                        onDeleteResult(progress);
                    }

                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the loading started in onItemClick. On a success status it returns RESULT_OK and
     * closes; otherwise the screen stays open for another choice.
     */
    private void onDeleteResult(int status) {
        hideLoading();
        if (HttpStatusChecker.isSuccessCode(status)) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
