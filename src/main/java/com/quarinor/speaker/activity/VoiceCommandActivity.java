/*
 * Shows a paged list of voice commands, 20 per page, from VoiceCommandPresenter, and opens the
 * detail screen for a tapped row. The presenter callback either replaces the list (page 1) or
 * appends to it (later pages). It advances pageNum only when the response reports another page,
 * and switches between the list and an empty-content view. Pull-up requests the next page, and
 * tapping the empty view restarts from page 1. Pull-down refresh is wired but disabled.
 */
package com.quarinor.speaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinor.speaker.R;
import com.quarinor.speaker.adapter.VoiceCommandAdapter;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.bean.VoiceCommandBean;
import com.quarinor.speaker.bean.VoiceCommandsBean;
import com.quarinor.speaker.listener.OnItemClickListener;
import com.quarinor.speaker.presenter.VoiceCommandPresenter;
import com.quarinor.speaker.presenter.contract.BaseView;
import com.quarinor.speaker.presenter.contract.VoiceCommandCallback;
import com.quarinor.speaker.util.LogUtil;
import com.quarinor.speaker.util.ToastUtil;
import com.quarinor.speaker.views.DefaultExceptionView;
import com.quarinor.speaker.views.refresh.RefreshLayout;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音口令
 */
public class VoiceCommandActivity extends BaseActivity implements BaseView {
    /**
     * Shared by the adapter, the row click handler and the callback; it is mutated in place so the
     * adapter's reference stays valid.
     */
    private List<VoiceCommandBean> voiceCommands;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.dev_none_content)
    DefaultExceptionView devNoneContent;
    private HeaderAndFooterWrapper adapter;
    private View footerView;
    private VoiceCommandPresenter presenter;
    /**
     * The next page to request. It only grows after a page reports has_next_page == 1, so a failed
     * pull-up retries the same page. Example: page 1 succeeds with more to come, pageNum becomes
     * 2, and the next pull-up asks for page 2.
     */
    private int pageNum = 1;
    private int pageSize = 20;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_voic_command);
    }

    @Override
    public void initData() {
        setPageTitle(R.string.label_wiki);


        voiceCommands = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        VoiceCommandAdapter voiceCommandAdapter = new VoiceCommandAdapter(this, voiceCommands);
        // Inflated against the recycler for layout params but not attached; it stays hidden until
        // the last page has been appended.
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_wifi_list, mRecyclerView, false);
        footerView.setVisibility(View.GONE);
        voiceCommandAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(VoiceCommandActivity.this, VoiceCommandDetailActivity.class);
                intent.putExtra("commandId", voiceCommands.get(position).getCommand_id());
                startActivity(intent);
            }
        });
        // The wrapper adds the footer row, so data changes are announced on the wrapper, not the
        // inner adapter.
        adapter = new HeaderAndFooterWrapper(voiceCommandAdapter);
        adapter.addFootView(footerView);
        mRecyclerView.setAdapter(adapter);
        refreshLayout.setPullDownRefreshListener(vRefreshlayout -> {
            pageNum = 1;
            presenter.getCommands(false, pageNum, pageSize);
        });
        refreshLayout.setPullUpRefreshListener(vRefreshlayout -> presenter.getCommands(false, pageNum, pageSize));
        // Pull-up is left to the callback, which enables it only when a page reports a next page.
        refreshLayout.setCanPullDownRefresh(false);
        initPresenter();
        // The first argument is true here and on the retry tap but false for pull refreshes.
        presenter.getCommands(true, pageNum, pageSize);
    }

    private void initPresenter() {
        presenter = new VoiceCommandPresenter(this, new VoiceCommandCallback() {
            @Override
            public void onCommandsSuccess(VoiceCommandsBean voiceCommandsBean) {
                // The refresh indicator is stopped first so it ends on every outcome of the
                // callback.
                refreshLayout.finishRefresh();
                if (voiceCommandsBean != null) {
                    LogUtil.d("=====getCommandsSuccess", voiceCommandsBean.toString());
                    List<VoiceCommandBean> commands = voiceCommandsBean.getCommands();
                    // pageNum still being 1 means this response is the first page, since it only
                    // moves past 1 after a successful page.
                    if (pageNum == 1) {
                        // On the first page a null list counts as a load error with a toast, while
                        // an empty list just shows the empty view.
                        if (commands == null) {
                            refreshLayout.setVisibility(View.GONE);
                            devNoneContent.setVisibility(View.VISIBLE);
                            ToastUtil.showResString(R.string.load_data_error);
                        } else {
                            if (commands.size() == 0) {
                                refreshLayout.setVisibility(View.GONE);
                                devNoneContent.setVisibility(View.VISIBLE);
                            } else {
                                refreshLayout.setVisibility(View.VISIBLE);
                                devNoneContent.setVisibility(View.GONE);
                                // Clearing before adding replaces rows left from an earlier load,
                                // such as before a retry.
                                voiceCommands.clear();
                                voiceCommands.addAll(commands);
                                // Only the value 1 means more pages; any other value turns pull-up
                                // off.
                                if (voiceCommandsBean.getHas_next_page() == 1) {
                                    pageNum++;
                                    refreshLayout.setCanPullUpRefresh(true);
                                } else {
                                    refreshLayout.setCanPullUpRefresh(false);
                                }
                                // The footer stays hidden after the first page even when it is
                                // also the last.
                                footerView.setVisibility(View.GONE);
                                adapter.notifyDataSetChanged();
                            }
                        }

                    } else {
                        // A null list on a later page keeps the rows already shown and only
                        // reports the error.
                        if (commands == null) {
                            footerView.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                            ToastUtil.showResString(R.string.load_data_error);
                        } else {
                            voiceCommands.addAll(commands);
                            if (voiceCommandsBean.getHas_next_page() == 1) {
                                pageNum++;
                                refreshLayout.setCanPullUpRefresh(true);
                                footerView.setVisibility(View.GONE);
                            } else {
                                refreshLayout.setCanPullUpRefresh(false);
                                // The footer appears once the final page has been appended and
                                // pull-up is off.
                                footerView.setVisibility(View.VISIBLE);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // A null response empties and hides the list only on the first page; later
                    // pages keep what is already loaded.
                    ToastUtil.showResString(R.string.load_data_error);
                    if (pageNum == 1) {
                        voiceCommands.clear();
                        adapter.notifyDataSetChanged();
                        refreshLayout.setVisibility(View.GONE);
                        devNoneContent.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onCommandsError(String errorCode, String errorMsg) {
                refreshLayout.finishRefresh();
                ToastUtil.show(errorMsg);
                LogUtil.d("====getCommandsError", "==" + errorCode + "===" + errorMsg);
                // A first-page error clears the list and shows the empty view, while a later-page
                // error keeps the rows and hides the footer.
                if (pageNum == 1) {
                    voiceCommands.clear();
                    adapter.notifyDataSetChanged();
                    refreshLayout.setVisibility(View.GONE);
                    devNoneContent.setVisibility(View.VISIBLE);
                } else {
                    footerView.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * The empty view doubles as a retry button, restarting from page 1 with the loading indicator.
     */
    @OnClick(R.id.dev_none_content)
    public void devNoneContent() {
        pageNum = 1;
        presenter.getCommands(true, pageNum, pageSize);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showLoading(int time) {
        showLoadingDialog(time);
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }
}
