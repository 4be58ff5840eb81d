/*
 * Singleton that sends the app's device requests through the shared UserRequestClient and turns
 * each server reply into a result for the caller. Each public request method gives the client an
 * anonymous HttpCallBack. On success it parses the BsResponse status string to an int, maps the
 * entity when one is expected, and passes both to the caller's callback. On failure it forwards
 * the error code. Binding works differently: bindDevice first stores the device id and app key in
 * UserSpUtil, then reports the outcome to every listener registered with setBindDeviceListener. On
 * a success or already-bound status, it also stores the bind flag and opens the data channel.
 */
package com.altemex.lib;

import android.content.Context;
import android.text.TextUtils;

import com.altemex.lib.callback.HttpDataCallback;
import com.altemex.lib.common.ICommonCallback;
import com.altemex.lib.device.WakeupWordBean;
import com.altemex.lib.devices.callback.ILogMessageCallback;
import com.altemex.lib.msgcenter.DataChannelManager;
import com.altemex.lib.msgcenter.bean.BindDevice;
import com.altemex.lib.msgcenter.bean.ChatMessage;
import com.altemex.lib.msgcenter.bean.DeviceStatus;
import com.altemex.lib.msgcenter.bean.LogReqInfo;
import com.altemex.lib.net.HttpCallBack;
import com.altemex.lib.net.UserRequestClient;
import com.altemex.lib.usercenter.TokenManger;
import com.altemex.lib.usercenter.bussinessbean.BsResponse;
import com.altemex.lib.utils.GlobalConstant;
import com.altemex.lib.utils.LogMgr;
import com.altemex.lib.utils.NluParseUtils;
import com.altemex.lib.utils.UserSpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * app设备相关管理
 */
public class UnisDeviceAssistant {
	/**
	 * Passed as the request tag to most UserRequestClient calls, so cancleHttpRequest can cancel
	 * those requests as a group by this one value.
	 */
	private static final String TAG = "UnisDeviceAssistant";
	private static final String OPERATION_TYPE = "operationType";
	private static final String CONTENT = "content";
	/**
	 * Holder idiom: the instance is built when getInstance first touches this class, and JVM class
	 * initialization makes that happen once.
	 */
	private static final class SingleFactory {
		protected static UnisDeviceAssistant instant = new UnisDeviceAssistant();
	}
    /**
     * A copy-on-write list lets afterResp iterate over a snapshot while listeners are added or
     * removed from another thread, without a ConcurrentModificationException.
     */
    private List<ICommonCallback> mICommonCallbacks = new CopyOnWriteArrayList<ICommonCallback>();
    private UserRequestClient mRequestClient;
    /**
     * Replaced with a fresh list on every getRingData call; nothing else reads it.
     */
    private List<String> mRingList;
	/**
	 * The constructor is private, so the client is fetched once and shared by every request this
	 * singleton makes.
	 */
	private UnisDeviceAssistant() {
	    mRequestClient = UserRequestClient.getInstance();
	}

	public static UnisDeviceAssistant getInstance() {
		return SingleFactory.instant;
	}


	/**
     * 绑定 当绑定成功或者失败的时候回通知
     * @param  bindDeviceCallback 绑定结果回调
     */
    public void setBindDeviceListener(ICommonCallback bindDeviceCallback) {
        // Null and duplicate listeners are skipped, so a listener registered twice is still
        // notified once per bind result.
        if (bindDeviceCallback != null && !mICommonCallbacks.contains(bindDeviceCallback)) {
            mICommonCallbacks.add(bindDeviceCallback);
        }
    }

    public void removeBindDeviceListener(ICommonCallback bindDeviceCallback) {
        // Removing a listener that was never added is a no-op; the null check keeps null out of
        // the list operations.
        if (bindDeviceCallback != null && mICommonCallbacks.contains(bindDeviceCallback)) {
            mICommonCallbacks.remove(bindDeviceCallback);
        }
    }


