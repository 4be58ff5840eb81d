/*
 * Connects the home tab's BannerView to three sources. BannerModel supplies banners and the active
 * device, the AltemexManager SDK supplies pages of the chat log, and EventBus delivers sign-in,
 * device, network, online-state and pushed-chat events. start registers the presenter and destroy
 * unregisters it; between the two, handlers run on the main thread and call the view directly.
 * Chat records from a log page and from a push both go through toContainers and toCard, so each
 * becomes an optional user line plus one card. shownUdid is the only state kept between events.
 */
package com.quarinor.speaker.presenter;

import android.text.TextUtils;

import com.altemex.lib.devices.callback.ILogMessageCallback;
import com.altemex.lib.msgcenter.bean.LogMessage;
import com.altemex.lib.msgcenter.constant.MessageTypeConstant;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quarinor.speaker.adapter.chat.AlarmMessage;
import com.quarinor.speaker.adapter.chat.CountDownMessage;
import com.quarinor.speaker.adapter.chat.DateReminderMessage;
import com.quarinor.speaker.adapter.chat.FmMessage;
import com.quarinor.speaker.adapter.chat.MusicMessage;
import com.quarinor.speaker.adapter.chat.NoteMessage;
import com.quarinor.speaker.adapter.chat.TextMessage;
import com.quarinor.speaker.adapter.chat.UserChatMessage;
import com.quarinor.speaker.adapter.chat.VideoMessage;
import com.quarinor.speaker.adapter.chat.WeatherMessage;
import com.quarinor.speaker.adapter.chat.model.ChatMessage2;
import com.quarinor.speaker.adapter.chat.model.MessageContainer;
import com.quarinor.speaker.adapter.chat.model.SpeakerBaseData;
import com.quarinor.speaker.base.BaseController;
import com.quarinor.speaker.bean.BannerBean;
import com.quarinor.speaker.callback3.ResultListener;
import com.quarinor.speaker.device.UniDeviceStatus;
import com.quarinor.speaker.event.NetworkStatusChangeEvent;
import com.quarinor.speaker.event.SdkSignInEvent;
import com.quarinor.speaker.event2.DeviceChangeEvent;
import com.quarinor.speaker.event2.DeviceLogEvent;
import com.quarinor.speaker.event2.DeviceOnlineStateEvent;
import com.quarinor.speaker.model.BannerModel;
import com.quarinor.speaker.net.callback.OtaCheckCallback;
import com.quarinor.speaker.player.AltemexManager;
import com.quarinor.speaker.presenter.view.BannerView;
import com.quarinor.speaker.presenter.view.ProgressView;
import com.quarinor.speaker.util.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import melravik.scheme.AlarmIntent;
import melravik.scheme.AudioResult;
import melravik.scheme.MusicResult;
import melravik.scheme.NoteIntent;
import melravik.scheme.ReminderIntent;
import melravik.scheme.WeatherResult;

import okhttp3.Request;

/**
 * Feeds the home tab: banners of the home cloud, the active speaker's state, the speaker's chat log
 * (a page at a time, read by the SDK and parsed by the NLU layer) and the chats it pushes while
 * the tab is open, each turned into the user's line and the speaker's card.
 */
public class HomePresenter extends BaseController {
    private static final String TAG = "HomePresenter";

    private final BannerView view;
    private final BannerModel model = new BannerModel();
    /** udid of the speaker last reported to the view; a different one is a new device. */
    private String shownUdid;

    public HomePresenter(ProgressView progressView, BannerView view) {
        this.progressView = progressView;
        this.view = view;
    }

    /** Starts listening for the SDK's sign-in and for device, network and chat events. */
    public void start() {
        // EventBus throws if the same subscriber registers twice, so a repeated start is ignored.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void destroy() {
        // After this no handler runs; a later start registers again.
        EventBus.getDefault().unregister(this);
    }

