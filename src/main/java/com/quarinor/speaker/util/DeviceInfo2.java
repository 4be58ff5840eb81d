/*
 * Collects device facts as strings and joins them into one comma-separated line for the log:
 * Android release, brand and model, network type, carrier, Wi-Fi MAC, app channel and version
 * name. Most getters catch exceptions and return an empty string instead. The MAC lookup falls
 * back from WifiInfo to the wlan0 interface and then to the sysfs address file.
 */
package com.quarinor.speaker.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.quarinor.speaker.PhApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.NetworkInterface;
import java.util.Collections;

public class DeviceInfo2 {
    /**
     * 获取安卓的Version
     */
    public static String getAndroidVersion() {
        // An empty string is returned if reading the build field throws.
        String ver = "";
        try {
            ver = "Android " + Build.VERSION.RELEASE;
        } catch (Exception e) {

        }
        return ver;
    }


    /**
     * 获取某个品牌
     */
    public static String getBrand(){
        String str="";
        try {
            str=Build.BRAND;
        }catch (Exception e){

        }
        return str;
    }

    /**
     * 获取型号
     */
    public static String getModel(){
        String str="";
        try {
            str=Build.MODEL;
        }catch (Exception e){

        }
        return str;
    }


    /**
     * 获取mac地址，
     * @param context
     * @return
     */
    public static String getWifiMacAddress(final Context context) {
        // A null WifiInfo gives an empty string, and a real address is returned as reported. The
        // fallbacks are tried only when the reported value is the placeholder.
        WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo =  wifiMan.getConnectionInfo();
        String mac="";
        // 02:00:00:00:00:00 is the fixed value Android reports when the real hardware address is
        // withheld from apps.
        if (wifiInfo != null && "02:00:00:00:00:00".equals(wifiInfo.getMacAddress())) {
            // 如果得不到，再尝试通过NetworkInterface去获取
            try {
                String macAddress0 = getWlanMacFromInterface();
                if (!TextUtils.isEmpty(macAddress0)) {
                    return macAddress0;
                } else {
                    // 如果得不到，再尝试通过读文件方式去获取
                    macAddress0 = readMacFromSysFile(wifiMan);
                    return macAddress0;
                }
            }catch (IOException e){
                Log.e("MobileAccess", "Erreur lecture propriete Adresse MAC");
            }catch (Exception e){
                Log.e("MobileAcces", "Erreur lecture propriete Adresse MAC ");
            }
            // Reached only when a fallback threw, so the placeholder itself is returned.
            mac= "02:00:00:00:00:00";
        } else {
            if (wifiInfo != null && wifiInfo.getMacAddress() != null) {
                mac= wifiInfo.getMacAddress();
            } else {
                mac= "";
            }
        }
        return mac;
    }


    /**
     * 通过NetworkInterface去获取
     */
    private static String getWlanMacFromInterface(){
        try{
            // Interface names are matched case-insensitively against wlan0. A null hardware
            // address gives an empty string, as do no match and any exception.
            for (NetworkInterface netInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (netInterface.getName().equalsIgnoreCase("wlan0")) {
                    StringBuilder builder = new StringBuilder();
                    byte[] addr = netInterface.getHardwareAddress();
                    if (addr == null) {
                        return "";
                    }
                    for (byte b : addr) {
                        // Each byte becomes two upper-case hex digits followed by a colon. For
                        // example, bytes 0x0A and 0xFF build "0A:FF:", and the trailing colon is
                        // then removed to give "0A:FF".
                        builder.append(String.format("%02X:", b));
                    }
                    // 去掉末尾多余的":"
                    if (builder.length() > 0) {
                        builder.deleteCharAt(builder.length() - 1);
                    }
                    return builder.toString();
                }
            }
        }catch(Exception e){
            Log.e("MobileAcces", "Erreur lecture propriete Adresse MAC ");
        }
        return "";
    }


    /**
     * 是通过读文件方式去获取
     * @param wifiManager
     * @throws Exception
     */
    private static String readMacFromSysFile(WifiManager wifiManager)throws Exception {
        // The Wi-Fi state is recorded and Wi-Fi turned on before the read. The finally block
        // restores it: a state that was ENABLED stays on, and any other state, such as disabling
        // or unknown, ends up off.
        int wifiState = wifiManager.getWifiState(); // 记录wifi状态
        wifiManager.setWifiEnabled(true);   //设置wifi可用
        String mac;
        try {
            File interface_file = new File("/sys/class/net/wlan0/address");
            FileInputStream mFileIS = new FileInputStream(interface_file);
            // The file contents are returned unchanged, so any trailing newline in the file stays
            // in the result.
            mac=readStreamAsString(mFileIS);
            mFileIS.close();
        } finally {
            if (WifiManager.WIFI_STATE_ENABLED == wifiState) {    //恢复修改前wifi的状态
                wifiManager.setWifiEnabled(true);
            }else{
                wifiManager.setWifiEnabled(false);
            }
        }
        return mac;
    }

    /**
     * 读inputstrem
     * @param is
     * @throws IOException
     */
    private static String readStreamAsString(InputStream is) throws IOException {
        String resultContents ;
        // Reads the stream as UTF-8 in 2048-character chunks and closes it even when reading
        // fails. A null stream gives "No Contents".
        if (is != null) {
            Writer writer = new StringWriter();
            char[] buffer = new char[2048];
            try {
                Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                int n;
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }
            } finally {
                is.close();
            }
            resultContents = writer.toString();
        }else {
            resultContents = "No Contents";
        }
        return resultContents;
    }

    /**
     * 获取运营商的名称
     */
    public static String getOperatorName() {
        // Maps a few fixed IMSI prefixes to carrier display names. A null IMSI, an unknown prefix
        // or any exception, such as a missing phone-state permission, leaves the name empty.
        String operatorName = "";
        try{
            TelephonyManager telephonyManager;
            telephonyManager = (TelephonyManager) PhApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            String IMSI = telephonyManager.getSubscriberId();
            if (IMSI == null) {
                operatorName = "";
            } else {
                if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
                    operatorName = "中国移动";
                } else if (IMSI.startsWith("46001")) {
                    operatorName = "中国联通";
                } else if (IMSI.startsWith("46003")) {
                    operatorName = "中国电信";
                }
            }
        }catch (Exception e){

        }
        return operatorName;
    }

    /**
     * 获取以逗号分隔的设备信息
     */
    public static String getDeviceInfo() {
        // The parts are joined only after all have been read, so an exception from any one of them
        // returns an empty string rather than a partial line. Empty parts leave adjacent commas,
        // as in "Android 9,Brand Model,<network>,,<mac>,<channel>,<version>".
        String str = "";
        try {
            String androidVersion = getAndroidVersion();
            String brandModel = getBrand() + " " + getModel();
            String network = NetworkUtil.getNetworkType();
            String operatorName = getOperatorName();
            String MAC = getWifiMacAddress(PhApplication.getInstance());

            String channel = AppInfoUtils.getChannel();
            String versionName = AppInfoUtils.getVersionName();


            str += androidVersion + "," + brandModel + "," + network + "," + operatorName + "," + MAC + "," + channel + "," + versionName;
        } catch (Exception e) {

        }
        return str;
    }

}
