/*
 * Tests the shop centre screen against the stub backend with a logged-in seed member: hot shops,
 * banner, category tiles, area filter, search, pull refresh and the offline fallback. Each test
 * builds the activity under Robolectric and, because replies arrive on other threads, polls with
 * waitFor until a list or view reaches the expected state before asserting. Taps use performClick
 * or performItemClick, and the screen each tap opens is read from the next started Intent. The
 * last test points the server preference at a failing path to check the error view, the toast and
 * the cached banner, then restores it and retries.
 */
package com.talrodor.hbpostal.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talrodor.hbpostal.AppTestCase;
import com.talrodor.hbpostal.R;
import com.vellelio.widget.RollViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static com.talrodor.hbpostal.activity.ShopViews.column;
import static com.talrodor.hbpostal.activity.ShopViews.count;
import static com.talrodor.hbpostal.activity.ShopViews.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ActivityShopCenterTest extends AppTestCase {

    private ActivityShopCenter open() {
        // Logs in first so the token and user id are in the preferences when the activity starts.
        loginSeedMember();
        return Robolectric.buildActivity(ActivityShopCenter.class).setup().get();
    }

    private static ListView shops(ActivityShopCenter a) {
        return a.findViewById(R.id.lv_shop);
    }

    private static RollViewPager banner(ActivityShopCenter a) {
        // getChildAt(0) gives null while the holder is empty, which the waits below poll for.
        return (RollViewPager) ((LinearLayout) a.findViewById(R.id.top_news_viewpager_ll)).getChildAt(0);
    }

    @Test
    public void hotShopsNearTheDeviceBannerAndTiles() {
        ActivityShopCenter a = open();
        waitFor(() -> count(shops(a)) == 3);
        // the device's fix is saved (longitude as currJD) and the list asked with it
        assertEquals("114.3055", sp.getString("currJD", ""));
        assertEquals("30.5928", sp.getString("currWD", ""));
        assertEquals("邮味小厨,江城书屋,楚味热干面", column(shops(a), R.id.tv_seller_name));
        assertEquals("<100m,1.11km,2.93km", column(shops(a), R.id.tv_distance));
        assertEquals("餐饮美食", ShopViews.text(row(shops(a), 0), R.id.tv_type));
        // the member has seen 江城书屋 only
        assertEquals(View.VISIBLE, row(shops(a), 0).findViewById(R.id.iv_new).getVisibility());
        assertEquals(View.GONE, row(shops(a), 1).findViewById(R.id.iv_new).getVisibility());

        // Two banner entries give two dots, and the loading image is hidden once they arrive.
        waitFor(() -> banner(a) != null && ((LinearLayout) a.findViewById(R.id.dots_ll)).getChildCount() == 2);
        assertEquals(View.GONE, a.findViewById(R.id.iv_loading).getVisibility());
        waitFor(() -> count(a.<GridView>findViewById(R.id.gv_meal)) == 5);
    }

    @Test
    public void bannerTilesCheckAllAndShopsOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivityTest.tap returns the class name the tapped 联盟商家 cell starts, which must be
        // this screen.
        assertEquals(ActivityShopCenter.class.getName(), MainActivityTest.tap(main, "联盟商家"));

        ActivityShopCenter a = open();
        waitFor(() -> banner(a) != null && count(shops(a)) == 3);
        // banner 1 is a link, banner 2 a shop
        banner(a).performClick();
        // started pops the next started Intent, so each check reads the Intent of the tap just
        // made.
        Intent web = started(a);
        assertEquals(BaseHtmlActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("春季活动", web.getStringExtra("title"));
        assertEquals("http://mall.example/activity/spring.html", web.getStringExtra("url"));
        // Moving one page forward selects banner 2, whose tap opens shop s1.
        banner(a).setCurrentItem(banner(a).getCurrentItem() + 1);
        banner(a).performClick();
        assertEquals("s1", started(a).getStringExtra("id"));

        GridView tiles = a.findViewById(R.id.gv_meal);
        waitFor(() -> count(tiles) == 5);
        // Tile 1 passes category c2 with typePos 2, one more than the tile index.
        tiles.performItemClick(null, 1, 1);
        Intent cate = started(a);
        assertEquals("c2", cate.getStringExtra("type"));
        assertEquals(2, cate.getIntExtra("typePos", -1));
        // the shop list opens with that category chosen
        ActivityShop list = Robolectric.buildActivity(ActivityShop.class, cate).setup().get();
        // The list sits inside a PullToRefreshListView, so its rows are read from the inner
        // ListView.
        ListView rows = ((com.vellelio.pulltorefresh.PullToRefreshListView) list.findViewById(R.id.lv)).getRefreshableView();
        ShopViews.idle();
        waitFor(() -> count(rows) == 3);
        assertEquals("休闲娱乐", ShopViews.text(list.getWindow().getDecorView(), R.id.tv_tab2));
        assertEquals("休闲娱乐,休闲娱乐,休闲娱乐", column(rows, R.id.tv_type));

        // The fifth tile, position 4, starts a screen without typePos.
        tiles.performItemClick(null, 4, 4);
        assertFalse(started(a).hasExtra("typePos"));
        // tv_check opens the whole list with 全部 as the area name.
        a.findViewById(R.id.tv_check).performClick();
        assertEquals("全部", started(a).getStringExtra("xqName"));
        shops(a).performItemClick(null, 0, 0);
        Intent shop = started(a);
        assertEquals(SellerInfoAct.class.getName(), shop.getComponent().getClassName());
        assertEquals("s1", shop.getStringExtra("id"));
        // isRead 0 marks s1 as not yet seen, matching the iv_new shown on row 0.
        assertEquals(0, shop.getIntExtra("isRead", -1));
    }

    @Test
    public void areaSearchAndPullToRefresh() {
        ActivityShopCenter a = open();
        waitFor(() -> count(shops(a)) == 3);
        // Opening the area picker shows ll_qy, whose grid fills with four areas.
        click(a.findViewById(R.id.tv_sea_type));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_qy).getVisibility());
        GridView areas = a.findViewById(R.id.gv_qy);
        waitFor(() -> count(areas) == 4);
        // Picking area 1 closes the panel, puts its name in the search type and narrows the list
        // to two shops.
        click(row(areas, 1).findViewById(R.id.item));
        assertEquals(View.GONE, a.findViewById(R.id.ll_qy).getVisibility());
        assertEquals("江岸区", ShopViews.text(a.getWindow().getDecorView(), R.id.tv_sea_type));
        waitFor(() -> count(shops(a)) == 2);
        assertEquals("邮味小厨,楚味热干面", column(shops(a), R.id.tv_seller_name));

        // The search applies within the chosen area, so only one of its two shops matches.
        ShopViews.search(a.findViewById(R.id.et_search), "热干");
        waitFor(() -> count(shops(a)) == 1);
        assertEquals("楚味热干面", column(shops(a), R.id.tv_seller_name));

        // a new hot shop in the area shows after a pull at the top
        Store.find("shops", "ID", "s7").put("IS_HOT", 1L);
        ((EditText) a.findViewById(R.id.et_search)).setText("");
        // The store changed and the search text was cleared before the pull, so the reload shows
        // the area's three hot shops, including 洗衣驿站.
        ShopViews.pullDown(a.findViewById(R.id.pull_refresh_scrollview));
        waitFor(() -> count(shops(a)) == 3);
        assertEquals("邮味小厨,楚味热干面,洗衣驿站", column(shops(a), R.id.tv_seller_name));
        waitFor(() -> banner(a) != null);
    }

    @Test
    public void bannerFallsBackToItsCacheAndTheErrorViewRetries() {
        ActivityShopCenter first = open();
        // The first open fills the banner, which the second activity falls back on once requests
        // fail.
        waitFor(() -> banner(first) != null);
        // from now on every request fails (404 under that path)
        sp.edit().putString("currJD", "114.3055").putString("currWD", "30.5928")
                .putString("server", "http://127.0.0.1:" + port + "/down").commit();
        // The saved position is in place before the second activity starts.
        ActivityShopCenter a = Robolectric.buildActivity(ActivityShopCenter.class).setup().get();
        waitFor(() -> a.findViewById(R.id.rl_error).getVisibility() == View.VISIBLE);
        // A failed request shows the timeout toast along with the error view.
        assertEquals("连接超时！请检查网络连接！", ShadowToast.getTextOfLatestToast());
        // The banner still gets an adapter and its two dots from the cache.
        waitFor(() -> banner(a) != null && banner(a).getAdapter() != null);
        assertEquals(2, ((LinearLayout) a.findViewById(R.id.dots_ll)).getChildCount());

        // The address is restored before rl_error is tapped, so the retry succeeds, hides the
        // error view and fills the list.
        sp.edit().putString("server", "http://127.0.0.1:" + port).commit();
        click(a.findViewById(R.id.rl_error));
        waitFor(() -> a.findViewById(R.id.rl_error).getVisibility() == View.GONE && count(shops(a)) == 3);
    }
}
