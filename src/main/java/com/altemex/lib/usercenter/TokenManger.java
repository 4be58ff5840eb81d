/*
 * Keeps an access token in memory and refreshes it with the stored flush token an hour before it
 * expires. startUpdateTokenTask schedules updateAccessToken on a private HandlerThread. That
 * method fetches a new token synchronously and reports to reportHandler, which reschedules on
 * success and retries every 10 s on failure. getAccessTokenCallBack does a one-off fetch on a
 * thread pool and hands the mapped return code to OnATokenResult. Network events restart
 * scheduling on connect; on disconnect they cancel it and store the remaining valid time.
 */
package com.altemex.lib.usercenter;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.altemex.lib.connect.R;
import com.altemex.lib.msgcenter.netmodule.NetChangeReceiver;
import com.altemex.lib.net.HttpUserCallBack;
import com.altemex.lib.net.UserRequestClient;
import com.altemex.lib.usercenter.bean.TokenHeader;
import com.altemex.lib.usercenter.bean.UserCResult;
import com.altemex.lib.usercenter.interf.IAssistantGlobalEventListener;
import com.altemex.lib.utils.GlobalConstant;
import com.altemex.lib.utils.JsonTool;
import com.altemex.lib.utils.LogMgr;
import com.altemex.lib.utils.NetUtils;
import com.altemex.lib.utils.UserSpUtil;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Response;

/**
 * 用于鉴权 Token刷新
 */
public class TokenManger implements NetChangeReceiver.NetStateListener {

    private static final String TAG = "TokenManger";

    private static TokenManger instance;
    private String accessToken;

    private HandlerThread taskThread;
    private Handler handler;
    private boolean isTaskRunning = false;
    private static long startTime = 0L;
    /**
     * Seconds, like the stored valid time. The refresh fires validTime - 3600 s after scheduling,
     * and a token with 3600 s or less left is not scheduled at all.
     */
    private static long prepareDealTime = 1 * 60 * 60;  //提前一小时刷新token时间
    private OnATokenResult onATokenResult;
    private static final int ACCESSTOKEN_UPDATE_SUCCESS = 0;
    private static final int ACCESSTOKEN_UPDATE_FAIL = 1;
    private static final int ACCESSTOKEN_AUTO_GET = 2;
    /**
     * Retry budget for scheduled refreshes. Each failure decrements it, so starting from 10 there
     * are ten failed attempts before the global event listener is told.
     */
    private int ACCESSTOKEN_TRY_TIME = 10;

    private ExecutorService executorService = Executors.newCachedThreadPool();
    private IAssistantGlobalEventListener eventListener;
    /**
     * token 刷新失败
     */
    public static final String AUTO_UPDATE_TOKEN_FAIL = "at_1001";

    private UserRequestClient httpClient = UserRequestClient.getInstance();
    private Context context;

    private TokenManger() {
        context = GlobalConstant.getContext();
        //  register netWork
        NetChangeReceiver.getInstance().registerCheckNetState(context, this);
    }

    public interface OnATokenResult {
        void onTokenCallBack(int code);
    }

    public static TokenManger getInstance() {
        if (instance == null) {
            instance = new TokenManger();
        }
        return instance;
    }

    public String getAccessToken() {
        return accessToken;
    }