    /**
     *  获取绑定智能设备列表
     * @param httpDataCallback 结果回调
     */
    public void getBindDeivces(final HttpDataCallback httpDataCallback) {
        // The callback is used without a null check on both paths, so callers must pass a non-null
        // HttpDataCallback.
        mRequestClient.getBindDeivces(TAG, new HttpCallBack() {
            @Override
            public void onSuccess(BsResponse bsResponse) {
                parseBindDeviceData(bsResponse, httpDataCallback);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                LogMgr.e("errorMessage", errMsg);
                httpDataCallback.onFailed(errCode);
            }
        });
    }

    /**
     * 解析返回的绑定列表数据
     * @param  response 服务器返回结果
     * @param  callback 结果回调
     */
    private void parseBindDeviceData(BsResponse response, HttpDataCallback callback) {
        // On a status other than "0", the callback gets that status with null data. If reading the
        // entity fails on "0", the exception is logged and the callback gets 0 with null data.
        if (response.getStatus().equals(String.valueOf(0))) {
            try {
                List<BindDevice.DevicesBean> bindDevices = ((BindDevice) response
                        .getEntity(BindDevice.class)).getDevices();
                // The status is "0" here, so the code reported with the device list is always 0.
                callback.onResult(Integer.parseInt(response.getStatus()), bindDevices);
            } catch (Exception e) {
                LogMgr.e(TAG, "exception " + e.getMessage());
                callback.onResult(Integer.parseInt(response.getStatus()), null);
            }
        } else {
            callback.onResult(Integer.parseInt(response.getStatus()), null);
        }
    }

    /**
     * 获得设备连接状态
     * @param deviceId 设备Id
     * @param udid 设备绑定时的udid
     * @param httpDataCallback 结果回调
     */
    public void getDeviceOnlineState(String deviceId, String udid,
                                     final HttpDataCallback httpDataCallback) {
        // The device id and udid are sent as given; the reply is interpreted by afterOnlineResult.
        mRequestClient.getDeviceOnlineState(TAG, deviceId, udid, new HttpCallBack() {
            @Override
            public void onSuccess(BsResponse response) {
                afterOnlineResult(response, httpDataCallback);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                LogMgr.e("errorMessage", errMsg);
                httpDataCallback.onFailed(errCode);
            }
        });
    }


    /**
     * 处理设备在线返回结果
     * @param response 服务器返回结果
     * @param callback 结果回调
     */
    private void afterOnlineResult(BsResponse response, HttpDataCallback callback) {
        try {
            // The status check sits inside the try, so a failure in getEntity or the cast is
            // caught, and the caller gets the status with null data instead of an exception.
            if (response.getStatus().equals(String.valueOf(0))) {
                LogMgr.d(TAG, response.toString());
                DeviceStatus deviceInfo = (DeviceStatus) response
                        .getEntity(DeviceStatus.class);
                //取deviceId给udid
                deviceInfo.setUdid(deviceInfo.getDeviceId());
                // The caller receives a DeviceStatus whose udid field now equals its deviceId,
                // whatever udid the server returned.
                callback.onResult(Integer.parseInt(response.getStatus()), deviceInfo);
            } else {
                callback.onResult(Integer.parseInt(response.getStatus()), null);
            }
        } catch (Exception e) {
            callback.onResult(Integer.parseInt(response.getStatus()), null);
            LogMgr.d(TAG, "getDeviceConnectStatsu e = " + e.getMessage());
        }
    }

    /**
     * 获取设备消息中心语音识别数据
     * @param logReqInfo 请求参数
     * @param logMessageCallback 结果回调
     */
    public void getChatLog(final LogReqInfo logReqInfo,
                           final ILogMessageCallback logMessageCallback) {
        // The request info is sent unchanged; handleNLUdata converts the chat log, and transport
        // errors go to onFailed.
        mRequestClient.getChatLog(TAG, logReqInfo, new HttpCallBack() {
            @Override
            public void onSuccess(BsResponse response) {
                // Unlike the other handlers, this one does not check the status before parsing the
                // entity.
                handleNLUdata(response, logMessageCallback);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                LogMgr.e("errorMessage", errMsg);
                logMessageCallback.onFailed(errCode);
            }
        });
    }

