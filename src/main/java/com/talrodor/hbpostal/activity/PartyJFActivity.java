/*
 * Drives a screen where a party member pays membership dues: on each resume it fetches the payment
 * settings, and only when an entry with SUBJECT 6 has STATE 1 does it load the member's profile
 * into the read-only fields. The user picks a start and an end month, at most six months
 * inclusive, and types a monthly salary. Once both are set, calMoney derives a minimum from the
 * member type, the salary bracket and the month count, and prefills the amount field. Submitting
 * checks the inputs and posts them in pay(). The server then either reports a final outcome or
 * returns a transaction number for the UnionPay plugin, whose result comes back through
 * onActivityResult. Fields such as type, count, salary, xs and minMoney carry state between these
 * steps, so the profile must load before any amount can be computed.
 */
package com.talrodor.hbpostal.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.TimeUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.google.gson.Gson;
import com.talrodor.hbpostal.R;
import com.talrodor.hbpostal.bean.BaseResultBean;
import com.talrodor.hbpostal.bean.JFStateResultBean;
import com.talrodor.hbpostal.bean.PartyMenberResultBean;
import com.talrodor.hbpostal.util.DataUtil;
import com.talrodor.hbpostal.util.MoneyTextWatcher;
import com.talrodor.hbpostal.util.TimeUtil;
import com.unionpay.UPPayAssistEx;
import com.vellelio.dialog.LoadDialog;
import com.vellelio.util.ConvertUtil;
import com.vellelio.util.DialogUtil;
import com.vellelio.util.NumberUtil;
import com.vellelio.util.ToastUtil;
import com.vellelio.util.UtilTool;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zx.picker.TimePickerView;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 党费缴纳
 */
