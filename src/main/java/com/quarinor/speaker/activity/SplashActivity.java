/*
 * Startup screen that decides whether to send the user to login or to the main screen. initData
 * resets the session flag and opens the LitePal database. It then either waits two seconds when no
 * stored uid or token exists, or asks the presenter to refresh the stored token. The presenter's
 * callbacks end either in jumpToNext, which routes by whether an access token is stored, or
 * directly at the login screen. onDestroy cancels a pending delayed jump and releases the
 * presenter.
 */
package com.quarinor.speaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.quarinor.speaker.PhApplication;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.bean.CloudAccount;
import com.quarinor.speaker.manager.AccountManager;
import com.quarinor.speaker.mqtt.MqttConnector;
import com.quarinor.speaker.presenter.CaptchaPresenter;
import com.quarinor.speaker.presenter.view.LoginView;
import com.quarinor.speaker.util.LogUtil;

import org.litepal.LitePal;

public class SplashActivity extends BaseActivity {
    Handler handler;
    private CaptchaPresenter presenter;

    /**
     * Posted with a delay by checkLoginState and removed again in onDestroy, so a splash closed
     * early does not start another activity.
     */
    Runnable jumpRunnable = new Runnable() {
        @Override
        public void run() {
            jumpToNext();
        }
    };

    @Override
    public void initLayout(Bundle savedInstanceState) {
    }

    @Override
    public void initData() {
        PhApplication.sessionActive = false;

        //initial Litepal
        LitePal.getDatabase();
        // Created here on the main thread, so the delayed jump also runs on the main thread, where
        // startActivity is called.
        handler = new Handler();
        setupViews();

        initPresenter();
        checkLoginState();
    }

    protected void initPresenter() {
        // A refresh error still fetches the account with the stored uid and token. onTokenRefreshed
        // fetches with the account it is given. Only a loaded account connects MQTT and moves on,
        // while a phone error goes straight to the login screen.
        presenter = new CaptchaPresenter(null, new LoginView() {

            @Override
            public void onTokenRefreshError(String errCode, String message) {
                presenter.fetchCloudAccount(AccountManager.getInstance().getString("CLOUD_ACCOUNT_UID"),
                        AccountManager.getInstance().getString("ACCESS_TOKEN"));
                LogUtil.log("onRefreshTokenError: " + message);
            }

            @Override
            public void onTokenRefreshed(CloudAccount account) {
                presenter.fetchCloudAccount(account.getUid(), account.getAccess_token());
            }

            @Override
            public void showCloudAccount(CloudAccount account) {
                MqttConnector.connectMqtt(SplashActivity.this);
                jumpToNext();
            }

            @Override
            public void showPhoneError(String errCode, String message) {
                startActivity(new Intent(SplashActivity.this, LoginCloudActivity.class));
                finish();
            }
        });
    }

    private void checkLoginState() {
        String uid = AccountManager.getInstance().getUid();
        String accessToken = AccountManager.getInstance().getAccessToken();
        // Either value missing counts as no session; with uid empty but a token stored, the
        // delayed jumpToNext still opens MainActivity, because it checks only the token.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(accessToken)) {
            handler.postDelayed(jumpRunnable, 2000);
        } else {
            // a stored session exists: refresh its token before moving on
            presenter.refreshToken();
        }
    }

    private void jumpToNext() {
        // The token is read again at call time, so after showCloudAccount the destination depends
        // on what AccountManager holds then, not on the account passed to the callback.
        if (TextUtils.isEmpty(AccountManager.getInstance().getAccessToken())) {
            //没有登录
            startActivity(new Intent(this, LoginCloudActivity.class));
        } else {
            //已经登录,跳转主页
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    private void setupViews() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callback cancels a jump still waiting from checkLoginState, and the
        // presenter is released whenever initPresenter created one.
        if (jumpRunnable != null) {
            handler.removeCallbacks(jumpRunnable);
        }
        if (presenter != null) {
            presenter.release();
        }
    }
}
