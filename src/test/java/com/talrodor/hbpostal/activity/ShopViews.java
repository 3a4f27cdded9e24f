package com.talrodor.hbpostal.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talrodor.hbpostal.AppTestCase;
import com.talrodor.hbpostal.R;
import com.vellelio.pulltorefresh.PullToRefreshListView;

import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** What the shop tests do on the screens: rows, texts, typing a search, pulling, scrolling. */
final class ShopViews {

    private ShopViews() {
    }

    static int count(AbsListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    static View row(AbsListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The texts of one view in every row. */
    static String column(AbsListView list, int id) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < count(list); i++) {
            out.append(i == 0 ? "" : ",").append(text(row(list, i), id));
        }
        return out.toString();
    }

    /** Taps the coupon's exchange button and confirms; returns what the confirmation asked. */
    static String exchange(ListView coupons, int i) {
        AppTestCase.click(row(coupons, i).findViewById(R.id.btn_change));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String asked = shadowOf(dialog).getMessage().toString();
        AppTestCase.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        return asked;
    }

    /** Types the text and presses Enter. */
    static void search(EditText et, String text) {
        et.setText(text);
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    /** A finger pulls the view down by 300 px. */
    static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        float[] ys = {10, 40, 200, 310};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, 50, ys[i], 0));
        }
        idle();
    }

    /** Scrolls the list's last row into view and lets the scroll stop there. */
    static void scrollToEnd(PullToRefreshListView lv) {
        ListView list = lv.getRefreshableView();
        list.setSelection(count(list) - 1);
        idle();
        lv.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Runs the main looper, delayed tasks (a list's refresh starts after 200 ms) included. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
