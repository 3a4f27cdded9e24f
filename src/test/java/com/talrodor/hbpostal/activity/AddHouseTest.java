/*
 * Robolectric tests for adding a house in steps. Step one picks an estate from a searchable,
 * pull-to-refresh list that returns its pick with result code 302. Step two checks the owner's
 * name and ID card against Store rows. A single match opens the order screen, and several matches
 * open a tick list. The tick list pages on scroll, retries from its error layer and saves the
 * ticked houses to the member's house list. Each test seeds or edits Store first, logs in, then
 * drives the screens and uses settle and waitFor so that replies arrive before assertions.
 */
package com.talrodor.hbpostal.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.talrodor.hbpostal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddHouseTest extends PropertyScreens {

    /**
     * ID card of the seed owner in estate e3 who holds several houses; both the typed search and
     * the direct tick-list intent use it.
     */
    private static final String ZHAO_ID = "42011119780303345X";

    /**
     * Builds the extras the tick list reads when it is opened directly: the estate code under
     * "id", then the owner name and ID card.
     */
    private static Intent search(String estate, String name, String idCard) {
        return new Intent().putExtra("id", estate).putExtra("name", name).putExtra("id_card", idCard);
    }

    /** Step 2 for the estate: types the owner and asks. */
    private static AddHouseStep2Act ask(String estate, String name, String idCard) {
        // Only the estate code is passed in; the name and ID card are typed into the fields, so
        // the screen's own input checks run before any request.
        AddHouseStep2Act a = open(AddHouseStep2Act.class, new Intent().putExtra("id", estate));
        ((EditText) a.findViewById(R.id.tv_name)).setText(name);
        ((EditText) a.findViewById(R.id.tv_id_card)).setText(idCard);
        click(a.findViewById(R.id.tv_search));
        return a;
    }

    /**
     * Builds a fresh row view from the adapter and returns the drawable resource its tick icon was
     * created from, reflecting the adapter's current selection.
     */
    private static int checkIcon(HouseCheckActivity a, int position) {
        ListView lv = list(a);
        ImageView check = lv.getAdapter().getView(position, null, lv).findViewById(R.id.iv_check);
        return shadowOf(check.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pickAnEstateByNameThenGoOn() {
        loginSeedMember();
        AddHouseStep1Act step1 = open(AddHouseStep1Act.class, null);
        // Pressing next before any estate is chosen must raise the choose-a-unit toast.
        click(step1.findViewById(R.id.tv_next));
        assertEquals("请选择缴费单位！", ShadowToast.getTextOfLatestToast());

        click(step1.findViewById(R.id.tv_house));
        Intent pick = shadowOf(step1).getNextStartedActivityForResult().intent;
        HouseListAct list = (HouseListAct) open(pick);
        // The unfiltered list holds three estates; the district search narrows it to two, and row
        // 1 is the estate whose code turns out to be e2.
        waitFor(() -> rows(list) == 3);
        ((EditText) list.findViewById(R.id.et_search)).setText("东湖");
        click(list.findViewById(R.id.tv_search));
        settle();
        waitFor(() -> rows(list) == 2);
        assertEquals("东湖新城", row(list, 1, R.id.tv_name));
        assertEquals("洪山区新城大道16号", row(list, 1, R.id.tv_huhao));
        tapRow(list, 1);
        // The list finishes with 302; handing that code and intent back to step one by hand is
        // what fills in the estate name and the charging company.
        assertEquals(302, shadowOf(list).getResultCode());
        shadowOf(step1).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());

        assertEquals("东湖新城", text(step1, R.id.tv_house));
        assertEquals("收费单位:楚天物业管理有限公司", text(step1, R.id.tv_company));
        click(step1.findViewById(R.id.tv_next));
        Intent next = started(step1);
        assertEquals(AddHouseStep2Act.class.getName(), next.getComponent().getClassName());
        assertEquals("e2", next.getStringExtra("id"));
    }

    /** A search that finds nothing, then a pull down once such an estate exists: its name as it is. */
    @Test
    public void aPullDownAfterAnEmptySearchFindsTheEstate() {
        loginSeedMember();
        HouseListAct a = open(HouseListAct.class, null);
        waitFor(() -> rows(a) == 3);
        ((EditText) a.findViewById(R.id.et_search)).setText("2021");
        click(a.findViewById(R.id.tv_search));
        settle();
        waitFor(() -> a.findViewById(R.id.rl_null).getVisibility() == View.VISIBLE);
        // The estate is renamed in Store after the empty search, so only a fresh request on
        // pull-down can find it; the kept search text matches the new name exactly as stored.
        Store.find("estates", "PROPERTY_CODE", "e1").put("PROPERTY_NAME", "202108081234");
        pullDown(a);
        waitFor(() -> rows(a) == 1);
        assertEquals("202108081234", row(a, 0, R.id.tv_name));
    }

    @Test
    public void ownerMustBeTypedAndFound() {
        loginSeedMember();
        // An empty name and an ID card of a single space are refused locally with toasts, so a
        // blank ID card counts as missing.
        ask("e1", "", "420106198505052345");
        assertEquals("请输入业主姓名！", ShadowToast.getTextOfLatestToast());
        ask("e1", "王芳", " ");
        assertEquals("请输入业主身份证号！", ShadowToast.getTextOfLatestToast());
        // the owner of e1's 302 has no house in e2, nor in e1 under another ID card
        ask("e2", "王芳", "420106198505052345");
        waitFor(() -> "该小区未查到房产信息！".equals(ShadowToast.getTextOfLatestToast()));
        // Cleared so that the second wait cannot be met by the first lookup's identical toast.
        ShadowToast.reset();
        ask("e1", "王芳", "420106198505052346");
        waitFor(() -> "该小区未查到房产信息！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void oneHouseFoundIsSavedAndOrdered() {
        loginSeedMember();
        AddHouseStep2Act a = ask("e1", "王芳", "420106198505052345");
        // A single match skips the tick list and goes straight to the order screen; the address is
        // the estate name, two spaces, then the house label.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent order = started(a);
        assertEquals(PropertyOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("东湖花园  1栋2单元302", order.getStringExtra("house_addr"));
        assertEquals("王芳", order.getStringExtra("name"));
        assertEquals("0302", order.getStringExtra("house_sign"));

        PropertyActivity houses = open(PropertyActivity.class, null);
        // The match was also saved, so the house list now shows two rows with the new house
        // second.
        waitFor(() -> rows(houses) == 2);
        assertEquals("1栋2单元302", row(houses, 1, R.id.tv_huhao));
    }

    @Test
    public void severalHousesAreTickedThenSaved() {
        loginSeedMember();
        AddHouseStep2Act step2 = ask("e3", "赵强", ZHAO_ID);
        waitFor(() -> shadowOf(step2).peekNextStartedActivity() != null);
        HouseCheckActivity a = (HouseCheckActivity) open(started(step2));
        waitFor(() -> rows(a) == 2);
        assertEquals("光谷星城", row(a, 0, R.id.tv_name));
        assertEquals("3栋1单元102", row(a, 1, R.id.tv_huhao));

        // Adding with nothing ticked is refused with a toast.
        click(a.findViewById(R.id.tv_add));
        assertEquals("请选择房产！", ShadowToast.getTextOfLatestToast());
        // Each tap toggles a row: row 0 ends ticked, and row 1 is ticked then unticked, so the
        // icons show the current and normal drawables. Row 1 is ticked once more before saving.
        tapRow(a, 0);
        tapRow(a, 1);
        tapRow(a, 1);
        assertEquals(R.drawable.good_icon_check_cur, checkIcon(a, 0));
        assertEquals(R.drawable.good_icon_check_nor, checkIcon(a, 1));
        tapRow(a, 1);
        click(a.findViewById(R.id.tv_add));
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);

        PropertyActivity houses = (PropertyActivity) open(started(a));
        // Both ticked houses follow the seed house in row order.
        waitFor(() -> rows(houses) == 3);
        assertEquals("3栋1单元101", row(houses, 1, R.id.tv_huhao));
        assertEquals("3栋1单元102", row(houses, 2, R.id.tv_huhao));
    }

    /**
     * A scroll loads the next page (not page 1 again); the error layer (here after an
     * expired token) retries; a failed scroll load asks for the same page again; the estate's
     * name as it is.
     */
    @Test
    public void housesToTickPageOnAndRetry() {
        Store.find("estates", "PROPERTY_CODE", "e3").put("PROPERTY_NAME", "202108081234");
        // Adds fourteen copies of house h3, named 103 to 116; together with the seed houses the
        // owner has sixteen, one more than the first page of fifteen rows.
        for (int i = 3; i <= 16; i++) {
            Map<String, Object> house = new LinkedHashMap<>(Store.find("houses", "ID", "h3"));
            house.put("ID", "h3-" + i);
            house.put("HOUSE_NAME", String.valueOf(100 + i));
            Store.table("houses").add(house);
        }
        loginSeedMember();
        // An expired token makes the first request fail into the error layer; the wait also
        // requires the token to have been replaced before the layer is tapped to retry.
        sp.edit().putString("token", "expired").commit();
        HouseCheckActivity a = open(HouseCheckActivity.class, search("e3", "赵强", ZHAO_ID));
        waitFor(() -> a.findViewById(R.id.rl_error).getVisibility() == View.VISIBLE
                && !"expired".equals(sp.getString("token", "")));

        click(a.findViewById(R.id.rl_error));
        settle();
        waitFor(() -> rows(a) == 15);
        assertEquals("202108081234", row(a, 0, R.id.tv_name));
        // With the server unreachable, the scroll load fails with the timeout toast; the next
        // scroll must ask for page two again and bring the sixteenth row, not repeat page one.
        serverReachable(false);
        scrollToEnd(a);
        waitFor(() -> "连接超时！请检查网络连接！".equals(ShadowToast.getTextOfLatestToast()));
        serverReachable(true);
        scrollToEnd(a);
        waitFor(() -> rows(a) == 16);
        assertEquals("3栋1单元116", row(a, 15, R.id.tv_huhao));
    }
}
