package com.quarinor.speaker.presenter.view;

import com.quarinor.speaker.adapter.chat.model.MessageContainer;
import com.quarinor.speaker.bean.BannerBean;
import com.quarinor.speaker.event.NetworkStatusChangeEvent;
import com.quarinor.speaker.device.UniDeviceStatus;
import com.quarinor.speaker.event2.DeviceOnlineStateEvent;

import java.util.List;

public interface BannerView {

    void refresh();

    void selectTab(int type);

    void showBanners(List<BannerBean> banners);

    void showCategory(List<MessageContainer> containers, String errno);

    void showDeviceState(boolean online, UniDeviceStatus device);

    void showPlayEvent(DeviceOnlineStateEvent event);

    void showUserInfo(NetworkStatusChangeEvent event);

    void showItemDetail(MessageContainer container);

}
