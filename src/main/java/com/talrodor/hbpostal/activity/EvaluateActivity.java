/*
 * Runs a shop review screen where the user rates the shop, writes a comment and optionally
 * attaches photos. On start it reads the shop id from the launching intent and sends two POST
 * requests: one for the rating options and one for the shop's name and logo. The options go into a
 * list whose entries the rating-bar adapter edits in place. Picked photos are compressed off the
 * main thread, and the completion listener stores them as comma-joined Base64 text in imgsStr. On
 * submit, the option keys and scores are joined with commas and posted with the comment, the
 * images and the anonymity flag; on success the screen finishes with result code 111.
 */
package com.talrodor.hbpostal.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.biscuit.Biscuit;
import com.biscuit.CompressException;
import com.biscuit.CompressListener;
import com.biscuit.CompressResult;
import com.biscuit.OnCompressCompletedListener;
import com.blankj.utilcode.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.talrodor.hbpostal.R;
import com.talrodor.hbpostal.adapter.DefaultBaseAdapter;
import com.talrodor.hbpostal.bean.BaseResultBean;
import com.talrodor.hbpostal.bean.PJItemResultBean;
import com.talrodor.hbpostal.bean.ShopResultBean;
import com.talrodor.hbpostal.util.DataUtil;
import com.talrodor.hbpostal.util.FileUtils;
import com.talrodor.hbpostal.util.ImageLoaderUtil;
import com.talrodor.hbpostal.widgets.MyListView;
import com.vellelio.dialog.LoadDialog;
import com.vellelio.util.DialogUtil;
import com.vellelio.util.ToastUtil;
import com.vellelio.util.UtilTool;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.widget.MultiPickResultView;

import okhttp3.Call;

/**
 * 功能描述: 评价
 */
