/*
 * Checks the phone and password fields and posts them to LOGIN_URL behind a loading dialog. On
 * success it saves the returned token and user id together with the entered phone and password,
 * then closes. BaseApplication.login replays those saved credentials later, and the screen reopens
 * with the last phone filled in.
 */
package com.talrodor.hbpostal.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talrodor.hbpostal.R;
import com.talrodor.hbpostal.bean.LoginResult;
import com.talrodor.hbpostal.util.DataUtil;
import com.vellelio.dialog.LoadDialog;
import com.vellelio.util.DialogUtil;
import com.vellelio.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Member login: the token, user id, phone and password go into the "config" preferences.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Public because BaseApplication.login posts to the same address for its silent re-login.
     */
    public static final String LOGIN_URL = "http://api.example/mobile/front/login.html";

    private EditText et_phone;
    private EditText et_password;
    private Button btn_login;
    private LoadDialog mLoadDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_password = (EditText) findViewById(R.id.et_password);
        btn_login = (Button) findViewById(R.id.btn_login);
        ((TextView) findViewById(R.id.tv_title)).setText("登录");
    }

    @Override
    public void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        btn_login.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Only the phone is filled in; the password field starts empty even when one is saved.
        et_phone.setText(sp.getString("phone", ""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_login:
                login();
                break;
        }
    }

    private void login() {
        // Both values are trimmed, and the trimmed forms are the ones sent and saved.
        final String phone = et_phone.getText().toString().trim();
        final String password = et_password.getText().toString().trim();
        // The phone is checked first, so with both fields empty only the phone prompt appears and
        // no request is made.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showTextToast(context, "请输入手机号！");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showTextToast(context, "请输入密码！");
            return;
        }
        mLoadDialog = DialogUtil.getInstance().showLoadDialog(context, "登录中...");
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("password", password);
        DataUtil.doPostAESData(mLoadDialog, context, LOGIN_URL, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The dialog is dismissed in both callbacks, whatever the outcome.
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                ToastUtil.showTextToast(context, "登录失败！");
            }

            @Override
            public void onResponse(String response, int id) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                // An empty reply body parses to null and shows the generic failure text; a failed
                // result shows the server's msg.
                LoginResult result = new Gson().fromJson(response, LoginResult.class);
                if (result != null && result.success) {
                    sp.edit().putString("token", result.token).putString("userId", result.userId)
                            .putString("phone", phone).putString("password", password).apply();
                    // Closing returns to the screen below, whose onResume re-reads the new token.
                    finish();
                } else {
                    ToastUtil.showTextToast(context, result == null ? "登录失败！" : result.msg);
                }
            }
        });
    }
}
