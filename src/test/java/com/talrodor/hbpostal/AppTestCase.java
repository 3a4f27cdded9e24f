package com.talrodor.hbpostal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.Callable;

import backend.StubServer;
import backend.Store;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the backend replacement running with fresh seed state, the app pointed at it.
 */
public abstract class AppTestCase {

    protected SharedPreferences sp;
    protected int port;

    @Before
    public void startServer() throws Exception {
        port = StubServer.start(0);
        Store.load();
        sp = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
        sp.edit().clear().putString("server", "http://127.0.0.1:" + port).commit();
    }

    /** Logs a seed member in as LoginActivity would: token, userId, phone and password saved. */
    protected String loginAs(String phone, String password) {
        String id = Store.str(Store.find("members", "PHONE", phone).get("ID"));
        String token = Store.issueToken(id);
        sp.edit().putString("token", token).putString("userId", id)
                .putString("phone", phone).putString("password", password).commit();
        return token;
    }

    protected String loginSeedMember() {
        return loginAs("13812345678", "123456");
    }

    /** Runs the main looper until the condition holds (replies arrive from OkHttp's threads); 10 s at most. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met within 10 s");
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the given one started last, or null. */
    public static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The page the WebView loaded last, fetched as the WebView would: its text, or null on an HTTP error. */
    public static String loadedPage(WebView view) throws IOException {
        Request request = new Request.Builder().url(shadowOf(view).getLastLoadedUrl()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.isSuccessful() ? response.body().string() : null;
        }
    }
}