    private void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * first calls getInstance, and that thread must have one. All result handling below runs on
     * that thread.
     */
    private Handler reportHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ACCESSTOKEN_UPDATE_SUCCESS:   //  更新accessToken成功的时候 把子线程任务开起
                    startUpdateTokenTask();
                    break;
                case ACCESSTOKEN_UPDATE_FAIL:
                    afterAccessTokenUpdateFailed();
                    break;
                case ACCESSTOKEN_AUTO_GET:
                    afterGetAccessToken(msg);
                    break;
            }
        }
    };

    private void afterAccessTokenUpdateFailed() {
        LogMgr.d(TAG, "ACCESSTOKEN_UPDATE_SUCCESS------>1");
        --ACCESSTOKEN_TRY_TIME;
        if (ACCESSTOKEN_TRY_TIME > 0) {
            // Retries go to the task-thread handler with a 10000 ms delay and call
            // updateAccessToken directly, bypassing the checks in startUpdateTokenTask.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogMgr.d(TAG, "ACCESSTOKEN_UPDATE_SUCCESS------>updateAccessToken");
                    updateAccessToken(context);
                }
            }, 10000);
        } else {
            // Once the budget is used up, the listener gets event code 1 with the
            // auto_refresh_token string resource, and no further retry is posted.
            if (eventListener != null) {
                eventListener.onUserGlobalEvent(1, context.getString(R.string.auto_refresh_token));
            }
        }
    }

    private void afterGetAccessToken(Message msg) {
        LogMgr.d(TAG, "ACCESSTOKEN_AUTO_GET------>ACCESSTOKEN_AUTO_GET");
        if (onATokenResult != null) {
            // msg.obj is an Integer here because both senders of ACCESSTOKEN_AUTO_GET box an int
            // code into it.
            onATokenResult.onTokenCallBack((int) msg.obj);
        }
    }

    public void setOnATokenResult(OnATokenResult onATokenResult) {
        this.onATokenResult = onATokenResult;
    }

    public void setUserGlobalEventListener(IAssistantGlobalEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void startUpdateTokenTask() {
        String accessToken = getAccessToken();
        long time = UserSpUtil.getAccessTokenValidTime();
        // Needs a non-empty token and more than prepareDealTime seconds of validity. For example,
        // a stored time of 7200 posts the refresh with a delay of (7200 - 3600) * 1000 = 3600000
        // ms.
        if (!TextUtils.isEmpty(accessToken) && time > prepareDealTime) {
            Log.d(TAG, "start update accessToken task time:" + time);
            // The thread is rebuilt after onNetDisconnected has quit and cleared it, and the
            // handler is rebuilt with it so that it targets a live Looper.
            if (taskThread == null || !taskThread.isAlive()) {
                taskThread = new HandlerThread(TAG);
                taskThread.start();
                handler = new Handler(taskThread.getLooper());
            }
            // Checked again under the class lock so that two callers, such as onNetConnected and a
            // success message, do not post two refreshes. startTime records when the delay began.
            if (!isTaskRunning) {
                synchronized (TokenManger.class) {
                    if (!isTaskRunning) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                updateAccessToken(context);
                            }
                        }, (time - prepareDealTime) * 1000);
                        isTaskRunning = true;
                        startTime = System.currentTimeMillis();
                    }
                }
            }
        }
    }

    /**
     * One-off asynchronous fetch that uses the caller's flush token rather than the stored one. A
     * response with a payload also stores the new token and starts the scheduled refresh.
     */
    public void getAccessTokenCallBack(final Object requestTag, final String flushToken) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                TokenHeader tokenHeader = new TokenHeader();
                tokenHeader.setFlushToken(flushToken);
                tokenHeader.setClientId(UserSpUtil.getClientId());
                LogMgr.d(TAG, "getAccessToken flushToken");
                httpClient.flushToken(requestTag, tokenHeader, new HttpUserCallBack() {
                    @Override
                    public void onSuccess(Response response) {
                        aftergetAccessToken(response);
                    }

                    @Override
                    public void onFail(int code, String ret) {
                        sendMessage(ACCESSTOKEN_AUTO_GET, code);
                    }
                });
            }
        });
    }

    private void aftergetAccessToken(Response response) {
        UserCResult result = parseData(response);
        // An empty or unreadable body gives null, and then nothing is reported, so OnATokenResult
        // gets no callback for that request.
        if (result != null) {
            getResultSuccess(result);
        }
    }

    @Nullable
    private UserCResult parseData(Response response) {
        String str = null;
        try {
            str = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        UserCResult result = null;
        if (!TextUtils.isEmpty(str)) {
            result = (UserCResult) JsonTool.fromJson(str, UserCResult.class);
        }
        return result;
    }

    private void getResultSuccess(UserCResult result) {
        Message msg = Message.obtain();
        msg.what = ACCESSTOKEN_AUTO_GET;
        // ACCESSTOKEN_UPDATE_SUCCESS is queued before the AUTO_GET message on the same handler, so
        // the next refresh is scheduled before the listener hears the result. For example, return
        // code "uc_0000" reaches the listener as 2000.
        if (result.getResult() != null) {
            String accessToken = result.getResult().getAccessToken();
            UserSpUtil.setAccessTokenValidTime(result.getResult().getValidTime());
            setAccessToken(accessToken);
            msg.obj = ResponseCode.getReturnCode(result.getReturnCode());
            reportHandler.sendEmptyMessage(ACCESSTOKEN_UPDATE_SUCCESS);
        } else {
            msg.obj = ResponseCode.getReturnCode(result.getReturnCode());
        }
        reportHandler.sendMessage(msg);
    }

    private void sendMessage(int what, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        reportHandler.sendMessage(msg);
    }


    /**
     * 进行token的刷新
     *
     * @param context
     */
    private void updateAccessToken(Context context) {
        // Cleared first so that the later success message can pass the isTaskRunning check in
        // startUpdateTokenTask and schedule the next refresh.
        isTaskRunning = false;
        UserCResult result = null;
        boolean networkConnected = NetUtils.isNetworkConnected(context);
        String flushToken = UserSpUtil.getFlushToken(context);
        // When offline, nothing is sent to reportHandler, so neither a retry nor a reschedule
        // happens; onNetConnected starts the cycle again.
        if (networkConnected) {
            LogMgr.d(TAG, "updateAccessToken flushToken");
            TokenHeader tokenHeader = new TokenHeader();
            tokenHeader.setFlushToken(flushToken);
            tokenHeader.setClientId(UserSpUtil.getClientId());
            String accessToken = null;
            try {
                LogMgr.d(TAG, "getAccessToken flushToken");
                result = httpClient.flushToken(context, tokenHeader);
                LogMgr.d(TAG, "getAccessToken result :" + result);
                if (result != null && result.getResult() != null) {
                    accessToken = result.getResult().getAccessToken();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                //  用是否获取了accessToken token作为一个判断刷新token成功与否的标志
                if (!TextUtils.isEmpty(accessToken)) {
                    // A non-empty token implies that result and its payload were non-null, so the
                    // valid-time read below has both. An exception or an empty token counts as
                    // failure and leads to a retry while the budget lasts.
                    setAccessToken(accessToken);
                    UserSpUtil.setAccessTokenValidTime(result.getResult().getValidTime());
                    //同步刷新token成功  我们去处理下面的当Token到期后进行刷新的刷新操作
                    reportHandler.sendEmptyMessage(ACCESSTOKEN_UPDATE_SUCCESS);
                } else {
                    reportHandler.sendEmptyMessage(ACCESSTOKEN_UPDATE_FAIL);
                }
            }
        } else {
            LogMgr.d(TAG, "update accessToken conenct wifi fail");
        }
    }

    @Override
    public void onNetConnecting() {
        LogMgr.d(TAG, "onNetConnecting");
    }

    @Override
    public void onNetConnected() {
        LogMgr.d(TAG, "onNetConnected");
        startUpdateTokenTask();
    }

    @Override
    public void onNetDisconnected() {
        LogMgr.d(TAG, "onNetDisconnected");
        if (handler != null) {
            // Drops the pending refresh and any queued retry, then saves the remaining validity.
            // For example, 7200 s stored and 1800 s elapsed since startTime stores 5400, so
            // reconnecting schedules the refresh 1800 s later; a non-positive remainder leaves the
            // old value.
            handler.removeCallbacksAndMessages(null);
            isTaskRunning = false;
            long countTime = (System.currentTimeMillis() - startTime) / 1000;
            long time = UserSpUtil.getAccessTokenValidTime() - countTime;
            if (time > 0) {
                UserSpUtil.setAccessTokenValidTime(time);
            }
        }
        if (taskThread != null && taskThread.isAlive()) {
            // quitSafely, available from API 18, lets messages that are already due run before the
            // Looper stops; older versions fall back to quit, which drops them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                taskThread.quitSafely();
            } else {
                taskThread.quit();
            }
            taskThread = null;
        }
    }
}
