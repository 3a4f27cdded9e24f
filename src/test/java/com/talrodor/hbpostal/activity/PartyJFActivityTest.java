/*
 * Drives the party dues screen. It loads the member's party record into the form, refuses start
 * and end months outside the allowed window and derives a minimum amount from the salary, member
 * type and month count. On confirm it creates an order in the Store and asks to install the
 * payment control. Helpers pick months through the date dialog and answer alert dialogs by their
 * message. Tests edit Store rows before opening the screen to reach the closed, non-member and
 * incomplete-profile cases. Payment results are passed straight to onActivityResult.
 */
package com.talrodor.hbpostal.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.talrodor.hbpostal.AppTestCase;
import com.talrodor.hbpostal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PartyJFActivityTest extends AppTestCase {

    private PartyJFActivity open(String phone, String password) {
        loginAs(phone, password);
        // The login must come first, since the screen loads the signed-in member's record on
        // creation.
        return Robolectric.buildActivity(PartyJFActivity.class).setup().get();
    }

    /** The party member m1, with the form filled from the record. */
    private PartyJFActivity openMember() {
        PartyJFActivity a = open("13812345678", "123456");
        // A non-empty name shows that the record has arrived and the form is filled.
        waitFor(() -> text(a, R.id.tv_name).length() > 0);
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static View find(View view, Class<?> cls, String text) {
        // When text is given, a view of type cls is cast to TextView, so text may only be passed
        // with TextView types such as Button. With null text, the first view of type cls matches.
        if (cls.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), cls, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the month field and picks the month that lies that many months from today. */
    private static void pick(Activity a, int field, int monthsFromNow) {
        click(a.findViewById(field));
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Calendar c = Calendar.getInstance();
        // Only year and month matter here: the picker is set to day 1 of the month that lies
        // monthsFromNow away.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, monthsFromNow);
        ((DatePicker) find(root, DatePicker.class, null)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
        // The confirm button is found by its label, not by its place in the view tree.
        click(find(root, Button.class, "确定"));
    }

    private static AlertDialog alert(String message) {
        // The message must match as well, because alerts can follow one another and the latest one
        // may not yet be the expected alert.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int which) {
        click(dialog.getButton(which));
    }

    /** Orders the last three months at 4000 a month (the prefilled minimum); answers the install dialog. */
    private static AlertDialog orderThreeMonths(PartyJFActivity a) {
        // 4000 a month over the current month and the two before it, three months in all.
        type(a, R.id.tv_yue_money, "4000");
        pick(a, R.id.tv_time, -2);
        pick(a, R.id.tv_end_time, 0);
        click(a.findViewById(R.id.btn_ok));
        // The install dialog appears after the order has been created, so callers can read the
        // order straight away.
        return alert("完成购买需要安装银联支付控件，是否安装？");
    }

    private static Intent payResult(String result) {
        // Builds the result intent that onActivityResult reads, with the outcome under
        // "pay_result".
        return new Intent().putExtra("pay_result", result);
    }

    @Test
    public void gridOpensTheFormFilledFromThePartyRecord() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(PartyJFActivity.class.getName(), MainActivityTest.tap(main, "党费缴纳"));

        PartyJFActivity a = openMember();
        assertEquals("党费缴纳", text(a, R.id.tv_title));
        assertEquals("张明", text(a, R.id.tv_name));
        assertEquals("先锋支局党支部", text(a, R.id.tv_dzb));
        // The phone is shown with its middle four digits masked.
        assertEquals("138****5678", text(a, R.id.tv_mobile));
        assertEquals("在职", text(a, R.id.tv_type));
        assertEquals("请选择", text(a, R.id.tv_time));
    }

    @Test
    public void closedDuesSwitchShowsItsNoteAndEndsTheScreen() {
        // Edits the dues switch row in place before the screen opens, so the screen loads it as
        // closed with this note.
        Map<String, Object> set = Store.find("paymentSets", "SUBJECT", 6);
        set.put("STATE", 0);
        set.put("NOTE", "党费缴纳系统维护中");
        PartyJFActivity a = open("13812345678", "123456");
        AlertDialog dialog = alert("党费缴纳系统维护中");
        assertEquals("业务停用提醒", String.valueOf(shadowOf(dialog).getTitle()));
        // The form is left empty while the switch is closed.
        assertEquals("", text(a, R.id.tv_name));
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
    }

    @Test
    public void notAPartyMemberOrAnIncompleteProfileIsTurnedAway() {
        PartyJFActivity a = open("13987654321", "654321");
        // m2 has no party record, and confirming the alert ends the screen.
        press(alert("暂无党员信息！"), DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());

        PartyJFActivity b = open("13700007003", "700703");
        // This member has no completed profile. The positive button leads to AddCardStep1Activity
        // and the negative button, below, closes the screen.
        press(alert("您还未完善会员信息！"), DialogInterface.BUTTON_POSITIVE);
        Intent intent = started(b);
        assertEquals(AddCardStep1Activity.class.getName(), intent.getComponent().getClassName());
        Activity card = Robolectric.buildActivity(AddCardStep1Activity.class, intent).setup().get();
        assertEquals("完善会员信息", text(card, R.id.tv_title));

        PartyJFActivity c = open("13700007003", "700703");
        press(alert("您还未完善会员信息！"), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(c.isFinishing());
    }

    @Test
    public void monthRangeIsCheckedAndCounted() {
        PartyJFActivity a = openMember();
        pick(a, R.id.tv_time, -6);
        // Six months back is refused and the field stays unset, while five months back is accepted
        // next.
        assertEquals("只能缴最近6个月党费！", ShadowToast.getTextOfLatestToast());
        assertEquals("请选择", text(a, R.id.tv_time));

        pick(a, R.id.tv_time, -5);
        pick(a, R.id.tv_end_time, 2);
        // A range from five months back to two months ahead spans 8 months, more than the maximum
        // of 6.
        assertEquals("最大缴费时长6个月！", ShadowToast.getTextOfLatestToast());
        assertEquals("请选择", text(a, R.id.tv_end_time));

        pick(a, R.id.tv_time, 0);
        pick(a, R.id.tv_end_time, -1);
        // An end month before the start month is refused, and the count stays hidden.
        assertEquals("结束时间不能早于开始时间！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.ll_count).getVisibility());

        pick(a, R.id.tv_time, -2);
        pick(a, R.id.tv_end_time, 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_count).getVisibility());
        // The range from two months back to the current month is counted inclusively: 3 months.
        assertEquals("3个月", text(a, R.id.tv_count));
    }

    @Test
    public void minimumFollowsTypeBracketAndMonths() {
        PartyJFActivity a = openMember();
        type(a, R.id.tv_yue_money, "4000");
        pick(a, R.id.tv_time, -2);
        pick(a, R.id.tv_end_time, 0);
        // working, 3001-5000 a month: 1 %
        assertEquals("最低缴费金额： 120元", text(a, R.id.tv_min_money));
        // 4000 × 1 % × 3 months = 120, and the total field is prefilled with this minimum.
        assertEquals("120", text(a, R.id.tv_total_money));
        type(a, R.id.tv_yue_money, "12000");
        // 12000 × 2 % × 3 months = 720, so the higher salary bracket doubles the rate.
        assertEquals("最低缴费金额： 720元", text(a, R.id.tv_min_money));
        type(a, R.id.tv_yue_money, "4000");

        type(a, R.id.tv_total_money, "100.456");
        // The typed amount is cut to two decimals, not rounded: 100.456 becomes 100.45.
        assertEquals("100.45", text(a, R.id.tv_total_money));
        click(a.findViewById(R.id.btn_ok));
        assertEquals("缴费金额应大于最小缴费额！", ShadowToast.getTextOfLatestToast());
        // An amount below the minimum is refused, and the total is reset to the minimum, shown as
        // "120.0".
        assertEquals("120.0", text(a, R.id.tv_total_money));
        type(a, R.id.tv_total_money, "");
        click(a.findViewById(R.id.btn_ok));
        assertEquals("请输入缴费金额！", ShadowToast.getTextOfLatestToast());

        // retired, above 5000 a month: 1 %
        Store.find("partyMembers", "MEMBER_ID", "m1").put("TYPE", 3);
        PartyJFActivity b = openMember();
        assertEquals("退休", text(b, R.id.tv_type));
        pick(b, R.id.tv_time, -1);
        pick(b, R.id.tv_end_time, 0);
        type(b, R.id.tv_yue_money, "6000");
        // 6000 × 1 % × 2 months (last month and this one) = 120.
        assertEquals("最低缴费金额： 120元", text(b, R.id.tv_min_money));
    }

    @Test
    public void missingMonthsOrSalaryArePrompted() {
        PartyJFActivity a = openMember();
        click(a.findViewById(R.id.btn_ok));
        assertEquals("请选择起始时间", ShadowToast.getTextOfLatestToast());
        // A missing start month is refused, and the start-month date dialog opens as well.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        pick(a, R.id.tv_time, -1);
        click(a.findViewById(R.id.btn_ok));
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());
        pick(a, R.id.tv_end_time, 0);
        click(a.findViewById(R.id.btn_ok));
        assertEquals("请输入月工资！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payCreatesTheOrderAndHandsItToUnionPay() {
        PartyJFActivity a = openMember();
        AlertDialog install = orderThreeMonths(a);
        Map<String, Object> order = Store.find("partyOrders", "MEMBER_ID", "m1");
        // The order keeps the amount with two decimals, the month count as a string and state 0
        // until it is paid. Its TN is 21 characters long.
        assertEquals("120.00", order.get("AMOUNT"));
        assertEquals("3", order.get("MONTH_COUNT"));
        assertEquals(0, order.get("STATE"));
        assertEquals(21, String.valueOf(order.get("TN")).length());
        press(install, DialogInterface.BUTTON_NEGATIVE);
        // Declining the install shows that the payment control cannot be used here.
        assertEquals("银联支付控件在此不可用！", ShadowToast.getTextOfLatestToast());

        // Each result uses request code 10 with RESULT_OK; the outcome is read only from the
        // pay_result extra.
        a.onActivityResult(10, Activity.RESULT_OK, payResult("cancel"));
        assertEquals("用户取消了支付！", ShadowToast.getTextOfLatestToast());
        a.onActivityResult(10, Activity.RESULT_OK, payResult("fail"));
        assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());
        a.onActivityResult(10, Activity.RESULT_OK, payResult("success"));
        assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
        // A successful payment starts ReceiveActivity and disables the confirm button.
        assertEquals(ReceiveActivity.class.getName(), started(a).getComponent().getClassName());
        assertFalse(a.findViewById(R.id.btn_ok).isEnabled());
    }

    @Test
    public void serverRefusesPaidMonthsAndTakesMonthsAhead() {
        PartyJFActivity a = openMember();
        AlertDialog install = orderThreeMonths(a);
        // the payment notice marks the order paid
        Store.find("partyOrders", "MEMBER_ID", "m1").put("STATE", 1);

        pick(a, R.id.tv_time, -3);
        pick(a, R.id.tv_end_time, -1);
        // 200 is above the three-month minimum, so only the months already paid can cause the
        // refusal.
        type(a, R.id.tv_total_money, "200");
        click(a.findViewById(R.id.btn_ok));
        // c is set to two months back, the earliest month in this range that the first order
        // already covered.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -2);
        String paid = c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月党费已缴纳！";
        waitFor(() -> paid.equals(ShadowToast.getTextOfLatestToast()));

        // the last months ahead that the screen takes are ordered too
        pick(a, R.id.tv_time, 3);
        pick(a, R.id.tv_end_time, 4);
        // Months three and four ahead count as 2 months.
        assertEquals("2个月", text(a, R.id.tv_count));
        click(a.findViewById(R.id.btn_ok));
        // The second order shows that months ahead are accepted.
        waitFor(() -> Store.where("partyOrders", "MEMBER_ID", "m1").size() == 2);
        // Two months back plus six gives four months ahead, the picked end month; END_TIME holds
        // it as year and two-digit month.
        c.add(Calendar.MONTH, 6);
        assertEquals(String.format("%d%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1),
                Store.where("partyOrders", "MEMBER_ID", "m1").get(1).get("END_TIME"));
    }
}
