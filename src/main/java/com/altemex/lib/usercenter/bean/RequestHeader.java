/*
 * Builds a request as a query string rather than a map. The constructor starts builder with
 * subsystemId, timestamp and a clientId from SystemUitls.getIMEI, and subclasses append
 * "&name=value" pairs while adding each value to list. The signature is the uppercase hex SHA-1 of
 * the sorted, concatenated list values. setSignature appends it to builder only. Values are
 * appended without URL encoding. Because builder keeps call order, the calls should go: setters,
 * generateSignature, setSignature, then formateParam.
 */
package com.altemex.lib.usercenter.bean;

import com.altemex.lib.utils.GlobalConstant;
import com.altemex.lib.utils.LogMgr;
import com.altemex.lib.utils.SystemUitls;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class RequestHeader {


    public static final int SUBSYSTEMID = 9;

    protected List<String> list = new ArrayList<String>();
    /**
     * After construction this holds "subsystemId=9&timestamp=T&clientId=C", where T is the
     * creation time in seconds and C is the client id.
     */
    protected StringBuilder builder = new StringBuilder();

    private String signature;
    private int subsystemId = SUBSYSTEMID;
    private long timestamp = getCurrentUnixTimestamp();
    private String clientId = SystemUitls.getIMEI(GlobalConstant.getContext());

    public RequestHeader() {
        list.add(String.valueOf(subsystemId));
        list.add(String.valueOf(timestamp));
        list.add(clientId);
        try {
            builder.append("subsystemId" + "=").append(subsystemId);
            builder.append("&" + "timestamp" + "=").append(timestamp);
            builder.append("&" + "clientId" + "=").append(clientId);
        } catch (Exception e) {
            LogMgr.e(e.toString());
        }
    }

    public abstract String generateSignature();

    public abstract String formateParam();

    public void setSignature(String signature) {
        builder.append("&").append("signature").append("=").append(signature);
        this.signature = signature;
    }

    protected String buildSignature(List<String> list) {
        String hashString = "";
        if (list != null && !list.isEmpty()) {
            // The comparator treats null as "", so null entries sort alongside empty strings
            // instead of throwing, and the loop below appends nothing for them.
            Collections.sort(list, new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    return (a == null ? "" : a).compareTo(b == null ? "" : b);
                }
            });
            StringBuilder sb = new StringBuilder();
            for (String key : list) {
                sb.append(key == null ? "" : key);
            }
            hashString = getSHA1Digest(sb.toString());
        }
        return hashString;
    }


    /**
     * SHA1 算法
     */
    public String getSHA1Digest(final String data) {
        String result = null;
        try {
            byte[] bytes = MessageDigest.getInstance("SHA-1").digest(
                    data.getBytes("UTF-8"));
            result = byte2hex(bytes);
        } catch (final Exception e) {
            LogMgr.e(e.getMessage());
        }
        return result;
    }


    /**
     * MD5 算法
     */
    public String getMD5Digest(final String data) {
        String result = null;
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(
                    data.getBytes("UTF-8"));
            result = byte2hex(bytes);
        } catch (final Exception e) {
            LogMgr.e(e.getMessage());
        }
        return result;
    }

    private static String byte2hex(byte[] buffer) {
        String h = "";

        for (int i = 0; i < buffer.length; i++) {
            String temp = Integer.toHexString(buffer[i] & 0xFF);
            if (temp.length() == 1) {
                h = h + "0";
            }
            h = h + temp.toUpperCase();
        }

        return h;
    }

    /**
     * 根据时间获取unix时间戳
     */
    public static long getCurrentUnixTimestamp() {
        // Returns whole seconds since the epoch; integer division drops the milliseconds, so
        // 1500000000999 ms gives 1500000000.
        return System.currentTimeMillis() / 1000;
    }
}
