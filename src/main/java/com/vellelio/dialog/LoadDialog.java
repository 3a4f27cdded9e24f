/*
 * Builds its content in code: a ProgressBar, then a TextView only when msg is non-empty, in one
 * row centred vertically.
 */
package com.vellelio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The waiting dialog shown while a request runs: a spinner and an optional message.
 */
public class LoadDialog extends Dialog {

    public LoadDialog(Context context, String msg) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // Paddings are raw pixels, not dp, so the gaps look smaller on denser screens.
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        if (!TextUtils.isEmpty(msg)) {
            TextView tv = new TextView(context);
            tv.setText(msg);
            tv.setPadding(30, 0, 0, 0);
            layout.addView(tv);
        }
        setContentView(layout);
        // Touches outside do not close it; the back key can still cancel it unless
        // setCancelable(false) is called.
        setCanceledOnTouchOutside(false);
    }
}
