/*
 * Drives the commission table screen under Robolectric against the in-process Store backend. Each
 * test first saves a manager token in the shared preferences `sp`, because the activity reads it
 * while it is being set up; the test then builds the activity and waits for the asynchronous load.
 * Helpers read the left list (customer names) and the right list (figure cells), and replay a
 * finger drag over the pull view. Tests that change the "server" preference or Store records do so
 * between pulls, so the next request sees the change.
 */
package com.talrodor.hbpostal.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talrodor.hbpostal.AppTestCase;
import com.talrodor.hbpostal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YongJinListActTest extends AppTestCase {

    /**
     * commit() writes synchronously, so the token is stored before setup() starts the first
     * request; the wait then covers the asynchronous first page.
     */
    private YongJinListAct open() {
        sp.edit().putString("manager_token", Store.issueToken("g1")).commit();
        YongJinListAct a = Robolectric.buildActivity(YongJinListAct.class).setup().get();
        waitFor(() -> rows(a) > 0);
        return a;
    }

    private static int rows(YongJinListAct a) {
        // Counts the row views the ListView has laid out, which the tests compare with page sizes
        // (10 for a full page).
        return ((ListView) a.findViewById(R.id.left_container_listview)).getChildCount();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The child index equals the list position only while the list is not scrolled, which holds
     * for every caller here.
     */
    private static View row(YongJinListAct a, int list, int i) {
        return ((ListView) a.findViewById(list)).getChildAt(i);
    }

    /** A finger from y1 to y2 over the pull view; then the 1 s the screen waits before asking. */
    private static void pull(YongJinListAct a, float y1, float y2) {
        View v = a.findViewById(R.id.pulltorefreshview);
        // All events share the down time t, so they form one gesture, and x stays at 50
        // throughout.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y1, 0));
        // Four moves 50 ms apart split the drag evenly; for pull(a, 200, 20) each step is 45 px,
        // giving y = 155, 110, 65 and 20. A drag upwards (y1 > y2) is a pull up, and a drag
        // downwards is a pull down.
        for (int step = 1; step <= 4; step++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 50, MotionEvent.ACTION_MOVE, 50, y1 + (y2 - y1) * step / 4, 0));
        }
        // held still before lifting: no fling
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 50, y2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 50, y2, 0));
        // Advances the main looper clock by 1 s, so the request the screen delays after release is
        // actually sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static ScrollView scroller(YongJinListAct a) {
        // The ScrollView is the first child of the first child of the pull view; this breaks if
        // that layout nesting changes. Scrolling it to y = 1000 is clamped to the bottom of the
        // content.
        return (ScrollView) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.pulltorefreshview)).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void tableShowsNamesSumsAndTotals() {
        YongJinListAct a = open();
        View top = a.getWindow().getDecorView();
        // Ten rows is one full page for manager g1.
        assertEquals(10, rows(a));
        assertEquals("客户姓名", text(top, R.id.tv_table_title_left));
        assertEquals("市电", text(top, R.id.tv_table_title_0));
        assertEquals("积分商城", text(top, R.id.tv_table_title_6));
        assertEquals("王芳", text(row(a, R.id.left_container_listview, 0), R.id.tv_table_content_item_left));
        assertEquals("吴婷", text(row(a, R.id.left_container_listview, 9), R.id.tv_table_content_item_left));
        // 市电 APP 5.00 + POS 1.60; 农电 APP + POS; 扫码付款 = 扫码付 + 快递费
        String[] sums = {"6.60", "0.70", "0.20", "0.60", "0.40", "0.35", "1.00"};
        View cells = row(a, R.id.right_container_listview, 0);
        // Child i of a right row is figure column i, in the same order as the seven titles.
        for (int i = 0; i < 7; i++) {
            assertEquals(sums[i], ((TextView) ((ViewGroup) cells).getChildAt(i)).getText().toString());
        }
        // tv_table_content_right_item2 is the third figure column of the second customer.
        assertEquals("0.10", text(row(a, R.id.right_container_listview, 1), R.id.tv_table_content_right_item2));
        // settled / unsettled of all the manager's customers (not another manager's)
        assertEquals("6.25", text(top, R.id.tv_jifen));
        assertEquals("10.20", text(top, R.id.tv_jinbi));

        // the figure columns scroll as one with their titles
        a.findViewById(R.id.content_horsv).scrollTo(120, 0);
        assertEquals(120, a.findViewById(R.id.title_horsv).getScrollX());
        a.findViewById(R.id.title_horsv).scrollTo(40, 0);
        assertEquals(40, a.findViewById(R.id.content_horsv).getScrollX());
    }

    @Test
    public void searchByNameAndEmptyResult() {
        YongJinListAct a = open();
        ((EditText) a.findViewById(R.id.et_search)).setText(" 王 ");
        click(a.findViewById(R.id.iv_search));
        waitFor(() -> rows(a) == 2);
        assertEquals("王强", text(row(a, R.id.left_container_listview, 1), R.id.tv_table_content_item_left));
        assertEquals(View.GONE, a.findViewById(R.id.rl_null).getVisibility());

        // another manager's customer is not found
        ((EditText) a.findViewById(R.id.et_search)).setText("郑华");
        click(a.findViewById(R.id.iv_search));
        // The empty view must appear and the rows must also be cleared, so stale results from the
        // previous search do not remain.
        waitFor(() -> a.findViewById(R.id.rl_null).getVisibility() == View.VISIBLE && rows(a) == 0);
    }

    /** A failed load more asks for the same page again; an empty next page leaves the rows in view. */
    @Test
    public void failedOrEmptyLoadMoreKeepsTheTable() {
        YongJinListAct a = open();
        // The old value is kept so it can be restored before the retry.
        String server = sp.getString("server", "");
        // Port 1 on the local host refuses the connection, so the load-more request fails and the
        // failure toast appears.
        sp.edit().putString("server", "http://127.0.0.1:1").commit();
        scroller(a).scrollTo(0, 1000);
        pull(a, 200, 20);
        waitFor(() -> "获取佣金信息失败！".equals(ShadowToast.getTextOfLatestToast()));
        sp.edit().putString("server", server).commit();
        pull(a, 200, 20);
        // Twelve rows means the retry fetched page 2 again: 10 from page 1 plus 2 from page 2,
        // with the failed attempt not counted as a loaded page.
        waitFor(() -> rows(a) == 12);
        assertEquals("徐明", text(row(a, R.id.left_container_listview, 10), R.id.tv_table_content_item_left));

        // 10 customers: a full first page, then an empty one
        Store.find("managerCustomers", "ID", "c11").put("MANAGER_ID", "g2");
        Store.find("managerCustomers", "ID", "c12").put("MANAGER_ID", "g2");
        scroller(a).scrollTo(0, 0);
        pull(a, 20, 200);
        waitFor(() -> rows(a) == 10);
        // a record settled in between: the totals tell the answer has come
        String settled = text(a.getWindow().getDecorView(), R.id.tv_jifen);
        Store.find("commissions", "ID", "y01").put("SETTLED", 1);
        scroller(a).scrollTo(0, 1000);
        pull(a, 200, 20);
        waitFor(() -> !settled.equals(text(a.getWindow().getDecorView(), R.id.tv_jifen)));
        assertEquals(View.GONE, a.findViewById(R.id.rl_null).getVisibility());
        assertEquals(10, rows(a));
    }

    @Test
    public void pullUpLoadsTheNextPagePullDownRefreshes() {
        YongJinListAct a = open();
        // at the top a pull up does nothing
        pull(a, 200, 20);
        // No wait is needed here: at the top no request is sent, and pull() already idles past the
        // delay.
        assertEquals(10, rows(a));

        scroller(a).scrollTo(0, 1000);
        pull(a, 200, 20);
        // The 2 extra rows come from page 2, appended after the first page's last customer.
        waitFor(() -> rows(a) == 12);
        assertEquals("吴婷", text(row(a, R.id.left_container_listview, 9), R.id.tv_table_content_item_left));
        assertEquals("徐明", text(row(a, R.id.left_container_listview, 10), R.id.tv_table_content_item_left));

        // a short last page turns load more off
        pull(a, 200, 20);
        assertEquals(12, rows(a));

        // away from the top a pull down scrolls; at the top it refreshes page 1
        pull(a, 20, 200);
        assertEquals(12, rows(a));
        scroller(a).scrollTo(0, 0);
        pull(a, 20, 200);
        waitFor(() -> rows(a) == 10);
    }

    @Test
    public void cellOpensTheDetailsOfItsCustomerAndColumn() {
        YongJinListAct a = open();
        // The second right row belongs to customer c02, whose id each details intent must carry.
        View cells = row(a, R.id.right_container_listview, 1);
        // These are the type codes per column index; the fifth and sixth columns map to "6" and
        // "5", not in ascending order.
        String[] types = {"1", "2", "3", "4", "6", "5", "7"};
        for (int i = 0; i < 7; i++) {
            click(((ViewGroup) cells).getChildAt(i));
            Intent intent = started(a);
            assertEquals(YJDetListActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("c02", intent.getStringExtra("id"));
            assertEquals(types[i], intent.getStringExtra("type"));
        }
    }

    @Test
    public void exitAfterConfirmClearsTheTokens() {
        // Both credentials are saved so the test can show that exit clears the password but keeps
        // the account.
        sp.edit().putString("key_manager_account", "wt001").putString("key_manager_password", "888888").commit();
        YongJinListAct a = open();
        click(a.findViewById(R.id.btn_exit));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Cancelling must leave the activity open and keep a token that the Store still resolves.
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(!a.isFinishing() && Store.idOf(sp.getString("manager_token", "")) != null);

        click(a.findViewById(R.id.btn_exit));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(a.isFinishing());
        // The cleared values are written as empty strings rather than removed, since the null
        // default would otherwise be returned.
        assertEquals("", sp.getString("manager_token", null));
        assertEquals("", sp.getString("key_manager_password", null));
        assertEquals(ManagerLogin.class.getName(), started(a).getComponent().getClassName());
        // A fresh login screen shows the kept account and an empty password field.
        ManagerLogin login = Robolectric.buildActivity(ManagerLogin.class).setup().get();
        assertEquals("wt001", text(login.getWindow().getDecorView(), R.id.et_account));
        assertEquals("", text(login.getWindow().getDecorView(), R.id.et_password));
    }

    @Test
    public void unknownManagerTokenShowsNothing() {
        // Store issues a token for m1, but no customers appear for m1, so the screen must show the
        // empty view, no rows and a blank settled total.
        sp.edit().putString("manager_token", Store.issueToken("m1")).commit();
        YongJinListAct a = Robolectric.buildActivity(YongJinListAct.class).setup().get();
        waitFor(() -> a.findViewById(R.id.rl_null).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(a));
        assertEquals("", text(a.getWindow().getDecorView(), R.id.tv_jifen));
    }
}
