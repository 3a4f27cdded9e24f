/*
 * Mirrors BaseActivity field for field on a support FragmentActivity: onCreate sets context, the
 * "config" preferences, the cached token and the application before the layout and hooks run.
 */
package com.talrodor.hbpostal.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.talrodor.hbpostal.BaseApplication;
import com.vellelio.util.ToastUtil;

/**
 * BaseActivity's contract for screens that hold support Fragments: setContentView(getLayoutResId()),
 * then initView, initListener and initData.
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {

    protected Context context;
    protected SharedPreferences sp;
    protected String token;
    protected BaseApplication mApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        sp = getSharedPreferences("config", MODE_PRIVATE);
        token = sp.getString("token", "");
        // The cast holds only while the manifest names BaseApplication as the application class;
        // otherwise it throws ClassCastException.
        mApplication = (BaseApplication) getApplication();
        setContentView(getLayoutResId());
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so the cached token follows any re-login done while another
        // screen was in front.
        token = sp.getString("token", "");
    }

    public abstract int getLayoutResId();

    public abstract void initView();

    public abstract void initListener();

    public abstract void initData();

    protected void showToast(String msg) {
        ToastUtil.showTextToast(context, msg);
    }
}
