/*
 * Tests the paged shop list screen with a logged-in seed member: distance order, paging by
 * scrolling to the end, opening a shop, the area, category and sort panels, and keyword search.
 * open builds the activity and keeps its inner ListView in rows for every assertion. pick and tab
 * drive and read the filter tabs. Results arrive asynchronously, so each step waits for the
 * expected row count before checking text.
 */
package com.talrodor.hbpostal.activity;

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

import static com.talrodor.hbpostal.activity.ShopViews.column;
import static com.talrodor.hbpostal.activity.ShopViews.count;
import static com.talrodor.hbpostal.activity.ShopViews.row;
import static com.talrodor.hbpostal.activity.ShopViews.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ActivityShopTest extends AppTestCase {

    private ActivityShop a;
    private ListView rows;

    private void open() {
        loginSeedMember();
        a = Robolectric.buildActivity(ActivityShop.class).setup().get();
        // The layout holds a PullToRefreshListView; rows is its inner ListView, which the
        // scroll-load steps page through.
        rows = ((PullToRefreshListView) a.findViewById(R.id.lv)).getRefreshableView();
        ShopViews.idle();
    }

    private String tab(int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Opens the tab's panel and taps its cell. */
    private void pick(int tab, int grid, int cell) {
        click(a.findViewById(tab));
        // Each grid sits inside the panel its tab opens, so the grid's parent visibility shows
        // whether the panel is open.
        assertEquals(View.VISIBLE, ((View) a.findViewById(grid).getParent()).getVisibility());
        click(row(a.<GridView>findViewById(grid), cell).findViewById(R.id.item));
        ShopViews.idle();
    }

    @Test
    public void nearestFirstPagedByScrollingAndARowOpensTheShop() {
        open();
        // no saved position: the device's fix is saved and used
        waitFor(() -> count(rows) == 10);
        assertEquals("114.3055", sp.getString("currJD", ""));
        assertEquals("距离优先", tab(R.id.tv_tab3));
        assertEquals("<100m", text(row(rows, 0), R.id.tv_distance));
        assertEquals("花语美发,334m", text(row(rows, 1), R.id.tv_seller_name) + "," + text(row(rows, 1), R.id.tv_distance));
        assertEquals("江城书屋,1.11km", text(row(rows, 2), R.id.tv_seller_name) + "," + text(row(rows, 2), R.id.tv_distance));

        // Scrolling to the end loads a second page of two rows, for twelve in all.
        ShopViews.scrollToEnd(a.findViewById(R.id.lv));
        waitFor(() -> count(rows) == 12);
        assertEquals("汤包老店,>100km", text(row(rows, 11), R.id.tv_seller_name) + "," + text(row(rows, 11), R.id.tv_distance));
        // a short page ends the paging
        ShopViews.scrollToEnd(a.findViewById(R.id.lv));
        // After that short page, another scroll to the end adds nothing.
        ShopViews.idle();
        assertEquals(12, count(rows));

        rows.performItemClick(null, 2, 2);
        Intent shop = started(a);
        assertEquals(SellerInfoAct.class.getName(), shop.getComponent().getClassName());
        assertEquals("s2", shop.getStringExtra("id"));
        // s2 has already been seen by the member, so it is passed with isRead 1.
        assertEquals(1, shop.getIntExtra("isRead", -1));
    }

    @Test
    public void areaCategorySortPanelsAndAllClearsAFilter() {
        open();
        waitFor(() -> count(rows) == 10);
        // Area 1 leaves four shops, and its panel closes after the pick.
        pick(R.id.ll_tab1, R.id.gv_qy, 1);
        assertEquals("江岸区", tab(R.id.tv_tab1));
        waitFor(() -> count(rows) == 4);
        assertEquals(View.GONE, a.findViewById(R.id.ll_qy).getVisibility());

        // The category filter stacks on the area and leaves two shops.
        pick(R.id.ll_tab2, R.id.gv_fl, 1);
        assertEquals("餐饮美食", tab(R.id.tv_tab2));
        waitFor(() -> count(rows) == 2);

        click(a.findViewById(R.id.ll_tab3));
        ListView sorts = a.findViewById(R.id.lv_px);
        assertEquals(View.VISIBLE, sorts.getVisibility());
        // Sort option 3 is 销量排序, and the sort list closes after the choice.
        sorts.performItemClick(null, 3, 3);
        ShopViews.idle();
        assertEquals("销量排序", tab(R.id.tv_tab3));
        assertEquals(View.GONE, sorts.getVisibility());

        // "全部" drops the area: the best selling 餐饮美食 shops everywhere
        pick(R.id.ll_tab1, R.id.gv_qy, 0);
        assertEquals("全部", tab(R.id.tv_tab1));
        waitFor(() -> count(rows) == 4);
        assertEquals("邮味小厨,长江鱼馆,楚味热干面,汤包老店", column(rows, R.id.tv_seller_name));
    }

    @Test
    public void searchOnEnterAndNothingFound() {
        open();
        waitFor(() -> count(rows) == 10);
        ShopViews.search(a.findViewById(R.id.et_search), "书");
        // Two shop names contain 书.
        waitFor(() -> count(rows) == 2);
        assertEquals("江城书屋,汉口书店", column(rows, R.id.tv_seller_name));

        ShopViews.search(a.findViewById(R.id.et_search), "不存在的店");
        // A search with no match shows rl_search_null and leaves the list empty.
        waitFor(() -> a.findViewById(R.id.rl_search_null).getVisibility() == View.VISIBLE);
        assertEquals(0, count(rows));
    }
}
