package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/**
 * Replacement of UnionPay's payment control SDK entry (UPPayAssistEx; not served by a registry).
 * No payment plug-in exists here: every payment answers "plug-in not installed" and nothing is
 * paid. A paid result reaches a screen only through its onActivityResult ("pay_result"), which
 * only a test hands in.
 */
public class UPPayAssistEx {

    /** The answer of startPay when the payment plug-in is not installed. */
    public static final int PLUGIN_NOT_INSTALLED = -1;

    /** Would start the plug-in for the order number tn; there is none, so it always answers -1. */
    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        return PLUGIN_NOT_INSTALLED;
    }

    /** Tells the user that the plug-in cannot be installed here. */
    public static void installUPPayPlugin(Context context) {
        Toast.makeText(context, "银联支付控件在此不可用！", Toast.LENGTH_SHORT).show();
    }
}
