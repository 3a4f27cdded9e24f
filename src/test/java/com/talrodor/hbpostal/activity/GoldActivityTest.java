/*
 * Robolectric tests for the coin screen. It has a static balance field and a two-page ViewPager
 * whose fragments list earned and spent records. open() waits until both fragments have set their
 * empty views, which each does after its reply, so the rows read afterwards hold loaded data.
 * rows() builds fresh row views through each adapter. The tests cover tab taps and swipes moving
 * the indicator and colours, a coupon exchange appearing in the spent tab, the explanation page,
 * the header buttons, empty tabs and failed requests.
 */
package com.talrodor.hbpostal.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrodor.hbpostal.AppTestCase;
import com.talrodor.hbpostal.R;
import com.talrodor.hbpostal.adapter.MainViewpagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoldActivityTest extends AppTestCase {

    /** Opens the screen and waits until both tabs have their reply (each sets its empty view then). */
    private static GoldActivity open() {
        GoldActivity a = Robolectric.buildActivity(GoldActivity.class).setup().get();
        waitFor(() -> list(a, 0).getEmptyView() != null && list(a, 1).getEmptyView() != null);
        return a;
    }

    private static ViewPager pager(GoldActivity a) {
        return a.findViewById(R.id.vp_detail);
    }

    /** The list of tab 0 (earned) or 1 (spent). */
    private static ListView list(GoldActivity a, int tab) {
        // Gives null until the tab's fragment has created its view.
        View page = ((MainViewpagerAdapter) pager(a).getAdapter()).getItem(tab).getView();
        return page == null ? null : (ListView) page.findViewById(R.id.lv_score);
    }

    /** Each row of the tab as "source score time". */
    private static List<String> rows(GoldActivity a, int tab) {
        ListView lv = list(a, tab);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Rows come from the adapter rather than from the screen, so rows out of view are
            // included too.
            View row = lv.getAdapter().getView(i, null, lv);
            rows.add(text(row, R.id.tv_source) + " " + text(row, R.id.tv_score) + " " + text(row, R.id.tv_time));
        }
        return rows;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int color(GoldActivity a, int id) {
        return ((TextView) a.findViewById(id)).getCurrentTextColor();
    }

    /** A finger drag across the pager from one x to another. */
    private static void swipe(ViewPager vp, float fromX, float toX) {
        // One down event, ten moves at equal steps 10 ms apart, then an up at 110 ms; the pager
        // picks the page from this drag's distance and speed.
        long t = SystemClock.uptimeMillis();
        float y = vp.getHeight() / 2f;
        vp.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 10; i++) {
            float x = fromX + (toX - fromX) * i / 10;
            vp.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        vp.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void balanceAndTheTwoTabs() {
        loginSeedMember();
        GoldActivity a = open();
        assertEquals("金邮币", text(a.getWindow().getDecorView(), R.id.tv_title));
        // Balance is a static field, so it shows the screen opened last; seed figures give 500 +
        // 300 earned minus 100 spent = 700.
        assertEquals("700", GoldActivity.tv_jifen.getText().toString());
        assertEquals(Arrays.asList("缴费奖励 +300 2026-11-20 15:12:00", "注册赠送 +500 2026-11-01 09:30:00"), rows(a, 0));
        assertEquals(Arrays.asList("积分商城兑换 -100 2026-12-02 11:05:00"), rows(a, 1));
    }

    @Test
    public void tabTapAndSwipeMoveIndicatorAndColours() {
        loginSeedMember();
        GoldActivity a = open();
        int green = a.getResources().getColor(R.color.green);
        int gary = a.getResources().getColor(R.color.gary);
        View line = a.findViewById(R.id.indicate_line);
        // The indicator is half the screen wide, one half per tab, so selecting tab 1 shifts it by
        // that half.
        int half = a.getResources().getDisplayMetrics().widthPixels / 2;
        assertEquals(half, line.getLayoutParams().width);

        click(a.findViewById(R.id.tv_second));
        assertEquals(1, pager(a).getCurrentItem());
        assertEquals(green, color(a, R.id.tv_second));
        assertEquals(gary, color(a, R.id.tv_first));
        // Waited on instead of asserted, as the line may reach its place after the tap returns.
        waitFor(() -> line.getTranslationX() == half);

        ViewPager vp = pager(a);
        // A drag from 10% to 90% of the width moves rightward, back to page 0.
        swipe(vp, vp.getWidth() * 0.1f, vp.getWidth() * 0.9f);
        waitFor(() -> vp.getCurrentItem() == 0 && line.getTranslationX() == 0);
        assertEquals(green, color(a, R.id.tv_first));
        assertEquals(gary, color(a, R.id.tv_second));
    }

    @Test
    public void exchangeSpendShowsInTabTwoAndLowersBalance() {
        loginSeedMember();
        // a coupon exchange on the shop's details: 满50减10 for 100 coins
        SellerInfoAct shop = Robolectric.buildActivity(SellerInfoAct.class, new Intent().putExtra("id", "s1")).setup().get();
        ListView coupons = shop.findViewById(R.id.lv_yhq);
        waitFor(() -> ShopViews.count(coupons) > 0);
        ShopViews.exchange(coupons, 0);
        // The exchange spends 100 of 700 coins; the coin screen opens only once Store shows 600.
        waitFor(() -> Store.balance("m1") == 600);
        GoldActivity a = open();
        assertEquals("600", GoldActivity.tv_jifen.getText().toString());
        List<String> spent = rows(a, 1);
        assertEquals(2, spent.size());
        // Spent records are newest first, so the exchange heads the list; its time is not checked.
        assertTrue(spent.get(0), spent.get(0).startsWith("兑换优惠券：满50减10 -100 "));
        assertEquals(2, rows(a, 0).size());
    }

    @Test
    public void explainHomeAndBack() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(GoldActivity.class.getName(), MainActivityTest.tap(main, "金邮币"));
        // Cleared so that the later check shows the right button re-selects the home tab.
        MainActivity.rg_home.clearCheck();
        loginSeedMember();

        GoldActivity a = open();
        click(a.findViewById(R.id.tv_explain));
        Intent html = started(a);
        assertEquals(BaseHtmlActivity.class.getName(), html.getComponent().getClassName());
        assertEquals("积分说明", html.getStringExtra("title"));
        WebView page = Robolectric.buildActivity(BaseHtmlActivity.class, html).setup().get().findViewById(R.id.webView);
        // The page loads from the local test server on the test port, with type=1 in the query.
        assertEquals("http://127.0.0.1:" + port + "/mobile/scoreDetail/getMemberJfsm.html?type=1", shadowOf(page).getLastLoadedUrl());
        String rules = loadedPage(page);
        assertTrue(rules, rules.contains("注册会员和缴费奖励可获得金邮币") && rules.contains("用金邮币兑换优惠券"));

        View right = a.findViewById(R.id.iv_right);
        assertEquals(View.VISIBLE, right.getVisibility());
        click(right);
        assertTrue(a.isFinishing());
        assertEquals(R.id.rb_home, MainActivity.rg_home.getCheckedRadioButtonId());

        GoldActivity b = open();
        click(b.findViewById(R.id.iv_back));
        assertTrue(b.isFinishing());
    }

    @Test
    public void emptyTabShowsEmptyView() {
        // m2 has earned 20 coins and spent none
        loginAs("13987654321", "654321");
        GoldActivity a = open();
        assertEquals("20", GoldActivity.tv_jifen.getText().toString());
        assertEquals(1, rows(a, 0).size());
        // The empty view stays hidden on the tab with rows and shows on the tab without any.
        assertEquals(View.GONE, list(a, 0).getEmptyView().getVisibility());
        assertEquals(0, rows(a, 1).size());
        assertEquals(View.VISIBLE, list(a, 1).getEmptyView().getVisibility());
    }

    @Test
    public void failuresLeaveTheTabsEmpty() {
        loginSeedMember();
        // an expired token: the message, and the application logs in again
        sp.edit().putString("token", "stale").commit();
        GoldActivity a = open();
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, list(a, 0).getEmptyView().getVisibility());
        waitFor(() -> "m1".equals(Store.idOf(sp.getString("token", ""))));

        // no server answers
        sp.edit().putString("server", "http://127.0.0.1:1").commit();
        GoldActivity b = open();
        assertEquals("网络请求超时！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, list(b, 1).getEmptyView().getVisibility());
        assertEquals("0", GoldActivity.tv_jifen.getText().toString());
    }
}
