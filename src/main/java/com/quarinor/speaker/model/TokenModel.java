/*
 * checkToken makes one GET only when a token is stored and passes the answer on to the caller. A
 * "401" failure first runs onTokenExpired, which clears the session and, if a live screen is in
 * front and no message is up, offers to restart the app at its launch screen.
 */
package com.quarinor.speaker.model;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.manager.AccountManager;
import com.quarinor.speaker.net.cache.HttpHelper;
import com.quarinor.speaker.net.callback.OtaCheckCallback;
import com.quarinor.speaker.util.AppActivityManager;
import com.quarinor.speaker.util.LogUtil;
import com.quarinor.speaker.views.MessageDialog;

import okhttp3.Request;

/**
 * Checks that the stored access token is still accepted by the account service. A 401 answer
 * means the session expired: the session is dropped and the screen in front shows a message
 * that leads back to the start screen (and from there to the login).
 */
public class TokenModel {
    static final String CHECK_URL = "https://account.speaker.example/v1/accountDetail";

    public void checkToken(final OtaCheckCallback callback) {
        // Without a token nobody is signed in, so there is nothing to check.
        if (TextUtils.isEmpty(AccountManager.getInstance().getAccessToken())) {
            // The callback then gets neither onSuccess nor onFailed.
            return;
        }
        HttpHelper.get(CHECK_URL).execute(null, new OtaCheckCallback() {
            @Override
            public void onSuccess(String result, Request request) {
                callback.onSuccess(result, request);
            }

            @Override
            public void onFailed(String code, String msg) {
                // The code arrives as a string, so only the exact text "401" counts.
                if ("401".equals(code)) {
                    // Runs before the caller's onFailed, so the caller already finds the session
                    // cleared.
                    onTokenExpired();
                }
                callback.onFailed(code, msg);
            }
        });
    }

    private void onTokenExpired() {
        LogUtil.log("TokenModel", "token expired");
        // Cleared before the screen checks, so the session ends even when no message can be shown.
        AccountManager.getInstance().clearSession();
        final Activity activity = AppActivityManager.getInstance().getCurrentActivity();
        // While MessageDialog.isShowing() is true no second message opens, so several failed
        // checks show only one.
        if (activity == null || activity.isFinishing() || MessageDialog.isShowing()) {
            return;
        }
        new MessageDialog(activity, activity.getString(R.string.token_expired), new Runnable() {
            @Override
            public void run() {
                Intent start = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
                if (start != null) {
                    // CLEAR_TASK with NEW_TASK removes the current screens, so Back cannot return
                    // to the signed-out session.
                    start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(start);
                }
            }
        }).show();
    }
}
