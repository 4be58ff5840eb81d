/*
 * Singleton facade that an app uses for third-party account binding, logout and permission setup.
 * Network calls run on a cached thread pool, and their outcomes are turned into integer codes and
 * posted to a Handler, so handleMessage delivers them on the Looper thread that first built the
 * instance. Login and token results go to the registered result callbacks, and logout results go
 * to the logout listeners. initConfig must run before login or logout, because it supplies the
 * TokenManger that receives the flush token and gives the access token, and it registers this
 * object for token state codes.
 */
package com.altemex.lib;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.altemex.lib.common.ICommonCallback;
import com.altemex.lib.msgcenter.DataChannelManager;
import com.altemex.lib.net.HttpUserCallBack;
import com.altemex.lib.net.UserRequestClient;
import com.altemex.lib.usercenter.ResponseCode;
import com.altemex.lib.usercenter.TokenManger;
import com.altemex.lib.usercenter.bean.LoginHeader;
import com.altemex.lib.usercenter.bean.TokenHeader;
import com.altemex.lib.usercenter.bean.UserCResult;
import com.altemex.lib.usercenter.interf.IAssistantGlobalEventListener;
import com.altemex.lib.utils.GlobalConstant;
import com.altemex.lib.utils.JsonTool;
import com.altemex.lib.utils.LogMgr;
import com.altemex.lib.utils.PermissionUtils;
import com.altemex.lib.utils.UserSpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Response;

/**
 * 对app提供统一的接口，管理app端的账号体系
 */

