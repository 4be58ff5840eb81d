/*
 * Static helpers. They read the device udid and device id from AltemexManager's app device state,
 * fill a string resource's %s placeholders with one fixed text, and turn alarm repeat codes into
 * display labels. They also set an AlarmReminder's countdown along with the date and time it will
 * fire.
 */
package com.quarinor.speaker.helpers;

import android.content.res.Resources;

import com.quarinor.speaker.PhApplication;
import com.quarinor.speaker.bean.litebean.PhiDeviceInfo;
import com.quarinor.speaker.player.AltemexManager;
import com.quarinor.speaker.test.netconfig.log.LogRouter;
import com.quarinor.speaker.util.ToastUtil;
import com.altemex.lib.msgcenter.bean.DeviceStatus;
import com.altemex.lib.time.bean.AlarmReminder;

public class SpeakerUtils {

    /**
     * Returns null, after showing a toast, when either the device status or its udid is missing.
     */
    public static String getUdid() {
        DeviceStatus deviceStatus = AltemexManager.getInstance().getAppDeviceState().getDeviceStatus();
        String udId = null;
        if (deviceStatus != null) {
            udId = deviceStatus.getUdid();
        }
        if (udId == null) {
            ToastUtil.show("udid is null!");
        }
        return udId;
    }

    /**
     * Returns null when no device info is stored.
     */
    public static String getDeviceId() {
        PhiDeviceInfo deviceInfoBean = AltemexManager.getInstance().getAppDeviceState().getPhiDeviceInfo();
        return deviceInfoBean != null ? deviceInfoBean.getDevice_id() : null;
    }

    public static String getFormattedString(int resId) {
        Resources res = PhApplication.getInstance().getResources();
        String str = res.getString(resId);

        // calculate placeholder count.
        int count = 0;
        int i = -1;
        // The search starts at index 0 because i begins at -1, and each later search starts just
        // past the previous match. For example, "%s and %s" counts 2. Only the literal "%s" is
        // counted.
        while ((i = str.indexOf("%s", i + 1)) != -1) {
            count++;
        }

        if (count > 0) {
            Object[] args = new Object[count];
            for (int index = 0; index < count; index++) {
                args[index] = "小讯小讯";
            }
            // Every placeholder gets the same fixed text.
            return res.getString(resId, args);
        }
        return str;
    }

    /**
     * A null code returns an empty string. "OFF" gives the single-time label only when once is
     * true, and an empty string otherwise.
     */
    public static String describeRepeat(String repeat, boolean once) {
        String result = "";
        if (repeat == null) {
            return result;
        }

        switch (repeat) {
            case "DAY":
                result = "每天";
                break;
            case "WORKDAY":
                result = "工作日";
                break;
            case "WEEKEND":
                result = "周末";
                break;
            case "OFF":
                result = once ? "单次" : "";
                break;
            default:
                // Matches one to seven comma-separated entries, each a non-digit followed by a
                // digit from 1 to 7. For example, "D1,D3,D5" becomes "周一 周三 周五 ", with a trailing
                // space.
                if (repeat.matches("^\\D[1-7](?:(?:,\\D[1-7]){0,5},\\D[1-7])?$")) {
                    String[] days = repeat.split(",");
                    if (days != null) {
                        StringBuilder sb = new StringBuilder();
                        for (String day : days) {
                            switch (day) {
                                case "D1":
                                    sb.append("周一 ");
                                    break;
                                case "D2":
                                    sb.append("周二 ");
                                    break;
                                case "D3":
                                    sb.append("周三 ");
                                    break;
                                case "D4":
                                    sb.append("周四 ");
                                    break;
                                case "D5":
                                    sb.append("周五 ");
                                    break;
                                case "D6":
                                    sb.append("周六 ");
                                    break;
                                case "D7":
                                    sb.append("周日 ");
                                    break;
                                default:
                                    // Entries that pass the pattern but are not D1 to D7, such as
                                    // "X2", are logged and left out.
                                    LogRouter.debugFormat("unhandled repeat day: %s.", new Object[]{day});
                            }
                        }
                        result = sb.toString();
                    }
                } else {
                    LogRouter.debugFormat("unhandled repeat value: %s.", new Object[]{repeat});
                    // Unrecognised codes are logged and returned unchanged.
                    result = repeat;
                }
        }
        return result;
    }

    public static void setCountDown(AlarmReminder aAlarmReminder, int aHours, int aMins, int aSeconds) {
        // Converts the duration to milliseconds: 1 h 30 min 0 s gives 5,400,000.
        int countDownTime = aHours * 1000 * 3600 + aMins * 1000 * 60 + aSeconds * 1000;
        aAlarmReminder.setCountDownTime(countDownTime);
        updateDateTime(aAlarmReminder);
    }

    public static void updateDateTime(AlarmReminder aAlarmReminder) {
        // The fire time is now plus the countdown. %tF and %tT format it in the default time zone
        // as yyyy-MM-dd and HH:mm:ss.
        long dateTime = System.currentTimeMillis() + aAlarmReminder.getCountDownTime();
        aAlarmReminder.setDate(String.format("%tF", dateTime));
        aAlarmReminder.setTime(String.format("%tT", dateTime));
    }
}
