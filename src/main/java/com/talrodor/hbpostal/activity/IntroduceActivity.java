/*
 * Books an appointment at a service dot. The user picks a dot from a server list, then a date
 * within that dot's allowed day range, then a business category and one of its subcategories, and
 * submits. Dot and date are tracked in the fields postalId, XQ_ID, day and time. Whenever a dot or
 * date is chosen while the other is already set, checkQueueState asks the server whether the pair
 * can be booked, and only a flag of 0 enables the submit button. A successful submit opens
 * IntroduceDtlActivity with the returned order id and type 1.
 */
package com.talrodor.hbpostal.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.utils.TimeUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.drawutils.DevShapeUtils;
import com.google.gson.Gson;
import com.talrodor.hbpostal.R;
import com.talrodor.hbpostal.bean.BaseResultBean;
import com.talrodor.hbpostal.bean.BussResultBean;
import com.talrodor.hbpostal.bean.PostalResultBean;
import com.talrodor.hbpostal.util.DataUtil;
import com.talrodor.hbpostal.util.TimeUtil;
import com.vellelio.dialog.LoadDialog;
import com.vellelio.util.DialogUtil;
import com.vellelio.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zx.picker.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 网点预约办理业务
 */
public class IntroduceActivity extends BaseActivity {
    @Override
    public int getLayoutResId() {
        return R.layout.activity_introduce;
    }

    private ImageView mBackIv;
    private TextView mRightBtn;
    private TextView mTimeTv;
    private TextView mWarningTv;
    private TextView mWdTv;
    private TextView mYwTv;
    private Button mYyBtn;

    private String time;
    /**
     * id and name hold the chosen business subcategory. id is cleared each time business selection
     * restarts, and doComitQueue refuses to send while it is empty.
     */
    private String id, name;

    /**
     * postals holds the dialog labels, with postals[i] the NAME of postaslList.get(i), so the
     * index a dialog returns can be looked up in the list directly.
     */
    private String[] postals;
    private List<PostalResultBean.DotListBean> postaslList;
    private LoadDialog mLoadDialog;
    /**
     * buss and businessList are kept in the same parallel order as postals and postaslList, and
     * are rebuilt on every getBuss response.
     */
    private String[] buss;
    private List<BussResultBean.BusinessListBean> businessList;
    /**
     * XQ_ID comes from the chosen dot's PID and is sent only with the submit request.
     */
    private String postalId, postalName, XQ_ID;
    /**
     * day is the chosen dot's DAY value, the furthest day pickerTime accepts. It is only read
     * after a dot is picked, because onClick blocks the picker until postalId is set.
     */
    private int day;

    @Override
    public void initView() {
        mBackIv = (ImageView) findViewById(R.id.iv_back);
        mRightBtn = (TextView) findViewById(R.id.btn_right);
        mTimeTv = (TextView) findViewById(R.id.tv_time);
        mWdTv = (TextView) findViewById(R.id.tv_wd);
        mYwTv = (TextView) findViewById(R.id.tv_yw);
        mWarningTv = (TextView) findViewById(R.id.tv_warning);
        mYyBtn = (Button) findViewById(R.id.btn_yy);
        // The button starts gray to match the disabled state set in initListener.
        DevShapeUtils.shape(GradientDrawable.RECTANGLE).solid(R.color.gray).radius(3).into(mYyBtn);//半径
    }

    @Override
    public void initListener() {
        mBackIv.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
        mTimeTv.setOnClickListener(this);
        mWdTv.setOnClickListener(this);
        mYwTv.setOnClickListener(this);
        mYyBtn.setOnClickListener(this);
        // The button stays disabled until a queue-state reply returns flag 0.
        mYyBtn.setEnabled(false);
    }

    @Override
    public void initData() {
        // The default plan date is tomorrow, the next calendar day. Because time is set here,
        // picking a dot immediately runs the state query.
        time = TimeUtils.date2String(TimeUtil.tomorrow(), "yyyyMMdd");
        mTimeTv.setText("预约时间： " + TimeUtils.date2String(TimeUtils.string2Date(time,"yyyyMMdd"),"yyyy年MM月dd日 EEEE"));
    }