public class UnisAccountAssistant implements Handler.Callback,
        TokenManger.OnATokenResult {

    private static final String TAG = "UnisAccountAssistant";
    /**
     * Process-wide login flag: set true once a flush token is stored after a successful bind, and
     * cleared after a successful logout.
     */
    private static boolean isLogin = false;
    private TokenManger tokenManger;
    private UserRequestClient httpClient = UserRequestClient.getInstance();
    /**
     * Runs the blocking login and logout requests off the caller's thread; threads are created as
     * needed and reused when idle.
     */
    private ExecutorService executorService = Executors.newCachedThreadPool();
    /**
     * Receivers of login and token state codes. Copy-on-write lists let dispatch iterate a
     * snapshot, so a listener may add or remove itself inside onResult without a
     * ConcurrentModificationException.
     */
    private List<ICommonCallback> mAssistantCallBackList = new CopyOnWriteArrayList<>();
    private List<ICommonCallback> mICommonCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Bound to the Looper of the thread that first calls getInstance, which must have one; every
     * result crosses from pool threads to that thread through this handler.
     */
    private Handler handler = new Handler(this);
    /**
     * Message kinds: 0 dispatches a code to result callbacks, 1 carries a flush token to the token
     * manager, 20 dispatches a logout code.
     */
    private static final int MESSAGE_TYPE_RESPONSE_DISP = 0;
    private static final int MESSAGE_TYPE_FLUSH_TOKEN = 1;
    private static final int MESSAGE_TYPE_LOGOUT = 20;

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_TYPE_RESPONSE_DISP:
                dispatcherResult(msg.arg1);
                break;
            case MESSAGE_TYPE_FLUSH_TOKEN:
                String resultMsg = (String) msg.obj;
                // The flush token is handed over on the handler thread, with this object as the
                // OnATokenResult to notify, so the resulting state code reaches onTokenCallBack.
                tokenManger.getAccessTokenCallBack(UnisAccountAssistant.this, resultMsg);
                break;
            case MESSAGE_TYPE_LOGOUT:
                dispatcherLogoutResult(msg.arg1, (String) msg.obj);
                break;
        }
        // Returning false lets Handler also run its own handleMessage, which does nothing unless
        // it is overridden.
        return false;
    }

    /**
     * Delivers one code to every registered result callback, in registration order.
     */
    private void dispatcherResult(int msg) {
        if (mAssistantCallBackList != null) {
            for (ICommonCallback callback : mAssistantCallBackList) {
                callback.onResult(msg);
            }
        }
    }

    /**
     * Logout codes come only from exitUserCenter: the HTTP failure code, the mapped return code,
     * or -9999.
     */
    private void dispatcherLogoutResult(int code, String msg) {
        if (mICommonCallbacks != null) {
            for (ICommonCallback callback : mICommonCallbacks) {
                callback.onResult(code);
            }
        }
    }

    /**
     * Token variant: only obj is set, so arg1 of the obtained message stays 0.
     */
    private void sendMessage(int what, String resultMsg) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = resultMsg;
        handler.sendMessage(msg);
    }

    /**
     * Code variant; arg1 carries the code that listeners receive.
     */
    private void sendMessage(int what, int code, Object resultMsg) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = code;
        msg.obj = resultMsg;
        handler.sendMessage(msg);
    }

    /**
     * Holder class: the instance, and with it the Handler, is created on the first getInstance
     * call, and class initialisation makes that happen once.
     */
    private static final class SingleFactory {
        protected static UnisAccountAssistant instant = new UnisAccountAssistant();
    }

    private UnisAccountAssistant() {
    }

    /**
     * @return UnisAccountAssistant instant
     */
    public static UnisAccountAssistant getInstance() {
        return SingleFactory.instant;
    }

    /**
     * Null and already-registered callbacks are ignored, so each callback gets each dispatched
     * code at most once.
     */
    public void setCallBack(ICommonCallback callback) {
        if (callback != null && !mAssistantCallBackList.contains(callback)) {
            mAssistantCallBackList.add(callback);
        }
    }

    public void removeCallBack(ICommonCallback callback) {
        if (callback != null && mAssistantCallBackList.contains(callback)) {
            mAssistantCallBackList.remove(callback);
        }
    }

    /**
     * Same null and duplicate rule as for result callbacks.
     */
    public void setLogoutListener(ICommonCallback logoutListener) {
        if (logoutListener != null && !mICommonCallbacks.contains(logoutListener)) {
            mICommonCallbacks.add(logoutListener);
        }
    }

    public void removeLogoutListener(ICommonCallback logoutListener) {
        if (logoutListener != null && mICommonCallbacks.contains(logoutListener)) {
            mICommonCallbacks.remove(logoutListener);
        }
    }

    /**
     * The same listener goes to both the token manager and the data channel; the data channel is
     * looked up with the context that initConfig stores.
     */
    public void setUserGlobalEventListener(IAssistantGlobalEventListener listener) {
        TokenManger.getInstance().setUserGlobalEventListener(listener);
        DataChannelManager.getDataChannelManager(GlobalConstant.getContext()).setGlobalEventListener(listener);
    }

    /**
     * Must run before a bind succeeds or exitUserCenter runs: tokenManger is only assigned here,
     * and registering this object lets token state codes reach the result callbacks.
     */
    public void initConfig(Application application) {
        // 设置全局context
        GlobalConstant.setContext(application);
        tokenManger = TokenManger.getInstance();
        tokenManger.setOnATokenResult(this);
    }

    public void requestApplicationPermission(Activity activity) {
        List<String> requestPermissionNameList = new ArrayList<String>();
        requestPermissionNameList.add(Manifest.permission.READ_SMS);
        requestPermissionNameList.add(Manifest.permission.READ_PHONE_STATE);
        requestPermissionNameList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        requestPermissionNameList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        PermissionUtils.requestMultiPermissions(activity,
                requestPermissionNameList, PermissionUtils.permissionGrant);
        // The message channel is set up right after the request is issued, not after the user
        // answers it.
        initMsgCenter(activity);
    }

    private void initMsgCenter(Context mContext) {
        boolean isBind = UserSpUtil.isHaveDeviceBind();
        LogMgr.d(TAG, "isHaveDeviceBind=" + isBind);

        // The data channel is opened only when a device binding is already stored.
        if (isBind) {
            DataChannelManager.getDataChannelManager(mContext).openDataChannel(true);
        }
    }

    /**
     * clientId is saved synchronously so a later logout header can read it; the request runs on
     * the pool, and an HTTP failure code from onFail is passed to result callbacks unchanged.
     */
    public void bindAccount(final Object requestTag, final int thirdPartyId, final String clientId,
                            final String thirdPartyToken, final String extData) {
        UserSpUtil.setClientId(clientId);

        executorService.submit(new Runnable() {
            @Override
            public void run() {
                loginUserCenter(requestTag, thirdPartyId, clientId, thirdPartyToken, extData, new HttpUserCallBack() {

                    @Override
                    public void onSuccess(Response response) {
                        afterLogin(response);
                    }

                    @Override
                    public void onFail(int code, String ex) {
                        sendMessage(MESSAGE_TYPE_RESPONSE_DISP, code, null);
                    }
                });
            }

        });

    }

    /**
     * Reads the body once; a body counts as a user-centre result only if it contains a returnCode
     * key. Only returnCode tpls_0000 counts as success, and an unreadable body leaves userCResult
     * null, which goes to loginFailCallback.
     */
    private void afterLogin(Response response) {
        UserCResult userCResult = null;
        try {
            String resultStr = response.body().string();
            LogMgr.d(TAG, response.code() + "");

            if (!TextUtils.isEmpty(resultStr) && resultStr.contains("\"returnCode\"")) {
                userCResult = JsonTool.fromJson(resultStr, UserCResult.class);
            } else {
                sendMessage(MESSAGE_TYPE_RESPONSE_DISP, -9998, null);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (userCResult != null && "tpls_0000".equals(userCResult.getReturnCode())) {
            setFlushToken(userCResult);
        } else {
            loginFailCallback(userCResult);
        }

    }

    /**
     * Persists the flush token and sets the login flag before posting the token to the handler,
     * where tokenManger receives it.
     */
    private void setFlushToken(UserCResult userCResult) {
        String flushToken = userCResult.getResult().getFlushToken();
        LogMgr.d(TAG, "bindAccount login getFlushToken");

        UserSpUtil.setFlushToken(flushToken);
        isLogin = true;
        sendMessage(MESSAGE_TYPE_FLUSH_TOKEN, flushToken);
    }

    /**
     * Maps the server returnCode to an integer through ResponseCode; with no parsed result, -9999
     * is dispatched instead.
     */
    private void loginFailCallback(UserCResult userCResult) {
        if (userCResult != null) {
            sendMessage(MESSAGE_TYPE_RESPONSE_DISP,
                    ResponseCode.getReturnCode(userCResult.getReturnCode()), userCResult.getMessage());
        } else {
            sendMessage(MESSAGE_TYPE_RESPONSE_DISP, -9999,
                    null);
        }

    }

    /*
     * 请求用户中心的分享信任登陆接口
     */
    private void loginUserCenter(Object requestTag, int thirdPartyId, String clientId,
                                 String thirdPartyToken, String extData, HttpUserCallBack httpUserCallBack) {
        LoginHeader loginHeader = new LoginHeader();
        loginHeader.setLoginType("thirdParty");
        loginHeader.setThirdPartyId(thirdPartyId);
        loginHeader.setClientId(clientId);
        loginHeader.setThirdPartyToken(thirdPartyToken);
        loginHeader.setExtData(extData);
        try {
            // Tagged with TEST_TAG so that cancleHttpRequest can cancel it.
            httpClient.loginUserCenter(TEST_TAG, loginHeader, httpUserCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared tag for every request issued here.
     */
    private static final String TEST_TAG = "UnisAccountAssistant";

    /*
     * 退出登录
     */
    public void exitUserCenter(final Object requestTag) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {

                // The header pairs the current access token from tokenManger with the client id
                // saved by bindAccount.
                TokenHeader header = new TokenHeader();
                header.setAccessToken((tokenManger.getAccessToken()));
                header.setClientId(UserSpUtil.getClientId());

                httpClient.exitUserCenter(TEST_TAG, header, new HttpUserCallBack() {
                    @Override
                    public void onSuccess(Response response) {
                        afterGetLogutResult(response);
                    }

                    @Override
                    public void onFail(int code, String ex) {
                        sendMessage(MESSAGE_TYPE_LOGOUT, code, ex);
                    }
                });

            }
        });
    }

    /**
     * A failed body read leaves resultStr null, which is handled like an empty body.
     */
    private void afterGetLogutResult(Response response) {
        String resultStr = null;
        try {
            resultStr = response.body().string();

        } catch (IOException e) {
            e.printStackTrace();
        }
        UserCResult userCResult = null;
        if (!TextUtils.isEmpty(resultStr)) {
            userCResult = JsonTool.fromJson(resultStr, UserCResult.class);
        }

        // Only returnCode uc_0000 clears the login flag; any other code, or a body that was not
        // parsed, sends -9999 to the logout listeners.
        if (userCResult != null && "uc_0000".equals(userCResult.getReturnCode())) {
            isLogin = false;
            sendMessage(MESSAGE_TYPE_LOGOUT, ResponseCode.getReturnCode(userCResult.getReturnCode()), userCResult.getMessage());
        } else {
            sendMessage(MESSAGE_TYPE_LOGOUT, -9999, null);
        }

    }

    /**
     * The token manager's state code is relayed to the result callbacks on the handler thread.
     */
    @Override
    public void onTokenCallBack(int statedCode) {
        LogMgr.d(TAG, "stateCode----->" + statedCode);
        sendMessage(MESSAGE_TYPE_RESPONSE_DISP, statedCode, null);
    }

    /**
     * Cancels pending login and logout requests alike, since both are tagged with TEST_TAG.
     */
    public void cancleHttpRequest() {
        httpClient.cancelHttpTask(TEST_TAG);
    }
}
