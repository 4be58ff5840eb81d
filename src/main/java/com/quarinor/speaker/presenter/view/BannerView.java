/*
 * Contract for a screen showing banners, a paged chat log and the current device's state. It also
 * receives online-state and network-change events, single appended chat messages, and chat-log
 * failures as an int type.
 */
package com.quarinor.speaker.presenter.view;

import com.quarinor.speaker.adapter.chat.model.MessageContainer;
import com.quarinor.speaker.bean.BannerBean;
import com.quarinor.speaker.event.NetworkStatusChangeEvent;
import com.quarinor.speaker.device.UniDeviceStatus;
import com.quarinor.speaker.event2.DeviceOnlineStateEvent;

import java.util.List;

public interface BannerView {

    void refresh();

    void onChatLogError(int type);

    void showBanners(List<BannerBean> banners);

    void showChatLogPage(List<MessageContainer> containers, String pageCount);

    void showDeviceState(boolean isNewDevice, UniDeviceStatus device);

    void onOnlineStateChanged(DeviceOnlineStateEvent event);

    void onNetworkChanged(NetworkStatusChangeEvent event);

    void appendChatMessage(MessageContainer container);

}
