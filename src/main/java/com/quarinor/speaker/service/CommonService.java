/*
 * Runs a repeating token check every 30 seconds while the service is alive. Each start command
 * cancels any pending run and posts the task 30 seconds out, and the task then reposts itself on
 * the same Handler. A run calls TokenModel.checkToken only when no MessageDialog is showing and
 * the application is not in the background, and the result is ignored.
 */
package com.quarinor.speaker.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.quarinor.speaker.PhApplication;
import com.quarinor.speaker.model.TokenModel;
import com.quarinor.speaker.net.callback.OtaCheckCallback;
import com.quarinor.speaker.util.LogUtil;
import com.quarinor.speaker.views.MessageDialog;

import okhttp3.Request;

public class CommonService extends Service {
    private TokenModel tokenModel = new TokenModel();

    private Handler handler = new Handler();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.log("onStartCommand");
        scheduleCheck();
        return super.onStartCommand(intent, flags, startId);
    }

    private void scheduleCheck() {
        // Removing before posting keeps repeated start commands from stacking several copies of
        // the self-rescheduling task.
        if (handler != null && checkTokenTask != null) {
            handler.removeCallbacks(checkTokenTask);
            handler.postDelayed(checkTokenTask, 30000L);
        }
    }

    Runnable checkTokenTask = new Runnable() {
        @Override
        public void run() {
            if (!MessageDialog.isShowing()) {
                checkToken();
            }
            // Rescheduled even when the check was skipped, so the loop keeps running until
            // onDestroy removes it.
            handler.postDelayed(this, 30000L);
        }
    };

    private void checkToken() {
        if (PhApplication.isBackground()) {
            LogUtil.log("checkToken isBackGround");
        } else {
            LogUtil.log("checkToken");
            tokenModel.checkToken(new OtaCheckCallback() {
                @Override
                public void onSuccess(String result, Request request) {

                }

                @Override
                public void onFailure(String code, String errMsg) {
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        LogUtil.log("onDestroy");
        if (handler != null && checkTokenTask != null) {
            handler.removeCallbacks(checkTokenTask);
        }
        // Pending runs are removed first, then the service starts itself again, which restarts the
        // 30-second loop through onStartCommand.
        startService(new Intent(this, CommonService.class));
        super.onDestroy();
    }

}