public class PartyJFActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tag for the logcat lines written after the payment plugin is started.
     */
    private static final String LOG_TAG = "Pay";

    private ImageView mBackIv;
    private TextView mTitleTv;
    private TextView mNameTv;
    private TextView mDzbTv;
    private TextView mMobileTv;
    /**
     * Monthly salary input. Its watcher copies the trimmed text into salary and recomputes the
     * minimum.
     */
    private EditText mYueMoneyTv;
    private TextView mTypeTv;
    private TextView mCountTv;
    /**
     * Amount to pay. calMoney prefills it with the minimum, the user may raise it, and onClick
     * parses it into totalMoney on submit.
     */
    private EditText mTotalMoneyTv;
    private TextView mOkBtn;
    private TextView mTimeTv;
    private TextView mtime2Tv;
    private TextView mMinMoneyTv;
    /**
     * Row showing the month count. It is hidden at start and whenever a picker opens, and shown
     * only after a range of 1 to 6 months is accepted.
     */
    private LinearLayout mCountLl;
    /**
     * Shared by all three requests. Each request replaces it, and its callbacks dismiss whatever
     * dialog the field holds at that moment.
     */
    private LoadDialog mLoadDialog;

    private String name; //姓名
    private String phone; //手机号码
    private String branch_name; //党组织
    private String branch_id; //党组织ID
    private String ID_CARD; //身份证号
    private int indentity;
    /**
     * Member type set by getData. Values 1, 2 and 3 map to the three labels, and only 2 and 3 get
     * a nonzero ratio in calMoney.
     */
    private int type; //类型
    /**
     * Trimmed salary text. It is emptied when it starts with 0 and is sent unchanged as SALARY.
     */
    private String salary;
    /**
     * Chosen months as yyyyMM strings, sent as START_TIME and END_TIME. An empty string means the
     * month was not chosen or was rejected by the range checks.
     */
    private String time1, time2;
    private double coefficient; //党员系数
    /**
     * Ratio set by calMoney, used as a percentage of the salary per month (0.5 means 0.5%). It is
     * 0 until computed or after the salary is cleared, and it is sent as COEFFICIENT.
     */
    private double xs; //比例
    /**
     * Inclusive month count between lastDate1 and lastDate2; it lies between 1 and 6 once a range
     * is accepted.
     */
    private int count; //时长
    private int month;
    private Double totalMoney = 0.0; //缴纳金额
    /**
     * Last computed minimum. It keeps its value until calMoney runs again, and submit requires
     * totalMoney to be at least this.
     */
    private Double minMoney = 0.0;
    /**
     * Raw picked dates, used to compute count and as the picker's starting position. They keep the
     * picked date even when a check clears the matching string.
     */
    private Date lastDate1, lastDate2;
    private boolean canPay, noCard;
    /**
     * Only ever assigned true, in pickerTime, after a valid range. The salary watcher computes
     * only when it is set, so a salary typed before the months leaves the minimum at 0.
     */
    private boolean canCal;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_party_jf;
    }

    @Override
    public void initView() {
        mBackIv = (ImageView) findViewById(R.id.iv_back);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mNameTv = (TextView) findViewById(R.id.tv_name);
        mDzbTv = (TextView) findViewById(R.id.tv_dzb);
        mMobileTv = (TextView) findViewById(R.id.tv_mobile);
        mYueMoneyTv = (EditText) findViewById(R.id.tv_yue_money);
        mTypeTv = (TextView) findViewById(R.id.tv_type);
        mCountTv = (TextView) findViewById(R.id.tv_count);
        mTotalMoneyTv = (EditText) findViewById(R.id.tv_total_money);
        mOkBtn = (TextView) findViewById(R.id.btn_ok);
        mTimeTv = (TextView) findViewById(R.id.tv_time);
        mtime2Tv = (TextView) findViewById(R.id.tv_end_time);
        mMinMoneyTv = (TextView) findViewById(R.id.tv_min_money);
        mCountLl = (LinearLayout) findViewById(R.id.ll_count);
        // Hidden until pickerTime accepts a range.
        mCountLl.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        mBackIv.setOnClickListener(this);
        mOkBtn.setOnClickListener(this);
        mTimeTv.setOnClickListener(this);
        mtime2Tv.setOnClickListener(this);

        // Recomputes the minimum on every salary edit once a range exists; otherwise it clears the
        // shown minimum and amount.
        mYueMoneyTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                salary = editable.toString().trim();
                // Any text starting with 0, such as "0" or "0.5", is wiped. setText re-enters this
                // watcher with an empty string, which takes the else branch.
                if (salary.startsWith("0")) {
                    salary = "";
                    mYueMoneyTv.setText(salary);
                }
                if (!TextUtils.isEmpty(salary) && canCal) {
                    calMoney();
                } else {
                    // Clears the ratio and the shown amounts; minMoney itself keeps its last
                    // value.
                    xs = 0;
                    mMinMoneyTv.setText("最低缴费金额： 0元");
                    mTotalMoneyTv.setText("");
                }
            }
        });
        // The amount field has its own watcher and does not feed back into calMoney.
        mTotalMoneyTv.addTextChangedListener(new MoneyTextWatcher(mTotalMoneyTv));
    }

    //计算最低缴费金额
    private void calMoney() {
        // name is set only by a successful getData, so nothing is computed until the profile has
        // loaded.
        if (!TextUtils.isEmpty(name)) {
            // Resets the display and the ratio first. If type is neither 2 nor 3, xs stays 0 and
            // the minimum comes out as 0.
            mMinMoneyTv.setText("最低缴费金额：0元");
            mTotalMoneyTv.setText("");
            xs = 0;
            // Type 2 uses four salary brackets and type 3 uses two, testing the salary converted
            // with obj2Int. For example, a salary of 4000 gives xs 1.0 for type 2 and 0.5 for type
            // 3.
            if (type == 2) {
                if (ConvertUtil.obj2Int(salary) <= 3000) {
                    xs = 0.5;
                } else if (ConvertUtil.obj2Int(salary) <= 5000) {
                    xs = 1.0;
                } else if (ConvertUtil.obj2Int(salary) <= 10000) {
                    xs = 1.5;
                } else {
                    xs = 2.0;
                }
            } else if (type == 3) {
                if (ConvertUtil.obj2Int(salary) <= 5000) {
                    xs = 0.5;
                } else {
                    xs = 1.0;
                }
            }
            // The minimum is salary × xs × months ÷ 100 at scale 2. With salary 4000, xs 1.0 and
            // count 3, that is 4000 × 1.0 × 3 / 100 = 120.
            minMoney = NumberUtil.div(NumberUtil.mul(NumberUtil.mul(ConvertUtil.obj2Double(salary), xs), ConvertUtil.obj2Double(count)), 100d, 2);
            // No grouping and at most two fraction digits, none forced, so 120.0 shows as "120"
            // and 87.5 as "87.5". The separator follows the device's default locale.
            NumberFormat nf = NumberFormat.getInstance();
            nf.setGroupingUsed(false);
            nf.setMinimumFractionDigits(0);
            nf.setMaximumFractionDigits(2);
            mMinMoneyTv.setText("最低缴费金额： " + nf.format(minMoney) + "元");
            // The amount field starts at the minimum so the user can submit without typing.
            mTotalMoneyTv.setText(nf.format(NumberUtil.round(minMoney, 2)));
        }
    }

    @Override
    public void initData() {
        mTitleTv.setText("党费缴纳");
    }

    @Override
    protected void onResume() {
        // The settings check runs on every resume, so returning from the profile-completion or
        // receipt screens reloads the settings and the member data.
        super.onResume();
        getJfState();
    }

    //获取设置
    private void getJfState() {
        mLoadDialog = DialogUtil.getInstance().showLoadDialog(context, "");
        Map<String, String> params = new HashMap<>();
        // Token read from sp under the key "token", or an empty string when absent.
        String token = sp.getString("token", "");
        params.put("token", token);
        StringCallback cb = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                // A third argument above 400 is reported as a connection timeout; anything else as
                // a failed status lookup.
                if (i > 400) {
                    ToastUtils.showShortToast("连接超时！请检查网络连接！");
                } else {
                    ToastUtil.showTextToast(context, "查询缴费状态失败！");
                }
            }

            @Override
            public void onResponse(String s, int i) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                // Gson errors are caught and printed, leaving result null, so malformed JSON ends
                // in the failure toast.
                JFStateResultBean result = null;
                Gson gson = new Gson();
                try {
                    result = gson.fromJson(s, JFStateResultBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (result == null) {
                    ToastUtil.showTextToast(context, "查询缴费状态失败！");
                } else if (result.success) {
                    // Each settings entry with SUBJECT 6 is acted on. STATE 1 loads the member
                    // data; any other state shows that entry's NOTE through showMsg, which closes
                    // the screen. If no entry has SUBJECT 6, nothing further happens.
                    for (int j = 0; j < result.payMentSetList.size(); j++) {
                        if (result.payMentSetList.get(j).SUBJECT == 6) {
                            boolean sjState;
                            if (result.payMentSetList.get(j).STATE == 1) {
                                sjState = true;
                            } else {
                                sjState = false;
                            }
                            String sjMsg = result.payMentSetList.get(j).NOTE;
                            if (sjState) {
                                getData();
                            } else {
                                showMsg(sjMsg);
                            }
                        }
                    }

                } else if (result.flag == 10) {
                    mApplication.login();
                } else {
                    ToastUtil.showTextToast(context, result.msg);
                }
            }
        };
        // The same load dialog goes to the post helper together with the callback that dismisses
        // it.
        DataUtil.doPostAESData(mLoadDialog, context, "http://pay.example/mobile/member/payment/doGetPaymentSet.html", params, cb);
    }

    private void getData() {
        // Called only from the settings callback, after an entry with SUBJECT 6 and STATE 1 is
        // found.
        mLoadDialog = DialogUtil.getInstance().showLoadDialog(context);
        Map<String, String> p = new HashMap<String, String>();
        // Uses the token field, which is not declared in this class, whereas getJfState and pay
        // read the token from sp.
        p.put("token", token);
        final Gson gson = new Gson();
        StringCallback sc = new StringCallback() {
            @Override
            public void onResponse(String arg0, int arg1) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                PartyMenberResultBean memberResult = null;
                try {
                    memberResult = gson.fromJson(arg0, PartyMenberResultBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (memberResult == null) {
                    ToastUtil.showTextToast(context, "获取党员缴费信息失败！");
                } else if (memberResult.flag == 0) {
                    name = memberResult.partyMemberInfo.info.NAME;
                    branch_name = memberResult.partyMemberInfo.info.BRANCH_NAME;
                    branch_id = memberResult.partyMemberInfo.info.BRANCH_ID;
                    phone = memberResult.partyMemberInfo.info.PHONE;
                    coefficient = memberResult.partyMemberInfo.info.COEFFICIENT;
                    indentity = memberResult.partyMemberInfo.info.INDENTITY;
                    ID_CARD = memberResult.partyMemberInfo.info.ID_CARD;
                    mNameTv.setText(name);
                    mDzbTv.setText(branch_name);
                    mMobileTv.setText(UtilTool.getStarString2(phone, 3, 4));
                    String typeStr = "";
                    type = memberResult.partyMemberInfo.info.TYPE;
                    // Types other than 1 to 3 leave the label empty.
                    switch (type) {
                        case 1:
                            typeStr = "农村";
                            break;
                        case 2:
                            typeStr = "在职";
                            break;
                        case 3:
                            typeStr = "退休";
                            break;
                    }
                    mTypeTv.setText(typeStr);
                    mNameTv.setText(memberResult.partyMemberInfo.info.NAME);
                } else if (memberResult.flag == 10) {
                    mApplication.login();
                } else if (memberResult.flag == 2) {
                    AlertDialog dialog = new AlertDialog.Builder(context)
                            .create();
                    dialog.setTitle("温馨提示");
                    dialog.setMessage("暂无党员信息！");
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            PartyJFActivity.this.finish();
                        }
                    });
                } else if (memberResult.flag == 3) {
                    AlertDialog dialog = new AlertDialog.Builder(context)
                            .create();
                    dialog.setTitle("温馨提示");
                    dialog.setMessage("您还未完善会员信息！");
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, "去完善", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(context, AddCardStep1Activity.class);
                            intent.putExtra("title", "完善会员信息");
                            startActivity(intent);
                        }
                    });
                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                    dialog.show();
                    // AlertDialog buttons can only be fetched after show(), so their colours are
                    // set afterwards.
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.gary));
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.colorPrimary));
                } else {
                    // Any other flag shows the server's message and leaves the form empty.
                    ToastUtil.showTextToast(context, memberResult.msg);
                }
            }

            @Override
            public void onError(Call arg0, Exception arg1, int arg2) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                if (arg2 > 400) {
                    ToastUtils.showShortToast("连接超时！请检查网络连接！");
                } else {
                    ToastUtils.showShortToast("获取党员缴费信息失败！");
                }
            }
        };
        DataUtil.doPostAESData(mLoadDialog, context, "http://pay.example/mobile//member/payment/getPartyMemberInfo.html", p, sc);
    }

    private void showMsg(String msg) {
        // Shows the suspension note from the settings entry. Any dismissal finishes the activity,
        // so the form cannot be used while STATE is not 1.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .create();
        dialog.setTitle("业务停用提醒");
        dialog.setMessage(msg);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Colours are applied after show(), the point from which the buttons can be fetched.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.gary));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.colorPrimary));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                PartyJFActivity.this.finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_time:
                pickerTime(mTimeTv, "yyyy-MM");
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_ok:
                // The amount is parsed before the checks. These run in order: start month, end
                // month, salary, a nonzero amount, then the minimum. Each failure reopens or
                // focuses the field at fault and stops.
                totalMoney = ConvertUtil.obj2Double(mTotalMoneyTv.getText().toString().trim());
                if (TextUtils.isEmpty(time1)) {
                    ToastUtils.showShortToast("请选择起始时间");
                    pickerTime(mTimeTv, "yyyy-MM");
                    return;
                }
                if (TextUtils.isEmpty(time2)) {
                    ToastUtils.showShortToast("请选择结束时间");
                    pickerTime(mtime2Tv, "yyyy-MM");
                    return;
                }
                if (TextUtils.isEmpty(salary)) {
                    ToastUtils.showShortToast("请输入月工资！");
                    mYueMoneyTv.requestFocus();
                    return;
                }
                // Zero is rejected even when minMoney is 0, as it is for type 1.
                if (totalMoney == 0) {
                    ToastUtils.showShortToast("请输入缴费金额！");
                    mTotalMoneyTv.requestFocus();
                    return;
                }
                // For example, a minimum of 120 with 100 entered fails and resets the field to the
                // rounded minimum; 120 or more calls pay().
                if (totalMoney >= minMoney) {
                    pay();
                } else {
                    ToastUtils.showShortToast("缴费金额应大于最小缴费额！");
                    mTotalMoneyTv.setText("" + NumberUtil.round(minMoney, 2));
                    mTotalMoneyTv.requestFocus();
                }
                break;
            case R.id.tv_end_time:
                pickerTime(mtime2Tv, "yyyy-MM");
                break;
        }
    }

    private void pickerTime(final TextView view, final String format) {
        // Opening either picker clears the count row and the shown minimum and amount, because the
        // range may change. minMoney and canCal keep their values.
        mCountLl.setVisibility(View.GONE);
        mMinMoneyTv.setText("最低缴费金额：0元");
        mTotalMoneyTv.setText("");
        TimePickerView pvCustomTime = new TimePickerView(context, TimePickerView.Type.YEAR_MONTH);
        pvCustomTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Shows the date in the caller's format, then stores the raw Date and a yyyyMM
                // string for the matching field. The string is written again just below with
                // TimeUtils in the same pattern.
                view.setText(new SimpleDateFormat(format).format(date));
                if (view == mTimeTv) {
                    lastDate1 = date;
                    time1 = new SimpleDateFormat("yyyyMM").format(date);
                } else if (view == mtime2Tv) {
                    lastDate2 = date;
                    time2 = new SimpleDateFormat("yyyyMM").format(date);
                }
                if (view == mTimeTv) {
                    time1 = TimeUtils.date2String(date, "yyyyMM");
                    // Rejects a month too far from the current date, calling getMonthCount in both
                    // argument orders with > 5 one way and >= 5 the other. A rejected month clears
                    // its string and label, but lastDate1 keeps the picked date.
                    if (TimeUtil.getMonthCount(TimeUtils.getNowTimeDate(), date) > 5 || TimeUtil.getMonthCount(date, TimeUtils.getNowTimeDate()) >= 5) {
                        ToastUtils.showLongToast("只能缴最近6个月党费！");
                        time1 = "";
                        mTimeTv.setText("请选择");
                    }
                } else if (view == mtime2Tv) {
                    time2 = TimeUtils.date2String(date, "yyyyMM");
                    // Same window check for the end month. A rejection clears time2, so no count
                    // is computed below.
                    if (TimeUtil.getMonthCount(TimeUtils.getNowTimeDate(), date) > 5 || TimeUtil.getMonthCount(date, TimeUtils.getNowTimeDate()) >= 5) {
                        ToastUtils.showLongToast("只能缴最近6个月党费！");
                        time2 = "";
                        mtime2Tv.setText("请选择");
                    }
                }
                // Only when both months stand is the count computed, as getMonthCount(end, start)
                // + 1 so both ends are included. For example, a result of 2 gives 3 months.
                if (!TextUtils.isEmpty(time2) && !TextUtils.isEmpty(time1)) {
                    count = TimeUtil.getMonthCount(lastDate2, lastDate1) + 1;
                    // Below 1 is treated as an end before the start, and above 6 as too long. Both
                    // cases clear only the end month, so the start is kept.
                    if (count < 1) {
                        ToastUtils.showShortToast("结束时间不能早于开始时间！");
                        time2 = "";
                        mtime2Tv.setText("请选择");
                    } else if (count > 6) {
                        ToastUtils.showLongToast("最大缴费时长6个月！");
                        time2 = "";
                        mtime2Tv.setText("请选择");
                    } else {
                        // An accepted range shows the count, allows calculation, and recomputes
                        // the minimum at once if a salary is already entered.
                        mCountLl.setVisibility(View.VISIBLE);
                        canCal = true;
                        mCountTv.setText(count + "个月");
                        if (!TextUtils.isEmpty(salary) && canCal) {
                            calMoney();
                        }
                    }
                }
            }
        });

        // The picker opens at the last date picked for this field, or at the current date the
        // first time.
        if (view == mTimeTv) {
            if (lastDate1 == null) {
                pvCustomTime.setTime(new Date());
            } else {
                pvCustomTime.setTime(lastDate1);
            }
        } else if (view == mtime2Tv) {
            if (lastDate2 == null) {
                pvCustomTime.setTime(new Date());
            } else {
                pvCustomTime.setTime(lastDate2);
            }
        }
        pvCustomTime.setCyclic(true);
        pvCustomTime.show();
    }

    //支付
    private void pay() {
        mLoadDialog = DialogUtil.getInstance().showLoadDialog(context);
        // Sends the profile fields from getData along with the inputs and derived values.
        // COEFFICIENT carries xs from calMoney, and AMOUNT carries the parsed totalMoney.
        Map<String, String> p = new HashMap<String, String>();
        String token = sp.getString("token", "");
        p.put("token", token);
        p.put("NAME", name);
        p.put("PHONE", phone);
        p.put("BRANCH_ID", branch_id);
        p.put("INDENTITY", indentity + "");
        p.put("ID_CARD", ID_CARD);
        p.put("TYPE", type + "");
        p.put("COEFFICIENT", xs + "");
        p.put("SALARY", salary);
        p.put("AMOUNT", totalMoney + "");
        p.put("START_TIME", time1);
        p.put("END_TIME", time2);
        p.put("MONTH_COUNT", count + "");

        StringCallback cb = new StringCallback() {
            @Override
            public void onResponse(String arg0, int arg1) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                Gson gson = new Gson();
                BaseResultBean result = null;
                try {
                    result = gson.fromJson(arg0, BaseResultBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An unparsable reply is shown as a payment failure.
                if (result == null) {
                    ToastUtil.showTextToast(context, "支付失败！");
                    canPay = true;
                } else if (result.success && result.flag == 0) {
                    String tn = result.tn;
                    if ("jfzfcg".equals(tn)) {
                        mOkBtn.setEnabled(false);
                        canPay = false;
                        ToastUtil.showTextToast(context, result.msg);
                        Intent intent = new Intent(context, ReceiveActivity.class);
                        startActivity(intent);
                    } else if ("jfzfsb".equals(tn)) {
                        canPay = true;
                        ToastUtil.showTextToast(context, result.msg);
                        mOkBtn.setEnabled(true);
                    } else {
                        doStartUnionPayPlugin(tn);
                    }
                } else {
                    // Other replies set canPay back to true. Flag 10 also calls
                    // mApplication.login() before the message toast.
                    canPay = true;
                    if (result.flag == 10) {
                        mApplication.login();
                    }
                    ToastUtil.showTextToast(context, result.msg);
                }
            }

            @Override
            public void onError(Call arg0, Exception arg1, int arg2) {
                // Network errors end the same way as a failed reply: dismiss, toast, and canPay
                // set back to true.
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                if (arg2 > 400) {
                    ToastUtils.showShortToast("连接超时！请检查网络连接！");
                } else {
                    ToastUtil.showTextToast(context, "支付失败！");
                }
                canPay = true;
            }
        };
        DataUtil.doPostAESData(mLoadDialog, context, "http://pay.example/mobile/member/payment/doPayPartyFee.html", p, cb);
    }

    /**
     * 回调解析函数。
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns at once when no data comes back. pay_result is compared ignoring case, and
        // values other than success, fail or cancel are ignored.
        if (data == null) {
            return;
        }
        String str = data.getExtras().getString("pay_result");
        if (str.equalsIgnoreCase("success")) {
            // 有结果数据时先验签
            if (data.hasExtra("result_data")) {
                String result = data.getExtras().getString("result_data");
                try {
                    JSONObject resultJson = new JSONObject(result);
                    String sign = resultJson.getString("sign");
                    String dataOrg = resultJson.getString("data");
                    boolean ret = verify(dataOrg, sign, "00");
                    if (ret) {
                        mOkBtn.setEnabled(false);
                        canPay = false;
                        ToastUtil.showTextToast(context, "支付成功！");
                        // 验证通过后，显示支付结果
                        Intent intent = new Intent(context, ReceiveActivity.class);
                        startActivity(intent);
                    } else {
                        // 验证不通过后的处理
                        ToastUtil.showTextToast(context, "支付失败！");
                        canPay = true;
                    }
                } catch (JSONException e) {
                }
            } else {
                // Without result_data, the success reported by pay_result is accepted directly and
                // the receipt screen opens.
                mOkBtn.setEnabled(false);
                canPay = false;
                ToastUtil.showTextToast(context, "支付成功！");
                Intent intent = new Intent(context, ReceiveActivity.class);
                startActivity(intent);
            }
        } else if (str.equalsIgnoreCase("fail")) {
            ToastUtil.showTextToast(context, "支付失败！");
            canPay = true;
        } else if (str.equalsIgnoreCase("cancel")) {
            ToastUtil.showTextToast(context, "用户取消了支付！");
            canPay = true;
        }
    }

    /**
     * 验证签名，当前总是返回 true
     */
    private boolean verify(String msg, String sign64, String mode) {
        return true;
    }

    /**
     * Codes compared with the value returned by UPPayAssistEx.startPay in doStartUnionPayPlugin.
     */
    public final static int PLUGIN_VALID = 0;
    public final static int PLUGIN_NOT_INSTALLED = -1;
    public final static int PLUGIN_NEED_UPGRADE = 2;

    public void doStartUnionPayPlugin(String tn) {
        // Passes this activity, two nulls, the transaction number and the mode string "00"; the
        // plugin's outcome is read in onActivityResult.
        int ret = UPPayAssistEx.startPay(this, null, null, tn, "00");
        // When the plugin is missing or needs an upgrade, a dialog offers to install it.
        if (ret == PLUGIN_NEED_UPGRADE || ret == PLUGIN_NOT_INSTALLED) {
            Log.e(LOG_TAG, " plugin not found or need upgrade!!!");

            AlertDialog.Builder builder = new AlertDialog.Builder(PartyJFActivity.this);
            builder.setTitle("提示");
            builder.setMessage("完成购买需要安装银联支付控件，是否安装？");

            // The button labelled confirm is the negative button and runs installUPPayPlugin; the
            // positive one, labelled cancel, only dismisses.
            builder.setNegativeButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            UPPayAssistEx.installUPPayPlugin(context);
                            dialog.dismiss();
                        }
                    });

            builder.setPositiveButton("取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        }
        // The return code is logged whether or not the install dialog was shown.
        Log.e(LOG_TAG, "" + ret);
    }
}
