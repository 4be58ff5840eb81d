/*
 * Runs four calls against the account cloud through HttpHelper, each tagged with this presenter
 * and answered by a CloudCallback that parses the JSON into a JsonObject or a CloudAccount. Every
 * answer that carries a session writes its token and uid into AccountManager through store, so
 * later calls read the newest pair. The screen must call requestAuthCode first and then login,
 * which reads the stored code and starts the cloud-account fetch itself; refreshToken stands alone
 * at launch. Answers that arrive after detach or release reach no screen.
 */
package com.quarinor.speaker.presenter;

import com.google.gson.JsonObject;
import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseController;
import com.quarinor.speaker.bean.CloudAccount;
import com.quarinor.speaker.manager.AccountManager;
import com.quarinor.speaker.net.cache.HttpHelper;
import com.quarinor.speaker.net.callback.RomUpdateCallback;
import com.quarinor.speaker.presenter.view.LoginView;
import com.quarinor.speaker.presenter.view.ProgressView;
import com.quarinor.speaker.util.Md5Utils;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Sign-in with the account cloud: the authorization code a login needs, the login, the token
 * refresh at launch and the cloud account of a session. Sessions are kept in AccountManager.
 */
public class CaptchaPresenter extends BaseController {
    static final String AUTH_CODE_URL = "https://account.speaker.example/v1/authorizationCode";
    static final String LOGIN_URL = "https://account.speaker.example/v1/login";
    static final String REFRESH_URL = "https://account.speaker.example/v1/refreshToken";
    static final String CLOUD_ACCOUNT_URL = "https://account.speaker.example/v1/cloudAccount";

    /**
     * Not final: detach and release clear it, and every callback checks it before use.
     */
    private LoginView view;

    public CaptchaPresenter(ProgressView progressView, LoginView view) {
        this.progressView = progressView;
        this.view = view;
    }

    /**
     * Asks for the authorization code a login needs (the request carries the phone's clock, which
     * the cloud checks); on success the code is stored and view.onAuthCodeReceived(code) goes on.
     */
    public void requestAuthCode() {
        // Each outcome below begins with refresh(), matching this call whichever way the request
        // ends.
        notifyPresenter(R.string.loading_wait_hint);
        HttpHelper.post(AUTH_CODE_URL)
                .addParam("timestamp", String.valueOf(System.currentTimeMillis()))
                .execute(this, new CloudCallback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject data) {
                        refresh();
                        // A missing authorization_code field is stored and passed on as an empty
                        // string, and no error is shown.
                        String code = data.has("authorization_code") ? data.get("authorization_code").getAsString() : "";
                        AccountManager.getInstance().putString(AccountManager.AUTH_CODE, code);
                        if (view != null) {
                            view.onAuthCodeReceived(code);
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        refresh();
                        if (view != null) {
                            view.showPhoneError(code, msg);
                        }
                    }
                });
    }

    /**
     * Logs in with phone and password (sent as MD5) and the stored authorization code, stores the
     * session and then fetches its cloud account.
     */
    public void login(final String phone, String password) {
        notifyPresenter(R.string.loading_wait_hint);
        HttpHelper.post(LOGIN_URL)
                .addParam("phonenumber", phone)
                .addParam("password", Md5Utils.md5(password))
                .addParam("authorizationcode", AccountManager.getInstance().getString(AccountManager.AUTH_CODE))
                .execute(this, new CloudCallback<CloudAccount>() {
                    @Override
                    public void onSuccess(CloudAccount account) {
                        refresh();
                        // The phone is stored only here; refreshToken and fetchCloudAccount leave
                        // it as it is.
                        AccountManager.getInstance().putString(AccountManager.CLOUD_ACCOUNT_PHONE, phone);
                        // The session is stored before the cloud-account fetch starts, so it is
                        // kept even when that fetch fails.
                        store(account);
                        // The result reaches the screen through showCloudAccount, or through
                        // showPhoneError just like a failed login.
                        fetchCloudAccount(account.getUid(), account.getAccess_token());
                    }

                    @Override
                    public void onError(String code, String msg) {
                        refresh();
                        if (view != null) {
                            view.showPhoneError(code, msg);
                        }
                    }
                });
    }

    /**
     * Trades the stored session for a fresh token: view.onTokenRefreshed(account) on success,
     * view.onTokenRefreshError on failure.
     */
    public void refreshToken() {
        // This call has no notifyPresenter or refresh, so no loading hint is shown for it; only
        // the stored uid is sent.
        HttpHelper.post(REFRESH_URL)
                .addParam("uid", AccountManager.getInstance().getUid())
                .execute(this, new CloudCallback<CloudAccount>() {
                    @Override
                    public void onSuccess(CloudAccount account) {
                        // The new token and uid replace the stored ones before the screen hears of
                        // them.
                        store(account);
                        if (view != null) {
                            view.onTokenRefreshed(account);
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        if (view != null) {
                            view.onTokenRefreshError(code, msg);
                        }
                    }
                });
    }

    /**
     * The cloud account of the session uid/accessToken: view.showCloudAccount on success,
     * view.showPhoneError when the cloud does not accept the session.
     */
    public void fetchCloudAccount(String uid, String accessToken) {
        // uid and token come from the arguments, not from AccountManager, so login can pass the
        // fresh pair from its own answer.
        HttpHelper.get(CLOUD_ACCOUNT_URL)
                .addParam("uid", uid)
                .addParam("access_token", accessToken)
                .execute(this, new CloudCallback<CloudAccount>() {
                    @Override
                    public void onSuccess(CloudAccount account) {
                        store(account);
                        if (view != null) {
                            view.showCloudAccount(account);
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        if (view != null) {
                            view.showPhoneError(code, msg);
                        }
                    }
                });
    }

    /** Stops passing answers to the screen. */
    public void detach() {
        // Only the screen link is dropped; progressView stays set.
        view = null;
    }

    /** Stops passing answers and progress to the screen. */
    public void release() {
        view = null;
        progressView = null;
    }

    /**
     * Writes only the token and the uid; the phone stored by login is left untouched.
     */
    private static void store(CloudAccount account) {
        AccountManager am = AccountManager.getInstance();
        am.putString(AccountManager.ACCESS_TOKEN, account.getAccess_token());
        am.putString(AccountManager.CLOUD_ACCOUNT_UID, account.getUid());
    }

    /**
     * Reports the cloud's own error code (the "error" field, e.g. -3000 for a phone clock the cloud
     * does not accept) in place of the HTTP status when the answer has one.
     */
    abstract static class CloudCallback<T> extends RomUpdateCallback<T> {
        /**
         * Each request creates its own callback instance, so codes from different calls never mix;
         * the field stays null for a 2xx answer.
         */
        private String cloudCode;

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            if (!response.isSuccessful()) {
                try {
                    // peekBody reads at most 4096 bytes and leaves the body unconsumed, so
                    // super.onResponse still gets the whole answer. optString turns a numeric
                    // error such as -3000 into "-3000" and gives null when the field is absent.
                    cloudCode = new JSONObject(response.peekBody(4096).string()).optString("error", null);
                } catch (Exception e) {
                    // A body that is not JSON falls back to the HTTP code.
                    cloudCode = null;
                }
            }
            // Runs after cloudCode is set, so the value is in place whenever onFailed is called
            // afterwards.
            super.onResponse(call, response);
        }

        @Override
        public void onFailed(String code, String msg) {
            // E.g. a 400 answer with error -3000 reaches the base onFailed as "-3000", while a 500
            // answer with an HTML body keeps the code it arrived with.
            super.onFailed(cloudCode != null ? cloudCode : code, msg);
        }
    }
}
