/*
 * Robolectric tests for the self-service payment menu. It is reached from the home grid, and while
 * logged out each of its three entries opens the login screen. Once logged in, each entry opens
 * its own screen and passes the state and note loaded from the payment settings. Before the screen
 * opens, the test edits the settings row for subject 7 in Store so that the property entry carries
 * a closed state and its own note.
 */
package com.talrodor.hbpostal.activity;

import android.content.Intent;

import com.talrodor.hbpostal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ActivityZZJFTest extends PropertyScreens {

    /**
     * Clicks the view with the given id and returns the intent the screen started next, so each
     * call checks the latest navigation.
     */
    private Intent tap(ActivityZZJF a, int id) {
        click(a.findViewById(id));
        return started(a);
    }

    @Test
    public void homeGridOpensTheMenuAndEveryEntryAsksForLoginFirst() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(ActivityZZJF.class.getName(), MainActivityTest.tap(main, "自助缴费"));

        ActivityZZJF a = open(ActivityZZJF.class, null);
        assertEquals("自助缴费", text(a, R.id.tv_title));
        for (int id : new int[]{R.id.tv_wyf, R.id.tv_sjcz, R.id.tv_shjf}) {
            assertEquals(LoginActivity.class.getName(), tap(a, id).getComponent().getClassName());
        }
    }

    @Test
    public void switchesLoadAndGoWithTheirEntries() {
        Map<String, Object> property = Store.find("paymentSets", "SUBJECT", 7);
        property.put("STATE", 0);
        property.put("NOTE", "物业缴费系统升级中");
        loginSeedMember();
        ActivityZZJF a = open(ActivityZZJF.class, null);
        // Waits until the loading dialog has closed, so the taps below see the loaded state and
        // note rather than values from before the reply.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        Intent wyf = tap(a, R.id.tv_wyf);
        assertEquals(PropertyActivity.class.getName(), wyf.getComponent().getClassName());
        assertFalse(wyf.getBooleanExtra("state", true));
        assertEquals("物业缴费系统升级中", wyf.getStringExtra("msg"));

        Intent sjcz = tap(a, R.id.tv_sjcz);
        assertEquals(SJCZActivity.class.getName(), sjcz.getComponent().getClassName());
        assertTrue(sjcz.getBooleanExtra("state", false));
        assertEquals("手机充值业务正常办理", sjcz.getStringExtra("msg"));

        Intent shjf = tap(a, R.id.tv_shjf);
        assertEquals(SHJFActivity.class.getName(), shjf.getComponent().getClassName());
        // The living-bills entry is checked by its type extra of 1 instead of a state and a note.
        assertEquals(1, shjf.getIntExtra("type", 0));
    }
}
