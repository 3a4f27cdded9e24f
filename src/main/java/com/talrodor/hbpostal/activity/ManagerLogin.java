/*
 * Checks the account and password fields and posts them to LOGIN_URL as userName and password. On
 * success it stores the manager token with the credentials, opens YongJinListAct and closes. The
 * token is kept under manager_token, apart from the member token that BaseActivity caches. Both
 * fields are filled in from the last successful login.
 */
package com.talrodor.hbpostal.activity;

import android.content.Intent;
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
 * Manager login (外拓系统): the manager's token, account and password go into the "config"
 * preferences, then the commission table opens.
 */
public class ManagerLogin extends BaseActivity {

    public static final String LOGIN_URL = "http://server.example/mobile/manager/login.html";

    private EditText et_account;
    private EditText et_password;
    private Button btn_login;
    private LoadDialog mLoadDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_manager_login;
    }

    @Override
    public void initView() {
        et_account = (EditText) findViewById(R.id.et_account);
        et_password = (EditText) findViewById(R.id.et_password);
        btn_login = (Button) findViewById(R.id.btn_login);
        ((TextView) findViewById(R.id.tv_title)).setText("外拓系统登录");
    }

    @Override
    public void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        btn_login.setOnClickListener(this);
    }

    @Override
    public void initData() {
        et_account.setText(sp.getString("key_manager_account", ""));
        et_password.setText(sp.getString("key_manager_password", ""));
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

    /** The trimmed text of the field, or null after telling the user it is missing. */
    private String required(EditText field, String missing) {
        String text = field.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showTextToast(context, missing);
            return null;
        }
        return text;
    }

    private void login() {
        final String account = required(et_account, "请输入账号！");
        // The password is checked only when the account passed, so a single toast names the first
        // missing field; a null password then means either check failed.
        final String password = account == null ? null : required(et_password, "请输入密码！");
        if (password == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("userName", account);
        params.put("password", password);
        // The dialog appears only after both checks pass, so a rejected form never shows it.
        mLoadDialog = DialogUtil.getInstance().showLoadDialog(context, "登录中...");
        DataUtil.doPostAESData(mLoadDialog, context, LOGIN_URL, params, new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                // An empty reply parses to null and gets the generic failure text; otherwise a
                // failed result shows the server's msg.
                LoginResult result = new Gson().fromJson(response, LoginResult.class);
                if (result == null || !result.success) {
                    ToastUtil.showTextToast(context, result == null ? "登录失败！" : result.msg);
                    return;
                }
                // Saved only on success, so the filled-in fields hold credentials that last
                // worked.
                sp.edit().putString("manager_token", result.token).putString("key_manager_account", account)
                        .putString("key_manager_password", password).apply();
                startActivity(new Intent(context, YongJinListAct.class));
                // Finishing after the start drops this screen from the back stack, so leaving the
                // commission table skips the login form.
                finish();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure only dismisses the dialog and shows a toast; nothing saved
                // earlier is cleared.
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                ToastUtil.showTextToast(context, "登录失败！");
            }
        });
    }
}
