/*
 * Self-service payment screen with three gradient tiles: a living-expense payment tile, a mobile
 * top-up tile and a property-fee tile. On every resume, getData posts the stored token to the
 * payment-settings endpoint. From the reply it caches an open flag and a note for subject 3
 * (top-up) and subject 7 (property fee). The click handlers check for a login token in the
 * "config" preferences. If it is there, they pass the cached flag and note to the matching screen;
 * if not, they open LoginActivity.
 */
package com.talrodor.hbpostal.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.utils.ToastUtils;
import com.drawutils.DevShapeUtils;
import com.google.gson.Gson;
import com.talrodor.hbpostal.R;
import com.talrodor.hbpostal.bean.JFStateResultBean;
import com.talrodor.hbpostal.util.DataUtil;
import com.vellelio.dialog.LoadDialog;
import com.vellelio.util.DialogUtil;
import com.vellelio.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ActivityZZJF extends BaseActivity implements View.OnClickListener {

    private LoadDialog mLoadDialog;
    private ImageView mBackIv;
    private TextView mTitleTv;
    private TextView mShjfTv;
    private TextView mSjczTv;
    private TextView mWyfTv;

    /**
     * Filled by getData from the SUBJECT 3 entry and handed to SJCZActivity. It stays false and
     * null until a successful response arrives.
     */
    private boolean sjState;
    private String sjMsg;
    /**
     * Filled from the SUBJECT 7 entry and handed to PropertyActivity. It has the same defaults as
     * the top-up pair.
     */
    private boolean wyState;
    private String wyMsg;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_zzjf;
    }

    @SuppressLint("ResourceType")
    @Override
    public void initView() {
        mBackIv = (ImageView) findViewById(R.id.iv_back);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mShjfTv = (TextView) findViewById(R.id.tv_shjf);
        mSjczTv = (TextView) findViewById(R.id.tv_sjcz);
        mWyfTv = (TextView) findViewById(R.id.tv_wyf);

        // Each tile gets a rounded rectangle with a top-left to bottom-right gradient between two
        // entries. The array holds R.color resource ids rather than resolved colors, which is what
        // the ResourceType lint suppression on initView covers.
        DevShapeUtils.shape(GradientDrawable.RECTANGLE)
                .radius(10.0F)
                .gradientLinear("TL_BR", new int[]{R.color.color1_left, R.color.color1_right})
                .into(mShjfTv);
        DevShapeUtils.shape(GradientDrawable.RECTANGLE)
                .radius(10.0F)
                .gradientLinear("TL_BR", new int[]{R.color.color2_left, R.color.color2_right})
                .into(mSjczTv);
        DevShapeUtils.shape(GradientDrawable.RECTANGLE)
                .radius(10.0F)
                .gradientLinear("TL_BR", new int[]{R.color.color3_left, R.color.color3_right})
                .into(mWyfTv);
    }

    @Override
    public void initListener() {
        mSjczTv.setOnClickListener(this);
        mBackIv.setOnClickListener(this);
        mShjfTv.setOnClickListener(this);
        mWyfTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mTitleTv.setText("自助缴费");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Settings are re-fetched every time the screen returns to the foreground, so the cached
        // flags track the server after a child screen closes.
        getData();
    }

    private void getData() {
        // Both callbacks dismiss this dialog, and it is also passed into the post helper.
        mLoadDialog = DialogUtil.getInstance().showLoadDialog(context, "");
        Map<String, String> params = new HashMap<>();
        String token = sp.getString("token", "");
        params.put("token", token);
        StringCallback callback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                // The callback id decides the message. Values above 400 are reported as a
                // connection timeout, and anything else as a failed status query.
                if (id > 400) {
                    ToastUtils.showShortToast("连接超时！请检查网络连接！");
                } else {
                    ToastUtil.showTextToast(context, "查询缴费状态失败！");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                Gson gson = new Gson();
                JFStateResultBean resultBean = null;
                // A malformed body leaves resultBean null, which falls into the generic failure
                // toast below.
                try {
                    resultBean = gson.fromJson(response, JFStateResultBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (resultBean == null) {
                    ToastUtil.showTextToast(context, "查询缴费状态失败！");
                } else if (resultBean.success) {
                    // Every entry is scanned. A later entry with the same SUBJECT overwrites an
                    // earlier one, and other subjects are ignored. The fields are never reset, so
                    // a subject missing from this reply keeps the value from an earlier fetch.
                    for (int i = 0; i < resultBean.payMentSetList.size(); i++) {
                        if (resultBean.payMentSetList.get(i).SUBJECT == 3) {
                            // Only STATE 1 counts as open; any other number gives false.
                            sjState = resultBean.payMentSetList.get(i).STATE == 1;
                            sjMsg = resultBean.payMentSetList.get(i).NOTE;
                        } else if (resultBean.payMentSetList.get(i).SUBJECT == 7) {
                            wyState = resultBean.payMentSetList.get(i).STATE == 1;
                            wyMsg = resultBean.payMentSetList.get(i).NOTE;
                        }
                    }
                } else {
                    // Flag 10 sends the user through the application's login routine instead of
                    // showing the server message.
                    if (resultBean.flag == 10) {
                        mApplication.login();
                    } else {
                        ToastUtil.showTextToast(context, resultBean.msg);
                    }
                }
            }
        };
        DataUtil.doPostAESData(mLoadDialog, context,
                "http://api.example/mobile/member/payment/doGetPaymentSet.html", params, callback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_shjf:
                startJfAct(1);
                break;
            case R.id.tv_sjcz:
                startJfAct(6);
                break;
            case R.id.tv_wyf:
                // A token that is missing or empty in the "config" preferences sends the user to
                // login instead of the property screen.
                SharedPreferences preference = this.getSharedPreferences("config", MODE_PRIVATE);
                String token = preference.getString("token", null);
                if (TextUtils.isEmpty(token)) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    Intent intent = new Intent(context, PropertyActivity.class);
                    intent.putExtra("state", wyState);
                    intent.putExtra("msg", wyMsg);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Routes by type after the same token check. Type 6 opens SJCZActivity with the cached top-up
     * flag and note, and type 7 opens JTWZActivity. Any other value opens SHJFActivity with the
     * type as an extra. For example, type 1 launches SHJFActivity with type=1.
     */
    private void startJfAct(int type) {
        SharedPreferences preference = this.getSharedPreferences("config", MODE_PRIVATE);
        String token = preference.getString("token", null);
        if (TextUtils.isEmpty(token)) {
            startActivity(new Intent(context, LoginActivity.class));
        } else {
            if (type == 6) {
                Intent intent = new Intent(context, SJCZActivity.class);
                intent.putExtra("state", sjState);
                intent.putExtra("msg", sjMsg);
                startActivity(intent);
            } else if (type == 7) {
                startActivity(new Intent(context, JTWZActivity.class));
            } else {
                Intent intent = new Intent(context, SHJFActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
            }
        }
    }
}