    /**
     * 更新聊天记录
     * @param logReqInfo 更新聊天所需数据
     * @param httpDataCallback 结果回调
     */
    public void updateChatLog(final LogReqInfo logReqInfo,
                              final HttpDataCallback httpDataCallback) {
        mRequestClient.updateChatLog(TAG, logReqInfo, new HttpCallBack() {
            @Override
            public void onSuccess(BsResponse bsResponse) {
                // No entity is mapped here: the raw BsResponse is the data, and callers read it
                // along with the parsed status.
                httpDataCallback.onResult(Integer.parseInt(bsResponse .getStatus()), bsResponse);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                LogMgr.e("errorMessage", errMsg);
                httpDataCallback.onFailed(errCode);
            }
        });
    }

    /**
     * 处理消息中心找回
     * @param bsResponse 服务器返回结果
     * @param logMessageCallback 结果回调
     */
    private void handleNLUdata(BsResponse bsResponse, ILogMessageCallback logMessageCallback) {
        // A null response produces no callback at all, so the caller receives neither onResult nor
        // onFailed.
        if (bsResponse != null) {
            try {
                ChatMessage chatMessage = (ChatMessage) bsResponse.getEntity(ChatMessage.class);
                // If info is missing, the message list is null but the page count is still
                // reported. For example, an empty page gives (null, pageCount) rather than an
                // error.
                logMessageCallback.onResult(chatMessage.getInfo() != null
                        ? NluParseUtils.getLogMsgFromServer(chatMessage.getInfo()) : null,
                        chatMessage.getPageCount());
            } catch (Exception e) {
                // Any parsing failure, including a null entity, is reported as (null, null), so
                // callers must handle null for both the list and the page count.
                logMessageCallback.onResult(null, null);
            }
        }
    }

    /**
     * 上部产品个性化定制数据
     * @param deviceId      设备id
     * @param operationType 操作类型
     * @param content       设置内容
     * @param httpDataCallback  结果回调
     */
    public void setSelfDefineContract(String deviceId, String operationType,
                                      HashMap<String, Object> content, final HttpDataCallback httpDataCallback) {

        HashMap<String, Object> map = new HashMap<String, Object>();
        // An empty or null operationType returns before any request, and the callback is never
        // invoked, so callers get no result in that case.
        if (TextUtils.isEmpty(operationType)) {
            LogMgr.e(TAG, "operationType is null, ignore");
            return;
        }
        map.put(OPERATION_TYPE, operationType);
        // The request map always holds two keys: the operation type string, and the caller's
        // content map nested as one value.
        map.put(CONTENT, content);
        mRequestClient.setSelfDefineContract(deviceId, TAG, map, new HttpCallBack() {
            @Override
            public void onSuccess(BsResponse bsResponse) {
                // As with updateChatLog, the raw response is handed back without entity mapping.
                httpDataCallback.onResult(Integer.parseInt(bsResponse.getStatus()), bsResponse);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                httpDataCallback.onFailed(errCode);
            }
        });
    }


    /**
     * There is no per-call callback. Results reach only the listeners added through
     * setBindDeviceListener, so register before calling. The device id is saved to UserSpUtil here
     * and is not passed on to bindDevices.
     */
    public void bindDevice(String deviceType,String deviceId, String udId, 
    		boolean forceBind,String appKey) {
    	 UserSpUtil.setDeviceId(deviceId);
    	 UserSpUtil.setDeviceAppKey(appKey);
    	 bindDevices(deviceType, udId, forceBind);
    }
    
