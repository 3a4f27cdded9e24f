package com.blankj.utilcode.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Replacement of the utilcode library's ToastUtils (not served by a registry): toasts on the
 * context given to Utils.init.
 */
public class ToastUtils {

    private static Toast toast;

    public static void showShortToast(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    /** Callable from any thread: the toast is shown on the main thread. */
    public static void showShortToastSafe(final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showShortToast(text);
            }
        });
    }

    private static void show(String text, int duration) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(Utils.getContext(), text, duration);
        toast.show();
    }
}