    /**
     * A pick is accepted only when it lies at least 1 and at most day calendar days after today.
     * A rejected pick clears time and disables the button.
     */
    private void pickerTime(final TextView view, final String format) {//弹出时间选择器
        TimePickerView timePickerView = new TimePickerView(context, TimePickerView.Type.YEAR_MONTH_DAY);
        timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // With day = 7, a pick whose daysFromToday is 8 fails this test and falls into the
                // next branch instead.
                if (TimeUtil.daysFromToday(date) < 1) {
                    time = "";
                    view.setText("预约时间：");
                    ToastUtils.showShortToast("只能预约今天以后的时间！");
                    mYyBtn.setEnabled(false);
                    DevShapeUtils.shape(GradientDrawable.RECTANGLE).solid(R.color.gray).radius(3).into(mYyBtn);//半径
                } else if (TimeUtil.daysFromToday(date) > day) {
                    time = "";
                    view.setText("预约时间：");
                    ToastUtils.showShortToast("只能预约近" + day + "天的时间！");
                    mYyBtn.setEnabled(false);
                    DevShapeUtils.shape(GradientDrawable.RECTANGLE).solid(R.color.gray).radius(3).into(mYyBtn);//半径
                } else {
                    // Only an accepted pick overwrites time. The state query also needs a dot, so
                    // it runs only when postalId is set.
                    time = TimeUtils.date2String(date, "yyyyMMdd");
                    view.setText(new SimpleDateFormat(format).format(date));
                    if (!TextUtils.isEmpty(postalId)) {
                        checkQueueState();
                    }
                }
            }
        });
        // The picker opens on the current choice, or on tomorrow when an earlier rejected pick
        // left time empty.
        timePickerView.setTime(TimeUtils.string2Date(TextUtils.isEmpty(time) ? TimeUtils.date2String(TimeUtil.tomorrow(), "yyyyMMdd") : time,
            "yyyyMMdd"));
        timePickerView.setCyclic(false);//不循环
        timePickerView.show();
    }

    @Override
    public void onClick(View v) {//监听
        switch (v.getId()) {
            case R.id.tv_time:
                // A dot must be chosen first so that day holds that dot's limit before any date is
                // checked.
                if (TextUtils.isEmpty(postalId)) {
                    ToastUtils.showShortToast("请先选择网点！");
                    break;
                }
                pickerTime(mTimeTv, "预约时间： yyyy年MM月dd日 EEEE");
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_yy:
                doComitQueue();
                break;
            case R.id.btn_right:
                startActivity(new Intent(context, MyIntroduceActivity.class));
                break;
            case R.id.tv_wd:
                getPostal();
                break;
            case R.id.tv_yw:
                // Clearing id makes getBuss fetch top-level categories and makes chioceBuss treat
                // the next pick as a category. It also drops any earlier subcategory, so a new one
                // must be chosen before submitting.
                id = "";
                getBuss(id);
                break;
        }
    }

    /**
     * Sends the booking for the current dot, date and subcategory. The params are built first, but
     * with an empty id only a toast is shown and no request goes out.
     */
    private void doComitQueue(){
        Map<String,String> params = new HashMap<>();
        params.put("token",token);
        params.put("WD_ID",postalId);
        params.put("PLAN_TIME",time);
        params.put("BUSINESS_ID",id);
        params.put("BUSINESS_NAME",name);
        if (TextUtils.isEmpty(id)) {
            ToastUtils.showShortToast("请选择业务小类！");
        } else {
            params.put("XQ_ID", XQ_ID);
            StringCallback callback = new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                    ToastUtil.showTextToast(context," 预约失败！");
                }

                @Override
                public void onResponse(String response, int id) {
                    DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                    Gson gson = new Gson();
                    BaseResultBean baseResult = null;
                    try {
                        baseResult = gson.fromJson(response, BaseResultBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (baseResult == null){
                        ToastUtil.showTextToast(context, " 预约失败！");
                    }else {
                        if (baseResult.success) {
                            Intent intent = new Intent(context, IntroduceDtlActivity.class);
                            intent.putExtra("id", baseResult.id);//订单ID
                            intent.putExtra("type", 1);//预约成功
                            startActivity(intent);

                            // After success the button is grayed out, so the same pair cannot be
                            // sent again until a new state query enables it.
                            mYyBtn.setEnabled(false);
                            DevShapeUtils.shape(GradientDrawable.RECTANGLE).solid(R.color.gray).radius(3).into(mYyBtn);//半径
                        }else{
                            ToastUtils.showShortToast(" 预约失败！");
                        }
                    }
                }
            };
            DataUtil.doPostAESData(mLoadDialog, context, "https://queue.example/mobile/member/queue/doComitQueue.html", params, callback);
        }
    }

    /**
     * The business list has two levels. An empty id asks for categories, and a category ID as PID
     * asks for its subcategories. A successful reply with an empty list shows no dialog and no
     * toast.
     */
    private void getBuss(final String id){
        mLoadDialog = DialogUtil.getInstance().showLoadDialog(context);
        StringCallback callback = new StringCallback() {
            @Override
            public void onResponse(String response, int i) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                Gson gson = new Gson();
                BussResultBean bussResult = null;
                try {
                    bussResult = gson.fromJson(response, BussResultBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bussResult != null) {
                    if (bussResult.success) {
                        if (bussResult.businessList != null && bussResult.businessList.size() > 0) {
                            businessList = bussResult.businessList;//业务种类列表

                            buss = new String[businessList.size()];
                            for (int j = 0; j < businessList.size(); j++) {
                                buss[j] = businessList.get(j).NAME;
                            }
                            // The same id the request used is passed on, so the dialog knows which
                            // level it is showing.
                            chioceBuss(id);
                        }
                    } else {
                        ToastUtil.showTextToast(context, bussResult.msg);
                    }
                } else {
                    ToastUtil.showTextToast(context, " 获取业务信息失败！");
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                ToastUtil.showTextToast(context, " 获取业务信息失败！");
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("PID", id);
        DataUtil.doPostAESData(mLoadDialog, context, "https://queue.example/mobile/member/queue/getBusinessList.html", params, callback);
    }

    private void chioceBuss(final String id){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (TextUtils.isEmpty(id)) {
            builder.setTitle("请选择业务大类");
        } else {
            builder.setTitle("请选择业务小类");
        }
        builder.setItems(buss, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Picking a category starts a second getBuss with its ID, which reopens this
                // dialog at the subcategory level.
                if (TextUtils.isEmpty(id)) {
                    getBuss(businessList.get(which).ID);
                } else {
                    // The outer id field is set here; the id parameter only marks which level this
                    // dialog shows.
                    IntroduceActivity.this.id = businessList.get(which).ID;//id=小类id
                    name = businessList.get(which).NAME;
                    mYwTv.setText("业务办理： " + businessList.get(which).NAME);
                }
            }
        });
        builder.show();
    }

    /**
     * Fetches the bookable dots with only the token. A failed parse, success false and an empty
     * list each end in a different toast.
     */
    private void getPostal() {
        mLoadDialog = DialogUtil.getInstance().showLoadDialog(context);
        StringCallback callback = new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                Gson gson = new Gson();
                PostalResultBean postalResult = null;
                try {
                    postalResult = gson.fromJson(response, PostalResultBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (postalResult != null) {
                    if (postalResult.success) {
                        if (postalResult.dotList != null && postalResult.dotList.size() > 0) {
                            postaslList = postalResult.dotList;//网点列表

                            //业务网点
                            postals = new String[postaslList.size()];
                            for (int i = 0; i < postaslList.size(); i++) {
                                postals[i] = postaslList.get(i).NAME;
                            }
                            chiocePostal();
                        } else {
                            ToastUtils.showShortToast("当日没有可预约网点！");
                        }
                    } else {
                        ToastUtil.showTextToast(context, postalResult.msg);
                    }
                } else {
                    ToastUtil.showTextToast(context, " 获取网点信息失败！");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                ToastUtil.showTextToast(context, " 获取网点信息失败！");
            }
        };
        Map<String, String> params = new HashMap<>();//查询网点
        params.put("token", token);
        DataUtil.doPostAESData(mLoadDialog, context, "https://queue.example/mobile/member/queue/getDotList.html", params, callback);
    }

    public void chiocePostal() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择网点");
        builder.setItems(postals, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                postalId = postaslList.get(which).ID;//id
                XQ_ID = postaslList.get(which).PID;
                postalName = postaslList.get(which).NAME;//网点
                // day is taken from the dot, so each dot can set its own booking range.
                day = postaslList.get(which).DAY;//天数

                mWdTv.setText("预约网点： " + postalName);

                // time is usually already set by initData, so the first dot pick queries right
                // away. It is empty only after a rejected date pick.
                if (!TextUtils.isEmpty(time)) {
                    checkQueueState();
                }
            }
        });
        builder.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /***
     * 查询是否能够预约
     */
    private void checkQueueState() {
        // Both postalId and time are non-empty here. pickerTime sets time and then checks
        // postalId, and chiocePostal sets postalId and then checks time. The button stays off
        // until this query allows the new pair.
        mYyBtn.setEnabled(false);
        DevShapeUtils.shape(GradientDrawable.RECTANGLE).solid(R.color.gray).radius(3).into(mYyBtn);//半径
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("WD_ID", postalId);
        params.put("PLAN_TIME", time);

        StringCallback callback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                ToastUtil.showTextToast(context, " 查询预约状态失败！");
            }

            @Override
            public void onResponse(String response, int id) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                Gson gson = new Gson();
                BaseResultBean baseResult = null;
                try {
                    baseResult = gson.fromJson(response, BaseResultBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (baseResult == null) {
                    ToastUtil.showTextToast(context, " 查询预约状态失败！");
                } else {
                    // flag 0 means the pair can be booked. Any other value shows the server's msg
                    // in the warning line and keeps the button disabled.
                    if (baseResult.flag == 0) {
                        mWarningTv.setVisibility(View.GONE);
                        mYyBtn.setEnabled(true);
                        DevShapeUtils.shape(GradientDrawable.RECTANGLE).solid(R.color.green).radius(3).into(mYyBtn);//半径
                    } else {
                        mWarningTv.setVisibility(View.VISIBLE);
                        mWarningTv.setText(baseResult.msg);
                        mYyBtn.setEnabled(false);
                        DevShapeUtils.shape(GradientDrawable.RECTANGLE).solid(R.color.gray).radius(3).into(mYyBtn);//半径
                    }
                }
            }
        };

        // The reply handler above may enable the button. Until then it stays disabled from the
        // start of this method.
        DataUtil.doPostAESData(mLoadDialog, context, "https://queue.example/mobile/member/queue/queueState.html", params, callback);
    }
}
