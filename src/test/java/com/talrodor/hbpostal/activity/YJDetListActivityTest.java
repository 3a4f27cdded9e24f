/*
 * Robolectric tests of YJDetListActivity, a paged list of a customer's commission records that a
 * manager opens. open stores a manager token for g1 and builds the screen with the customer id and
 * the opening type. settle then idles the looper in 20 ms steps and draws the window after each
 * step, so the delayed refresh runs and the drawer finishes moving. The tests cover paging by 10,
 * the drawer's type check boxes and date pickers, reset, the empty view, and the error view with
 * its retry.
 */
package com.talrodor.hbpostal.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrodor.hbpostal.AppTestCase;
import com.talrodor.hbpostal.R;
import com.vellelio.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YJDetListActivityTest extends AppTestCase {

    private YJDetListActivity open(String id, String type) {
        // The token must be stored before the screen is built, because the first load reads it.
        sp.edit().putString("manager_token", Store.issueToken("g1")).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YJDetListActivity.class)
                .putExtra("id", id).putExtra("type", type);
        YJDetListActivity a = Robolectric.buildActivity(YJDetListActivity.class, intent).setup().get();
        settle(a);
        return a;
    }

    /** Lets the screen's delayed refresh (500 ms) run, and the drawer slide over the frames of 1 s. */
    private static void settle(YJDetListActivity a) {
        View screen = a.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so the window must already be laid out,
        // which setup does.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // 50 frames of 20 ms make 1 s. Drawing each frame lets the drawer's settle advance, which
        // idling alone would not do.
        for (int frame = 0; frame < 50; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            screen.draw(canvas);
        }
    }

    private static ListView list(YJDetListActivity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.lv_yj_detail)).getRefreshableView();
    }

    private static int rows(YJDetListActivity a) {
        return list(a).getAdapter() == null ? 0 : list(a).getAdapter().getCount();
    }

    /** The text of a view of row i. */
    private static String cell(YJDetListActivity a, int i, int id) {
        // A null convertView makes the adapter inflate a fresh row for each call.
        View row = list(a).getAdapter().getView(i, null, list(a));
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * box is the child's position in the grid. findViewById also matches the child itself, so this
     * works whether the child is the check box or contains it.
     */
    private static void tick(YJDetListActivity a, int box, boolean on) {
        ((CheckBox) ((GridView) a.findViewById(R.id.gv_yj)).getChildAt(box).findViewById(R.id.item)).setChecked(on);
    }

    private static void scrollToEnd(YJDetListActivity a) {
        // The list is moved to its last row, and the idle scroll state is then passed to the
        // pull-to-refresh list's listener directly.
        list(a).setSelection(rows(a) - 1);
        shadowOf(Looper.getMainLooper()).idle();
        ((PullToRefreshListView) a.findViewById(R.id.lv_yj_detail)).onScrollStateChanged(list(a), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void recordsOfTheTypeNewestFirstAndScrollLoadsPage2() {
        YJDetListActivity a = open("c01", "1");
        // The first page holds 10 records, newest first.
        waitFor(() -> rows(a) == 10);
        assertEquals("佣金明细查询", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("类型： 市电", cell(a, 0, R.id.tv_pay_state));
        assertEquals("0.50", cell(a, 0, R.id.ll_pay));
        assertEquals("交易金额： 100.00元", cell(a, 0, R.id.tv_jyje));
        assertEquals("积分抵扣： 2.00元", cell(a, 0, R.id.tv_jfdk));
        assertEquals("优惠券抵扣： 0.00元", cell(a, 0, R.id.tv_yhqdk));
        // The paid amount is 100.00 - 2.00 - 0.00 = 98.00.
        assertEquals("实付金额： 98.00元", cell(a, 0, R.id.tv_sfje));
        assertEquals("交易时间： 2026-12-12 09:30", cell(a, 0, R.id.tv_time));
        // the POS record of 市电 carries the same label
        assertEquals("0.80", cell(a, 3, R.id.ll_pay));
        assertEquals("类型： 市电", cell(a, 3, R.id.tv_pay_state));

        // a full page of 10 may have more: the scroll loads page 2
        scrollToEnd(a);
        // 10 + 2 = 12: the second page brings the last two records, the oldest on the 1st.
        waitFor(() -> rows(a) == 12);
        assertEquals("交易时间： 2026-12-01 09:30", cell(a, 11, R.id.tv_time));
        // a short page ends it
        scrollToEnd(a);
        // After another scroll and a full idle the count stays 12, because the short second page
        // ended paging.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, rows(a));
    }

    @Test
    public void drawerFiltersByTypesAndDatesResetReturnsToTheOpeningType() {
        YJDetListActivity a = open("c01", "1");
        waitFor(() -> rows(a) == 10);
        DrawerLayout drawer = a.findViewById(R.id.drawerlayout);
        // The right button opens the drawer, and settle lets it slide fully open.
        click(a.findViewById(R.id.btn_right));
        settle(a);
        assertTrue(drawer.isDrawerOpen(a.findViewById(R.id.right)));
        // Box 0 starts checked because the screen was opened with type 1.
        assertTrue(((CheckBox) ((GridView) a.findViewById(R.id.gv_yj)).getChildAt(0)).isChecked());

        // 农电, 扫码付款 and 积分商城 instead of 市电: each stands for its BUSINESS_TYPE codes
        tick(a, 0, false);
        tick(a, 1, true);
        tick(a, 5, true);
        tick(a, 6, true);
        click(a.findViewById(R.id.btn_finish));
        settle(a);
        // The three boxes yield five records, and the record labels differ from the box names.
        waitFor(() -> rows(a) == 5);
        // Finishing the filter closes the drawer.
        assertTrue(!drawer.isDrawerOpen(a.findViewById(R.id.right)));
        String[] labels = {"农电", "农电", "积分商城", "快递费", "扫码付"};
        for (int i = 0; i < 5; i++) {
            assertEquals("类型： " + labels[i], cell(a, i, R.id.tv_pay_state));
        }

        // 市电 from the 5th to the 7th, both days included
        tick(a, 0, true);
        tick(a, 1, false);
        tick(a, 5, false);
        tick(a, 6, false);
        // Tapping the start field shows its picker; tapping the end field hides that picker again.
        click(a.findViewById(R.id.et_start_time));
        assertEquals(View.VISIBLE, a.findViewById(R.id.dp_start).getVisibility());
        ((DatePicker) a.findViewById(R.id.dp_start)).updateDate(2026, Calendar.DECEMBER, 5);
        click(a.findViewById(R.id.et_end_time));
        assertEquals(View.GONE, a.findViewById(R.id.dp_start).getVisibility());
        ((DatePicker) a.findViewById(R.id.dp_end)).updateDate(2026, Calendar.DECEMBER, 7);
        // The start field shows the picked date as year-month-day.
        assertEquals("2026-12-05", ((TextView) a.findViewById(R.id.et_start_time)).getText().toString());
        click(a.findViewById(R.id.btn_finish));
        settle(a);
        // The 5th, 6th and 7th give three rows, newest first, so the 7th is at row 0 and the 5th
        // at row 2.
        waitFor(() -> rows(a) == 3);
        assertEquals("交易时间： 2026-12-07 09:30", cell(a, 0, R.id.tv_time));
        assertEquals("交易时间： 2026-12-05 09:30", cell(a, 2, R.id.tv_time));

        // 重置: the opening type, no dates
        tick(a, 0, false);
        tick(a, 6, true);
        click(a.findViewById(R.id.btn_reset));
        settle(a);
        waitFor(() -> rows(a) == 10);
        // Reset empties the start date, and all ten rows are of the opening type again.
        assertEquals("", ((TextView) a.findViewById(R.id.et_start_time)).getText().toString());
        assertEquals("类型： 市电", cell(a, 9, R.id.tv_pay_state));
    }

    @Test
    public void noRecordShowsTheEmptyView() {
        YJDetListActivity a = open("c02", "7");
        // The empty view appears for a customer with no records of type 7, while the error view
        // stays gone.
        waitFor(() -> a.findViewById(R.id.rl_search_null).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(a));
        assertEquals(View.GONE, a.findViewById(R.id.rl_error).getVisibility());
    }

    @Test
    public void failureShowsTheErrorViewAndATapRetries() {
        // another manager's customer
        YJDetListActivity a = open("c13", "1");
        waitFor(() -> a.findViewById(R.id.rl_error).getVisibility() == View.VISIBLE);
        assertEquals("没有该客户！", ShadowToast.getTextOfLatestToast());

        // a wrong manager token
        YJDetListActivity b = open("c01", "1");
        // The token is swapped after b has opened with g1's token, so only the reload that reset
        // triggers uses m1's token.
        sp.edit().putString("manager_token", Store.issueToken("m1")).commit();
        waitFor(() -> rows(b) == 10);
        click(b.findViewById(R.id.btn_reset));
        settle(b);
        waitFor(() -> b.findViewById(R.id.rl_error).getVisibility() == View.VISIBLE);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());

        // no server at all, then the server back and a tap on the error view
        String server = sp.getString("server", "");
        // Port 1 on the loopback address is unreachable. g1's token is restored, so only the
        // network fails.
        sp.edit().putString("server", "http://127.0.0.1:1").putString("manager_token", Store.issueToken("g1")).commit();
        click(b.findViewById(R.id.rl_error));
        // A tap hides the error view at once, before the retry runs.
        assertEquals(View.GONE, b.findViewById(R.id.rl_error).getVisibility());
        settle(b);
        waitFor(() -> b.findViewById(R.id.rl_error).getVisibility() == View.VISIBLE);
        sp.edit().putString("server", server).commit();
        click(b.findViewById(R.id.rl_error));
        settle(b);
        // With the saved server back, a second tap loads the ten rows and the error view stays
        // hidden.
        waitFor(() -> rows(b) == 10 && b.findViewById(R.id.rl_error).getVisibility() == View.GONE);
    }
}
