/*
 * Holds process-wide setup and a silent re-login. onCreate initialises the utility library with
 * the application, so its helpers that take no context, such as the short toast
 * HistoryPropertyActivity shows, can work. login replays the phone and password that LoginActivity
 * saves in the "config" preferences. On success it overwrites only token and userId there, and
 * screens pick up the new token the next time they read the preferences.
 */
package com.talrodor.hbpostal;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.blankj.utilcode.utils.Utils;
import com.google.gson.Gson;
import com.talrodor.hbpostal.activity.LoginActivity;
import com.talrodor.hbpostal.bean.LoginResult;
import com.talrodor.hbpostal.util.DataUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
    }

    /**
     * Logs in again with the phone and password LoginActivity saved and stores the new token;
     * with none saved, or when that login fails, opens LoginActivity.
     */
    public void login() {
        // Same file and keys that LoginActivity writes; a missing entry reads as empty, which
        // sends the user straight to the login screen.
        final SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
        String phone = sp.getString("phone", "");
        String password = sp.getString("password", "");
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            openLogin();
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("password", password);
        DataUtil.doPostAESData(null, this, LoginActivity.LOGIN_URL, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                openLogin();
            }

            @Override
            public void onResponse(String response, int id) {
                LoginResult result = new Gson().fromJson(response, LoginResult.class);
                if (result != null && result.success) {
                    sp.edit().putString("token", result.token).putString("userId", result.userId).apply();
                } else {
                    openLogin();
                }
            }
        });
    }

    private void openLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // Needed because the start comes from the application context, which has no task of its
        // own to put the activity in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
