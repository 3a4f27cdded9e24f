/*
 * Exercises member sign-in. LoginActivity sends the typed phone and password, saves the returned
 * token with the credentials and closes; a refusal keeps it open with the server's message.
 * BaseApplication.login() signs in again with the saved phone and password once the token has
 * lapsed. It opens the login screen when no password is saved or when the server refuses the saved
 * one.
 */
package com.talrodor.hbpostal.activity;

import android.content.Intent;
import android.widget.EditText;

import com.talrodor.hbpostal.AppTestCase;
import com.talrodor.hbpostal.BaseApplication;
import com.talrodor.hbpostal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTestCase {

    private LoginActivity fill(String phone, String password) {
        // Builds the screen, types both fields and taps login. The request is asynchronous, so
        // callers poll, except in the empty-field cases, which are refused at once.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) a.findViewById(R.id.et_password)).setText(password);
        click(a.findViewById(R.id.btn_login));
        return a;
    }

    @Test
    public void loginSavesTheTokenAndCloses() {
        LoginActivity a = fill("13812345678", "123456");
        waitFor(a::isFinishing);
        String token = sp.getString("token", "");
        // Store.idOf maps the saved token back to the member id, m1 for the seed member.
        assertEquals("m1", Store.idOf(token));
        assertEquals("m1", sp.getString("userId", ""));
        assertEquals("13812345678", sp.getString("phone", ""));
        assertEquals("123456", sp.getString("password", ""));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity a = fill("13812345678", "000000");
        waitFor(() -> "手机号或密码错误！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        // Nothing is saved under "token" when the login fails.
        assertEquals("", sp.getString("token", ""));
    }

    @Test
    public void emptyFieldSendsNothing() {
        LoginActivity a = fill("", "123456");
        // The toast is read without waiting, because an empty field is refused before any request.
        assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());
        fill("13812345678", "");
        assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void expiredTokenLogsInAgainWithTheSavedPassword() {
        loginSeedMember();
        sp.edit().putString("token", "expired").commit();
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // Runs the application-level re-login directly, with the saved credentials in place.
        app.login();
        waitFor(() -> !"expired".equals(sp.getString("token", "")));
        assertEquals("m1", Store.idOf(sp.getString("token", "")));
    }

    @Test
    public void loginWithoutSavedPasswordOrRefusedOpensTheLoginScreen() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        app.login();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // The login screen is started from the application context rather than from an activity,
        // which on Android requires FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        loginSeedMember();
        // The saved password no longer matches, so the server refuses it. The login screen opens
        // and the old token is kept.
        sp.edit().putString("password", "changed").putString("token", "old").commit();
        app.login();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertNotEquals(null, shadowOf(app).getNextStartedActivity());
        assertEquals("old", sp.getString("token", ""));
    }
}
