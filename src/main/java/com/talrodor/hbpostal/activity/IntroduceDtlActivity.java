/*
 * Shows one appointment's details, fetched once by the id passed in the intent. The type extra
 * only chooses the title: 1, sent after a successful booking, gives 预约成功, and any other value,
 * including a missing extra read as 0, gives 预约凭证. A request error or unparsable reply shows a
 * toast and leaves the fields as laid out, while a success false reply closes the screen.
 */
package com.talrodor.hbpostal.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.utils.ToastUtils;
import com.google.gson.Gson;
import com.talrodor.hbpostal.R;
import com.talrodor.hbpostal.bean.IntrDtlResultBean;
import com.talrodor.hbpostal.util.DataUtil;
import com.talrodor.hbpostal.util.TimeUtil;
import com.vellelio.dialog.LoadDialog;
import com.vellelio.util.DialogUtil;
import com.vellelio.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 预约成功并查看预约信息
 */
public class IntroduceDtlActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public int getLayoutResId() {
        return R.layout.activity_intr_dtl;
    }

    private ImageView mBackIv;
    private TextView mNumTv;
    private TextView mCusNameTv;
    private TextView mYwNameTv;
    private TextView mDotTv;
    private TextView mPhoneTv;
    private TextView mTimeTv;
    private TextView mTitleTv;

    private int type;//类型 0 ： 凭证 1 ： 成功
    private String id;
    private LoadDialog mLoadDialog;

    @Override
    public void initView() {
        mBackIv = (ImageView) findViewById(R.id.iv_back);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mNumTv = (TextView) findViewById(R.id.tv_num);
        mYwNameTv = (TextView) findViewById(R.id.tv_yw_name);
        mDotTv = (TextView) findViewById(R.id.tv_dot);
        mCusNameTv = (TextView) findViewById(R.id.tv_cus_name);
        mPhoneTv = (TextView) findViewById(R.id.tv_phone);
        mTimeTv = (TextView) findViewById(R.id.tv_time);
    }

    @Override
    public void initListener() {
        mBackIv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // IntroduceActivity puts the server's order id here. It is sent as the ID parameter of the
        // query.
        id = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type",0);
        if (type == 1){
            mTitleTv.setText("预约成功");
        }else {
            mTitleTv.setText("预约凭证");
        }
        getData();
    }

    private void getData(){//网络请求
        Map<String,String> params = new HashMap<>();
        params.put("token",token);
        params.put("ID",id);
        StringCallback callback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                ToastUtil.showTextToast(context," 查询预约信息失败！");
            }

            @Override
            public void onResponse(String response, int id) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                Gson gson = new Gson();
                IntrDtlResultBean baseResult = null;
                try {
                    baseResult = gson.fromJson(response, IntrDtlResultBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (baseResult == null){
                    ToastUtil.showTextToast(context, " 查询预约信息失败！");
                }else {
                    // On success every field comes from queueInfo, with PREDICT_TIME formatted
                    // through TimeUtil.formatTimeMin.
                    if (baseResult.success){
                        mCusNameTv.setText(baseResult.queueInfo.MEMBER_NAME);
                        mYwNameTv.setText(baseResult.queueInfo.BUSINESS_NAME);
                        mDotTv.setText(baseResult.queueInfo.WD_NAME);
                        mPhoneTv.setText(baseResult.queueInfo.MOBILE);
                        mNumTv.setText(baseResult.queueInfo.QUEUE_NUMBER);
                        mTimeTv.setText(TimeUtil.formatTimeMin(baseResult.queueInfo.PREDICT_TIME));
                    }else {
                        ToastUtils.showShortToast(" 预约失败！");
                        // Closing here returns the user to the previous screen instead of showing
                        // empty details.
                        finish();
                    }
                }

            }
        };

        // The loading dialog is shown just before the request and dismissed in both callbacks.
        mLoadDialog = DialogUtil.getInstance().showLoadDialog(context);
        DataUtil.doPostAESData(mLoadDialog,context, "https://queue.example/mobile/member/queue/queueInfo.html",params,callback);
    }

    @Override
    public void onClick(View v) {
        // Only the back button has this listener, so iv_back is the only case.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
