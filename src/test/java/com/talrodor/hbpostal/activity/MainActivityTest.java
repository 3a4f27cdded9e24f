/*
 * Checks the home screen's grid, where each entry is found by its module name and tapping it
 * starts a screen. tap is package-visible so that other screen tests can reach their screens
 * through the grid.
 */
package com.talrodor.hbpostal.activity;

import com.talrodor.hbpostal.AppTestCase;
import com.talrodor.hbpostal.R;
import com.talrodor.hbpostal.bean.ModuleItem;
import com.talrodor.hbpostal.widgets.MyGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestCase {

    /** Taps the home grid's entry of that name; returns the screen it started. */
    static String tap(MainActivity main, String name) {
        MyGridView grid = main.findViewById(R.id.gv_home);
        // Searches the adapter's ModuleItems by moduleName. The first match is clicked with a null
        // view, so the grid's listener must work without its view argument.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((ModuleItem) grid.getAdapter().getItem(i)).moduleName.equals(name)) {
                grid.performItemClick(null, i, i);
                return started(main).getComponent().getClassName();
            }
        }
        // Fails the test when no entry has that name.
        throw new AssertionError(name + " is not on the home grid");
    }

    @Test
    public void homeGridOpensItsScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // rg_home is read statically from MainActivity after setup.
        assertNotNull(MainActivity.rg_home.findViewById(R.id.rb_home));
        assertEquals(JJQActivity.class.getName(), tap(main, "快包计价"));
    }
}
