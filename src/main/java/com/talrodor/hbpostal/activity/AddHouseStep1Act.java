/*
 * First step of adding a house for property-fee payment. Tapping the house field opens
 * HouseListAct for a result, and the returned id, name and company are shown on screen. Next
 * forwards only the id to AddHouseStep2Act, and only after a house has been picked.
 */
package com.talrodor.hbpostal.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.utils.ToastUtils;
import com.talrodor.hbpostal.R;

public class AddHouseStep1Act extends BaseActivity implements View.OnClickListener {

    private ImageView mBackIv;
    private TextView mTitleTv;
    private TextView mHouseTv;
    private TextView mNextTv;
    private TextView mCompanyTv;

    /**
     * Set only from the picker's result; an empty id blocks the Next button.
     */
    private String id;
    private String name;
    private String companyName;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_add_house_step1;
    }

    @Override
    public void initView() {
        mBackIv = (ImageView) findViewById(R.id.iv_back);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mHouseTv = (TextView) findViewById(R.id.tv_house);
        mNextTv = (TextView) findViewById(R.id.tv_next);
        mCompanyTv = (TextView) findViewById(R.id.tv_company);
    }

    @Override
    public void initListener() {
        mBackIv.setOnClickListener(this);
        mHouseTv.setOnClickListener(this);
        mNextTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mTitleTv.setText("物业费缴纳");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Neither requestCode nor resultCode is checked, so any returned Intent replaces the
        // selection. A null Intent, such as backing out of the picker without a result, leaves the
        // previous selection in place.
        if (data != null) {
            id = data.getStringExtra("id");
            name = data.getStringExtra("name");
            companyName = data.getStringExtra("com");
            mHouseTv.setText(name);
            mCompanyTv.setText("收费单位:" + companyName);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_house:
                // Request code 301 is not read back in onActivityResult.
                startActivityForResult(new Intent(context, HouseListAct.class), 301);
                break;
            case R.id.tv_next:
                // A null or empty id shows a toast and stays on this screen.
                if (!TextUtils.isEmpty(id)) {
                    Intent intent = new Intent(context, AddHouseStep2Act.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                } else {
                    ToastUtils.showShortToast("请选择缴费单位！");
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
