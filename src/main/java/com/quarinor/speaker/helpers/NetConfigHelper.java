/*
 * Provides the static steps of the speaker network set-up flow. Most methods read and update one
 * shared ConfigNetBeen from InstanceRegistry, which holds the bind flag, AP mode, whether a
 * Bluetooth device was found and how many Bluetooth scans were started. startBluetoothScan picks
 * the next screen from the Bluetooth state and that scan count. A request made by
 * requestBluetoothEnable comes back through onBluetoothResult, which can count another scan.
 * buildWifiConfiguration and applySecurity turn an SSID, password and security type into a
 * WifiConfiguration. ensureConnectedWithFallback runs an action only while the presenter reports a
 * connection, and otherwise gives AP or Bluetooth specific feedback.
 */
package com.quarinor.speaker.helpers;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.support.annotation.NonNull;
import android.view.View;

import com.quarinor.speaker.PhApplication;
import com.quarinor.speaker.R;
import com.quarinor.speaker.activity.yanry.confignet.ApConnectActivity;
import com.quarinor.speaker.activity.yanry.confignet.PowerGuideActivity;
import com.quarinor.speaker.activity.yanry.confignet.ScanSpeakerActivity;
import com.quarinor.speaker.bean.confignet.ConfigNetBeen;
import com.quarinor.speaker.callback.RangeListener;
import com.quarinor.speaker.constants.yanry.BluetoothState;
import com.quarinor.speaker.constants.yanry.WifiSecurity;
import com.quarinor.speaker.model.common.InstanceRegistry;
import com.quarinor.speaker.presenter.yanry.confignet.ConfigNetPresenter;
import com.quarinor.speaker.presenter.yanry.confignet.NetConfigPresenter;
import com.quarinor.speaker.test.netconfig.log.LogRouter;
import com.quarinor.speaker.util.NetworkUtil;
import com.quarinor.speaker.util.ToastUtil;
import com.quarinor.speaker.views.CommonDialog;
import com.quarinor.speaker.views.ConfirmDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class NetConfigHelper {

    /**
     * The system enable prompt reports back to this activity under request code 66, which is the
     * code onBluetoothResult checks before counting a scan.
     */
    public static void requestBluetoothEnable(final Activity activity) {
        final Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        activity.startActivityForResult(intent, 66);
    }


    /**
     * The message depends on the shared bean's isNeedBind flag. Only the negative button gets a
     * listener, and that listener aborts the set-up; the positive button is given text but no
     * listener here.
     */
    public static void showLeaveConfigDialog(final Context context) {
        final boolean needBindDialog = InstanceRegistry.getInstance(ConfigNetBeen.class).isNeedBind();
        new CommonDialog.Builder(context)
                .setMessage(needBindDialog ? R.string.bind_speaker_dialog_msg : R.string.quit_change_net_dialog_msg)
                .setNegativeText(R.string.bind_speaker_dialog_no)
                .setPositiveText(R.string.bind_speaker_dialog_yes)
                .setNegativeListener(AbortClickListener.getInstance())
                .create()
                .show();
    }

    /**
     * 取消配网。
     */
    static void abortConfig(final View view) {
        // Acts on the registry's shared bean rather than on the view, so abortAndDismiss can pass
        // null here.
        final ConfigNetBeen been = InstanceRegistry.getInstance(ConfigNetBeen.class);
        been.abort();
    }

    /**
     * The checks run in order, so a capabilities string containing both tokens counts as WPA. For
     * example, "[WPA2-PSK-CCMP][ESS]" gives WPA, "[WEP][ESS]" gives WEP and "[ESS]" gives
     * INSECURE.
     */
    public static WifiSecurity parseWifiSecurity(final String capabilities) {
        if (capabilities.contains("WPA")) {
            return WifiSecurity.WPA;
        } else if (capabilities.contains("WEP")) {
            return WifiSecurity.WEP;
        } else {
            return WifiSecurity.INSECURE;
        }
    }

    @NonNull
    public static WifiConfiguration buildWifiConfiguration(
            final String ssid, final String bssid, final String passphrase,
            final WifiSecurity wifiSecurity, final boolean quoted) {

        final WifiConfiguration wifiConfig = new WifiConfiguration();
        // SSID需要使用双引号
        wifiConfig.SSID = quoted ? quoteSsid(ssid) : ssid;
        wifiConfig.BSSID = bssid;

        // Security is applied last, on top of the SSID and BSSID already set.
        applySecurity(wifiConfig, passphrase, wifiSecurity);
        return wifiConfig;
    }

    public static void applySecurity(
            final WifiConfiguration wifiConfig,
            final String password, final WifiSecurity wifiSecurity) {

        // All five bit sets are cleared first, so a configuration that is reused or reapplied
        // keeps no algorithms from an earlier security type.
        wifiConfig.allowedAuthAlgorithms.clear();
        wifiConfig.allowedGroupCiphers.clear();
        wifiConfig.allowedKeyManagement.clear();
        wifiConfig.allowedPairwiseCiphers.clear();
        wifiConfig.allowedProtocols.clear();

        // Passwords go through quoteSsid, so an unquoted password is wrapped in quotes and an
        // empty one becomes null. INSECURE sets only key management NONE. WEP puts the key in slot
        // 0 and transmits with it. WPA enables both TKIP and CCMP for group and pairwise ciphers
        // with WPA_PSK key management.
        switch (wifiSecurity) {
            case INSECURE:
                wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
            case WEP:
                wifiConfig.hiddenSSID = true;
                wifiConfig.wepKeys[0] = quoteSsid(password);
                wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
                wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                wifiConfig.wepTxKeyIndex = 0;
                break;
            case WPA:
                wifiConfig.preSharedKey = quoteSsid(password);
                wifiConfig.hiddenSSID = true;
                wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                wifiConfig.status = WifiConfiguration.Status.ENABLED;
                break;
            default:
                break;
        }
    }

    /**
     * Wraps text in double quotes unless it already starts and ends with one. Traces: home becomes
     * "home", "home" stays as it is, the empty string becomes null, and null stays null. A single
     * quote character alone counts as both first and last character, so it is left unchanged.
     */
    private static String quoteSsid(final String ssid) {
        String result = ssid;
        if (result != null) {
            if (!ssid.isEmpty()) {
                final char beginChar = ssid.charAt(0);
                final char endChar = ssid.charAt(ssid.length() - 1);
                if (beginChar != '"' || endChar != '"') {
                    result = "\"" + result + "\"";
                }
            } else {
                result = null;
            }
        }
        return result;
    }

    public static void ensureConnected(final Context context,
                                       final boolean isInternetRequest, final Runnable onSuccess) {

        // Same check as the fallback variant, with no failure callback.
        NetConfigHelper.ensureConnectedWithFallback(context, isInternetRequest, onSuccess, null);
    }


    /**
     * Calls onSuccess at once, on the calling thread, only when the shared presenter reports a
     * connection. Otherwise it first runs onFailure if one is given, then shows feedback. In AP
     * mode, an internet request gets a toast and any other request gets a confirm dialog using
     * DialogButtonAction. Outside AP mode, a dialog with the Bluetooth disconnect message uses
     * DialogCancelAction.
     */
    public static void ensureConnectedWithFallback(final Context context,
                                                   final boolean isInternetRequest, final Runnable onSuccess, final Runnable onFailure) {

        final ConfigNetBeen been = InstanceRegistry.getInstance(ConfigNetBeen.class);
        if (been.getPresenter().isConnected()) {
            onSuccess.run();
        } else {
            if (onFailure != null) onFailure.run();

            if (been.isApMode()) {
                if (isInternetRequest) {
                    ToastUtil.show(getFormattedApName(R.string.ap_disconnect_message));

                } else {

                    final ConfirmDialog dialog = new ConfirmDialog(context,
                            getFormattedApName(R.string.ap_disconnect_refresh),
                            context.getString(R.string.dialog_positive),
                            DialogButtonAction.getInstance());

                    dialog.show();
                }
            } else {
                final ConfirmDialog dialog = new ConfirmDialog(context,
                        R.string.message_bt_disconnect,
                        R.string.dialog_positive,
                        DialogCancelAction.getInstance());

                dialog.show();
            }
        }
    }

    static void dismissDialog(final Dialog dialog, final View view) {
        dialog.dismiss();
    }

    /**
     * Aborts the shared set-up state first, then closes the dialog.
     */
    static void abortAndDismiss(final Dialog dialog, final View view) {
        abortConfig(null);
        dismissDialog(dialog, null);
    }

    @SuppressWarnings({"Duplicates", "SameParameterValue"})
    private static boolean pingHost(
            final String url, final int count,
            final StringBuffer pingResult, final long timeoutSecond) {

        // With the values isInternetReachable passes, the command becomes "ping -c 1 -w 10
        // <host>": send one echo request and give up after 10 seconds.
        final String cmd = "ping -c " + count + " -w " + timeoutSecond + " " + url;
        //使用cmd方式测试网络是否连接
        Process process = null;
        BufferedReader bufferedReader = null;
        try {
            process = Runtime.getRuntime().exec(cmd);
            if (process == null) {
                appendLine(pingResult, "ping fail: process is null.");
                return false;
            }
            String content;
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // All output is read into the buffer before waitFor, so the child process is not left
            // blocked on a full output pipe.
            while ((content = bufferedReader.readLine()) != null) {
                appendLine(pingResult, content);
            }
            final int status = process.waitFor();

            final boolean success;
            // Exit status 0 means ping got a reply; any other status or an exception makes the
            // method return false.
            if (status == 0) {
                appendLine(pingResult, "exec cmd success:" + cmd);
                success = true;
            } else {
                appendLine(pingResult, "exec cmd fail.");
                success = false;
            }
            appendLine(pingResult, "exec finished.");
            return success;

        } catch (IOException e) {
            e.printStackTrace();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, so the process is destroyed and the reader closed even after an
            // IOException or an interruption.
            if (process != null) process.destroy();
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Skips the ping and returns false when NetworkUtil reports no network. Otherwise it blocks
     * the calling thread until ping exits, which is bounded by the 10 second deadline. The
     * collected output is logged together with the result.
     */
    public static boolean isInternetReachable() {
        boolean connected = false;
        boolean networkAvailable = NetworkUtil.isNetworkAvailable();
        if (networkAvailable) {
            LogRouter.debugFormat("ping...");
            final StringBuffer buffer = new StringBuffer();
            connected = pingHost("www.baidu.com", 1, buffer, 10);
            LogRouter.debugFormat("ping result (%s): %s", connected, buffer);
        }
        return connected;
    }

    /**
     * A null buffer is allowed and simply collects nothing.
     */
    private static void appendLine(final StringBuffer buffer, final String line) {
        if (buffer != null) {
            buffer.append(line + "\n");
        }
    }

    /**
     * The Bluetooth path is used only while no Bluetooth device has been found and fewer than 2
     * scans have been started. After that, Wi-Fi is enabled and an ActivityRunnable for this
     * activity follows. Only the DISABLE case returns a listener, built from the same bean,
     * activity, flag and presenter; every other case returns null.
     */
    public static RangeListener startBluetoothScan(
            final Activity activity, final boolean removeWholeStack) {

        final ConfigNetBeen been = InstanceRegistry.getInstance(ConfigNetBeen.class);
        if (!been.isFoundBtDevice() && been.getBtScanTimes() < 2) {

            final NetConfigPresenter presenter = InstanceRegistry.getInstance(NetConfigPresenter.class);
            switch (presenter.getBluetoothState()) {

                // With no Bluetooth hardware, the flow goes straight to AP connection.
                case NOT_EXIST:
                    activity.startActivity(new Intent(activity, ApConnectActivity.class));
                    if (removeWholeStack) activity.finish();
                    break;

                case DISABLE:
                    NetConfigHelper.requestBluetoothEnable(activity);
                    return ConfigNetProgressListener.create(been, activity, removeWholeStack, presenter);

                case ENABLE:
                    // The scan count is raised before the scan screen opens. After two such
                    // launches, a later call takes the Wi-Fi branch.
                    been.increaseBtScanTimes();
                    activity.startActivity(new Intent(activity, ScanSpeakerActivity.class));
                    if (removeWholeStack) activity.finish();
                    break;

                default:
                    break;
            }
        } else {
            final ConfigNetPresenter configNetPresenter =
                    InstanceRegistry.getInstance(ConfigNetPresenter.class);

            configNetPresenter.enableWifiThen(ActivityRunnable.create(activity));
        }
        return null;
    }

    /**
     * For request code 66, only an accepted enable prompt leads to a scan. For request code 67,
     * the result code is ignored and the live Bluetooth state is checked instead. Each path that
     * opens the scan screen also raises the scan count, the same way the ENABLE case in
     * startBluetoothScan does.
     */
    static void onBluetoothResult(final ConfigNetBeen been, final Activity activity, final boolean removeWholeStack,
                                  final NetConfigPresenter presenter, final int requestCode, final int resultCode) {

        if (requestCode == 66) {

            if (resultCode == Activity.RESULT_OK) {

                been.increaseBtScanTimes();

                activity.startActivity(new Intent(activity, ScanSpeakerActivity.class));
                if (removeWholeStack) activity.finish();
            }

        } else if (requestCode == 67) {

            if (presenter.getBluetoothState() == BluetoothState.ENABLE) {

                been.increaseBtScanTimes();

                activity.startActivity(new Intent(activity, ScanSpeakerActivity.class));
                if (removeWholeStack) activity.finish();
            }
        }
    }

    // 跳转到AP配网页面并关闭当前页面
    static void gotoApConnect(final Activity activity) {
        // Unlike the other navigation here, this always finishes the current activity, whatever
        // the stack flag.
        activity.startActivity(new Intent(activity, ApConnectActivity.class));
        activity.finish();
    }

    public static void gotoPowerGuide(final Activity activity, final boolean removeWholeStack) {
        final ConfigNetBeen configNetBeen = InstanceRegistry.getInstance(ConfigNetBeen.class);
        // The starting activity and the stack flag are stored in the shared bean before the power
        // guide screen opens.
        configNetBeen.setFromActivity(activity, removeWholeStack);

        final Intent intent = new Intent(activity, PowerGuideActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Starts a set-up session that only gives a bound speaker a new Wi-Fi (needBind false) or
     * binds a new one.
     */
    public static void startNetConfig(final Activity activity, final boolean needBind) {
        // Always passes false, so the calling activity is not recorded for removal. The bind flag
        // is then stored in the same shared bean.
        gotoPowerGuide(activity, false);
        InstanceRegistry.getInstance(ConfigNetBeen.class).setNeedBind(needBind);
    }

    public static String getFormattedApName(int resId) {
        // The string resource must take one format argument, which is filled with a fixed AP name.
        return PhApplication.getInstance().getResources().getString(resId, "Quarinor_R1_XXXX");
    }
}
