/*
 * Second step of adding a house. It takes the estate id from step one, reads the owner's name and
 * ID card number, and searches that estate's houses with them. Zero matches shows a toast, and
 * several matches hand off to HouseCheckActivity. For exactly one match, searchHouse stores its
 * codes and address in fields, then saveHouse binds the house by its ID. If that succeeds,
 * saveHouse opens PropertyOrderActivity with those fields, so the fields must be set before
 * saveHouse is called.
 */
package com.talrodor.hbpostal.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.utils.ToastUtils;
import com.google.gson.Gson;
import com.talrodor.hbpostal.R;
import com.talrodor.hbpostal.bean.BaseResultBean;
import com.talrodor.hbpostal.bean.HouseResultBean;
import com.talrodor.hbpostal.util.DataUtil;
import com.vellelio.dialog.LoadDialog;
import com.vellelio.util.DialogUtil;
import com.vellelio.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class AddHouseStep2Act extends BaseActivity implements View.OnClickListener {

    private ImageView mBackIv;
    private TextView mTitleTv;
    private EditText mNameTv;
    private EditText mIdCardTv;
    private TextView mSearchTv;

    /**
     * id is the estate id from step one; name and idcard hold the typed search inputs.
     */
    private String id;
    private String name;
    private String idcard;
    private LoadDialog mLoadDialog;

    /**
     * Filled only in the single-match case and read by saveHouse's success callback.
     */
    private String company_code;
    private String estate_code;
    private String building_sign;
    private String cell_sign;
    private String house_sign;
    private String id_card;
    private String company_name;
    private String house_addr;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_add_house_step2;
    }

    @Override
    public void initView() {
        mBackIv = (ImageView) findViewById(R.id.iv_back);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mNameTv = (EditText) findViewById(R.id.tv_name);
        mIdCardTv = (EditText) findViewById(R.id.tv_id_card);
        mSearchTv = (TextView) findViewById(R.id.tv_search);
    }

    @Override
    public void initListener() {
        mBackIv.setOnClickListener(this);
        mSearchTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        id = getIntent().getStringExtra("id");
        mTitleTv.setText("物业费缴纳");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                // Inputs are trimmed before validation. The name is checked first, then the ID
                // card, and the empty field gets focus.
                name = mNameTv.getText().toString().trim();
                idcard = mIdCardTv.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShortToast("请输入业主姓名！");
                    mNameTv.requestFocus();
                } else if (TextUtils.isEmpty(idcard)) {
                    ToastUtils.showShortToast("请输入业主身份证号！");
                    mIdCardTv.requestFocus();
                } else {
                    searchHouse();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void searchHouse() {
        mLoadDialog = DialogUtil.getInstance().showLoadDialog(context);
        Map<String, String> params = new HashMap<>();
        String token = sp.getString("token", "");
        params.put("token", token);
        // Only the first page of up to 15 houses is requested; any count above one is treated the
        // same way.
        params.put("pageSize", "15");
        params.put("currPage", "1");
        params.put("id_card", idcard);
        params.put("name", name);
        // The estate_code sent here is the id received from step one.
        params.put("estate_code", id);
        StringCallback callback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                if (id > 400) {
                    ToastUtils.showShortToast("连接超时！请检查网络连接！");
                } else {
                    ToastUtil.showTextToast(context, "获取我的房产信息失败！");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                Gson gson = new Gson();
                HouseResultBean resultBean = null;
                try {
                    resultBean = gson.fromJson(response, HouseResultBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (resultBean == null) {
                    ToastUtil.showTextToast(context, "获取我的房产信息失败！");
                } else if (resultBean.success) {
                    // The list size picks the path: 0 shows a toast, 1 saves directly, and more
                    // than one opens the picker screen.
                    if (resultBean.getHouseList.size() == 0) {
                        ToastUtils.showShortToast("该小区未查到房产信息！");
                    } else if (resultBean.getHouseList.size() == 1) {
                        company_code = resultBean.getHouseList.get(0).COMPANY_CODE;
                        estate_code = resultBean.getHouseList.get(0).ESTATE_CODE;
                        building_sign = resultBean.getHouseList.get(0).BUILDING_SIGN;
                        cell_sign = resultBean.getHouseList.get(0).CELL_SIGN;
                        house_sign = resultBean.getHouseList.get(0).HOUSE_SIGN;
                        // The typed name is replaced by the server's NAME, and that value is what
                        // PropertyOrderActivity later receives.
                        name = resultBean.getHouseList.get(0).NAME;
                        id_card = resultBean.getHouseList.get(0).ID_CARD;
                        company_name = resultBean.getHouseList.get(0).COMPANY_NAME;

                        String ESTATE_NAME = resultBean.getHouseList.get(0).ESTATE_NAME;
                        String BUILDING_NAME = resultBean.getHouseList.get(0).BUILDING_NAME;
                        String CELL_NAME = resultBean.getHouseList.get(0).CELL_NAME;
                        String HOUSE_NAME = resultBean.getHouseList.get(0).HOUSE_NAME;
                        // Joins the estate name plus two spaces, then the building, cell and house
                        // names with no separators, skipping any null or empty part. For example,
                        // "Estate", "B1", "U2" and "301" give "Estate  B1U2301", and an empty
                        // estate name gives "B1U2301".
                        house_addr = (TextUtils.isEmpty(ESTATE_NAME) ? "" : ESTATE_NAME + "  ")
                                + (TextUtils.isEmpty(BUILDING_NAME) ? "" : BUILDING_NAME)
                                + (TextUtils.isEmpty(CELL_NAME) ? "" : CELL_NAME)
                                + (TextUtils.isEmpty(HOUSE_NAME) ? "" : HOUSE_NAME);
                        // Called only after every field above is set, because saveHouse's callback
                        // forwards them.
                        saveHouse(resultBean.getHouseList.get(0).ID);
                    } else {
                        Intent intent = new Intent(context, HouseCheckActivity.class);
                        // The outer class is named because the callback's own id parameter shadows
                        // the estate id field.
                        intent.putExtra("id", AddHouseStep2Act.this.id);
                        // Forwards the typed inputs, not server values, so the next screen can
                        // repeat the same search.
                        intent.putExtra("id_card", idcard);
                        intent.putExtra("name", name);
                        startActivity(intent);
                    }
                } else {
                    ToastUtils.showShortToast(resultBean.msg);
                }
            }
        };
        DataUtil.doPostAESData(mLoadDialog, context,
                "http://api.example/mobile/member/payment/getMyEstateByIdcardOrName.html", params, callback);
    }

    /**
     * Posts a single house ID as idsArray. On success it opens the order screen with the fields
     * stored by searchHouse, and on failure it shows a toast and stays here.
     */
    private void saveHouse(String id) {
        // Reassigns the shared dialog field; the search dialog was already dismissed in the search
        // callback.
        mLoadDialog = DialogUtil.getInstance().showLoadDialog(context);
        Map<String, String> params = new HashMap<>();
        String token = sp.getString("token", "");
        params.put("token", token);
        params.put("idsArray", id);
        StringCallback callback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                // Uses the same timeout rule as the search. Failures reuse the house-information
                // message.
                if (id > 400) {
                    ToastUtils.showShortToast("连接超时！请检查网络连接！");
                } else {
                    ToastUtil.showTextToast(context, "获取我的房产信息失败！");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                Gson gson = new Gson();
                BaseResultBean resultBean = null;
                try {
                    resultBean = gson.fromJson(response, BaseResultBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (resultBean == null) {
                    ToastUtil.showTextToast(context, "获取我的房产信息失败！");
                } else if (resultBean.success) {
                    // This activity stays open under the order screen, so going back returns to
                    // the search form.
                    Intent intent = new Intent(context, PropertyOrderActivity.class);
                    intent.putExtra("house_addr", house_addr);
                    intent.putExtra("company_name", company_name);
                    intent.putExtra("company_code", company_code);
                    intent.putExtra("estate_code", estate_code);
                    intent.putExtra("building_sign", building_sign);
                    intent.putExtra("cell_sign", cell_sign);
                    intent.putExtra("house_sign", house_sign);
                    intent.putExtra("name", name);
                    intent.putExtra("id_card", id_card);
                    startActivity(intent);
                } else {
                    ToastUtils.showShortToast(resultBean.msg);
                }
            }
        };
        DataUtil.doPostAESData(mLoadDialog, context,
                "http://api.example/mobile/member/payment/saveMyHouseData.html", params, callback);
    }
}
