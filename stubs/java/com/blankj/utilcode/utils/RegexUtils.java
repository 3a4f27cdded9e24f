package com.blankj.utilcode.utils;

/**
 * Replacement of the utilcode library's RegexUtils (not served by a registry).
 */
public class RegexUtils {

    /** An 11-digit mainland mobile number starting with 1. */
    public static boolean isMobileSimple(CharSequence input) {
        return input != null && input.toString().matches("^1\\d{10}$");
    }
}
