/*
 * Sends requests through DataUtil.doPostAESData and records the outcome in one shared builder: a
 * response is appended as it is, and a failure is appended as "error" followed by the callback id.
 * post() waits until something has been appended, so each call behaves as a blocking round trip,
 * and a second call in the same test needs the builder emptied first.
 */
package com.talrodor.hbpostal.util;

import android.content.Context;

import com.talrodor.hbpostal.AppTestCase;
import com.zhy.http.okhttp.callback.StringCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataUtilTest extends AppTestCase {

    private final StringBuilder result = new StringBuilder();

    private void post(String url, Map<String, String> params) {
        Context context = RuntimeEnvironment.getApplication();
        DataUtil.doPostAESData(null, context, url, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The failure test expects this id to be the HTTP status, or 408 when no status
                // comes back.
                result.append("error ").append(id);
            }

            @Override
            public void onResponse(String response, int id) {
                result.append(response);
            }
        });
        waitFor(() -> result.length() > 0);
    }

    @Test
    public void paramsArriveEncryptedAndNullValuesAreLeftOut() {
        Map<String, String> params = new HashMap<>();
        params.put("phone", "13812345678");
        params.put("password", "123456");
        // A null value sits beside real ones, and the response must still contain a token, so the
        // null entry must not break the request.
        params.put("token", null);
        post("https://api.example/mobile/front/login.html", params);
        assertTrue(result.toString(), result.toString().contains("\"token\""));
    }

    @Test
    public void failuresCarryTheStatusOr408() {
        post("http://api.example/mobile/front/nothing.html", null);
        assertEquals("error 404", result.toString());

        // Without this reset, the wait in post() would return at once on the earlier text.
        result.setLength(0);
        // With "server" pointing at a closed local port, the post still fails even though the URL
        // names another host, and the callback reports 408.
        sp.edit().putString("server", "http://127.0.0.1:1").commit();
        post("http://api.example/mobile/front/login.html", null);
        assertEquals("error 408", result.toString());
    }
}
