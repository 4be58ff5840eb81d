/*
 * Batch editor for favorites that takes a JSON list of favorite music or favorite programs, shows
 * it in a selectable FavoriteListAdapter, and deletes the chosen entries through MusicPresenter
 * after a confirmation dialog. favoriteType, read before the adapter is built, decides which list
 * type is parsed, which delete call runs and which confirmation wording is used. The PlayView
 * callbacks publish the remaining items as the activity result and close the screen when none
 * remain. The title-bar back view is reused as a select-all toggle.
 */
package com.quarinor.speaker.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quarinor.speaker.R;
import com.quarinor.speaker.adapter.FavoriteListAdapter;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.presenter.MusicPresenter;
import com.quarinor.speaker.presenter.view.DialogProgressView;
import com.quarinor.speaker.presenter.view.PlayView;
import com.quarinor.speaker.views.CommonDialog;
import com.altemex.lib.audio.bean.AudioCurrentInfo;
import com.altemex.lib.music.bean.MusicList;

import java.util.List;

public class FavoriteManageActivity extends BaseActivity implements DialogProgressView {

    @BindView(R.id.rv_favorite_list)
    RecyclerView rvFavoriteList;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    private FavoriteListAdapter adapter;
    private MusicPresenter presenter;
    private int favoriteType = 0;  // 收藏类型    0为收藏的音乐  1为收藏的节目

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_favorite_manage);
    }

    @Override
    public void initData() {
        initViews();
        // Both callbacks follow one pattern: disable delete, take the unselected items as the new
        // list, and store them as JSON under "collectMusicList" together with favoriteType.
        // onCancel handles the music list and onAudioFavoritesDeleted handles the program list.
        presenter = new MusicPresenter(new PlayView() {
            @Override
            public void onCancel() {
                setDeleteEnabled(false);
                List<MusicList> list = adapter.getUnselectedMusicList();

                Object ext = com.alibaba.fastjson.JSON.toJSON(list);
                // The result is set before the list is checked, so the caller gets the remaining
                // items even when this screen finishes; if JSON.toJSON returns null, the extra is
                // null.
                setResult(Activity.RESULT_OK, new Intent().putExtra("collectMusicList", ext != null ? ext.toString() : null).putExtra("favoriteType", favoriteType));

                if (null != list && list.size() > 0) {
                    adapter.setMusicList(list);
                } else {
                    finish();
                }
            }

            @Override
            public void onAudioFavoritesDeleted() {
                setDeleteEnabled(false);
                List<AudioCurrentInfo> list = adapter.getUnselectedAudioList();

                Object ext = com.alibaba.fastjson.JSON.toJSON(list);
                setResult(Activity.RESULT_OK, new Intent().putExtra("collectMusicList", ext != null ? ext.toString() : null).putExtra("favoriteType", favoriteType));

                if (null != list && list.size() > 0) {
                    adapter.setAudioList(list);
                } else {
                    finish();
                }
            }
        }, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
    }

    private void initViews() {
        // This is read first because the adapter constructor and the parse below both depend on
        // it; 0 picks music in the parse and delete branches, and any other value picks programs.
        favoriteType = getIntent().getIntExtra("favoriteType", 0);
        setTitleTextRes(R.string.batch_operation);
        showMenu();
        setMenuText(getString(R.string.close));

        mTvBack.setVisibility(View.VISIBLE);
        // updateSelectAll acts only when the state differs, so the selected flag and label are
        // also set explicitly to give a known starting state.
        updateSelectAll(false);
        mTvBack.setSelected(false);
        mTvBack.setText(R.string.selected_all);

        rvFavoriteList.setLayoutManager(new LinearLayoutManager(this));

        adapter = new FavoriteListAdapter(true, rvFavoriteList, favoriteType == 0, getResources().getDisplayMetrics().widthPixels);

        rvFavoriteList.setAdapter(adapter);

        if (favoriteType == 0) {
            adapter.setMusicList(JSON.parseObject(getIntent().getStringExtra("collectList"),
                    new TypeReference<List<MusicList>>() {
                    }));
        } else {
            adapter.setAudioList(JSON.parseObject(getIntent().getStringExtra("collectList"),
                    new TypeReference<List<AudioCurrentInfo>>() {
                    }));
        }

        adapter.setSelectionListener(new FavoriteListAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged(int selectedCount) {
                // For example, with 5 items, selecting the fifth gives selectedCount 5, so the
                // toggle flips to unselect-all; any count above 0 enables delete.
                updateSelectAll(selectedCount == adapter.getItemCount());
                setDeleteEnabled(selectedCount != 0);
            }
        });
    }

    /**
     * When every item is selected, the message is the delete-all wording for programs or music.
     * Otherwise it is the prefix, the selected count and a type-specific tail, for example prefix
     * + 2 + tail.
     */
    private String buildDeleteMessage() {
        int totalCount = adapter.getItemCount();
        int selectedCount = adapter.getSelectedCount();
        String deleteMsg = selectedCount == totalCount ?
                getString(favoriteType == 1 ? R.string.confirm_delete_all_program : R.string.confirm_delete_all_music) :
                getString(R.string.confirm_delete_selected) + adapter.getSelectedCount() + getString(favoriteType == 1 ? R.string.delete_program_tail_hint : R.string.delete_music_tail_hint);
        return deleteMsg;
    }


    /**
     * 弹出删除确认框
     */
    private void showDeleteConfirm(String msg) {
        CommonDialog dialog = new CommonDialog.Builder(this)
                .setContent(msg)
                .setCancelText(R.string.cancel)
                .setConfirmText(R.string.delete)
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The ids of the selected entries go to the presenter's delete call that
                        // matches the list type.
                        if (favoriteType == 0) {
                            presenter.deleteCollectedMusics(adapter.getSelectedMusicIds());
                        } else {
                            presenter.deleteCollectedAudios(adapter.getSelectedAudioIds());
                        }
                    }
                }).create();
        dialog.show();
    }

    private void updateSelectAll(boolean isAllSelected) {
        // Skips redundant updates, so calling it repeatedly with the same value leaves the view
        // untouched.
        if (isAllSelected != mTvBack.isSelected()) {
            mTvBack.setSelected(isAllSelected);
            mTvBack.setText(isAllSelected ? R.string.unselected_all : R.string.selected_all);
        }
    }

    private void setDeleteEnabled(boolean enabled) {
        tvDelete.setEnabled(enabled);
    }

    @OnClick(R.id.tv_delete)
    void clickDelete() {
        showDeleteConfirm(buildDeleteMessage());
    }

    @OnClick(R.id.tv_back)
    void clickSelectAll() {
        // Requests the opposite of the toggle's current state; the toggle's look is not changed
        // here, and updateSelectAll changes it only from onSelectionChanged.
        boolean selectAll = !mTvBack.isSelected();
        adapter.selectAll(selectAll);
    }

    @OnClick(R.id.tv_menu)
    void clickClose() {
        finish();
    }

    @Override
    public void showProgress(int progress) {
        super.showProgress(progress);
    }

    @Override
    public void showDialog(int stringResId, DialogInterface.OnDismissListener dismissListener) {
        // The presenter's dialog request is shown as this screen's tip dialog with the given
        // dismiss listener.
        showTipDialog(stringResId, dismissListener);
    }

    @Override
    public void onFinished() {
        // Any loading dialog is dismissed when the presenter reports that it has finished.
        dismissLoadingDialog();
    }
}
