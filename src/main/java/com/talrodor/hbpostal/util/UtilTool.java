package com.talrodor.hbpostal.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class UtilTool {

    /**
     * Volumetric weight l×w×h÷divisor as plain text with 2 places; "0" for empty or bad input
     * or a zero divisor.
     */
    public static String culWegiht(String l, String w, String h, String divisor) {
        try {
            BigDecimal d = new BigDecimal(divisor.trim());
            if (d.signum() == 0) {
                return "0";
            }
            return new BigDecimal(l.trim()).multiply(new BigDecimal(w.trim())).multiply(new BigDecimal(h.trim()))
                    .divide(d, 2, RoundingMode.HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            return "0";
        }
    }

    /** Opens the dialler with the number. */
    public static void callPhoneNum(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }
}
