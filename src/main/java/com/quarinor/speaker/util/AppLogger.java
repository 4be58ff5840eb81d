/*
 * Wraps the xlog library. init loads its native libraries and opens the file appender only on
 * devices that list the armeabi ABI. log builds a message with an optional caller stack and
 * exception trace, then routes it by level. Until a device-info line has been written in this
 * process, each log call compares a stored day of month with today and writes that line when they
 * differ. close shuts the appender.
 */
package com.quarinor.speaker.util;

import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quarinor.speaker.manager.AccountManager;
import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.Calendar;

public class AppLogger {
    /**
     * Both directories are read once, when the class loads, and passed to appenderOpen.
     */
    private static final String logDir = PathUtil.getLogDir();
    private static final String cacheDir = PathUtil.getCacheLogDir();
    /**
     * Number of stack frames appendCallerInfo adds to a message.
     */
    private static int stackDepth = 8;
    private static int logMode = Xlog.LEVEL_INFO; //日志输出级别
    private static boolean isDateFlag = false;//每天获取一次机型信息并存储在日志里

    /**
     * 初始化
     */
    public static void init() {
        try {
            // On a device without the armeabi ABI, no native library is loaded and no Xlog
            // implementation is set.
            if(isArmeabiDevice() == false){
                return;
            }
            System.loadLibrary("stlport_shared");
            System.loadLibrary("marsxlog");
            Xlog.setConsoleLogOpen(false);
            //获取用户ID
            String userId = AccountManager.getInstance().getUserId();
            // Without a user id, "ailog" is used as the log file name prefix.
            if (TextUtils.isEmpty(userId)) {
                userId = "ailog";
            }
            Xlog.appenderOpen(logMode, 0, cacheDir, logDir, userId, "");
            Log.setLogImp(new Xlog());
        } catch (Exception e) {
            e.printStackTrace();
            android.util.Log.d("xlog","init exception: "+e);
            return;
        }
        android.util.Log.d("xlog","xLog init ok");
    }

    /**
     * Only an exact "armeabi" entry counts. For example, arm64-v8a and armeabi-v7a alone give
     * false, and adding armeabi gives true. Before Lollipop, only the two CPU_ABI fields are
     * checked.
     */
    private static boolean isArmeabiDevice(){
        String[] abis;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            abis = Build.SUPPORTED_ABIS;
        } else {
            abis = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
        }
        boolean isAemabi = false;
        for (String str:abis){
            android.util.Log.d("myso",str);
            if(str.equals("armeabi")){
                isAemabi = true;
                break;
            }
        }
        return isAemabi;
    }

    private static String stringify(Object data) {
        return data.toString();
    }

    /**
     *  info级别的日志输出
     * @param printStackInfo 是否打印函数调用信息
     */
    public static void info(String tag, Object data, boolean printStackInfo) {
        log(Xlog.LEVEL_INFO, tag, data, printStackInfo, null);
    }


    /**
     *  error级别的日志输出
     * @param printStackInfo 是否打印函数调用信息
     */
    public static void error(String tag, Object data, boolean printStackInfo) {
        log(Xlog.LEVEL_ERROR, tag, data, printStackInfo, null);
    }

    /**
     * 打印异常的堆栈信息，用字符串表示
     */

    private static String stackTraceToString(Throwable ex) {
        if (ex != null) {
            Throwable current = ex;
            // If any exception in the cause chain is an UnknownHostException, no trace is added.
            // For example, an IOException caused by one yields an empty string.
            while (current != null) {
                if (current instanceof UnknownHostException) {
                    return "";
                }
                current = current.getCause();
            }
            StringWriter writer = new StringWriter();
            PrintWriter pw = new PrintWriter(writer);
            ex.printStackTrace(pw);
            pw.flush();
            return writer.toString();
        } else {
            return "";
        }
    }


    /**
     * 获取打印信息所在方法的信息
     */
    private static String appendCallerInfo(String msg) {

        StringBuilder logStringBuilder = new StringBuilder(msg);
        // Adds the first stackDepth frames of the current thread, one per line, as file, class,
        // method and line number joined by File.separator.
        StackTraceElement[] traces = Thread.currentThread().getStackTrace();
        if (traces != null) {
            for (int i = 0; i < stackDepth; i++){
                logStringBuilder.append(System.getProperty("line.separator")).append(traces[i].getFileName())
                        .append(File.separator).append(traces[i].getClassName())
                        .append(File.separator).append(traces[i].getMethodName()).append(File.separator).append(traces[i].getLineNumber());
            }
        }
        return logStringBuilder.toString();
    }


    /**
     * 打印log，支持打印异常的栈信息
     * @param printStackInfo 是否打印函数调用信息
     */
    public static void log(int level, String tag, Object data, boolean printStackInfo, @Nullable Throwable ex, Object ... paras) {

        // Nothing is formatted when xlog's level is NONE.
        if (Log.getLogLevel() == Xlog.LEVEL_NONE) {
            return;
        }
        // Null or empty content is reported under the "ailog" tag and dropped.
        if (data == null || data.toString().length() == 0) {
            Log.e("ailog", "Empty/null log content");
            return;
        }
        String msg = stringify(data);
        // If formatting fails, the raw data is reported under the "error" tag, and msg keeps
        // whatever it held when the failure happened.
        try {
            if (printStackInfo) msg = appendCallerInfo(msg);
            if (ex != null) msg += ":"+stackTraceToString(ex);
        }catch (Exception e){
            com.tencent.mars.xlog.Log.e("error","error message:"+data.toString());
        }

        if(!isDateFlag){
            logDeviceInfoOncePerDay();
        }

        // Levels other than the five listed are written at info level.
        switch (level) {
            case Xlog.LEVEL_DEBUG:
                Log.d(tag, msg, paras);
                break;
            case Xlog.LEVEL_INFO:
                Log.i(tag, msg, paras);
                break;
            case Xlog.LEVEL_WARNING:
                Log.w(tag, msg, paras);
                break;
            case Xlog.LEVEL_ERROR:
                Log.e(tag, msg, paras);
                break;
            case Xlog.LEVEL_FATAL:
                Log.f(tag, msg, paras);
                break;
            default:
                Log.i(tag, msg, paras);
                break;
        }
    }
    //每天第一次打印日志时在日志里存储设备信息
    private static void logDeviceInfoOncePerDay(){
        // Only the day of month is compared. The default "0" never matches a real day from 1 to
        // 31, so the first check with nothing stored writes the line.
        boolean needLog=false;
        try{
            Object oldDate=PrefsUtil.getValue("logDate","0");
            if(oldDate!=null) {
                int odldDate1=Integer.parseInt(oldDate.toString());
                int currentDate=Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                if (odldDate1 != currentDate) {
                    needLog=true;
                }else{
                    needLog=false;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            android.util.Log.d("xlog","logDeviceInfo exception:"+e);
        }
        // isDateFlag is set only after a write, so on a matching day the check repeats on each
        // later log call in the process.
        if(needLog) {
            Log.i("ailog",DeviceInfo2.getDeviceInfo(), new Object[1]);
            PrefsUtil.putValue("logDate", "" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
            isDateFlag=true;
        }
    }

    /**
     * 关闭日志写入
     */
    public static void close() {
        // Errors while closing are printed and not passed on.
        try {
            Log.appenderClose();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
