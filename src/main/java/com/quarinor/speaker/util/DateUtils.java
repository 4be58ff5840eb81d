/*
 * Formats epoch-millisecond times with SimpleDateFormat in the default locale and time zone, and
 * labels times on today or yesterday by comparing yyyy-MM-dd strings.
 */
package com.quarinor.speaker.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    public static String formatTime(long time, String format) {
        Date date = new Date(time);
        final SimpleDateFormat m = new SimpleDateFormat(format);
        return m.format(date);
    }

    public static String getYesterday() {
        Calendar cal = Calendar.getInstance();
        // Calendar.add rolls over month and year, so the first of a month gives the last day of
        // the month before.
        cal.add(Calendar.DAY_OF_MONTH, -1);
        return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
    }

    public static String getToday() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public static String formatDate(long date) {
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(date);
    }

    public static String formatRelativeTime(long time) {
        String today = getToday();
        String yestoday = getYesterday();
        final String preFix;
        String dayStr = formatDate(time);
        // A time on today's date gives the today label plus HH:mm, such as the label then 09:05.
        // Yesterday gets its own label the same way, and any other date, future ones included,
        // gets the full date with seconds.
        if (today.equals(dayStr)) {
            preFix = "今天";
            return preFix + " " + formatTime(time, "HH:mm");
        } else if (yestoday.equals(dayStr)) {
            preFix = "昨天";
        } else {
            return formatTime(time, "yyyy-MM-dd HH:mm:ss");
        }
        return preFix + " " + formatTime(time, "HH:mm");
    }

    public static String convertDateFormat(String date, String srcFormat, String targetFormat)
            throws ParseException {

        SimpleDateFormat sdf = new SimpleDateFormat(srcFormat);
        // Throws ParseException when the start of the text cannot be parsed with srcFormat.
        Date dt = sdf.parse(date);

        return formatTime(dt.getTime(), targetFormat);
    }
}
