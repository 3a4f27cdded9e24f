/*
 * Robolectric tests of PropertyActivity, the list of a member's bound houses for paying property
 * fees. Each test logs in, opens the screen through PropertyScreens.open, which also runs the main
 * looper past the delayed first load, and then polls the adapter with waitFor until the rows
 * arrive. The data comes from the Store tables behind the stub server. The tests then check the
 * launched intents, the stopped-service dialog, the empty and error layers, and logging in again
 * on an expired token.
 */
package com.talrodor.hbpostal.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.talrodor.hbpostal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PropertyActivityTest extends PropertyScreens {

    @Test
    public void boundHousesOpenTheirOrderAndTheButtonsTheirScreens() {
        loginSeedMember();
        PropertyActivity a = open(PropertyActivity.class, null);
        // open has already run the looper for 1 s, but the request may still be in flight, so the
        // test polls until the adapter reports the single bound house.
        waitFor(() -> rows(a) == 1);
        assertEquals("物业费缴纳", text(a, R.id.tv_title));
        assertEquals("东湖花园", row(a, 0, R.id.tv_name));
        assertEquals("1栋2单元301", row(a, 0, R.id.tv_huhao));
        assertEquals("1", row(a, 0, R.id.tv_num));

        // tapRow fires the item click and then idles the main looper, so the intent it launches
        // can be read right after.
        tapRow(a, 0);
        Intent order = started(a);
        assertEquals(PropertyOrderActivity.class.getName(), order.getComponent().getClassName());
        // The address extra joins the estate name and the house number with two spaces.
        assertEquals("东湖花园  1栋2单元301", order.getStringExtra("house_addr"));
        assertEquals("江城物业服务有限公司", order.getStringExtra("company_name"));
        assertEquals("c1", order.getStringExtra("company_code"));
        assertEquals("e1", order.getStringExtra("estate_code"));
        assertEquals("01", order.getStringExtra("building_sign"));
        assertEquals("02", order.getStringExtra("cell_sign"));
        assertEquals("0301", order.getStringExtra("house_sign"));
        assertEquals("张明", order.getStringExtra("name"));
        assertEquals("420102199001011234", order.getStringExtra("id_card"));

        click(a.findViewById(R.id.tv_add));
        assertEquals(AddHouseStep1Act.class.getName(), started(a).getComponent().getClassName());
        assertEquals("缴费记录", text(a, R.id.btn_right));
        click(a.findViewById(R.id.btn_right));
        assertEquals(HistoryPropertyActivity.class.getName(), started(a).getComponent().getClassName());
    }

    @Test
    public void stoppedServiceShowsItsNoteAndClosingItFinishes() {
        loginSeedMember();
        // With state false the screen shows the msg extra in a dialog and never fills the list, as
        // the zero rows below confirm.
        Intent intent = new Intent().putExtra("state", false).putExtra("msg", "物业缴费系统升级中");
        PropertyActivity a = open(PropertyActivity.class, intent);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("业务停用提醒", shadowOf(dialog).getTitle().toString());
        assertEquals("物业缴费系统升级中", shadowOf(dialog).getMessage().toString());
        assertEquals(0, rows(a));
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(a.isFinishing());
    }

    /** A member with no house pulls down once one is bound: its row shows the estate's name as it is. */
    @Test
    public void aPullDownAfterNoHouseShowsTheBoundOne() {
        loginSeedMember();
        // The rows are copied before the table is cleared so that the same link maps can be put
        // back after the empty layer shows.
        List<Map<String, Object>> links = new ArrayList<>(Store.table("memberHouses"));
        Store.table("memberHouses").clear();
        PropertyActivity a = open(PropertyActivity.class, null);
        waitFor(() -> a.findViewById(R.id.rl_null).getVisibility() == View.VISIBLE);
        Store.table("memberHouses").addAll(links);
        // The estate is renamed to a string of digits, and the row must show that string
        // unchanged.
        Store.find("estates", "PROPERTY_CODE", "e1").put("PROPERTY_NAME", "202108081234");
        // The pull goes to the list's parent so that the drag still lands while the empty layer
        // covers the list.
        pullDown(a);
        waitFor(() -> rows(a) == 1);
        assertEquals("202108081234", row(a, 0, R.id.tv_name));
    }

    @Test
    public void unreachableServerShowsTheErrorLayerAndATapRetries() {
        loginSeedMember();
        // This points the app at port 1 on the loopback address, where the connection fails.
        serverReachable(false);
        PropertyActivity a = open(PropertyActivity.class, null);
        waitFor(() -> a.findViewById(R.id.rl_error).getVisibility() == View.VISIBLE);
        assertEquals("连接超时！请检查网络连接！", ShadowToast.getTextOfLatestToast());

        serverReachable(true);
        // A tap on the error layer starts a reload, and settle runs the refresh that the screen
        // delays.
        click(a.findViewById(R.id.rl_error));
        settle();
        waitFor(() -> rows(a) == 1);
        assertEquals(View.GONE, a.findViewById(R.id.rl_error).getVisibility());
    }

    /** The screens log in again on an expired token (flag 10); HouseCheckActivity: AddHouseTest. */
    @Test
    public void expiredTokenLogsInAgain() {
        loginSeedMember();
        Class<?>[] screens = {ActivityZZJF.class, PropertyActivity.class, HouseListAct.class, HistoryPropertyActivity.class};
        for (Class<?> screen : screens) {
            // commit writes the expired token synchronously, so the screen reads it on its first
            // load.
            sp.edit().putString("token", "expired").commit();
            open(screen.asSubclass(Activity.class), null);
            // The screen has logged in again once it stores a token other than the expired one.
            waitFor(() -> !"expired".equals(sp.getString("token", "")));
        }
        // No activity was recorded as started on the application, so each screen renewed its token
        // without opening another screen.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
