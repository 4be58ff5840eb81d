/*
 * Wi-Fi list picker for speaker setup. The first page arrives as a JSON string in the "list"
 * extra, and later pages come from the presenter held by the shared ConfigNetBeen. Each row is
 * itself a JSONArray read by index. Every result, from the intent or from the presenter, passes
 * through onListLoaded, which chooses the error, empty or content state and sets pull-up paging
 * and the end-of-list footer. The header's right text reloads the list; tapping a row returns that
 * row and the whole list as result extras.
 */
package com.quarinor.speaker.activity.yanry.confignet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.bean.confignet.ConfigNetBeen;
import com.quarinor.speaker.bean.confignet.DeviceInfo;
import com.quarinor.speaker.callback.ConfigNetCallback;
import com.quarinor.speaker.callback.NetworkCallback;
import com.quarinor.speaker.constants.yanry.WifiSecurity;
import com.quarinor.speaker.helpers.NetConfigHelper;
import com.quarinor.speaker.model.common.InstanceRegistry;
import com.quarinor.speaker.model.common.adapter.JsonArrayAdapter;
import com.quarinor.speaker.model.common.adapter.ViewHolder;
import com.quarinor.speaker.presenter.yanry.confignet.WifiListPager;
import com.quarinor.speaker.util.LogUtil;
import com.quarinor.speaker.util.ToastUtil;
import com.quarinor.speaker.views.refresh.RefreshLayout;
import com.quarinor.speaker.views.widget.RequestLayout;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * wifi列表选择活动
 * 第一页列表通过意图传输进来, 上拉加载更多
 * */
public class SpeakerWifiListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        ConfigNetCallback, RefreshLayout.PullRefreshListener, Runnable {

    /**
     * The rows behind the adapter. Only a non-empty page in onListLoaded replaces them, and they
     * stay null if the intent extra was missing or failed to parse.
     */
    private JSONArray wifiList;
    // 存储网络刷新回调
    private NetworkCallback presenter;
    private JsonArrayAdapter adapter;
    // 列表脚的控件
    private View footerView;

