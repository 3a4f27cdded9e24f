/*
 * Drives the paid property-bill history screen under Robolectric, using the PropertyScreens
 * helpers to log in, open screens, follow the intents they start and poll until asynchronous loads
 * reach the list. Each test seeds or reads rows in the in-process Store backend. It then checks
 * the list's contents, its paging and the detail screen that a row leads to.
 */
package com.talrodor.hbpostal.activity;

import android.content.Intent;
import android.view.View;

import com.talrodor.hbpostal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HistoryPropertyTest extends PropertyScreens {

    @Test
    public void paidBillsNewestFirstOpenTheirDetail() {
        loginSeedMember();
        PropertyActivity houses = open(PropertyActivity.class, null);
        click(houses.findViewById(R.id.btn_right));
        // The history screen is reached through the houses screen's right button, so it is built
        // from the intent that click started rather than opened directly.
        HistoryPropertyActivity a = (HistoryPropertyActivity) open(started(houses));
        // The list fills asynchronously, and asserting before both seed bills arrive would read an
        // empty adapter.
        waitFor(() -> rows(a) == 2);
        assertEquals("缴费记录", text(a, R.id.tv_title));
        assertEquals("东湖花园", row(a, 0, R.id.tv_name));
        assertEquals("1栋2单元301", row(a, 0, R.id.tv_huhao));
        assertEquals("￥1260.00", row(a, 0, R.id.tv_money));
        assertEquals("2026-01-10 14:15:30", row(a, 0, R.id.tv_time));
        assertEquals("￥1200.00", row(a, 1, R.id.tv_money));

        // Only the row's order code is handed on, as the "code" extra. The detail screen loads the
        // rest itself, which is why the next step polls for the amount before reading any field.
        tapRow(a, 0);
        Intent detail = started(a);
        assertEquals("WY202601100002", detail.getStringExtra("code"));
        PropertyDtlActivity d = (PropertyDtlActivity) open(detail);
        waitFor(() -> text(d, R.id.tv_money).equals("￥1260.00"));
        assertEquals("缴费详情", text(d, R.id.tv_title));
        assertEquals("2026-01-10 14:15:30", text(d, R.id.tv_time));
        assertEquals("张明", text(d, R.id.tv_name));
        assertEquals("东湖花园  1栋2单元301", text(d, R.id.tv_msg));
        assertEquals("江城物业服务有限公司", text(d, R.id.tv_company));
        assertEquals("2026年度物业费", text(d, R.id.tv_subject));
    }

    @Test
    public void aScrollToTheEndLoadsTheNextTen() {
        for (int i = 1; i <= 10; i++) {
            // Each copy keeps every other column of the seed bill and gets its own order code and
            // an earlier pay time. The ten copies therefore sort after the member's two own bills,
            // and the i = 1 copy, the oldest, comes last.
            Map<String, Object> bill = new LinkedHashMap<>(Store.find("feeBills", "ORDER_CODE", "WY202501150001"));
            bill.put("ORDER_CODE", "WY20240" + i);
            bill.put("PAY_TIME", "202401" + (10 + i) + "080000");
            Store.table("feeBills").add(bill);
        }
        loginSeedMember();
        HistoryPropertyActivity a = open(HistoryPropertyActivity.class, null);
        // Ten rows is one full page out of twelve bills. Scrolling to the end fetches the
        // remaining two, so the oldest copy lands at index 11.
        waitFor(() -> rows(a) == 10);
        scrollToEnd(a);
        waitFor(() -> rows(a) == 12);
        assertEquals("2024-01-11 08:00:00", row(a, 11, R.id.tv_time));
        // a short page was the last: no more loads
        scrollToEnd(a);
        assertEquals(12, rows(a));
    }

    /** Another member sees none of these bills: an empty list, and no detail of m1's bill. */
    @Test
    public void billsAreTheMembersOwn() {
        loginAs("13987654321", "654321");
        HistoryPropertyActivity a = open(HistoryPropertyActivity.class, null);
        waitFor(() -> a.findViewById(R.id.rl_null).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(a));

        open(PropertyDtlActivity.class, new Intent().putExtra("code", "WY202601100002"));
        waitFor(() -> "未查到该缴费记录！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
