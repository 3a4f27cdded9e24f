/*
 * Estimates a parcel's price on a single screen. At startup, initData reads the saved token and
 * getArg fetches arg from the server. While swh_jp is on, the chang, kuan and gao rows appear, and
 * each edit recomputes jpzl through UtilTool.culWegiht once all three and arg are present. The
 * destination comes from getMdd, which loads an address list and opens chioceItem to set
 * provinceId. Pressing OK runs the empty-field checks in onClick, then calAmount's zero-value
 * checks, then getAmount, which posts the weights and the address id and shows the returned money
 * in tv_money.
 */
package com.talrodor.hbpostal.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.blankj.utilcode.utils.ToastUtils;
import com.google.gson.Gson;
import com.talrodor.hbpostal.R;
import com.talrodor.hbpostal.bean.AddrResultBean;
import com.talrodor.hbpostal.bean.BaseResultBean;
import com.talrodor.hbpostal.bean.JPArgBean;
import com.talrodor.hbpostal.util.DataUtil;
import com.talrodor.hbpostal.util.UtilTool;
import com.vellelio.dialog.LoadDialog;
import com.vellelio.util.ConvertUtil;
import com.vellelio.util.DialogUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 快包计价
 */

public class JJQActivity extends BaseActivity{

    /**
     * The ll_chang, ll_kuan, ll_gao and ll_jpzl rows are made visible only when the switch turns
     * on; turning it off hides them and clears their values.
     */
    private LinearLayout ll_chang;
    private LinearLayout ll_kuan;
    private LinearLayout ll_gao;
    private LinearLayout ll_jpzl;
    private LinearLayout ll_addr;

    private EditText et_chang;
    private EditText et_kuan;
    private EditText et_gao;
    private EditText et_bgzl;

    private Switch swh_jp;//计泡开关

    private Button btn_ok;

    private ImageView iv_back;

    private TextView tv_jpzl;
    private TextView tv_mdd;
    private TextView tv_title,tv_money;