    @BindView(R.id.request)
    RequestLayout requestLayout;
    @BindView(R.id.refresh)
    RefreshLayout refreshLayout;
    @BindView(R.id.lv)
    ListView listView;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wifi_list);
    }

    @Override
    public void initView() {
        setHeaderTitle(R.string.wifi_list_title);
        setHeaderRightText(R.string.wifi_list_header_right);
        setHeaderColor(R.color.color_494949);
        // Inflated without being attached, so it can be added and removed as the list footer
        // whenever the last-page state changes.
        footerView = getLayoutInflater().inflate(R.layout.footer_wifi_list, listView, false);
        requestLayout.getTvFailMessage().setTextColor(getResources().getColor(R.color.color_161_223_255));
        // A missing or bad extra shows the error state here. wifiList then stays null, and
        // onListLoaded at the end of initView shows the error state again.
        if(getIntent().hasExtra("list")){
            try {
                wifiList = new JSONArray(getIntent().getStringExtra("list"));
            } catch (JSONException e) {
                onDataError();
                LogUtil.error(e);
            }
        } else {
            onDataError();
        }
        adapter = new JsonArrayAdapter() {
            @Override
            protected JSONArray getJsonArray() {
                return wifiList;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public int getLayoutId(int i) {
                return R.layout.view_wifi_item;
            }

            @Override
            protected void bindItem(ViewHolder holder, Object item, int position) {
                // Row layout by index: 0 is the name, 2 is the level for the signal icon and 3 is
                // the security string; index 1 is not read here.
                JSONArray wifi = (JSONArray) item;
                try {
                    holder.findTextView(R.id.wifi_item_name).setText(wifi.getString(0));
                    holder.findImageView(R.id.iv_wifi_item_signal).setImageLevel(wifi.getInt(2));
                    // The lock icon is hidden only when the parsed security equals INSECURE.
                    holder.findView(R.id.iv_wifi_item_lock).setVisibility(
                            WifiSecurity.INSECURE.equals(NetConfigHelper.parseWifiSecurity(wifi.getString(3))) ?
                                    View.INVISIBLE : View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public View createView(int position) {
                return null;
            }
        };
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        refreshLayout.setCanPullDownRefresh(false);
        refreshLayout.setPullUpRefreshListener(this);
        presenter = InstanceRegistry.getInstance(ConfigNetBeen.class).getPresenter();
        // 解析结果, 成功就显示, 否则显示错误状态
        onListLoaded(wifiList, true);
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending request, then detaches this activity from the shared presenter so
        // its callbacks no longer come here.
        presenter.cancelRequest();
        presenter.detach(this);
        super.onDestroy();
    }

    @Override
    public void onRightClick(TextView m) {
        super.onRightClick(m);
        loadWifiList();
    }

    private void loadWifiList(){
        // The footer is removed first; onListLoaded adds it back only when the new result reports
        // no next page.
        listView.removeFooterView(footerView);
        // retryLoad is handed to the helper rather than called directly, so loading starts only
        // when the helper runs it.
        NetConfigHelper.ensureConnected(this, false, () -> retryLoad());
    }

    @Override
    public void run() {
        // Running this activity as a Runnable reloads the list; showState hands this activity to
        // the fail view for exactly that purpose.
        loadWifiList();
    }

    /**
     * 重试加载wifi列表, 显示加载中， 并添加回调
     * */
    final void retryLoad(){
        // 加载中
        requestLayout.showLoading();
        presenter.loadWifiList(this);
    }

    @Override
    public void onDataError() {
        showState(true);
    }

    @Override
    public boolean onConfigConfirmed() {
        return false;
    }

    @Override
    public void onErrorCode(int code) {
        // pass
    }

    @Override
    public void onRequestFailed() {
        // A failed load-more keeps the rows already shown and only ends the spinner with a toast.
        // A failed full load switches to the error state.
        if(InstanceRegistry.getInstance(WifiListPager.class).isLoadingMore()) {
            stopRefresh(refreshLayout);
            ToastUtil.showResString(R.string.wifi_list_load_more_fail_message);
        } else {
            showState(true);
        }
    }

    static void stopRefresh(RefreshLayout to) {
        to.finishRefresh();
    }

    final void loadMore(){
        presenter.loadMoreWifi(this);
    }

    @Override
    public void onDeviceFound(DeviceInfo device) {
        // pass
    }

    /**
     * 网络结果解析完成后的回调
     * 成功就显示, 否则显示错误状态
     * */
    @Override
    public void onListLoaded(JSONArray wifiList, boolean hasNext) {
        // Null means the parse or request failed. An empty array shows the empty state and leaves
        // the stored list and adapter unchanged.
        if (wifiList == null) {
            showState(true);
        } else if(wifiList.length() == 0) {
            showState(false);
        } else {
            this.wifiList = wifiList;
            requestLayout.showContent();
            // Ends the pull-up spinner when this page came from loading more.
            if(refreshLayout.isRefreshing()){
                stopRefresh(refreshLayout);
            }
            // With hasNext false, pull-up is disabled and the footer is added. initView always
            // passes true, so the first page always allows pulling for more.
            refreshLayout.setCanPullUpRefresh(hasNext);
            if(!hasNext) {
                listView.addFooterView(footerView);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPullUpRefresh(RefreshLayout refreshLayout) {// 尝试加载更多wifi
        // Gives the helper two actions: one that requests the next page and one that only ends the
        // pull-up spinner on this layout.
        NetConfigHelper.ensureConnectedWithFallback(this, true,
                () -> loadMore(),
                    () -> stopRefresh(refreshLayout));
    }

    /**
     * 显示错误
     * @param fail true显示错误需要重试，否则为空
     * */
    private void showState(boolean fail){
        // On failure, this activity is passed as the fail view's action, since its run() reloads
        // the list. The empty case passes null and swaps in the empty image.
        if(fail){
            requestLayout.getTvFailMessage().setText(R.string.wifi_list_fail_message);
            requestLayout.showFail(this);
        } else {
            requestLayout.setFailImageResource(R.drawable.wifi_list_empty);
            requestLayout.getTvFailMessage().setText(R.string.wifi_list_empty_message);
            requestLayout.showFail(null);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // position is used directly as the index into wifiList. The chosen row and the full
            // list are both sent back as JSON strings.
            setResult(RESULT_OK, new Intent().putExtra("info", wifiList.get(position).toString())
                    .putExtra("list", wifiList.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even if building the result threw, in which case no result is set by this call.
        finish();
    }
}
