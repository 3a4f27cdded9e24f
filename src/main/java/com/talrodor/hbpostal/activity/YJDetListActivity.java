/*
 * Shows a paged, filterable list of commission detail records for one member, fetched from the
 * server into a pull-to-refresh list. initData reads the member id and a 1-based business type
 * from the launching intent, sets up the type grid and date pickers, and starts a pull-down
 * refresh. The refresh listener sets currPage and isUpdate and calls searchYjDetail, whose
 * callback replaces or appends rows in the shared datas list. The side drawer holds the filters:
 * grid checkboxes write into items, the date pickers write startTime and endTime, and the finish
 * and reset buttons rebuild type, clear adapter and restart the refresh from page one.
 */
package com.talrodor.hbpostal.activity;

import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talrodor.hbpostal.R;
import com.talrodor.hbpostal.adapter.DefaultBaseAdapter;
import com.talrodor.hbpostal.bean.YJResultBean;
import com.talrodor.hbpostal.util.DataUtil;
import com.talrodor.hbpostal.util.TimeUtil;
import com.talrodor.hbpostal.widgets.MyGridView;
import com.vellelio.dialog.LoadDialog;
import com.vellelio.pulltorefresh.PullToRefreshBase;
import com.vellelio.pulltorefresh.PullToRefreshListView;
import com.vellelio.util.ConvertUtil;
import com.vellelio.util.DialogUtil;
import com.vellelio.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Implements OnClickListener itself, so onClick dispatches every clickable view of the screen by
 * its id.
 */
public class YJDetListActivity extends BaseActivity implements View.OnClickListener {

