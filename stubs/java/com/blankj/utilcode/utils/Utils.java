package com.blankj.utilcode.utils;

import android.content.Context;

/**
 * Replacement of the utilcode library's init (not served by a registry): keeps the
 * application context for the other utils.
 */
public class Utils {

    private static Context context;

    public static void init(Context context) {
        Utils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
