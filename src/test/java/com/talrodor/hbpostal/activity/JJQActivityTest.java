/*
 * Checks the parcel price calculator screen. With the volumetric switch on, length, width and
 * height give a volumetric weight; the destination comes from a list dialog; and the price follows
 * the larger of the real and volumetric weights. Tests fill the fields, tap confirm and poll for
 * the price, because part of the input arrives asynchronously. A final test calls
 * UtilTool.culWegiht directly and checks that bad input yields "0" instead of an exception.
 */
package com.talrodor.hbpostal.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.talrodor.hbpostal.AppTestCase;
import com.talrodor.hbpostal.R;
import com.talrodor.hbpostal.util.UtilTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JJQActivityTest extends AppTestCase {

    private JJQActivity open() {
        // The seed member is logged in before the screen is built.
        loginSeedMember();
        return Robolectric.buildActivity(JJQActivity.class).setup().get();
    }

    private static void type(JJQActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(JJQActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks the destination in the list dialog that is showing. */
    private static void pick(String name) {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(dialog).getItems();
        // Items are compared through toString, so items that are not Strings still match by their
        // text.
        for (int i = 0; i < items.length; i++) {
            if (items[i].toString().equals(name)) {
                shadowOf(dialog).clickOnItem(i);
                return;
            }
        }
        throw new AssertionError(name + " not in the list");
    }

    @Test
    public void volumetricWeightDestinationAndPrice() {
        JJQActivity a = open();
        ((Switch) a.findViewById(R.id.swh_jp)).setChecked(true);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_chang).getVisibility());
        type(a, R.id.et_chang, "50");
        type(a, R.id.et_kuan, "40");
        // the divisor (6000) has arrived when the volumetric weight shows
        waitFor(() -> {
            // The height is retyped on every poll, so any value computed before the divisor
            // arrived is replaced. 50 × 40 × 30 = 60000, and 60000 / 6000 = 10.00.
            type(a, R.id.et_gao, "30");
            return text(a, R.id.tv_jpzl).equals("10.00");
        });
        // The real weight of 3 kg is below the volumetric 10 kg, so the volumetric weight sets the
        // price.
        type(a, R.id.et_bgzl, "3");
        click(a.findViewById(R.id.ll_addr));
        pick("江浙沪");
        assertEquals("江浙沪", text(a, R.id.tv_mdd));
        click(a.findViewById(R.id.btn_ok));
        // the larger weight (10 kg): 10 first kg + 9 × 4
        waitFor(() -> text(a, R.id.tv_money).equals("46.00"));
    }

    @Test
    public void realWeightRoundsUpToWholeKg() {
        JJQActivity a = open();
        // By the test's name, 2.3 kg is charged as 3 whole kg, giving 12.00 for this destination.
        type(a, R.id.et_bgzl, "2.3");
        click(a.findViewById(R.id.ll_addr));
        pick("湖北省内");
        click(a.findViewById(R.id.btn_ok));
        waitFor(() -> text(a, R.id.tv_money).equals("12.00"));
    }

    @Test
    public void missingInputIsRefused() {
        JJQActivity a = open();
        // Fields are checked in order: the weight first, then the destination, then the dimensions
        // once the switch is on.
        click(a.findViewById(R.id.btn_ok));
        assertEquals("包裹重量不能为空！", ShadowToast.getTextOfLatestToast());

        type(a, R.id.et_bgzl, "1");
        click(a.findViewById(R.id.btn_ok));
        assertEquals("目的地不能为空！", ShadowToast.getTextOfLatestToast());
        // After refusing for a missing destination, the screen shows the destination list itself,
        // so the pick is made without tapping ll_addr.
        pick("江浙沪");
        assertEquals("江浙沪", text(a, R.id.tv_mdd));

        ((Switch) a.findViewById(R.id.swh_jp)).setChecked(true);
        click(a.findViewById(R.id.btn_ok));
        assertEquals("包裹长度不能为空！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void volumetricWeightNeverThrows() {
        // The same numbers as the screen case give 10.00. An empty dimension, a non-numeric one, a
        // zero divisor and a null divisor each give "0".
        assertEquals("10.00", UtilTool.culWegiht("50", "40", "30", "6000"));
        assertEquals("0", UtilTool.culWegiht("50", "", "30", "6000"));
        assertEquals("0", UtilTool.culWegiht("5a", "40", "30", "6000"));
        assertEquals("0", UtilTool.culWegiht("50", "40", "30", "0"));
        assertEquals("0", UtilTool.culWegiht("50", "40", "30", null));
    }
}
