package com.talrodor.hbpostal.util;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The server sends times as digits, yyyyMMddHHmmss (or a prefix down to yyyyMMddHHmm).
 */
public class TimeUtil {

    /** yyyyMMddHHmmss → yyyy-MM-dd HH:mm:ss; other text comes back unchanged. */
    public static String formatTimeSec(String time) {
        return format(time, true);
    }

    /** yyyyMMddHHmm[ss] → yyyy-MM-dd HH:mm; other text comes back unchanged. */
    public static String formatTimeMin(String time) {
        return format(time, false);
    }

    private static String format(String time, boolean sec) {
        if (time == null || !time.matches("\\d{12}(\\d{2})?")) {
            return time;
        }
        String text = time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + time.substring(6, 8)
                + " " + time.substring(8, 10) + ":" + time.substring(10, 12);
        if (sec) {
            text += ":" + (time.length() == 14 ? time.substring(12, 14) : "00");
        }
        return text;
    }

    /** Two digits: 5 → "05". */
    public static String formatTimeUnit(int unit) {
        return unit < 10 ? "0" + unit : String.valueOf(unit);
    }

    /** Months from b to a by year and month (a − b), negative when a is earlier. */
    public static int getMonthCount(Date a, Date b) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(a);
        Calendar cb = Calendar.getInstance();
        cb.setTime(b);
        return (ca.get(Calendar.YEAR) - cb.get(Calendar.YEAR)) * 12 + ca.get(Calendar.MONTH) - cb.get(Calendar.MONTH);
    }

    /** The next calendar day, at this time of day. */
    public static Date tomorrow() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        return c.getTime();
    }

    /** Calendar days from today to the day of date, negative for a past day. */
    public static int daysFromToday(Date date) {
        SimpleDateFormat local = new SimpleDateFormat("yyyyMMdd", Locale.US);
        SimpleDateFormat utc = new SimpleDateFormat("yyyyMMdd", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return (int) ((utc.parse(local.format(date)).getTime() - utc.parse(local.format(new Date())).getTime()) / DateUtils.DAY_IN_MILLIS);
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }
}
