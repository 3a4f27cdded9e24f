package com.talrodor.hbpostal.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talrodor.hbpostal.R;

/**
 * A screen of the larger app that this code only opens: the title bar with its title (or the
 * "title" extra it is given), nothing more.
 */
public abstract class LandingActivity extends BaseActivity {

    private final String title;

    protected LandingActivity(String title) {
        this.title = title;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_landing;
    }

    @Override
    public void initView() {
        String extra = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.tv_title)).setText(TextUtils.isEmpty(extra) ? title : extra);
    }

    @Override
    public void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