    /**
     * isJP mirrors swh_jp and picks the validation path in onClick and calAmount. It starts false,
     * so until the switch is first toggled only bgzl and the destination are checked.
     */
    private boolean isJP;
    private String[] mProvinceDatas;
    /**
     * The string fields mirror the text of their EditTexts, copied in each afterTextChanged, so
     * validation and request building read these strings rather than the views. An empty string
     * means nothing was entered.
     */
    private String chang="";
    private String kuan = "";
    private String gao = "";
    /**
     * arg is set only by a successful getArg response. While it is empty, the dimension watchers
     * never compute jpzl.
     */
    private String arg = "";
    /**
     * jpzl keeps the last computed value. Emptying a dimension field does not clear it; only
     * turning the switch off resets it to "".
     */
    private String jpzl = "";
    private String bgzl = "";
    private String token;
    private String provinceName,money;
    /**
     * provinceId stays null until an item is picked in the chooser. Every check uses
     * TextUtils.isEmpty, which treats null and "" alike.
     */
    private String provinceId;
    /**
     * provinceList is kept so the chooser's item index can be mapped back to its entry.
     * mProvinceDatas holds the names at the same indexes.
     */
    private List<AddrResultBean.AddressListBean> provinceList;
    /**
     * mLoadDialog is reassigned by getArg and getMdd. getAmount creates none, so its callbacks
     * dismiss whichever dialog was stored last.
     */
    private LoadDialog mLoadDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_jjq;
    }

    @Override
    public void initListener() {
        iv_back.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        ll_addr.setOnClickListener(this);

        swh_jp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isJP = b;
                if (isJP){
                    ll_chang.setVisibility(View.VISIBLE);
                    ll_kuan.setVisibility(View.VISIBLE);
                    ll_gao.setVisibility(View.VISIBLE);
                    ll_jpzl.setVisibility(View.VISIBLE);
                }else{
                    // Clearing each input fires its watcher with empty text, which already resets
                    // chang, kuan and gao. The explicit resets below are still needed for jpzl,
                    // because no watcher clears it.
                    et_chang.setText("");
                    et_kuan.setText("");
                    et_gao.setText("");

                    // Shows "0" while jpzl is "", matching the "0" that getAmount sends for
                    // bubble_weight in that case.
                    tv_jpzl.setText("0");

                    chang = "";
                    kuan = "";
                    gao = "";
                    jpzl = "";

                    ll_chang.setVisibility(View.GONE);
                    ll_kuan.setVisibility(View.GONE);
                    ll_gao.setVisibility(View.GONE);
                    ll_jpzl.setVisibility(View.GONE);

                }
            }
        });

        et_chang.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                chang = editable.toString();
                // All four values must be non-empty, so whichever field is filled last triggers
                // the computation. If arg has not arrived yet, typing changes nothing and tv_jpzl
                // keeps its previous text.
                if (!TextUtils.isEmpty(chang)&&!TextUtils.isEmpty(kuan)&&!TextUtils.isEmpty(gao)&&!TextUtils.isEmpty(arg)){
                    jpzl = UtilTool.culWegiht(chang, kuan, gao, arg);
                    tv_jpzl.setText(jpzl);
                }
            }
        });
        et_kuan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                kuan = editable.toString();
                // Same guard as the chang watcher; only the field being updated differs.
                if (!TextUtils.isEmpty(chang)&&!TextUtils.isEmpty(kuan)&&!TextUtils.isEmpty(gao)&&!TextUtils.isEmpty(arg)){
                    jpzl = UtilTool.culWegiht(chang, kuan, gao, arg);
                    tv_jpzl.setText(jpzl);
                }
            }
        });
        et_gao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                gao = editable.toString();
                // Same guard again, so the order in which the three sizes are typed does not
                // matter.
                if (!TextUtils.isEmpty(chang)&&!TextUtils.isEmpty(kuan)&&!TextUtils.isEmpty(gao)&&!TextUtils.isEmpty(arg)){
                    jpzl = UtilTool.culWegiht(chang, kuan, gao, arg);
                    tv_jpzl.setText(jpzl);
                }
            }
        });

        et_bgzl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // bgzl is only stored here; it is checked against empty and zero when OK is
                // pressed.
                bgzl = editable.toString();
            }
        });
    }

    @Override
    public void initData() {
        tv_title.setText("快包计价");

        // Defaults to "" when no token is saved, and that empty value is then sent with every
        // request.
        token = sp.getString("token","");
        // getArg runs asynchronously, so arg may arrive after the user has started typing. The
        // watchers pick it up only on the next edit.
        getArg();
    }

    private void getArg(){
        // The loading dialog is shown before the request and dismissed in both callbacks, on error
        // and on response.
        mLoadDialog = DialogUtil.getInstance().showLoadDialog(context,"");

        Map<String,String> params = new HashMap<String,String>();
        params.put("token",token);


        StringCallback callback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                ToastUtils.showShortToast("获取计泡参数失败！");
            }

            @Override
            public void onResponse(String response, int id) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);

                Gson gson = new Gson();
                // A null bean, which Gson returns for an empty body, gets the same toast as a
                // network error.
                JPArgBean jpArgBean = gson.fromJson(response, JPArgBean.class);
                if (jpArgBean == null){
                    ToastUtils.showShortToast("获取计泡参数失败！");
                }else{
                    if (jpArgBean.success){
                        // The server's kdDivisor string is stored unchanged and passed as the last
                        // argument of culWegiht.
                        arg = jpArgBean.kdDivisor;
                    }else{
                        ToastUtils.showShortToast(jpArgBean.msg);
                    }


                }


            }
        };

        DataUtil.doPostAESData(mLoadDialog,context,"http://postal.example/mobile/front/divisorList.html",params,callback);
    }

    @Override
    public void initView() {

        et_chang = (EditText) findViewById(R.id.et_chang);
        et_kuan = (EditText) findViewById(R.id.et_kuan);
        et_gao = (EditText) findViewById(R.id.et_gao);
        et_bgzl = (EditText) findViewById(R.id.et_bgzl);

        ll_chang = (LinearLayout) findViewById(R.id.ll_chang);
        ll_kuan = (LinearLayout) findViewById(R.id.ll_kuan);
        ll_gao = (LinearLayout) findViewById(R.id.ll_gao);
        ll_jpzl = (LinearLayout) findViewById(R.id.ll_jpzl);
        ll_addr = (LinearLayout) findViewById(R.id.ll_addr);

        swh_jp = (Switch) findViewById(R.id.swh_jp);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_jpzl = (TextView) findViewById(R.id.tv_jpzl);
        tv_mdd = (TextView) findViewById(R.id.tv_mdd);
        tv_money = (TextView) findViewById(R.id.tv_money);
        iv_back = (ImageView) findViewById(R.id.iv_back);

        btn_ok = (Button) findViewById(R.id.btn_ok);
    }

    //计算金额
    private void calAmount(){
        // The amount is reset before any check, so a failed check leaves "0" rather than a stale
        // price.
        tv_money.setText("0");
        if (isJP){
            // A jpzl of "0" or "0.0" also counts as missing. For example, if chang is "10" and
            // kuan is still empty, jpzl was never computed, so the toast appears and focus moves
            // to et_chang.
            if (TextUtils.isEmpty(jpzl)||ConvertUtil.obj2Double(jpzl) == 0){
                ToastUtils.showShortToast("先计算计泡重量！");
                et_chang.requestFocus();
            }else{
                // Unlike onClick, this also rejects a bgzl that parses to zero.
                if (TextUtils.isEmpty(bgzl)||ConvertUtil.obj2Double(bgzl) == 0){
                    ToastUtils.showShortToast("包裹重量不能为空！");
                    et_bgzl.requestFocus();
                }else{
                    // A missing destination opens the chooser instead of focusing a field. Picking
                    // an item does not resume the calculation, so OK must be pressed again.
                    if (TextUtils.isEmpty(provinceId)){
                        ToastUtils.showShortToast("目的地不能为空！");
                        getMdd();
                    }else{
                        getAmount();
                    }
                }
            }
        }else{
            if (TextUtils.isEmpty(bgzl)||ConvertUtil.obj2Double(bgzl) == 0){
                ToastUtils.showShortToast("包裹重量不能为空！");
                et_bgzl.requestFocus();
            }else{
                // Same destination handling as the switch-on path.
                if (TextUtils.isEmpty(provinceId)){
                    ToastUtils.showShortToast("目的地不能为空！");
                    getMdd();
                }else{
                    getAmount();
                }
            }
        }
    }

    /**
     * getAmount is reached only after calAmount's checks pass. bubble_weight falls back to "0"
     * when the switch is off or jpzl is empty.
     */
    private void getAmount(){
        Map<String,String> params = new HashMap<String,String>();
        params.put("token",token);
        if (TextUtils.isEmpty(jpzl)){
            params.put("bubble_weight","0");
        }else{
            params.put("bubble_weight", jpzl);
        }
        params.put("package_weight",bgzl);
        // The ID of the chosen provinceList entry, set in chioceItem.
        params.put("address_Id",provinceId);

        StringCallback callback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                ToastUtils.showShortToast("计算预估金额失败！");
            }

            @Override
            public void onResponse(String response, int id) {
                // This dialog was created by the last getArg or getMdd call, not by getAmount.
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                Gson gson = new Gson();
                BaseResultBean baseResultBean = gson.fromJson(response, BaseResultBean.class);
                if (baseResultBean == null){
                    ToastUtils.showShortToast("计算预估金额失败！");
                }else{
                    // The server's money string is shown exactly as received.
                    if (baseResultBean.success){
                        money = baseResultBean.money;
                        tv_money.setText(money);
                    }else{
                        ToastUtils.showShortToast(baseResultBean.msg);
                    }
                }
            }
        };

        DataUtil.doPostAESData(mLoadDialog,context,"http://postal.example/mobile/front/calculationAmount.html",params,callback);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;

            case R.id.ll_addr:
                getMdd();
                break;

            case R.id.btn_ok:
                // These checks test only for emptiness. calAmount then adds zero checks, and on
                // the switch-on path it checks jpzl instead of the three sizes.
                if (isJP){
                    if (TextUtils.isEmpty(chang)){
                        ToastUtils.showShortToast("包裹长度不能为空！");
                        et_chang.requestFocus();
                        return;
                    }
                    if (TextUtils.isEmpty(kuan)){
                        ToastUtils.showShortToast("包裹宽度不能为空！");
                        et_kuan.requestFocus();
                        return;
                    }
                    if (TextUtils.isEmpty(gao)){
                        ToastUtils.showShortToast("包裹高度不能为空！");
                        et_gao.requestFocus();
                        return;
                    }
                    if (TextUtils.isEmpty(bgzl)){
                        ToastUtils.showShortToast("包裹重量不能为空！");
                        et_bgzl.requestFocus();
                        return;
                    }
                    if (TextUtils.isEmpty(provinceId)){
                        ToastUtils.showShortToast("目的地不能为空！");
                        getMdd();
                        return;
                    }
                }else{
                    if (TextUtils.isEmpty(bgzl)){
                        ToastUtils.showShortToast("包裹重量不能为空！");
                        et_bgzl.requestFocus();
                        return;
                    }

                    if (TextUtils.isEmpty(provinceId)){
                        ToastUtils.showShortToast("目的地不能为空！");
                        getMdd();
                        return;
                    }
                }

                // Captures the displayed amount before calAmount resets the view to "0"; a
                // successful getAmount response overwrites money.
                money = tv_money.getText().toString().trim();

                calAmount();
                break;

        }
    }

    private void getMdd(){

        mLoadDialog = DialogUtil.getInstance().showLoadDialog(context,"");

        Map<String,String> params = new HashMap<String,String>();
        params.put("token",token);
        // The current values are sent as stored. provinceId is still null if nothing has been
        // chosen yet, which a HashMap accepts.
        params.put("bubble_weight",jpzl);
        params.put("package_weight",bgzl);
        params.put("address_Id",provinceId);

        StringCallback callback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                ToastUtils.showShortToast("获取目的地失败！");
            }

            @Override
            public void onResponse(String response, int id) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                Gson gson = new Gson();
                AddrResultBean addrBean = gson.fromJson(response, AddrResultBean.class);
                if (addrBean == null){
                    ToastUtils.showShortToast("获取目的地失败！");
                }else{
                    if (addrBean.success){
                        provinceList = addrBean.addressList;

                        // A null or empty list shows no chooser and no toast, and any earlier
                        // choice stays in place.
                        if (addrBean.addressList != null&&addrBean.addressList.size()>0){
                            mProvinceDatas = new String[provinceList.size()];

                            for (int i = 0 ;i<provinceList.size(); i++){
                                mProvinceDatas[i] = provinceList.get(i).ADDRESS_NAME;
                            }

                            // The list is fetched again on every call, so the chooser always shows
                            // the latest server data.
                            chioceItem("目的地",mProvinceDatas);
                        }
                    }else{
                        ToastUtils.showShortToast(addrBean.msg);
                    }
                }
            }
        };

        DataUtil.doPostAESData(mLoadDialog,context,"http://postal.example/mobile/front/getAddress.html",params,callback);
    }

    /**
     * The title is shown after the fixed prefix. Each tap sets provinceName, provinceId and tv_mdd
     * from the same index, because mProvinceDatas was built from provinceList in order. Closing
     * the dialog without tapping keeps the previous choice.
     */
    private void chioceItem(String title,final String[] itemDatas){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选"+title);
        builder.setItems(itemDatas, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                provinceName = provinceList.get(which).ADDRESS_NAME;
                provinceId = provinceList.get(which).ID;
                tv_mdd.setText(provinceName);
            }
        });
        builder.show();
    }

}
