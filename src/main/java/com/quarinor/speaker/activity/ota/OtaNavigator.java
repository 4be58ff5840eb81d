/*
 * Switches between the OTA screens. The four open methods finish the current activity and then
 * reuse its own Intent, retargeted to the next screen, so extras already on it travel down the
 * chain. These include deviceId and isFromSetting, which startDownload puts on a fresh Intent.
 * startDownload and returnToMain are the entry and exit points, and they set the MqttManager
 * user-started-OTA flag to true and then false.
 */
package com.quarinor.speaker.activity.ota;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.quarinor.speaker.activity.MainActivity;
import com.quarinor.speaker.bean.RomUpdateBean;
import com.quarinor.speaker.presenter.mqtt.MqttManager;

public class OtaNavigator {
    public static void openCheckResult(Activity activity, RomUpdateBean romUpdateBean) {
        activity.finish();
        // finish() only schedules the close, so getIntent() and startActivity() can still be used
        // on this activity afterwards.
        Intent intent = activity.getIntent();
        intent.setClass(activity, OtaCheckResultActivity.class);
        // A null bean becomes a null extra; otherwise fastjson turns the bean into a JSON string
        // stored under the key RomUpdateBean.
        intent.putExtra("RomUpdateBean", romUpdateBean == null ? null : JSON.toJSON(romUpdateBean).toString());
        activity.startActivity(intent);
    }

    public static void openDownload(Activity activity) {
        activity.finish();
        Intent intent = activity.getIntent();
        intent.setClass(activity, OtaDownloadActivity.class);
        activity.startActivity(intent);
    }

    public static void startDownload(Activity activity, String deviceId, boolean isFromSetting) {
        // The flag is raised before the download screen starts, and only returnToMain clears it
        // again.
        MqttManager.getInstance().setUserStartOtaing(true);
        Intent intent = new Intent(activity, OtaDownloadActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("isFromSetting", isFromSetting);
        activity.startActivity(intent);
    }

    public static void openUpgrade(Activity activity, int upgradeTime) {
        activity.finish();
        Intent intent = activity.getIntent();
        intent.setClass(activity, OtaUpgradeActivity.class);
        // OtaUpgradeActivity reads this value as minutes and falls back to 10 when it is absent.
        intent.putExtra("upgradeTime", upgradeTime);
        activity.startActivity(intent);
    }

    public static void openUpgradeResult(Activity activity, boolean isUpgradeSucceed) {
        activity.finish();
        Intent intent = activity.getIntent();
        intent.setClass(activity, OtaUpgradeResultActivity.class);
        intent.putExtra("isUpgradeSucceed", isUpgradeSucceed);
        activity.startActivity(intent);
    }

    public static void returnToMain(Activity activity) {
        MqttManager.getInstance().setUserStartOtaing(false);
        // When the flow came from settings, finishing is enough to drop back to the screen that
        // launched it. Otherwise MainActivity is started with CLEAR_TOP, which removes any
        // activities above it if it is already in the task.
        if (activity.getIntent().getBooleanExtra("isFromSetting", false)) {
            activity.finish();
        } else {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
    }
}
