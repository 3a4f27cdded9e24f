/*
 * Does money arithmetic through BigDecimal.valueOf, which works from each double's shortest
 * decimal text, so add(0.1, 0.2) gives 0.3 rather than 0.30000000000000004. Rounding is half up at
 * the given scale, and toDecimal2 keeps trailing zeros, so 2.5 becomes "2.50".
 */
package com.vellelio.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic for money.
 */
public class NumberUtil {

    public static Double add(double a, double b) {
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }

    public static Double mul(double a, double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }

    public static Double div(double a, double b, int scale) {
        // A zero divisor makes BigDecimal throw ArithmeticException.
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static double round(double v, int scale) {
        return BigDecimal.valueOf(v).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static String toDecimal2(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