    public void loadBanners() {
        model.getBannerPictures(new OtaCheckCallback() {
            @Override
            public void onSuccess(String result, Request request) {
                List<BannerBean> banners;
                try {
                    banners = new Gson().fromJson(result, new TypeToken<List<BannerBean>>() {
                    }.getType());
                } catch (RuntimeException e) {
                    // Unlike BannerPresenter, an unreadable or failed answer is only logged here,
                    // and the view keeps what it already showed.
                    LogUtil.log(TAG, "banners unreadable: " + e.getMessage());
                    return;
                }
                view.showBanners(banners);
            }

            @Override
            public void onError(String code, String msg) {
                LogUtil.log(TAG, "banners failed: " + code + " " + msg);
            }
        });
    }

    /**
     * Looks up the user's active speaker; its state reaches the view through DeviceChangeEvent.
     */
    public void loadCurrentDevice() {
        model.getCurrentDevice(new ResultListener() {
            @Override
            public void onSuccess(int code, String msg) {
            }

            @Override
            public void onError(int code, String msg) {
                // The int code and message are only logged; the view is not told.
                LogUtil.log(TAG, "current device failed: " + code + " " + msg);
            }
        });
    }

    /**
     * One page of the chat log, oldest first; past the last page the video guide card leads it.
     * A failed read shows the chat error panel (onChatLogError(1)).
     */
    public void loadChatLog(final int pageNo, int pageSize) {
        AltemexManager.getInstance().getChatLog(pageNo, pageSize, new ILogMessageCallback() {
            @Override
            public void onResult(List<LogMessage> logMessages, String pageCount) {
                // A null list is treated as a failure and shown with the same error panel as
                // onFailed.
                if (logMessages == null) {
                    view.onChatLogError(1);
                    return;
                }
                // The sort works on a copy, so the list the SDK handed over keeps its own order.
                List<LogMessage> logs = new ArrayList<>(logMessages);
                Collections.sort(logs, new Comparator<LogMessage>() {
                    @Override
                    public int compare(LogMessage a, LogMessage b) {
                        // Long.compare gives the sign directly, with none of the overflow that
                        // subtracting two long times and casting to int could cause.
                        return Long.compare(a.getCreateTime(), b.getCreateTime());
                    }
                });
                List<MessageContainer> containers = new ArrayList<>();
                // With pageCount "3", pages 3 and above get the guide card at the top and page 2
                // does not; an unreadable count becomes 0, so every page from 0 up gets it.
                if (pageNo >= parseCount(pageCount)) {
                    containers.add(container(new VideoMessage()));
                }
                for (LogMessage log : logs) {
                    // One record may add two containers, the user's line and then the card, so the
                    // list can be longer than the page size.
                    containers.addAll(toContainers(log));
                }
                // pageCount is passed on as the raw string, not the parsed number.
                view.showChatLogPage(containers, pageCount);
            }

            @Override
            public void onFailed(int errorCode) {
                LogUtil.log(TAG, "chat log failed: " + errorCode);
                view.onChatLogError(1);
            }
        });
    }

