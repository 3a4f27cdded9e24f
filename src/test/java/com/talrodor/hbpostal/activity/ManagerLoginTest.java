/*
 * Exercises the managers' login. ManagerLogin sends the account and password, keeps its own token
 * and credentials under separate keys, opens YongJinListAct and closes. Saved credentials are
 * filled into the fields when the screen is created. Wrong passwords and member credentials both
 * get the server's message, and empty fields are refused before any request.
 */
package com.talrodor.hbpostal.activity;

import android.widget.EditText;

import com.talrodor.hbpostal.AppTestCase;
import com.talrodor.hbpostal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ManagerLoginTest extends AppTestCase {

    private ManagerLogin fill(String account, String password) {
        // Builds the screen, types both fields and taps login. Callers poll when a server reply is
        // expected.
        ManagerLogin a = Robolectric.buildActivity(ManagerLogin.class).setup().get();
        ((EditText) a.findViewById(R.id.et_account)).setText(account);
        ((EditText) a.findViewById(R.id.et_password)).setText(password);
        click(a.findViewById(R.id.btn_login));
        return a;
    }

    @Test
    public void homeGridLoginOpensTheCommissionTable() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(ManagerLogin.class.getName(), MainActivityTest.tap(main, "外拓系统"));

        ManagerLogin a = fill("wt001", "888888");
        waitFor(a::isFinishing);
        assertEquals(YongJinListAct.class.getName(), started(a).getComponent().getClassName());
        // Store.idOf maps the manager token to g1, the id behind account wt001.
        assertEquals("g1", Store.idOf(sp.getString("manager_token", "")));
        assertEquals("wt001", sp.getString("key_manager_account", ""));
        assertEquals("888888", sp.getString("key_manager_password", ""));
        // the member's own login is another thing
        assertEquals("", sp.getString("token", ""));
    }

    @Test
    public void savedAccountAndPasswordAreFilledIn() {
        // The prefill happens when the screen is created, so the credentials are saved before it
        // is built.
        sp.edit().putString("key_manager_account", "wt002").putString("key_manager_password", "666666").commit();
        ManagerLogin a = Robolectric.buildActivity(ManagerLogin.class).setup().get();
        assertEquals("wt002", ((EditText) a.findViewById(R.id.et_account)).getText().toString());
        assertEquals("666666", ((EditText) a.findViewById(R.id.et_password)).getText().toString());
        click(a.findViewById(R.id.btn_login));
        waitFor(a::isFinishing);
        // The prefilled wt002 account signs in as g2.
        assertEquals("g2", Store.idOf(sp.getString("manager_token", "")));
    }

    @Test
    public void wrongPasswordOrMemberAccountShowsTheServersMessage() {
        ManagerLogin a = fill("wt001", "123456");
        waitFor(() -> "账号或密码错误！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        // Clearing toasts stops the next wait from passing on the earlier toast that has the same
        // text.
        ShadowToast.reset();
        // a member's phone and password do not open the managers' system
        fill("13812345678", "123456");
        waitFor(() -> "账号或密码错误！".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refusal saved a manager token.
        assertEquals("", sp.getString("manager_token", ""));
    }

    @Test
    public void emptyFieldSendsNothing() {
        ManagerLogin a = fill("", "888888");
        assertEquals("请输入账号！", ShadowToast.getTextOfLatestToast());
        // A password of only a space is refused as empty.
        fill("wt001", " ");
        assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