    private PullToRefreshListView lv;
    private ListView lv_yj_list;
    private TextView mStartTimeEt;
    private TextView mEndTimeEt;
    private Button mResetBtn;
    private Button mFinishBtn;
    private LinearLayout rlRight;
    private DrawerLayout mDrawerlayout;
    private ImageView mBackIv;
    private TextView mTitleTv;//标题
    private TextView rlRightBtn;
    private MyGridView gv_yj;//类型
    private DatePicker dp_start;
    private DatePicker dp_end;
    private BaseAdapter adapter;
    /**
     * 1-based page number sent as currPage; reset to 1 on every pull-down refresh and incremented
     * on each scroll-to-bottom load.
     */
    private int currPage = 1;//当前页数
    private RelativeLayout rl_error;
    private RelativeLayout rl_search_null;//无数据界面
    /**
     * Read by the response callback: true means the response replaces datas and scrolls to the
     * top, false means it is appended as the next page.
     */
    private boolean isUpdate;//是否是下拉刷新
    /**
     * Handed to MyAdapter when it is created, so the callback clears and refills it in place
     * rather than replacing the list.
     */
    private List<YJResultBean.YjDetailListBean> datas;
    /**
     * Member id from the launching intent, sent as member_id with every query.
     */
    private String id;
    /**
     * Digits of the chosen start date joined without separators, sent as start_time only when not
     * empty; reset sets it back to null.
     */
    private String startTime;//开始时间
    private String endTime;//结束时间
    private LoadDialog mLoadDialog;
    /**
     * Type filter sent with each query: at first the intent's single value, later a
     * comma-separated list of 1-based grid positions built by the finish button.
     */
    private String type;
    /**
     * One flag per entry of itemDatas, in the same order; GridAdapter's checkboxes write into it
     * and the finish button reads it.
     */
    private boolean[] items;
    private List<String> typeDatas;
    private String[] itemDatas;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_yjdet_list;

    }

    @Override
    public void initView() {
        lv = (PullToRefreshListView) findViewById(R.id.lv_yj_detail);
        mStartTimeEt = (TextView) findViewById(R.id.et_start_time);//开始时间
        mEndTimeEt = (TextView) findViewById(R.id.et_end_time);//结束时间
        mResetBtn = (Button) findViewById(R.id.btn_reset);//重置
        mFinishBtn = (Button) findViewById(R.id.btn_finish);//完成
        rlRight = (LinearLayout) findViewById(R.id.right);
        mDrawerlayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        mBackIv = (ImageView) findViewById(R.id.iv_back);
        mTitleTv = (TextView) findViewById(R.id.tv_title);//标题
        rlRightBtn = (TextView) findViewById(R.id.btn_right);//筛选按钮
        gv_yj = (MyGridView) findViewById(R.id.gv_yj);//类型
        dp_start = (DatePicker) findViewById(R.id.dp_start);
        dp_end = (DatePicker) findViewById(R.id.dp_end);

        rlRightBtn.setVisibility(View.VISIBLE);//筛选按钮
        rlRightBtn.setText("筛选");
        rl_search_null = (RelativeLayout) findViewById(R.id.rl_search_null);//无数据界面
        rl_error = (RelativeLayout) findViewById(R.id.rl_error);//请求失败界面
        rl_error.setOnClickListener(this);//请求失败界面
        // Pull-down refresh is on and pull-up dragging is off; further pages load when the list is
        // scrolled to the bottom instead.
        lv.setPullRefreshEnabled(true);//下拉加载
        lv.setPullLoadEnabled(false);//上拉加载
        lv.setScrollLoadEnabled(true);//滚动到底部加载
        lv_yj_list = lv.getRefreshableView();
        lv_yj_list.setDivider(null);
        // Both refresh paths end in searchYjDetail; only currPage and isUpdate differ, and the
        // callback uses isUpdate to choose between replacing and appending.
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isUpdate = true;//是下拉刷新
                currPage = 1;
                searchYjDetail();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isUpdate = false;//是上拉加载
                currPage++;
                searchYjDetail();
            }
        });
    }

    @Override
    public void initListener() {
        mBackIv.setOnClickListener(this);
        rlRightBtn.setOnClickListener(this);
        mResetBtn.setOnClickListener(this);
        mFinishBtn.setOnClickListener(this);
        mStartTimeEt.setOnClickListener(this);
        mEndTimeEt.setOnClickListener(this);
        // Locked closed so a swipe cannot open the filter drawer; only the filter button opens it.
        mDrawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);//DrawerLayout
        // 禁用手势滑动
        /**
         * 设置抽屉监听
         */
        mDrawerlayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Makes the open drawer take taps on its empty areas instead of letting them reach
                // the list behind it.
                drawerView.setClickable(true);
                // Unlocked while open so the drawer can also be swiped shut; onDrawerClosed locks
                // it again.
                mDrawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);//DrawerLayout

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                mDrawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);//DrawerLayout
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    @Override
    public void initData() {
        mTitleTv.setText("佣金明细查询");
        datas = new ArrayList<>();
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        currPage = 1;
        // A null adapter makes the first successful response create and bind a new MyAdapter.
        adapter = null;
        // Starts the first load; loading only happens through the refresh listener set in
        // initView, which calls searchYjDetail.
        lv.doPullRefreshing(true, 500);

        itemDatas = new String[]{"市电", "农电", "话费", "燃气", "有线电视", "扫码付款", "积分商城"};

        items = new boolean[]{false, false, false, false, false, false, false};

        // Pre-checks the grid box for the intent's type, taken as a 1-based position: type 1
        // checks itemDatas[0]. The value must convert to 1..7 or the array index is out of range.
        items[ConvertUtil.obj2Int(type) - 1] = true;

        // Copies the labels into a List because GridAdapter takes a List.
        typeDatas = new ArrayList<>();
        for (String data : itemDatas) {
            typeDatas.add(data);
        }

        gv_yj.setNumColumns(3);
        gv_yj.setAdapter(new GridAdapter(typeDatas));

        // init keeps the picker's current date and only attaches the listener, so startTime stays
        // unset and no start_time is sent until the user changes the date.
        dp_start.init(dp_start.getYear(), dp_start.getMonth(), dp_start.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The field shows year, month and day joined by hyphens, while startTime holds the
                // same parts with no separator; DatePicker months are 0-based, hence the +1.
                StringBuffer dateText = new StringBuffer();
                dateText.append(year).append("-").append(
                        TimeUtil.formatTimeUnit(monthOfYear + 1)).append("-").append(
                        TimeUtil.formatTimeUnit(dayOfMonth));
                startTime = year + TimeUtil.formatTimeUnit(monthOfYear + 1) + TimeUtil.formatTimeUnit(dayOfMonth);
                mStartTimeEt.setText(dateText);
            }
        });

        // Same as the start picker, filling the end field and endTime.
        dp_end.init(dp_end.getYear(), dp_end.getMonth(), dp_end.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                StringBuffer dateText = new StringBuffer();
                dateText.append(year).append("-").append(
                        TimeUtil.formatTimeUnit(monthOfYear + 1)).append("-").append(
                        TimeUtil.formatTimeUnit(dayOfMonth));
                endTime = year + TimeUtil.formatTimeUnit(monthOfYear + 1) + TimeUtil.formatTimeUnit(dayOfMonth);
                mEndTimeEt.setText(dateText);
            }
        });
    }


    /**
     * 查询佣金明细
     */
    private void searchYjDetail() {
        Map<String, String> params = new HashMap<>();
        // Token saved in shared preferences, or an empty string when none is stored.
        String token = sp.getString("manager_token", "");
        params.put("token", token);
        params.put("member_id", id);//用户id
        params.put("currPage", currPage + "");//当前页
        // Page size is fixed at 10; the callback compares the returned count with this same 10 to
        // decide whether more pages exist.
        params.put("pageSize", "10");//每页个数
        params.put("type", type);


        // Date filters are optional and left out of the request when unset or cleared by reset.
        if (!TextUtils.isEmpty(startTime)) {
            params.put("start_time", startTime);//开始时间
        }
        if (!TextUtils.isEmpty(endTime)) {
            params.put("end_time", endTime);//结束时间
        }

        StringCallback callback = new StringCallback() {
            @Override
            public void onResponse(String response, int requestId) {
                // The loading dialog is dismissed and the refresh or load ended before parsing, so
                // both close on bad or failed responses as well.
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                lv.onPullDownRefreshComplete();
                lv.onPullUpRefreshComplete();
                Gson gson = new Gson();
                // A parse error is caught and leaves result null, which is then handled like a
                // failed request.
                YJResultBean result = null;
                try {
                    result = gson.fromJson(response, YJResultBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (result == null) {
                    rl_error.setVisibility(View.VISIBLE);//请求失败界面
                    return;
                }
                if (result.success) {
                    rl_error.setVisibility(View.GONE);//请求失败界面

                    if (result.yjDetailList != null) {
                        if (isUpdate) {//如果是下拉刷新再刷新前将集合清除
                            datas.clear();
                        }
                        datas.addAll(result.yjDetailList);
                        // A null adapter means a reset, filter or reload cleared it, so a fresh
                        // MyAdapter is bound; otherwise the existing one is only notified.
                        if (adapter == null) {
                            adapter = new MyAdapter(datas);
                            lv_yj_list.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        if (isUpdate) {//下拉刷新到顶部
                            lv_yj_list.setSelection(0);
                        }
                        lv_yj_list.setVisibility(View.VISIBLE);

                        // A full page keeps scroll loading on: 10 rows returned means more may
                        // follow, 7 rows returned ends loading.
                        lv.setHasMoreData(result.yjDetailList.size() >= 10);//设置是否还有更多数据
                    }
                    // Checked even when yjDetailList is null, so a success with no list and no
                    // earlier rows still shows the empty view.
                    if (datas == null || datas.size() == 0) {
                        rl_search_null.setVisibility(View.VISIBLE);
                    } else {
                        rl_search_null.setVisibility(View.GONE);

                    }
                } else {
                    rl_error.setVisibility(View.VISIBLE);//请求失败界面
                    // The server's own message explains the failure to the user.
                    ToastUtil.showTextToast(context, result.msg);
                }
            }

            @Override
            public void onError(Call call, Exception e, int requestId) {
                // A network failure ends the dialog and both refresh states just as a response
                // does, then shows the error view that can be tapped to reload.
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                lv.onPullDownRefreshComplete();
                lv.onPullUpRefreshComplete();
                rl_error.setVisibility(View.VISIBLE);//请求失败界面
            }
        };
        // mLoadDialog is only assigned in onClick, so the first load and scroll loads pass
        // whatever dialog was last stored, or null.
        DataUtil.doPostAESData(mLoadDialog, context, "http://app.example/mobile/manager/getYjDetailList.html", params, callback);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回键
                finish();
                break;
            case R.id.btn_reset://重置
                // Reset restores the intent's type and clears both dates so the next query sends
                // neither start_time nor end_time.
                type = getIntent().getStringExtra("type");
                mEndTimeEt.setText("");
                mStartTimeEt.setText("");
                startTime = null;
                endTime = null;
                // The dialog shown here is dismissed by either callback path of searchYjDetail.
                mLoadDialog = DialogUtil.getInstance().showLoadDialog(context, "数据加载中...");
                rl_error.setVisibility(View.GONE);//请求失败界面
                currPage = 1;
                // Clearing adapter together with the pull-down refresh makes the response rebuild
                // the list from page one.
                adapter = null;
                lv.doPullRefreshing(true, 500);
                if (mDrawerlayout.isDrawerOpen(rlRight)) {//关闭侧拉
                    mDrawerlayout.closeDrawer(rlRight);
                }
                break;
            case R.id.btn_finish://完成

                mLoadDialog = DialogUtil.getInstance().showLoadDialog(context, "数据加载中...");
                rl_error.setVisibility(View.GONE);//请求失败界面

                // Joins the 1-based positions of checked boxes with commas: boxes 0 and 2 checked
                // give "1,3".
                String types = "";
                for (int i = 0; i < items.length; i++) {
                    if (items[i]) {
                        if (TextUtils.isEmpty(types)) {
                            types = (i + 1) + "";
                        } else {
                            types += "," + (i + 1) + "";
                        }
                    }
                }

                type = types;
                // With no box checked the query falls back to the intent's original type instead
                // of sending an empty type.
                if (TextUtils.isEmpty(type)) {
                    type = getIntent().getStringExtra("type");
                }
                currPage = 1;
                adapter = null;
                lv.doPullRefreshing(true, 500);
                if (mDrawerlayout.isDrawerOpen(rlRight)) {//关闭侧拉
                    mDrawerlayout.closeDrawer(rlRight);
                }
                break;
            case R.id.btn_right://开启NaviDrawerLayout
                if (!mDrawerlayout.isDrawerOpen(rlRight)) {//如果侧拉关着就开启
                    mDrawerlayout.openDrawer(rlRight);
                }
                break;
            case R.id.et_start_time://弹出时间弹出框
                // Only one picker is visible at a time, chosen by which date field was tapped.
                dp_end.setVisibility(View.GONE);
                dp_start.setVisibility(View.VISIBLE);
                break;
            case R.id.et_end_time://弹出时间弹出框
                dp_end.setVisibility(View.VISIBLE);
                dp_start.setVisibility(View.GONE);
                break;
            // Tapping the error view repeats the query from page one with the current filters.
            case R.id.rl_error://点击重新加载
                mLoadDialog = DialogUtil.getInstance().showLoadDialog(context, "数据加载中...");
                rl_error.setVisibility(View.GONE);//请求失败界面
                currPage = 1;
                adapter = null;
                lv.doPullRefreshing(true, 500);
                break;
        }

    }

    //*适配器的内部类*//
    class MyAdapter extends DefaultBaseAdapter<YJResultBean.YjDetailListBean> {
        public MyAdapter(List<YJResultBean.YjDetailListBean> datas) {
            super(datas);
        }

        /**
         * Recycled rows keep their ViewHolder as the view tag, so findViewById runs only when a
         * row is first inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_yj_item, null);
                holder = new ViewHolder();

                holder.mPayLl = (TextView) convertView.findViewById(R.id.ll_pay);//佣金
                holder.mPayStateTv = (TextView) convertView.findViewById(R.id.tv_pay_state);//交易类型
                holder.mJfdkTv = (TextView) convertView.findViewById(R.id.tv_jfdk); //积分抵扣
                holder.mJyjeTv = (TextView) convertView.findViewById(R.id.tv_jyje); //交易金额
                holder.mYhqdkTv = (TextView) convertView.findViewById(R.id.tv_yhqdk); //优惠券抵扣
                holder.mSfjeTv = (TextView) convertView.findViewById(R.id.tv_sfje); //实付金额
                holder.mTimeTv = (TextView) convertView.findViewById(R.id.tv_time); //交易时间
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Commission is shown as returned; the other amounts get a label and the 元 unit.
            holder.mPayLl.setText(datas.get(position).COMMISSION + "");
            holder.mJfdkTv.setText("积分抵扣： " + datas.get(position).TOTAL_SCORE + "元");
            holder.mYhqdkTv.setText("优惠券抵扣： " + datas.get(position).COUPON_DK + "元");
            holder.mJyjeTv.setText("交易金额： " + datas.get(position).TOTAL_MONEY + "元");
            holder.mSfjeTv.setText("实付金额： " + datas.get(position).FACT_MONEY + "元");
            holder.mTimeTv.setText("交易时间： " + TimeUtil.formatTimeMin(datas.get(position).BUSINESS_TIME));
            // Maps the record's BUSINESS_TYPE code to a label; these codes are numbered apart from
            // the 1-based grid positions used for the type filter.
            switch (datas.get(position).BUSINESS_TYPE) {
                case 1:
                    holder.mPayStateTv.setText("类型：" + " 农电");
                    break;
                case 2:
                    holder.mPayStateTv.setText("类型：" + " 话费");
                    break;
                case 3:
                    holder.mPayStateTv.setText("类型：" + " 燃气费");
                    break;
                case 4:
                    holder.mPayStateTv.setText("类型：" + " 有线电视");
                    break;
                case 5:
                    holder.mPayStateTv.setText("类型：" + " 扫码付");
                    break;
                case 6:
                    holder.mPayStateTv.setText("类型：" + " 快递费");
                    break;
                case 7:
                    holder.mPayStateTv.setText("类型：" + " 农电");
                    break;
                case 8:
                    holder.mPayStateTv.setText("类型：" + " 话费");
                    break;
                case 9:
                    holder.mPayStateTv.setText("类型：" + " 积分商城");
                    break;
                case 10:
                    holder.mPayStateTv.setText("类型：" + " 市电");
                    break;
                case 11:
                    holder.mPayStateTv.setText("类型：" + " 市电");
                    break;
            }
            return convertView;
        }

    }

    /**
     * Caches one row's text views so getView can fill them without looking them up again.
     */
    private class ViewHolder {
        private TextView mPayLl; //佣金
        private TextView mPayStateTv; //交易类型
        private TextView mJfdkTv; //积分抵扣
        private TextView mYhqdkTv; //优惠券抵扣
        private TextView mJyjeTv; //交易金额
        private TextView mSfjeTv; //实付金额
        private TextView mTimeTv; //交易时间
    }


    /**
     * Renders one checkbox per type label and keeps items in step with the boxes.
     */
    class GridAdapter extends DefaultBaseAdapter<String> {


        public GridAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            GridViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_yj_type, null);
                holder = new GridViewHolder();
                holder.item = (CheckBox) convertView.findViewById(R.id.item);

                convertView.setTag(holder);

            } else {
                holder = (GridViewHolder) convertView.getTag();
            }

            holder.item.setText(datas.get(position));
            // Boxes start checked where items is true, so the intent's type appears pre-selected
            // in the drawer.
            if (items[position]) {
                holder.item.setChecked(true);
            }
            // Writes each change back into items at this row's position, which is what the finish
            // button reads when building type.
            holder.item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    items[position] = isChecked;
                }
            });
            return convertView;
        }
    }


    /**
     * Caches a grid cell's checkbox for reuse of recycled cells.
     */
    private class GridViewHolder {
        private CheckBox item;
    }

}