    /**
     * 开始向服务器请求绑定设备
     * @param deviceType
     *            设备类型
     * @param udid
     *            设备udid
     * @param forceBind
     *            是否强制绑定
     */
    private void bindDevices(String deviceType, String udid, boolean forceBind) {
        // The access token is read when the request starts, so a token refreshed later does not
        // affect a bind already in flight.
        String token = TokenManger.getInstance().getAccessToken();
        mRequestClient.startBindDevice(token,deviceType, udid, forceBind,
                new HttpCallBack() {

                    @Override
                    public void onSuccess(BsResponse msg) {
                        afterGetBindResult(msg);
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                    	afterResp(errCode);
                    }
                });
    }

    /**
     * Listeners receive either an HTTP failure code from onFail or a parsed server status through
     * the same onResult, with nothing else to tell the two apart.
     */
    private void afterResp(int errCode){
        if(mICommonCallbacks != null){
            for (ICommonCallback iBindDevicesCallback : mICommonCallbacks) {
                iBindDevicesCallback.onResult(errCode);
            }
        }
    }
    
    private void afterGetBindResult(BsResponse msg) {
        String state = msg.getStatus();
        // Calling equals on the constant keeps a null status from throwing here; each later branch
        // still parses the status.
        if ("0".equals(state)) {
            afterRespOk(msg);
        } else if ("400013".equals(state)) {
            aterRespBindAlready(msg);
        } else {
            afterRespFail(msg);
        }
    }

    private void afterRespOk(BsResponse msg) {
        LogMgr.d(TAG, "bind success");
        // The flag must be stored before initMsgCenter, because that method reads it back to
        // decide whether to open the channel.
        UserSpUtil.setDeviceBind(true);
        initMsgCenter(GlobalConstant.getContext());
        afterResp(Integer.parseInt(msg.getStatus()));
    }

    private void aterRespBindAlready(BsResponse msg) {
        LogMgr.d(TAG, "repeat bind device");
        // The same ordering as afterRespOk: store the flag first so that initMsgCenter opens the
        // data channel.
        UserSpUtil.setDeviceBind(true);
        initMsgCenter(GlobalConstant.getContext());
        afterResp(Integer.parseInt(msg.getStatus()));
    }

    private void afterRespFail(BsResponse msg) {
        LogMgr.d(TAG, "bind device fail");
        // A failed bind changes no stored state and opens no channel; listeners only receive the
        // status code.
        afterResp(Integer.parseInt(msg.getStatus()));
    }


    /**
     * 解绑设备和产品
     * @param deviceId 设备id
     * @param udid     udid
     * @param callback 结果回调
     */
    public void unbindDevice(String deviceId, String udid, final HttpDataCallback callback) {
        String token = TokenManger.getInstance().getAccessToken();
        // The unbind request carries TAG, the current token, the device id and the udid.
        mRequestClient.startUnBindUser(TAG, token, deviceId, udid, new HttpCallBack() {
            @Override
            public void onSuccess(BsResponse msg) {
                afterGetUnBindResult(msg, callback);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                LogMgr.e("errorMessage", errMsg);
                callback.onFailed(errCode);
            }
        });
    }

    /**
     * 获取解绑设备的结果
     * @param msg      解绑的返回结果
     * @param callback 回调
     */
    private void afterGetUnBindResult(BsResponse msg, HttpDataCallback callback) {
        String state = msg.getStatus();
        // All three branches do the same thing: the caller gets the parsed status and the raw
        // response. Unbinding does not clear the stored bind flag or close the data channel.
        if ("0".equals(state)) {
            callback.onResult(Integer.parseInt(state), msg);
        } else if ("400010".equals(state)) {
            callback.onResult(Integer.parseInt(state), msg);
        } else {
            callback.onResult(Integer.parseInt(state), msg);
        }
    }

    /**
     * 唤醒计数
     * @param deviceId 设备id
     * @param httpDataCallback 数据回调
     */

