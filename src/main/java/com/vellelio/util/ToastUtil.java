package com.vellelio.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts; a new text replaces the one still showing.
 */
public class ToastUtil {

    private static Toast toast;

    public static void showTextToast(Context context, String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
