/*
 * Holds one shared instance that builds a new LoadDialog on each call and shows it unless the
 * context is an Activity that is finishing. The dialog is returned either way, so the caller can
 * later pass it to dialogDismiss, which ignores null and dialogs that are not showing.
 */
package com.vellelio.util;

import android.app.Activity;
import android.content.Context;

import com.vellelio.dialog.LoadDialog;

/**
 * Shows and dismisses the waiting dialog.
 */
public class DialogUtil {

    private static final DialogUtil INSTANCE = new DialogUtil();

    public static DialogUtil getInstance() {
        return INSTANCE;
    }

    public LoadDialog showLoadDialog(Context context) {
        return showLoadDialog(context, "");
    }

    public LoadDialog showLoadDialog(Context context, String msg) {
        LoadDialog dialog = new LoadDialog(context, msg);
        // A context that is not an Activity always gets its dialog shown.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    public void dialogDismiss(LoadDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