public class EvaluateActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mBackIv;
    private TextView mTitleTv;
    private ImageView mIconIv;
    private TextView mShopNameTv;
    private RatingBar mRatingBar;
    private RatingBar mRatingBar1;
    private EditText mValueEt;
    private MultiPickResultView mViewRecycler;
    private CheckBox mCb;
    /**
     * Mirrors the checkbox state; submit sends it as is_anonymity "1" or "0".
     */
    private boolean isNm;
    private Button mSubmitBtn;
    /**
     * Built on the first photo result and reused afterwards, with new paths added through
     * addPaths.
     */
    private Biscuit mBiscuit;

    private MyListView mPjLv;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_evaluate;
    }

    @Override
    public void initView() {
        mBackIv = findViewById(R.id.iv_back);
        mBackIv.setOnClickListener(this);
        mTitleTv = findViewById(R.id.tv_title);
        mIconIv = findViewById(R.id.iv_icon);
        mShopNameTv = findViewById(R.id.tv_shop_name);
        mShopNameTv.setOnClickListener(this);
        mRatingBar = findViewById(R.id.ratingBar);
        mRatingBar1 = findViewById(R.id.ratingBar1);
        mValueEt = findViewById(R.id.et_value);
        mViewRecycler = findViewById(R.id.recycler_view);
        // Opened in select mode; picked photos reach it later through onActivityResult.
        mViewRecycler.init(this, MultiPickResultView.ACTION_SELECT, null);
        mCb = findViewById(R.id.cb);
        mSubmitBtn = findViewById(R.id.btn_submit);
        mSubmitBtn.setOnClickListener(this);
        mPjLv = findViewById(R.id.lv_pj);
    }

    @Override
    public void initListener() {
        mCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                isNm = isChecked;
            }
        });
        // These per-file callbacks only log; the images are collected in the completion listener
        // below.
        mCompressListener = new CompressListener() {
            @Override
            public void onSuccess(String compressedPath) {
                Log.e(">>>>>", "message : success, original Path : " + compressedPath);
            }

            @Override
            public void onError(CompressException e) {
                Log.e(">>>>>", "message : " + e.getMessage() + " original Path : " + e.originalPath);
            }
        };
        // Rebuilds imgsStr from each finished compression run: the first success replaces it and
        // later successes are appended after a comma, so two successes a and b give
        // "base64(a),base64(b)". A run with no successes leaves imgsStr unchanged.
        mOnCompressCompletedListener = new OnCompressCompletedListener() {
            @Override
            public void onCompressCompleted(CompressResult compressResult) {
                Log.e(">>>>>", "compress completed！ success -> "
                        + compressResult.mSuccessPaths.size() + ", fail -> " + compressResult.mExceptionPaths.size());
                for (int i = 0; i < compressResult.mSuccessPaths.size(); i++) {
                    Log.e(">>>>>", "success ->: " + compressResult.mSuccessPaths.get(i));
                    if (i == 0) {
                        imgsStr = UtilTool.bitmapToBase64(compressResult.mSuccessPaths.get(i));
                    } else {
                        imgsStr += "," + UtilTool.bitmapToBase64(compressResult.mSuccessPaths.get(i));
                    }
                }

                // Failed files are only logged, so they are left out of imgsStr.
                for (String failPath : compressResult.mExceptionPaths) {
                    Log.e(">>>>>", "fail ->: " + failPath);
                }
            }
        };
    }

    /**
     * Shared by the adapter and onClick: rating bars write the user's scores into each entry's
     * value, and submission reads them back from here.
     */
    private List<PJItemResultBean.AppraiseOptionListBean> appraiseOptionList;
    /**
     * One dialog reference is shared by every request; both getPjItem callbacks dismiss the same
     * dialog, so whichever response arrives first closes it.
     */
    private LoadDialog mLoadDialog;
    private String shopId;

    @Override
    public void initData() {
        mTitleTv.setText("评价");
        // Reused for the shop-info request, the submission and the seller page opened from the
        // shop name.
        shopId = getIntent().getStringExtra("id");
        getPjItem();
    }

    /**
     * Starts both loads together, with no ordering between their responses: the rating options and
     * then the shop details.
     */
    private void getPjItem() {
        mLoadDialog = DialogUtil.getInstance().showLoadDialog(context);
        StringCallback callback = new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                Gson gson = new Gson();
                PJItemResultBean msgResult = null;
                try {
                    msgResult = gson.fromJson(response, PJItemResultBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Stays null when Gson throws on malformed JSON or gets an empty response, so both
                // cases show the failure toast.
                if (msgResult == null) {
                    ToastUtil.showTextToast(context, "获取评价项失败！");
                } else if (msgResult.success) {
                    appraiseOptionList = msgResult.appraiseOptionList;
                    // With a null or empty list no adapter is set, and a later submit sends empty
                    // key and value strings.
                    if (appraiseOptionList != null && appraiseOptionList.size() > 0) {
                        for (int i = 0; i < appraiseOptionList.size(); i++) {
                            // Every option starts at 5.0, so an option the user never touches is
                            // submitted as 5.0.
                            appraiseOptionList.get(i).value = 5.0f;
                        }
                        PjAdapter adapter = new PjAdapter(appraiseOptionList);
                        mPjLv.setAdapter(adapter);
                    }
                } else {
                    showToast(msgResult.msg);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                // An id above 400 gets the connection-timeout message; any other id gets the
                // generic load failure message.
                if (id > 400) {
                    ToastUtils.showShortToast("连接超时！请检查网络连接！");
                } else {
                    ToastUtil.showTextToast(context, "获取评价项失败！");
                }
            }
        };
        String url = "http://shop.example/mobile/front/appraiseOptionList.html";
        DataUtil.doPostAESData(mLoadDialog, context, url, null, callback);

        //设置商家名称，图片url
        StringCallback shopCallback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                if (id > 400) {
                    ToastUtils.showShortToast("连接超时！请检查网络连接！");
                } else {
                    ToastUtil.showTextToast(context, "获取商家失败！");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                Gson gson = new Gson();
                ShopResultBean msgResult = null;
                try {
                    msgResult = gson.fromJson(response, ShopResultBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (msgResult == null) {
                    ToastUtil.showTextToast(context, "获取商家失败！");
                } else if (msgResult.success) {
                    mShopNameTv.setText(msgResult.shopDetails.SHOP_NAME);
                    // LOGO is joined to the same host prefix the requests use before loading.
                    ImageLoaderUtil.loadNetPic("http://shop.example" + msgResult.shopDetails.LOGO, mIconIv);
                } else {
                    ToastUtil.showTextToast(context, msgResult.msg);
                }
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("shopId", shopId);
        DataUtil.doPostAESData(mLoadDialog, context, "http://shop.example/mobile/front/shopInfo.html", params, shopCallback);
    }

    private CompressListener mCompressListener;
    private OnCompressCompletedListener mOnCompressCompletedListener;

    /**
     * Any result that carries data is handled as a photo pick; results with null data are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            // Clears Glide's memory cache before the picker view refreshes its thumbnails from the
            // new result.
            Glide.get(context).clearMemory();
            mViewRecycler.onActivityResult(requestCode, resultCode, data);
            if (mBiscuit == null) {
                // Both listeners are attached once here, so later batches added through addPaths
                // report to the same callbacks; 100 is passed to Biscuit as its ignoreLessThan
                // threshold.
                mBiscuit = Biscuit.with(this)
                        .path(photos)
                        .loggingEnabled(true)
                        .listener(mCompressListener)
                        .listener(mOnCompressCompletedListener)
                        .targetDir(FileUtils.getImageDir())
                        .ignoreLessThan(100)
                        .build();
                mBiscuit.asyncCompress();
            } else {
                mBiscuit.addPaths(photos);
                mBiscuit.asyncCompress();
            }
        }
    }

    /**
     * Comma-separated Base64 images, empty until a compression run completes with at least one
     * success.
     */
    private String imgsStr = "";
    private ArrayList<String> imgs;
    /**
     * Comma-joined option keys and scores, rebuilt from scratch on each submit tap.
     */
    private String key = "";
    private String value = "";
    private String note;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_submit:
                //解析评价项
                note = mValueEt.getText().toString().trim();
                // Index 0 overwrites key and value, so repeated taps do not pile up. For example,
                // options A at 5.0 and B at 3.5 give key "A,B" and value "5.0,3.5". This runs
                // before the empty-comment check.
                for (int i = 0; appraiseOptionList != null && i < appraiseOptionList.size(); i++) {
                    if (i == 0) {
                        key = appraiseOptionList.get(i).DATAKEY;
                        value = appraiseOptionList.get(i).value + "";
                    } else {
                        key = key + "," + appraiseOptionList.get(i).DATAKEY;
                        value = value + "," + appraiseOptionList.get(i).value;
                    }
                }
                // A blank or whitespace-only comment blocks submission and moves focus back to the
                // text box.
                if (TextUtils.isEmpty(note)) {
                    ToastUtils.showShortToastSafe("请输入评价！");
                    mValueEt.requestFocus();
                } else {
                    submit();
                }
                break;
            case R.id.tv_shop_name:
                Intent intent = new Intent(context, SellerInfoAct.class);
                intent.putExtra("id", shopId);
                startActivity(intent);
                break;
        }
    }

    /**
     * imgsStr is read when submit runs, so it holds only images whose compression has already
     * completed.
     */
    private void submit() {
        mLoadDialog = DialogUtil.getInstance().showLoadDialog(context, "提交评价...");
        Map<String, String> params = new HashMap<>();
        params.put("token", token);//会员令牌
        params.put("shopId", shopId);//商家id
        params.put("is_anonymity", isNm ? "1" : "0");//是否匿名0否1是
        params.put("image", imgsStr != null ? imgsStr : "");//图片
        params.put("appraise_content", note);//评价内容
        params.put("appraise_level_key", key);//评价项key
        params.put("appraise_level_value", value);//评价项评分
        StringCallback callback = new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                Gson gson = new Gson();
                BaseResultBean msgResult = null;
                try {
                    msgResult = gson.fromJson(response, BaseResultBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (msgResult == null) {
                    ToastUtil.showTextToast(context, "提交评价失败！");
                } else if (msgResult.success) {
                    showToast("评价已提交");
                    Intent intent = new Intent();
                    intent.putExtra("pj", true);
                    // Result code 111 with the "pj" extra set to true tells the calling screen
                    // that a review was saved.
                    setResult(111, intent);
                    finish();
                } else {
                    showToast(msgResult.msg);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                if (id > 400) {
                    ToastUtils.showShortToast("连接超时！请检查网络连接！");
                } else {
                    ToastUtil.showTextToast(context, "提交评价失败！");
                }
            }
        };
        String url = "http://shop.example/mobile/member/saveAppraise.html";
        DataUtil.doPostAESData(mLoadDialog, context, url, params, callback);
    }

    //评价项适配器
    private class PjAdapter extends DefaultBaseAdapter<PJItemResultBean.AppraiseOptionListBean> {

        /**
         * The same list is held in appraiseOptionList, so reads through datas and
         * appraiseOptionList refer to the same entries.
         */
        private PjAdapter(List<PJItemResultBean.AppraiseOptionListBean> datas) {
            super(datas);
        }

        /**
         * A single field reused by every getView call; it holds only the row being bound.
         */
        public PjHolder holder;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            holder = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_pj, null);
                holder = new PjHolder();
                holder.ratingBar = convertView.findViewById(R.id.ratingBar);
                holder.tv_name = convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (PjHolder) convertView.getTag();
            }
            holder.tv_name.setText(datas.get(position).DATAVALUE);
            // setRating runs while the recycled bar still has its previous row's listener, which
            // fires with fromUser false and so writes nothing.
            holder.ratingBar.setRating(appraiseOptionList.get(position).value);
            // A fresh listener is set on each bind so a recycled bar writes to its current
            // position; the fromUser check keeps programmatic setRating calls from changing the
            // stored score.
            holder.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    if (fromUser) {
                        appraiseOptionList.get(position).value = rating;
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Caches the two row views in the row's tag so recycled rows skip findViewById.
     */
    private class PjHolder {
        private TextView tv_name;
        private RatingBar ratingBar;
    }
}
