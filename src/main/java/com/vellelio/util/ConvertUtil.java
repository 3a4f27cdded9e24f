/*
 * Turns any object into a number through its trimmed toString text, giving 0 for null or for text
 * that no parser accepts.
 */
package com.vellelio.util;

/**
 * Lenient conversions of server values: null or text that is not a number gives 0.
 */
public class ConvertUtil {

    public static int obj2Int(Object obj) {
        return (int) obj2Long(obj);
    }

    public static long obj2Long(Object obj) {
        if (obj == null) {
            return 0;
        }
        try {
            return Long.parseLong(obj.toString().trim());
        } catch (NumberFormatException e) {
            // Text like "12.7" fails Long.parseLong, goes through the double and is truncated to
            // 12; obj2Int then narrows the long, so values beyond int range wrap.
            return obj2Double(obj).longValue();
        }
    }

    public static Double obj2Double(Object obj) {
        if (obj == null) {
            return 0d;
        }
        try {
            return Double.parseDouble(obj.toString().trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }
}
