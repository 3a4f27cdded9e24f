package com.blankj.utilcode.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Replacement of the utilcode library's TimeUtils (not served by a registry).
 */
public class TimeUtils {

    public static String getNowTimeString(String pattern) {
        return date2String(getNowTimeDate(), pattern);
    }

    public static Date getNowTimeDate() {
        return new Date();
    }

    public static String date2String(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** null when the text does not match the pattern. */
    public static Date string2Date(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
