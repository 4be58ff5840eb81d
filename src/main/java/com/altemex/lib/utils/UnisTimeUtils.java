package com.altemex.lib.utils;


import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Each call builds a new SimpleDateFormat because instances are not thread-safe. All calls use the
 * default locale and time zone.
 */
public class UnisTimeUtils {
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String PATTERN_DATE = "yyyy-MM-dd";
    public static final String PATTERN_HHMM = "HH:mm";
    public static final String PATTERN_HHMMSS = "HH:mm:ss";
    public static final String PATTERN_DATE_HHMM = "yyyy-MM-dd HH:mm";

    /**
     * Milliseconds to the corresponding time string.
     *
     * @param millis Milliseconds
     * @return time string
     */
    public static String millis2String(final long millis) {
        return millis2String(millis, DEFAULT_PATTERN);
    }

    /**
     * Milliseconds to the corresponding Time string.
     *
     * @param millis  Milliseconds
     * @param pattern Time Format
     * @return time string
     */
    public static String millis2String(final long millis, final String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Time string to the corresponding milliseconds.
     *
     * @param time time string
     * @return milliseconds
     */
    public static long string2Millis(final String time) {
        return string2Millis(time, DEFAULT_PATTERN);
    }

    /**
     * Time string to the corresponding milliseconds.
     *
     * @param time    time string
     * @param pattern Time Format
     * @return milliseconds, or -1 if the string cannot be parsed
     */
    public static long string2Millis(final String time, final String pattern) {
        try {
            // The result depends on the device's default time zone.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // -1 is also a real instant, 1 ms before the epoch, so callers cannot tell a parse failure
        // from that time.
        return -1;
    }

    /**
     * Time string to the corresponding Date.
     *
     * @param time time string
     * @return Date
     */
    public static Date string2Date(final String time) {
        return string2Date(time, DEFAULT_PATTERN);
    }

    /**
     * Time string to the corresponding Date.
     *
     * @param time    time string
     * @param pattern Time Format
     * @return Date
     */
    public static Date string2Date(final String time, final String pattern) {
        // A parse failure gives new Date(-1), not null.
        return new Date(string2Millis(time, pattern));
    }

    /**
     * Date to the corresponding time string.
     *
     * @param date Date
     * @return time string
     */
    public static String date2String(final Date date) {
        return date2String(date, DEFAULT_PATTERN);
    }

    /**
     * Date to the corresponding time string.
     *
     * @param date    Date
     * @param pattern Time Format
     * @return time string
     */
    public static String date2String(final Date date, final String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Date to the corresponding milliseconds.
     *
     * @param date Date
     * @return milliseconds
     */
    public static long date2Millis(final Date date) {
        // A null date throws NullPointerException.
        return date.getTime();
    }

    /**
     * Milliseconds to the corresponding Date.
     *
     * @param millis Milliseconds
     * @return Date
     */
    public static Date millis2Date(final long millis) {
        return new Date(millis);
    }

    /**
     * Returns true only when s parses strictly as yyyy-MM-dd HH:mm. For example, month 13 or
     * minute 60 is rejected.
     */
    public static boolean isValidDate(String s) {
        boolean convertSuccess = true;
        // 指定日期格式为四位年-两位月份-两位日期 两位小时:两位分钟，注意区分大小写；
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            // 设置lenient为false.
            // 否则SimpleDateFormat会比较宽松地验证日期，比如2007/02/29会被接受，并转换成2007/03/01
            format.setLenient(false);
            // Only the leading part must match, because parse(String) does not need to consume the
            // whole string.
            format.parse(s);
        } catch (ParseException e) {
            // 如果throw java.text.ParseException，就说明格式不对
            convertSuccess = false;
        }
        return convertSuccess;
    }
}
