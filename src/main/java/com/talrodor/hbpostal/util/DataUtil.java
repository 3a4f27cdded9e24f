/*
 * Sends one form POST per call. The non-null parameters become a JSON object, encrypt turns it
 * into Base64 ciphertext, and serverUrl picks the host. The call runs on OkHttp's own threads, and
 * the outcome of each sent request is posted to the main looper. So the StringCallback's
 * onResponse or onError runs on the main thread, and onError gets the HTTP status or TIMEOUT as
 * its id.
 */
package com.talrodor.hbpostal.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.vellelio.dialog.LoadDialog;
import com.vellelio.util.DialogUtil;
import com.vellelio.util.NetStateUtils;
import com.vellelio.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's requests: the parameters as JSON, AES encrypted (AES/ECB/PKCS5Padding, Base64),
 * POSTed as the form field "data"; the reply is plain JSON.
 */
public class DataUtil {

    /**
     * Its UTF-8 bytes are the AES key, so their count must be 16, 24 or 32, or encrypt throws.
     */
    public static final String AES_KEY = "hbpostal2017aesk";
    public static final String FIELD = "data";
    /** Status passed to onError when the server could not be reached or did not answer. */
    public static final int TIMEOUT = 408;

    /**
     * One client is shared by all calls; a connect over 10 s or a read over 15 s fails into
     * onFailure and so reports TIMEOUT.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void doPostAESData(final LoadDialog dialog, Context context, String url,
                                     Map<String, String> params, final StringCallback callback) {
        // Without a network no request is made and the callback is never called; the dialog only
        // goes to dialogDismiss and a toast is shown.
        if (!NetStateUtils.isNetworkAvailable(context)) {
            DialogUtil.getInstance().dialogDismiss(dialog);
            ToastUtil.showTextToast(context, "网络不可用，请检查网络设置！");
            return;
        }
        // Parameters with a null value are dropped, so they are not sent at all; a null map sends
        // {}.
        Map<String, String> values = new HashMap<String, String>();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() != null) {
                    values.put(e.getKey(), e.getValue());
                }
            }
        }
        Request request = new Request.Builder()
                .url(serverUrl(context, url))
                .post(new FormBody.Builder().add(FIELD, encrypt(new Gson().toJson(values))).build())
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e, TIMEOUT);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                // The body is read fully here on the OkHttp thread, before close, because it
                // cannot be read once the response is closed.
                final int code = response.code();
                final String body = response.body().string();
                response.close();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only a 2xx status counts as success; a 404, for example, goes to onError
                        // with id 404.
                        if (code >= 200 && code < 300) {
                            callback.onResponse(body, code);
                        } else {
                            callback.onError(call, new IOException("HTTP " + code), code);
                        }
                    }
                });
            }
        });
    }

    /** The "server" setting (scheme://host[:port]) replaces the scheme and host of the url; also for web pages. */
    public static String serverUrl(Context context, String url) {
        String server = context.getSharedPreferences("config", Context.MODE_PRIVATE).getString("server", "");
        return TextUtils.isEmpty(server) ? url : url.replaceFirst("^[a-zA-Z]+://[^/]+", server);
    }

    static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(Charset.forName("UTF-8")), "AES"));
            // NO_WRAP keeps the Base64 on one line. Any cipher failure becomes an unchecked
            // IllegalStateException thrown to the caller of doPostAESData.
            return Base64.encodeToString(cipher.doFinal(text.getBytes(Charset.forName("UTF-8"))), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
