/*
 * Home tab for the linked speaker: a banner carousel, a chat history list, and panels for adding a
 * speaker or retrying after errors. initListeners sets up the banner, the list and pull-down, then
 * starts a HomePresenter and loads account details. HomePresenter receives this fragment as both
 * its views, and results come back through the override methods that show banners, device state,
 * chat pages and new messages. Device state decides which panel is visible, and a new device
 * resets pageNo and starts a refresh. The pull-down listener asks for pages of 100 messages, and
 * pageNo and the pull-down flag are shared by showDeviceState, that listener and showChatLogPage.
 */
package com.quarinor.speaker.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinor.speaker.R;
import com.quarinor.speaker.adapter.HomeChatAdapter;
import com.quarinor.speaker.adapter.chat.AvatarConfig;
import com.quarinor.speaker.adapter.chat.model.MessageContainer;
import com.quarinor.speaker.base.BaseFragment;
import com.quarinor.speaker.bean.AccountDetailsBean;
import com.quarinor.speaker.bean.BannerBean;
import com.quarinor.speaker.event.NetworkStatusChangeEvent;
import com.quarinor.speaker.player.AltemexManager;
import com.quarinor.speaker.device.UniDeviceStatus;
import com.quarinor.speaker.event2.DeviceOnlineStateEvent;
import com.quarinor.speaker.presenter.AccountPresenter;
import com.quarinor.speaker.presenter.HomePresenter;
import com.quarinor.speaker.presenter.view.AccountPageView;
import com.quarinor.speaker.presenter.listener.BannerItemClickListener;
import com.quarinor.speaker.presenter.view.BannerView;
import com.quarinor.speaker.presenter.view.ProgressView;
import com.quarinor.speaker.util.LogUtil;
import com.quarinor.speaker.util.NetworkUtil;
import com.quarinor.speaker.util.ToastUtil;
import com.quarinor.speaker.helpers.NetConfigHelper;
import com.quarinor.speaker.views.banner.BannerGlideImageLoader;
import com.quarinor.speaker.views.refresh.RefreshLayout;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements ProgressView,
        BannerView {
    private static final String TAG = "HomeFragment";

    /**
     * Created in setupPresenter, and onDestroy and both retry handlers use it, so they need
     * initListeners to have run.
     */
    private HomePresenter presenter;

    @BindView(R.id.tv_home_speaker_name)
    View mViewTitle;
    @BindView(R.id.layout_add_speaker)
    View mViewAddSpeaker;
    @BindView(R.id.tv_add_speaker)
    TextView mTvAddSpeaker;
    @BindView(R.id.rl_add_speaker)
    View mRlAddSpeaker;
    @BindView(R.id.layout_error)
    View mLLAddSpeakerError;
    @BindView(R.id.layout_speaker_home)
    View mViewHomeSpeaker;
    @BindView(R.id.layout_speaker_home_failed)
    View mErrorView;
    @BindView(R.id.layout_speaker_home_recyclerview)
    View mRecyclerLayoutView;
    @BindView(R.id.home_speaker_banner)
    Banner mBanner;
    @BindView(R.id.home_refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.home_speaker_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_home_warn_tips)
    TextView mTvWarnTip;

    /**
     * Holds the chat rows; showDeviceState clears it for a new device and the paging callbacks add
     * to it.
     */
    private HomeChatAdapter chatAdapter;
    /**
     * Next history page to ask for, starting at 1. showChatLogPage advances it and showDeviceState
     * resets it for a new device.
     */
    private int pageNo = 1;
    /**
     * Messages asked for per page.
     */
    private int pageSize = 100;

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_home, null);
    }

    @Override
    public void initListeners() {
        // Order matters: the presenter must exist before loadAccountDetails calls
        // presenter.loadBanners, and chatAdapter must exist before the avatar callback redraws it.
        setupBanner();
        setupRecycler();
        setupRefresh();
        setupPresenter();
        loadAccountDetails();
    }

    /**
     * Runs at start and again from the retry panel. Each call reloads banners and account details
     * and creates a new AccountPresenter. The speaker is loaded by the presenter once the SDK has
     * signed in, and again on retry.
     */
    private void loadAccountDetails() {
        presenter.loadBanners();

        // Its callback writes the shared static AvatarConfig.avatarUrl and redraws chatAdapter, so
        // chatAdapter must already exist.
        AccountPresenter accountPresenter = new AccountPresenter(null, new AccountPageView() {
            @Override
            public void showAccountDetails(AccountDetailsBean accountDetailsBean) {
                LogUtil.log(TAG, "accountDetailSuccess accountDetailsBean = " + accountDetailsBean);
                if (accountDetailsBean != null) {
                    String avatarUrl = accountDetailsBean.getImg();
                    // A null image is replaced, so the checks below never run on null.
                    if (TextUtils.isEmpty(avatarUrl)) {
                        avatarUrl = "";
                    }
                    // swap the avatar host for its IP address
                    if (avatarUrl.contains("staging-images.example")) {
                        avatarUrl = avatarUrl.replace("staging-images.example", "203.0.113.52");
                    }
                    // The list is redrawn only when the URL differs from the value already in
                    // AvatarConfig, so a repeat load of the same account causes no redraw.
                    if (!avatarUrl.equals(AvatarConfig.avatarUrl)) {
                        AvatarConfig.avatarUrl = avatarUrl;
                        chatAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void showAccountError(String errorCode, String errorMsg) {
                // Errors are only logged, and the avatar keeps its previous value.
                LogUtil.log(TAG, "accountDetailError code = " + errorCode + " msg = " + errorMsg);
            }
        });
        accountPresenter.loadAccount();
    }

    private void setupBanner() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // 高度为 宽高比16:9
        int width1 = screenWidth;
        // For a 1080 px wide screen the banner is 1080 by 604, since the int cast cuts 1080 × 0.56
        // = 604.8 down to 604.
        int height1 = (int) (screenWidth * 0.56f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width1, height1);
        mBanner.setLayoutParams(layoutParams);

        //使用默认的轮播
        List<Integer> list = new ArrayList<>();
        // One local drawable fills the carousel until showBanners replaces the list with loaded
        // banners.
        list.add(R.drawable.banner_default);
        mBanner.setImages(list)
                .setDelayTime(5000)
                .setImageLoader(new BannerGlideImageLoader())
                .start();
    }

    private void setupPresenter() {
        presenter = new HomePresenter(this, this);
        presenter.start();
    }

    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        mBanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        mBanner.stopAutoPlay();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void setupRefresh() {
        // Only pull-down loads data; pull-up is switched off.
        mRefreshLayout.setCanPullUpRefresh(false);
        mRefreshLayout.setResistance(2.0f);
        mRefreshLayout.setPullDownRefreshListener(new RefreshLayout.PullRefreshListener() {
            @Override
            public void onPullDownRefresh(RefreshLayout refreshLayout) {
                LogUtil.log(TAG, "onPullDownRefresh");
                // Each pull asks for the page in pageNo, and only showChatLogPage moves that
                // number forward.
                presenter.loadChatLog(pageNo, pageSize);
            }
        });
    }

    /**
     * true shows the speaker panel with the list and hides the list error. false shows the
     * add-speaker panel with its normal content rather than the error content.
     */
    private void showSpeakerView(boolean isShow) {
        LogUtil.log(TAG, "showSpeakerView isShow = " + isShow);
        if (isShow) {
            mViewAddSpeaker.setVisibility(View.GONE);
            mViewHomeSpeaker.setVisibility(View.VISIBLE);
            mRecyclerLayoutView.setVisibility(View.VISIBLE);
            mErrorView.setVisibility(View.GONE);
        } else {
            mViewAddSpeaker.setVisibility(View.VISIBLE);
            mViewHomeSpeaker.setVisibility(View.GONE);
            mRlAddSpeaker.setVisibility(View.VISIBLE);
            mLLAddSpeakerError.setVisibility(View.GONE);
        }
    }

    /**
     * Same outer panel as showSpeakerView(false), but with the retry content shown instead of the
     * add-speaker content.
     */
    private void showErrorView() {
        LogUtil.log(TAG, "showErrorView");
        mViewAddSpeaker.setVisibility(View.VISIBLE);
        mViewHomeSpeaker.setVisibility(View.GONE);
        mRlAddSpeaker.setVisibility(View.GONE);
        mLLAddSpeakerError.setVisibility(View.VISIBLE);
    }

    private void showWarnTip(int resId) {
        LogUtil.log(TAG, "showWarnTips");
        mTvWarnTip.setText(resId);
        mTvWarnTip.setVisibility(View.VISIBLE);
    }

    private void hideWarnTip() {
        mTvWarnTip.setVisibility(View.GONE);
    }

    /**
     * Swaps the chat list for the retry panel whose tap calls reTryGetLog.
     */
    private void showChatLogError() {
        LogUtil.log(TAG, "showGetChatLogErrorView");
        mRecyclerLayoutView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @OnClick(R.id.tv_add_speaker)
    void tv_add_speaker() {
        NetConfigHelper.gotoPowerGuide(getActivity(), true);
    }


    /**
     * Retries both the device lookup and the banner and account loads, since either may have
     * failed before the error panel showed.
     */
    @OnClick(R.id.layout_error)
    public void reTryNetRequest() {
        // 重试网络请求
        presenter.loadCurrentDevice();
        loadAccountDetails();
    }


    @OnClick(R.id.layout_speaker_home_failed)
    public void reTryGetLog() {
        // 重新获取对话记录
        if (!NetworkUtil.isNetworkAvailable()) {
            // Without a network the error panel stays and only this toast is shown.
            ToastUtil.show("手机网络异常，请检查网络设置");
            return;
        }
        mRecyclerLayoutView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        // Pull-down is re-enabled before startRefreshing, since a finished last page may have
        // turned it off.
        mRefreshLayout.setCanPullDownRefresh(true);
        mRefreshLayout.startRefreshing();
    }

    private void setupRecycler() {
        // 1. 设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        // 2. 设置adapter
        chatAdapter = new HomeChatAdapter(getActivity());
        mRecyclerView.setAdapter(chatAdapter);
    }

    @Override
    public void showProgress(int messageResId) {
        showLoadingRes(messageResId);
    }

    @Override
    public void onFinished() {
        dismissLoadingDialog();
    }

    @Override
    public void showBanners(List<BannerBean> banners) {
        // A null or empty list keeps the current images. Otherwise the click listener gets the
        // same list, so it can map taps to banners.
        if (banners != null && banners.size() > 0) {
            mBanner.setImages(banners)
                    .setDelayTime(5000)
                    .setImageLoader(new BannerGlideImageLoader())
                    .setOnBannerListener(new BannerItemClickListener(getActivity(), banners))
                    .start();
        }
    }

    @Override
    public void appendChatMessage(MessageContainer messageContainer) {
        // A live message hides the list error panel, and the list jumps to the new last item.
        mRecyclerLayoutView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        chatAdapter.addMessage(messageContainer);
        mRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
    }

    @Override
    public void showChatLogPage(List<MessageContainer> dataList, String totalPage) {
        // dataList must not be null, because its size is read before any check.
        LogUtil.log(TAG, "addChatData mCurPageNo = " + pageNo + " pageCount = " + totalPage
                + " dataList.size() = " + dataList.size());
        // totalPage arrives as text. If it does not parse, pageTotal stays 0, so pageNo never
        // advances and an empty page ends paging.
        int pageTotal = 0;
        try {
            pageTotal = Integer.valueOf(totalPage);
        } catch (Exception e) {
            LogUtil.log(e.getMessage());
        }

        mRecyclerLayoutView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        if (dataList.size() > 0) {
            chatAdapter.addHistory(dataList);
            // For a later page of 20 messages the list scrolls to position 21, or to 23 when it is
            // the last page.
            if (pageNo > 1) {
                if (pageNo == pageTotal) {
                    mRefreshLayout.setCanPullDownRefresh(false);
                    hideLoadMore();
                    mRecyclerView.scrollToPosition(dataList.size() + 3);
                } else {
                    mRecyclerView.scrollToPosition(dataList.size() + 1);
                }
            } else {
                // The first page scrolls to the newest item, and if it is also the only page,
                // pull-down is turned off.
                if (pageNo == pageTotal) {
                    mRefreshLayout.setCanPullDownRefresh(false);
                    hideLoadMore();
                }
                mRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
            }
        } else {
            // An empty page ends paging once pageNo has reached the total.
            if (pageNo >= pageTotal) {
                mRefreshLayout.setCanPullDownRefresh(false);
                hideLoadMore();
            }
        }

        // Example: with totalPage "3", pages 1, 2 and 3 move pageNo to 2, 3 and 4. Page 3 equals
        // the total, so pull-down is disabled and the guide tip added, and after that pageNo stays
        // at 4.
        if (pageNo <= pageTotal) {
            pageNo++;
        }
        // The refresh always finishes, whichever branch ran.
        mRefreshLayout.finishRefresh();
    }

    private void hideLoadMore() {
        // The guide tip goes in above the oldest message before the redraw that shows it.
        chatAdapter.addGuideTip();
        chatAdapter.notifyDataSetChanged();
    }

    @Override
    public void refresh() {
        chatAdapter.notifyDataSetChanged();
        mRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
    }

    @Override
    public void onNetworkChanged(NetworkStatusChangeEvent event) {
        // When the network is back, the warn tip follows the cached device state: state 3 shows
        // the offline text, and any other state hides it.
        if (event.getNetworkIsAble()) {
            UniDeviceStatus deviceUniStatus = AltemexManager.getInstance().getAppDeviceState();
            if (deviceUniStatus.getDeviceState() == 2) {// 在线
                hideWarnTip();
            } else if (deviceUniStatus.getDeviceState() == 3) {// 不在线
                showWarnTip(R.string.speaker_offline);
            } else {
                hideWarnTip();
            }
        } else {
            showWarnTip(R.string.net_work_error);
        }
    }

    /**
     * States 2 and 3 show the speaker panel and go on to the new-device check. States 1 and 4
     * return before it, so chat history is never reset for them, and other states only run that
     * check.
     */
    @Override
    public void showDeviceState(boolean isNewDevice, UniDeviceStatus deviceUniStatus) {
        LogUtil.log(TAG, "onDeviceChange isNewDevice = " + isNewDevice + " uniDeviceStatus = " + deviceUniStatus);
        switch (deviceUniStatus.getDeviceState()) {
            case 2://在线
                showSpeakerView(true);
                hideWarnTip();
                break;
            case 3://不在线
                showSpeakerView(true);
                showWarnTip(R.string.speaker_offline);
                break;
            case 1://未绑定设备
                showSpeakerView(false);
                hideWarnTip();
                return;
            case 4://显示错误页面
                showErrorView();
                return;
            default:
                break;
        }

        // A new device starts over: page 1, an empty list, and pull-down re-enabled in case the
        // previous device reached its last page, then a refresh.
        if (isNewDevice) {
            pageNo = 1;
            chatAdapter.clear();
            chatAdapter.notifyDataSetChanged();

            mRefreshLayout.setCanPullDownRefresh(true);
            mRefreshLayout.startRefreshing();
        }
    }

    @Override
    public void onChatLogError(int type) {
        // The refresh is always stopped. Only type 1 swaps the list for the error panel.
        mRefreshLayout.finishRefresh();
        if (type == 1) {
            showChatLogError();
        }
    }

    @Override
    public void onOnlineStateChanged(DeviceOnlineStateEvent deviceOnlineStateEvent) {
        // Online hides the tip, and offline shows the same text as device state 3.
        if (deviceOnlineStateEvent.isOnline()) {
            hideWarnTip();
        } else {
            showWarnTip(R.string.speaker_offline);
        }
    }

}
