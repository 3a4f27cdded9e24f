/*
 * Robolectric tests for the coupon exchange list. The list pages by scroll; it is filtered by
 * area, category, sort order and search; and exchanging a coupon spends the member's coins in
 * Store. Each test opens the screen through open(), which keeps the inner ListView of the
 * pull-to-refresh list in rows. Before reading rows through ShopViews helpers, each test waits on
 * the server reply with waitFor.
 */
package com.talrodor.hbpostal.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.talrodor.hbpostal.AppTestCase;
import com.talrodor.hbpostal.R;
import com.vellelio.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static com.talrodor.hbpostal.activity.ShopViews.column;
import static com.talrodor.hbpostal.activity.ShopViews.count;
import static com.talrodor.hbpostal.activity.ShopViews.row;
import static com.talrodor.hbpostal.activity.ShopViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DHYhqActivityTest extends AppTestCase {

    private DHYhqActivity a;
    private ListView rows;

    /**
     * Builds and starts the activity, unwraps the refreshable list, and calls ShopViews.idle()
     * before any row is read.
     */
    private void open() {
        a = Robolectric.buildActivity(DHYhqActivity.class).setup().get();
        rows = ((PullToRefreshListView) a.findViewById(R.id.lv)).getRefreshableView();
        ShopViews.idle();
    }

    /**
     * Opens a filter tab, then taps the given cell of that tab's grid; picks add up, so the counts
     * fall from 10 to 5 to 3 in the filter test.
     */
    private void pick(int tab, int grid, int cell) {
        click(a.findViewById(tab));
        click(row(a.<GridView>findViewById(grid), cell).findViewById(R.id.item));
        ShopViews.idle();
    }

    private void exchange(int coupon) {
        ShopViews.exchange(rows, coupon);
    }

    @Test
    public void pagesByScrollingAndARowOpensTheCoupon() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(DHYhqActivity.class.getName(), MainActivityTest.tap(main, "兑换优惠券"));
        loginSeedMember();
        open();
        // The first page holds ten coupons; scrolling to the end adds the remaining two, twelve in
        // all.
        waitFor(() -> count(rows) == 10);
        assertEquals("满50减10", text(row(rows, 0), R.id.tv_yhq_name));
        assertEquals("100", text(row(rows, 0), R.id.tv_jyb));
        assertEquals("已兑完", text(row(rows, 1), R.id.btn_change));
        ShopViews.scrollToEnd(a.findViewById(R.id.lv));
        waitFor(() -> count(rows) == 12);
        // a postal coupon shows as such
        assertEquals("邮政快递", text(row(rows, 11), R.id.tv_yhq_name));

        // Position 2 is passed as both position and id; the coupon screen gets the coupon id, a
        // read flag of 1 and its end time as a digit string.
        rows.performItemClick(null, 2, 2);
        Intent coupon = started(a);
        assertEquals(YHQDtlActivity.class.getName(), coupon.getComponent().getClassName());
        assertEquals("k3,1,20271231235959", coupon.getStringExtra("id") + "," + coupon.getIntExtra("isRead", -1)
                + "," + coupon.getStringExtra("time"));
    }

    @Test
    public void areaCategorySortAndSearchFilterTheList() {
        loginSeedMember();
        open();
        waitFor(() -> count(rows) == 10);
        pick(R.id.ll_tab1, R.id.gv_qy, 1);
        waitFor(() -> count(rows) == 5);
        pick(R.id.ll_tab2, R.id.gv_fl, 1);
        waitFor(() -> count(rows) == 3);
        click(a.findViewById(R.id.ll_tab3));
        // Index 1 of the sort list is the popular sort; the three remaining coupons then order by
        // how often they were exchanged, highest first.
        a.<ListView>findViewById(R.id.lv_px).performItemClick(null, 1, 1);
        ShopViews.idle();
        assertEquals("热门排序", text(a.getWindow().getDecorView(), R.id.tv_tab3));
        // most exchanged first
        waitFor(() -> column(rows, R.id.tv_yhq_name).equals("招牌菜8折,热干面买一送一,满50减10"));

        ShopViews.search(a.findViewById(R.id.et_search), "热干");
        waitFor(() -> count(rows) == 1);
        ShopViews.search(a.findViewById(R.id.et_search), "没有这家");
        waitFor(() -> a.findViewById(R.id.rl_search_null).getVisibility() == View.VISIBLE);
    }

    @Test
    public void exchangeTheLastOneThenItIsSoldOut() {
        loginSeedMember();
        // Only one left of coupon k1, so a single exchange uses it up.
        Store.find("coupons", "ID", "k1").put("PLATFORM_DISPOSABLE_NUM", 1L);
        open();
        waitFor(() -> count(rows) == 10);
        exchange(0);
        waitFor(() -> "兑换优惠券成功！".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        AlertDialog success = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("去查看我的优惠券", shadowOf(success).getMessage().toString());
        click(success.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(YhqActivity.class.getName(), started(a).getComponent().getClassName());
        // The exchange cost 100 of the member's 700 coins.
        assertEquals(600, Store.balance("m1"));
        // the list comes again: none left, and seen
        waitFor(() -> text(row(rows, 0), R.id.btn_change).equals("已兑完"));
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.iv_expire).getVisibility());
        // A sold-out button opens no new dialog: the latest one is still the success dialog.
        click(row(rows, 0).findViewById(R.id.btn_change));
        assertSame(success, ShadowAlertDialog.getLatestAlertDialog());

        // 1000 coins for this one
        exchange(2);
        // The coupon in row 2 costs 1000 coins, more than the 600 left, so the exchange fails and
        // the balance stays the same.
        waitFor(() -> "领取优惠券失败！金邮币不足！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(600, Store.balance("m1"));
    }

    @Test
    public void anExpiredTokenWithNothingSavedOpensTheLogin() {
        // No member is logged in, only an expired token is stored, so the exchange ends at the
        // login screen and coupon k1's stock of 5 is untouched.
        sp.edit().putString("token", "expired").commit();
        open();
        waitFor(() -> count(rows) == 10);
        exchange(0);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(5L, Store.find("coupons", "ID", "k1").get("PLATFORM_DISPOSABLE_NUM"));
    }
}