    /** The main screen's SDK sign-in has answered: the first look-up of the active speaker. */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onSdkSignIn(SdkSignInEvent event) {
        // Because the subscription is sticky, the handler also runs at registration when sign-in
        // answered before start, so the look-up is not missed.
        loadCurrentDevice();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceChange(DeviceChangeEvent event) {
        UniDeviceStatus status = event.getUniDeviceStatus();
        // A status without device info yields a null udid.
        String udid = status.getPhiDeviceInfo() == null ? null : status.getPhiDeviceInfo().getUdid();
        // Only a non-null udid can be new. E.g. A then A makes the second false; A, then null,
        // then A makes the last A new, because the null cleared shownUdid.
        boolean isNew = udid != null && !udid.equals(shownUdid);
        shownUdid = udid;
        // The view gets the whole status either way; isNew only says whether the device differs
        // from the last one shown.
        view.showDeviceState(isNew, status);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChange(NetworkStatusChangeEvent event) {
        // Passed through untouched; the view decides what the change means.
        view.onNetworkChanged(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOnlineState(DeviceOnlineStateEvent event) {
        view.onOnlineStateChanged(event);
    }

    /** A chat the speaker pushed just now. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceLog(DeviceLogEvent event) {
        // A pushed record gets the same conversion as a log page, and its containers are appended
        // one by one, user line first.
        for (MessageContainer container : toContainers(event.getLogMessage())) {
            view.appendChatMessage(container);
        }
    }

    private static int parseCount(String pageCount) {
        try {
            // A null or non-numeric count throws NumberFormatException, which becomes 0.
            return Integer.parseInt(pageCount);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The user's words (when recognised) and the speaker's card for one log record. */
    static List<MessageContainer> toContainers(LogMessage log) {
        List<MessageContainer> containers = new ArrayList<>();
        // The user line appears only when speech was recognised; a record without it gives the
        // card alone.
        if (!TextUtils.isEmpty(log.getRecongniseResult())) {
            UserChatMessage user = new UserChatMessage(log.getCreateTime());
            user.setContent(log.getRecongniseResult());
            containers.add(container(user));
        }
        // The card is always added, falling back to text when the type has no matching data.
        containers.add(container(toCard(log)));
        return containers;
    }

    /** The card for the record's service type; a type without its data shows as text. */
    static SpeakerBaseData toCard(LogMessage log) {
        // The card is chosen by message type and then confirmed by the runtime type of the service
        // data; null or mismatched data leaves the switch and ends as a TextMessage.
        Object data = log.getServiceData();
        switch (log.getMessageType()) {
            case MessageTypeConstant.MESSAGE_TYPE_AUDIO:
                if (data instanceof AudioResult.Music) {
                    FmMessage fm = new FmMessage(log);
                    fm.setMusic((AudioResult.Music) data);
                    return fm;
                }
                break;
            case MessageTypeConstant.MESSAGE_TYPE_MUSIC:
                if (data instanceof MusicResult.Music) {
                    MusicMessage music = new MusicMessage(log);
                    music.setMusic((MusicResult.Music) data);
                    return music;
                }
                break;
            case MessageTypeConstant.MESSAGE_TYPE_WEATHER:
                if (data instanceof WeatherResult) {
                    WeatherMessage weather = new WeatherMessage(log);
                    weather.setWeatherResult((WeatherResult) data);
                    return weather;
                }
                break;
            case MessageTypeConstant.MESSAGE_TYPE_REMINDER:
                if (data instanceof ReminderIntent) {
                    DateReminderMessage reminder = new DateReminderMessage(log);
                    reminder.setReminderIntent((ReminderIntent) data);
                    return reminder;
                }
                break;
            case MessageTypeConstant.MESSAGE_TYPE_ALARM:
                if (data instanceof AlarmIntent) {
                    AlarmMessage alarm = new AlarmMessage(log);
                    alarm.setAlarmIntent((AlarmIntent) data);
                    return alarm;
                }
                break;
            // Count-downs carry an AlarmIntent like alarms, but are shown with their own card
            // class.
            case MessageTypeConstant.MESSAGE_TYPE_COUNT_DOWN:
                if (data instanceof AlarmIntent) {
                    CountDownMessage countDown = new CountDownMessage(log);
                    countDown.setAlarmIntent((AlarmIntent) data);
                    return countDown;
                }
                break;
            case MessageTypeConstant.MESSAGE_TYPE_NOTE:
                if (data instanceof NoteIntent) {
                    NoteMessage note = new NoteMessage(log);
                    note.setNoteIntent((NoteIntent) data);
                    return note;
                }
                break;
            default:
                break;
        }
        // Reached by unlisted types and by every break above.
        return new TextMessage(log);
    }

    @SuppressWarnings("unchecked")
    private static MessageContainer container(ChatMessage2 data) {
        MessageContainer container = new MessageContainer();
        container.setData(data);
        return container;
    }
}
