/*
 * Exercises the branch booking flow. A member chooses a branch, a date inside the allowed window
 * and a service group, then a service, through list and date dialogs; the booking then opens its
 * voucher. The member's own booking list and the failure paths are covered too. Private helpers
 * wrap the dialog handling, and fillIn and book chain them so one test can book as different
 * members. Every check polls, because the screens load from the backend asynchronously. Bookings
 * made earlier in a test stay in the Store, and the queue-number test depends on that.
 */
package com.talrodor.hbpostal.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.talrodor.hbpostal.AppTestCase;
import com.talrodor.hbpostal.R;
import com.vellelio.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntroduceActivityTest extends AppTestCase {

    private static final String WUCHANG = "武昌中南路网点"; // DAY 7, opens 09:00, 15 min a place
    private static final String HANKOU = "汉口江汉路网点"; // DAY 3, opens 08:30, 1 place a day

    /**
     * Day offset from now, built with Calendar.add so month and year ends roll over. day(1) is the
     * date the screen defaults to.
     */
    private static Calendar day(int fromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, fromToday);
        return c;
    }

    /**
     * Formats with the default locale and time zone, in the patterns the assertions expect the
     * screens to show.
     */
    private static String format(Calendar c, String pattern) {
        return new SimpleDateFormat(pattern).format(c.getTime());
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Logging in must come before setup(), so that the screen is created with that member signed
     * in.
     */
    private IntroduceActivity open(String phone, String password) {
        loginAs(phone, password);
        return Robolectric.buildActivity(IntroduceActivity.class).setup().get();
    }

    /** Picks the item of that name in the list dialog that is showing; returns all its items. */
    private static CharSequence[] choose(String name) {
        // The list dialog may show only after an asynchronous load, so an immediate lookup could
        // find nothing or an earlier dialog.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(dialog).getItems();
        // indexOf calls name.equals on each item, so an item matches only when it is a String
        // equal to name. A result of -1 fails the assertion, with the items listed in the message.
        int at = Arrays.asList(items).indexOf(name);
        assertTrue(name + " not in " + Arrays.toString(items), at >= 0);
        shadowOf(dialog).clickOnItem(at);
        return items;
    }

    /** Taps tv_time, sets the date picker's date and confirms it. */
    private static void pickDate(IntroduceActivity a, Calendar c) {
        click(a.findViewById(R.id.tv_time));
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // DatePicker months are zero-based like Calendar.MONTH, so the calendar's fields pass
        // straight through.
        find(root, DatePicker.class).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The first Button in the dialog's view tree is taken to be the confirm button.
        click(find(root, Button.class));
    }

    /**
     * Depth-first search. It returns the view itself when the view matches; otherwise it returns
     * the first match among the descendants in child order, or null when none matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The loop condition doubles as the ViewGroup check, so a leaf view never enters the loop
        // and falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The booking button and the warning always move in opposite directions: enabled means the
     * warning is hidden, and disabled means it is visible. Polling for both together avoids
     * reading the screen between the two updates.
     */
    private static void waitForState(IntroduceActivity a, boolean enabled) {
        waitFor(() -> a.findViewById(R.id.btn_yy).isEnabled() == enabled
                && (a.findViewById(R.id.tv_warning).getVisibility() == View.VISIBLE) != enabled);
    }

    private static Intent waitForStart(android.app.Activity a) {
        // A one-slot array lets the lambda store the intent it finds, since a lambda cannot assign
        // a local variable.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = started(a)) != null);
        return next[0];
    }

    /** Picks the branch, the service of the group and books tomorrow (the default date). */
    private static void fillIn(IntroduceActivity a, String branch, String group, String service) {
        click(a.findViewById(R.id.tv_wd));
        choose(branch);
        // The service field is tapped only after the branch check has enabled booking.
        waitForState(a, true);
        click(a.findViewById(R.id.tv_yw));
        choose(group);
        // The group choice opens that group's service list, and the second choose picks the
        // service from it.
        choose(service);
    }

    /** Books as the member and opens the screen the booking leads to, once it shows the number. */
    private IntroduceDtlActivity book(String phone, String password, String branch, String service) {
        IntroduceActivity a = open(phone, password);
        fillIn(a, branch, "储蓄业务", service);
        click(a.findViewById(R.id.btn_yy));
        Intent intent = waitForStart(a);
        assertEquals(IntroduceDtlActivity.class.getName(), intent.getComponent().getClassName());
        // A fresh booking opens the voucher with type 1. A voucher opened from the booking list is
        // given an "id" extra instead.
        assertEquals(1, intent.getIntExtra("type", 0));
        // The button stays disabled after a successful booking.
        assertFalse(a.findViewById(R.id.btn_yy).isEnabled());
        IntroduceDtlActivity dtl = Robolectric.buildActivity(IntroduceDtlActivity.class, intent).setup().get();
        // The voucher fetches its data asynchronously; a non-empty queue number marks the screen
        // as loaded.
        waitFor(() -> text(dtl, R.id.tv_num).length() > 0);
        return dtl;
    }

    @Test
    public void bookABranchVisit() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // tap returns the class name of the screen that the grid entry started.
        assertEquals(IntroduceActivity.class.getName(), MainActivityTest.tap(main, "网点预约"));
        IntroduceActivity a = open("13812345678", "123456");
        click(a.findViewById(R.id.tv_wd));
        // The returned items are compared next, so this single choice checks both the pick and the
        // branch list.
        CharSequence[] branches = choose(WUCHANG);
        // the branch that takes no bookings is not offered
        assertEquals(Arrays.asList(WUCHANG, HANKOU), Arrays.asList(branches));
        assertEquals("预约网点： " + WUCHANG, text(a, R.id.tv_wd));
        waitForState(a, true);

        pickDate(a, day(1));
        // startsWith is used because more text may follow the formatted date.
        assertTrue(text(a, R.id.tv_time).startsWith("预约时间： " + format(day(1), "yyyy年MM月dd日")));
        waitForState(a, true);
        click(a.findViewById(R.id.tv_yw));
        assertEquals(Arrays.asList("储蓄业务", "邮政业务"), Arrays.asList(choose("邮政业务")));
        assertEquals(Arrays.asList("包裹寄递", "集邮购买"), Arrays.asList(choose("包裹寄递")));
        assertEquals("业务办理： 包裹寄递", text(a, R.id.tv_yw));
        click(a.findViewById(R.id.btn_yy));

        Intent intent = waitForStart(a);
        IntroduceDtlActivity dtl = Robolectric.buildActivity(IntroduceDtlActivity.class, intent).setup().get();
        // As the first booking at Wuchang for tomorrow, this one gets number 1 and the branch's
        // opening time, 09:00.
        waitFor(() -> text(dtl, R.id.tv_num).equals("1"));
        assertEquals("预约成功", text(dtl, R.id.tv_title));
        assertEquals(WUCHANG, text(dtl, R.id.tv_dot));
        assertEquals("包裹寄递", text(dtl, R.id.tv_yw_name));
        assertEquals("张明", text(dtl, R.id.tv_cus_name));
        assertEquals("13812345678", text(dtl, R.id.tv_phone));
        assertEquals(format(day(1), "yyyy-MM-dd") + " 09:00", text(dtl, R.id.tv_time));
    }

    @Test
    public void dateAndServiceRules() {
        IntroduceActivity a = open("13812345678", "123456");
        click(a.findViewById(R.id.tv_time));
        // Without a branch, tapping the date shows a toast and opens no dialog.
        assertEquals("请先选择网点！", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        click(a.findViewById(R.id.tv_wd));
        choose(WUCHANG);
        waitForState(a, true);
        pickDate(a, day(0));
        // Today is refused; the date field is cleared and booking is disabled.
        assertEquals("只能预约今天以后的时间！", ShadowToast.getTextOfLatestToast());
        assertEquals("预约时间：", text(a, R.id.tv_time));
        assertFalse(a.findViewById(R.id.btn_yy).isEnabled());
        // the window's last day is taken and the next refused, in whatever month they fall
        pickDate(a, day(7));
        assertTrue(text(a, R.id.tv_time).startsWith("预约时间： " + format(day(7), "yyyy年MM月dd日")));
        waitForState(a, true);
        pickDate(a, day(8));
        assertEquals("只能预约近7天的时间！", ShadowToast.getTextOfLatestToast());
        assertFalse(a.findViewById(R.id.btn_yy).isEnabled());

        pickDate(a, day(1));
        waitForState(a, true);
        click(a.findViewById(R.id.btn_yy));
        // With a date but no service, the booking is refused with a toast.
        assertEquals("请选择业务小类！", ShadowToast.getTextOfLatestToast());
        // a group alone is no service
        click(a.findViewById(R.id.tv_yw));
        choose("储蓄业务");
        // After choosing only the group, the service dialog is left open, and booking is still
        // refused.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing());
        click(a.findViewById(R.id.btn_yy));
        assertEquals("请选择业务小类！", ShadowToast.getTextOfLatestToast());
        // Neither refusal started another screen.
        assertNull(started(a));
    }

    @Test
    public void queueNumbersFollowOnAndFullOrBookedDaysStayClosed() {
        // m1 gets ready for the one place of Hankou tomorrow, then m2 takes it
        IntroduceActivity waiting = open("13812345678", "123456");
        // m1's form is filled while Hankou's single place for tomorrow is still free. m2 then
        // takes that place from a second screen.
        fillIn(waiting, HANKOU, "储蓄业务", "开户");
        IntroduceDtlActivity first = book("13987654321", "654321", HANKOU, "开户");
        assertEquals("1", text(first, R.id.tv_num));
        assertEquals(format(day(1), "yyyy-MM-dd") + " 08:30", text(first, R.id.tv_time));
        click(waiting.findViewById(R.id.btn_yy));
        // m1's form, filled in earlier, fails only when the booking is sent, and no voucher screen
        // starts.
        waitFor(() -> " 预约失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(started(waiting));

        // m2 takes Wuchang's first place at 09:00, so m1's booking follows as number 2, one
        // 15-minute step later at 09:15.
        book("13987654321", "654321", WUCHANG, "开户");
        IntroduceDtlActivity second = book("13812345678", "123456", WUCHANG, "大额取款");
        assertEquals("2", text(second, R.id.tv_num));
        assertEquals(format(day(1), "yyyy-MM-dd") + " 09:15", text(second, R.id.tv_time));

        IntroduceActivity a = open("13812345678", "123456");
        click(a.findViewById(R.id.tv_wd));
        choose(HANKOU);
        // Hankou's only place is gone, so choosing it disables booking and shows the warning.
        waitForState(a, false);
        assertEquals("该网点当天预约已满！", text(a, R.id.tv_warning));
        click(a.findViewById(R.id.tv_wd));
        choose(WUCHANG);
        // m1 already holds a Wuchang booking for tomorrow, so that branch is refused with the
        // other warning.
        waitFor(() -> text(a, R.id.tv_warning).equals("您当天已预约过该网点！"));
        assertFalse(a.findViewById(R.id.btn_yy).isEnabled());
    }

    /** Ten more bookings of m1, later than the seed one (20261120). */
    private static void addBookings() {
        for (int i = 1; i <= 10; i++) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("ID", "t" + i);
            row.put("MEMBER_ID", "m1");
            row.put("WD_NAME", HANKOU);
            row.put("BUSINESS_NAME", "开户");
            row.put("QUEUE_NUMBER", "1");
            // Zero-padding the day keeps all ten PREDICT_TIME strings the same length, so their
            // order follows i.
            row.put("PREDICT_TIME", String.format("202612%02d083000", i));
            Store.table("queueBookings").add(row);
        }
    }

    @Test
    public void myBookingsOpenTheirVoucher() {
        // The rows are added before the screen opens, so its first page load already sees them.
        addBookings();
        IntroduceActivity a = open("13812345678", "123456");
        click(a.findViewById(R.id.btn_right));
        Intent intent = started(a);
        assertEquals(MyIntroduceActivity.class.getName(), intent.getComponent().getClassName());
        MyIntroduceActivity my = Robolectric.buildActivity(MyIntroduceActivity.class, intent).setup().get();
        assertEquals("我的预约", text(my, R.id.tv_title));
        PullToRefreshListView lv = my.findViewById(R.id.lv_queue);
        ListView list = lv.getRefreshableView();
        // The first page holds ten rows, which here are the ten added bookings.
        waitFor(() -> list.getCount() == 10);

        // the seed booking, the oldest, comes with the second page
        list.setSelection(9);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Selecting the last row and idling the main looper brings that row into view. Passing
        // SCROLL_STATE_IDLE to the list's listener then triggers the next-page load that the test
        // waits for.
        lv.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> list.getCount() == 11);
        // The row view is built straight from the adapter, so its fields can be read without
        // laying out the list.
        View row = list.getAdapter().getView(10, null, list);
        assertEquals(WUCHANG, ((TextView) row.findViewById(R.id.tv_wd_name)).getText().toString());
        assertEquals("预约业务： 包裹寄递", ((TextView) row.findViewById(R.id.tv_business)).getText().toString());
        assertEquals("排队号： 3", ((TextView) row.findViewById(R.id.tv_num)).getText().toString());
        assertEquals("预计办理： 2026-11-20 09:30", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        assertEquals(View.GONE, my.findViewById(R.id.tv_empty).getVisibility());

        // Clicking the row starts the voucher with that booking's "id" extra.
        list.performItemClick(row, 10, 10);
        Intent voucher = started(my);
        assertEquals("q1", voucher.getStringExtra("id"));
        IntroduceDtlActivity dtl = Robolectric.buildActivity(IntroduceDtlActivity.class, voucher).setup().get();
        waitFor(() -> text(dtl, R.id.tv_num).equals("3"));
        assertEquals("预约凭证", text(dtl, R.id.tv_title));
        assertEquals("包裹寄递", text(dtl, R.id.tv_yw_name));
        assertEquals("2026-11-20 09:30", text(dtl, R.id.tv_time));
    }

    @Test
    public void noBookingsOthersBookingsExpiredSignInAndNoServer() {
        loginAs("13987654321", "654321");
        MyIntroduceActivity my = Robolectric.buildActivity(MyIntroduceActivity.class).setup().get();
        // m2 has no bookings, so the empty view shows.
        waitFor(() -> my.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);

        // m1's booking is not m2's to see
        IntroduceDtlActivity dtl = Robolectric.buildActivity(IntroduceDtlActivity.class,
                new Intent().putExtra("id", "q1")).setup().get();
        // The voucher screen finishes itself with the failure toast when asked for another
        // member's booking.
        waitFor(dtl::isFinishing);
        assertEquals(" 预约失败！", ShadowToast.getTextOfLatestToast());

        // A token the backend does not know makes the branch request fail as signed out, and no
        // branch dialog appears.
        sp.edit().putString("token", "gone").commit();
        IntroduceActivity a = Robolectric.buildActivity(IntroduceActivity.class).setup().get();
        click(a.findViewById(R.id.tv_wd));
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With the server pointed at a loopback port where the request cannot get a reply, branch
        // loading reports failure through its own toast.
        sp.edit().putString("server", "http://127.0.0.1:1").commit();
        click(a.findViewById(R.id.tv_wd));
        waitFor(() -> " 获取网点信息失败！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
