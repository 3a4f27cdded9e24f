/*
 * Robolectric tests of SellerInfoAct, the shop details screen. They cover the info block, the
 * coupon list, the web detail tab, appraisals, the banner, and exchanging a coupon for coins.
 * Every test first calls open, which fills the fields controller, a and coupons and waits until
 * the coupon list has rows. Later steps read those fields, and controller.pause().resume() makes
 * the screen reload. The ShopViews helpers read rows and texts, and ShopViews.exchange taps a
 * coupon's button and confirms the dialog. Store holds the server-side rows whose balances and
 * stock the tests check after an exchange.
 */
package com.talrodor.hbpostal.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talrodor.hbpostal.AppTestCase;
import com.talrodor.hbpostal.R;
import com.talrodor.hbpostal.interfaces.ClickBackJsInterface;
import com.vellelio.widget.RollViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static com.talrodor.hbpostal.activity.ShopViews.count;
import static com.talrodor.hbpostal.activity.ShopViews.row;
import static com.talrodor.hbpostal.activity.ShopViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class SellerInfoActTest extends AppTestCase {

    /**
     * The controller is kept so that tests can pause and resume the same screen, which reloads its
     * banner and coupons.
     */
    private ActivityController<SellerInfoAct> controller;
    private SellerInfoAct a;
    private ListView coupons;

    /** The shop's details for the member, seen from the device's position. */
    private void open(String shopId) {
        // The device position is stored as longitude and latitude strings, and the map intent
        // later carries these same two strings.
        sp.edit().putString("currJD", "114.3055").putString("currWD", "30.5928").commit();
        Intent intent = new Intent().putExtra("id", shopId).putExtra("isRead", 0);
        controller = Robolectric.buildActivity(SellerInfoAct.class, intent).setup();
        a = controller.get();
        coupons = a.findViewById(R.id.lv_yhq);
        // A first coupon row means the shop's load has finished, so every later assertion sees
        // loaded data.
        waitFor(() -> count(coupons) > 0);
    }

    /**
     * Searching from the decor view reaches any view in the window.
     */
    private String shown(int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        click(dialog.getButton(button));
    }

    /**
     * Confirms the exchange and asserts the price the confirmation asks, 100 coins for this
     * coupon.
     */
    private void exchange(int coupon) {
        assertEquals("确定要使用100金邮币兑换优惠券吗？", ShopViews.exchange(coupons, coupon));
    }

    /**
     * Narrows Robolectric's shadowOf to dialogs; elsewhere in this class the other shadows are
     * reached by their full name.
     */
    private static org.robolectric.shadows.ShadowAlertDialog shadowOf(AlertDialog dialog) {
        return org.robolectric.Shadows.shadowOf(dialog);
    }

    @Test
    public void infoCouponsTabsAppraisalsAndLinks() throws Exception {
        loginSeedMember();
        open("s1");
        assertEquals("邮味小厨", shown(R.id.tv_title));
        // The four texts are joined with spaces, so a single assertion checks address, distance,
        // contact name and phone.
        assertEquals("江岸区中山大道100号 <100m 王店长 13800001111", shown(R.id.tv_addr) + " " + shown(R.id.tv_distance)
                + " " + shown(R.id.tv_name) + " " + shown(R.id.tv_phone));
        // the coupons on sale; the sold-out one can't be exchanged
        assertEquals(2, count(coupons));
        assertEquals("满50减10", text(row(coupons, 0), R.id.tv_yhq_name));
        assertEquals("立即兑换", text(row(coupons, 0), R.id.btn_change));
        // Before any exchange the first coupon shows its iv_expire view; the exchange test later
        // expects it gone.
        assertEquals(View.VISIBLE, row(coupons, 0).findViewById(R.id.iv_expire).getVisibility());
        assertEquals("已兑完", text(row(coupons, 1), R.id.btn_change));
        // Tapping row 0 opens the coupon's details with the coupon id, the isRead flag and a time
        // string.
        coupons.performItemClick(null, 0, 0);
        Intent coupon = started(a);
        assertEquals(YHQDtlActivity.class.getName(), coupon.getComponent().getClassName());
        // -1 is the default, so a missing isRead extra would fail instead of passing as 0.
        assertEquals("k1,0,20271231235959", coupon.getStringExtra("id") + "," + coupon.getIntExtra("isRead", -1)
                + "," + coupon.getStringExtra("time"));

        // The second tab shows the WebView and hides the coupon list.
        click(a.findViewById(R.id.tv_type2));
        assertEquals(View.VISIBLE, a.findViewById(R.id.webView).getVisibility());
        String page = loadedPage(a.findViewById(R.id.webView));
        // The page refers to the shop image by a server-relative path, whereas the banner intent
        // below carries full URLs.
        assertTrue(page, page.contains("<h3>邮味小厨</h3>") && page.contains("<img src=\"/upload/shop/s1_3.jpg\""));
        assertEquals(View.GONE, coupons.getVisibility());
        click(a.findViewById(R.id.tv_type3));
        ListView appraisals = a.findViewById(R.id.lv_evaluate);
        assertEquals(View.VISIBLE, appraisals.getVisibility());
        // The anonymous appraisal has no merchant reply, so its reply view is gone.
        assertEquals("匿名用户", text(row(appraisals, 0), R.id.tv_user_name));
        assertEquals(View.GONE, row(appraisals, 0).findViewById(R.id.tv_huifu).getVisibility());
        View named = row(appraisals, 1);
        assertEquals("李华", text(named, R.id.tv_user_name));
        assertEquals("商家回复： 感谢光临，欢迎再来", text(named, R.id.tv_huifu));
        // The second appraisal's image grid holds two images.
        assertEquals(2, count(named.<GridView>findViewById(R.id.gv_pj)));

        click(a.findViewById(R.id.show_all));
        Intent all = started(a);
        // The appraisal list intent carries the shop id s1.
        assertEquals(PJAct.class.getName() + " s1", all.getComponent().getClassName() + " " + all.getStringExtra("id"));
        click(a.findViewById(R.id.iv_navi));
        Intent map = started(a);
        assertEquals(ShopMapAct.class.getName(), map.getComponent().getClassName());
        assertEquals("114.3055 30.5928 邮味小厨", map.getStringExtra("jd") + " " + map.getStringExtra("wd") + " " + map.getStringExtra("name"));
        click(a.findViewById(R.id.iv_phone));
        Intent dial = started(a);
        // The dial intent opens the dialer with a tel: URI built from the shop's phone and places
        // no call.
        assertEquals(Intent.ACTION_DIAL + " tel:13800001111", dial.getAction() + " " + dial.getData());
    }

    @Test
    public void anUnknownShopsPageShowsTheErrorPageAndItsRetry() throws Exception {
        loginSeedMember();
        open("s1");
        WebView web = a.findViewById(R.id.webView);
        String url = org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl();
        // The detail page is loaded from the stub server's port with the shop id in the query.
        assertEquals("http://127.0.0.1:" + port + "/mobile/front/shopImageDetail.html?shopId=s1", url);
        // With the shop removed, the page can no longer be fetched, which loadedPage reports as
        // null.
        Store.table("shops").remove(Store.find("shops", "ID", "s1"));
        assertNull(loadedPage(web));
        // the WebView reports the failed load to the screen's client
        org.robolectric.Shadows.shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_UNKNOWN, "404", url);
        assertEquals("file:///android_asset/error.html", org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());
        ((ClickBackJsInterface) org.robolectric.Shadows.shadowOf(web).getJavascriptInterface("error")).clickOnAndroid("");
        waitFor(() -> url.equals(org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl()));
    }

    @Test
    public void bannerOpensTheImagesAndStaysOneOnResume() {
        loginSeedMember();
        open("s1");
        LinearLayout holder = a.findViewById(R.id.top_news_viewpager_ll);
        // One dot per banner image, three in all.
        assertEquals(3, ((LinearLayout) a.findViewById(R.id.dots_ll)).getChildCount());
        RollViewPager banner = (RollViewPager) holder.getChildAt(0);
        // The banner is moved one page forward, and the images intent reports this page as index
        // 1.
        banner.setCurrentItem(banner.getCurrentItem() + 1);
        banner.performClick();
        Intent images = started(a);
        assertEquals(ImagePagerActivity.class.getName(), images.getComponent().getClassName());
        assertEquals(1, images.getIntExtra("image_index", -1));
        assertEquals("http://shop.example/upload/shop/s1_2.jpg", images.getStringArrayExtra("image_urls")[1]);
        // The image viewer is built from that intent to check that it opens on page 1 of the three
        // images.
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, images).setup().get();
        ViewPager pages = (ViewPager) ((ViewGroup) pager.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, pages.getCurrentItem());
        assertEquals(3, pages.getAdapter().getCount());

        // A resume rebuilds the banner. The holder still has one child, so the old pager was
        // replaced rather than joined by a new one.
        controller.pause().resume();
        waitFor(() -> holder.getChildAt(0) != banner);
        assertEquals(1, holder.getChildCount());
    }

    @Test
    public void exchangeSpendsCoinsLowersStockAndOpensMyCoupons() {
        // The login token is kept so the end of the test can check that no new login happened.
        String token = loginSeedMember();
        open("s1");
        exchange(0);
        // The success dialog's message shows that the exchange was accepted.
        waitFor(() -> "去查看我的优惠券".equals(String.valueOf(shadowOf(dialog()).getMessage())));
        assertEquals(600, Store.balance("m1"));
        // Index 3 is the member's fourth score record, written by this exchange with the coupon
        // name in its source text.
        assertEquals("兑换优惠券：满50减10", Store.where("scores", "MEMBER_ID", "m1").get(3).get("SCORE_SOURCE"));
        AlertDialog success = dialog();
        // The success dialog's positive button opens the member's coupon list.
        press(success, DialogInterface.BUTTON_POSITIVE);
        assertEquals(YhqActivity.class.getName(), started(a).getComponent().getClassName());

        controller.pause().resume();
        waitFor(() -> count(coupons) == 2 && row(coupons, 0).findViewById(R.id.iv_expire).getVisibility() == View.GONE);
        // Stock is stored as a long, and one exchange takes it from 5 to 4; the next test sees 5
        // left after a failed exchange.
        assertEquals(4L, Store.find("coupons", "ID", "k1").get("PLATFORM_DISPOSABLE_NUM"));
        // sold out: the button does nothing
        click(row(coupons, 1).findViewById(R.id.btn_change));
        // The same dialog instance is still the latest, so the sold-out button opened no dialog.
        assertSame(success, dialog());
        assertEquals(token, sp.getString("token", ""));
    }

    @Test
    public void tooFewCoinsAndAnExpiredToken() {
        // This member holds 20 coins, fewer than the 100 the coupon costs.
        loginAs("13987654321", "654321");
        open("s1");
        exchange(0);
        waitFor(() -> "领取优惠券失败！金邮币不足！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20, Store.balance("m2"));
        // The failed exchange took no coins and left the stock at 5.
        assertEquals(5L, Store.find("coupons", "ID", "k1").get("PLATFORM_DISPOSABLE_NUM"));

        // the member signs in again with the saved phone and password
        sp.edit().putString("token", "expired").commit();
        // The resume reloads the coupons before the next exchange.
        controller.pause().resume();
        waitFor(() -> count(coupons) == 2);
        exchange(0);
        // The exchange made with the expired token renews the token, and the new token belongs to
        // m2 again.
        waitFor(() -> !"expired".equals(sp.getString("token", "expired")));
        assertEquals("m2", Store.idOf(sp.getString("token", "")));
        // The renewed login does not redo the exchange, and the toast reports that this attempt
        // failed.
        assertEquals("领取优惠券失败！登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