    public void setDeviceActive(String deviceId, final HttpDataCallback httpDataCallback) {
        mRequestClient.setDeviceActive(TAG, deviceId, new HttpCallBack() {
            @Override
            public void onSuccess(BsResponse bsResponse) {
                // A null response is dropped silently, so the caller gets no callback for it.
                if (bsResponse != null) {
                    httpDataCallback.onResult(Integer.parseInt(bsResponse.getStatus()), bsResponse);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                httpDataCallback.onFailed(errCode);
            }
        });
    }

    /**
     * 获取唤醒词的分数
     * @param deviceId 设备id
     * @param wakeupWordList 唤醒词列表
     * @param httpDataCallback 结果回调
     */

    public void getWakeupWordScore(String deviceId, List<String> wakeupWordList,
                                   final HttpDataCallback httpDataCallback) {
        mRequestClient.getDeviceWakeupWordScore(TAG, deviceId, wakeupWordList, new HttpCallBack() {
            @Override
            public void onSuccess(BsResponse bsResponse) {
                try {
                    // The wakeup word scores come from the mapped WakeupWordBean. A null entity or
                    // any mapping error falls into the catch block.
                    List<WakeupWordBean.WakeupWordList> result = ((WakeupWordBean) bsResponse
                            .getEntity(WakeupWordBean.class)).getWakeups();
                    httpDataCallback.onResult(Integer.parseInt(bsResponse.getStatus()), result);

                } catch (Exception e) {
                    // Callers receive the server status with null data, so a null list may still
                    // come with a success code.
                    httpDataCallback.onResult(Integer.parseInt(bsResponse.getStatus()), null);
                    LogMgr.d(TAG, "analytic exception:" + e.getMessage());
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                httpDataCallback.onFailed(errCode);
            }
        });
    }

    /**
     * 恢复出厂设置
     * @param deviceId 设备id
     * @param httpDataCallback 结果回调
     */
    public void resetDeviceData(String deviceId, final HttpDataCallback httpDataCallback) {
        // The reset is sent as the memo command "deleteAll" with a null payload for the given
        // device.
        mRequestClient.memoControlCommand(TAG, deviceId, "deleteAll", null, new HttpCallBack() {
            @Override
            public void onSuccess(BsResponse bsResponse) {
                httpDataCallback.onResult(Integer.parseInt(bsResponse.getStatus()), bsResponse);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                LogMgr.e("errorMessage", errMsg);
                httpDataCallback.onFailed(errCode);
            }
        });
    }

    /**
     * Cancels the requests tagged with TAG. The bind request is started without this tag.
     */
    public void cancleHttpRequest() {
        mRequestClient.cancelHttpTask(TAG);
    }

    /**
     * 初始化信令通道
     * @param context 上下文
     */
    private void initMsgCenter(Context context) {
        //已绑定设备时开启数据通道
        boolean isDeviceBind = UserSpUtil.isHaveDeviceBind();
        LogMgr.d(TAG, "isHaveDeviceBind=" + isDeviceBind);
        // The channel opens only when the stored flag is true; the argument true is passed through
        // to openDataChannel.
        if (isDeviceBind) {
            DataChannelManager.getDataChannelManager(context).openDataChannel(true);
        }
    }

    /**
     * 所需提前下载的铃声数据
     * @return 铃声列表
     */
    public List<String> getRingData() {
        // A new ten-item list is built on each call, so a caller that changes the returned list
        // does not affect what later calls return.
        mRingList = new ArrayList<String>();
        mRingList.add("bling_star");
        mRingList.add("blue_sea");
        mRingList.add("cheerful_mood");
        mRingList.add("elegant_melody");
        mRingList.add("exotic");
        mRingList.add("happiness");
        mRingList.add("ice_thaw");
        mRingList.add("musical_jumps");
        mRingList.add("piano");
        mRingList.add("sky_cloud");
        return mRingList;
    }
}
