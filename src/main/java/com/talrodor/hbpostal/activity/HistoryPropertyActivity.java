/*
 * Lists paid property bills in a pull-to-refresh list backed by datas and MyAdapter. A pull down
 * sets isUpdate and resets currPage to 1; scrolling to the end clears isUpdate and advances
 * currPage. Both then call getData, which posts the page request and hands the parsed reply to
 * showPage or showError. showError stops the spinners and disables paging until the error view is
 * tapped, which starts a fresh pull-down.
 */
package com.talrodor.hbpostal.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.ToastUtils;
import com.google.gson.Gson;
import com.talrodor.hbpostal.R;
import com.talrodor.hbpostal.adapter.DefaultBaseAdapter;
import com.talrodor.hbpostal.bean.PropertyHisResultBean;
import com.talrodor.hbpostal.bean.PropertyHisResultBean.GetHouseListBean;
import com.talrodor.hbpostal.util.DataUtil;
import com.talrodor.hbpostal.util.TimeUtil;
import com.vellelio.pulltorefresh.PullToRefreshBase;
import com.vellelio.pulltorefresh.PullToRefreshListView;
import com.vellelio.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 缴费记录: the member's paid property bills, ten a page, newest first. A tap on a bill opens
 * PropertyDtlActivity with its order code.
 */
public class HistoryPropertyActivity extends BaseActivity {

    /**
     * Sent as pageSize, and also the threshold showPage uses to decide whether another page can
     * follow.
     */
    private static final int PAGE_SIZE = 10;

    private RelativeLayout mErrorRl;
    private RelativeLayout mNullRl;
    private PullToRefreshListView mLv;
    /**
     * Shared by the adapter and the row click handler, so a row's position in the list is its
     * index here.
     */
    private final List<GetHouseListBean> datas = new ArrayList<GetHouseListBean>();
    private MyAdapter adapter;
    private int currPage = 1;
    /**
     * True for a pull-down load, which tells showPage to replace the rows instead of appending to
     * them.
     */
    private boolean isUpdate;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_history_property;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("缴费记录");
        mErrorRl = (RelativeLayout) findViewById(R.id.rl_error);
        mNullRl = (RelativeLayout) findViewById(R.id.rl_null);
        mLv = (PullToRefreshListView) findViewById(R.id.lv);
    }

    @Override
    public void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        mErrorRl.setOnClickListener(this);
        // Pull-down refresh is on, the explicit pull-up gesture is off, and loading when the list
        // is scrolled to its end is on.
        mLv.setPullRefreshEnabled(true);
        mLv.setPullLoadEnabled(false);
        mLv.setScrollLoadEnabled(true);
        ListView listView = mLv.getRefreshableView();
        adapter = new MyAdapter(datas);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, PropertyDtlActivity.class);
                intent.putExtra("code", datas.get(position).ORDER_CODE);
                startActivity(intent);
            }
        });
        mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isUpdate = true;
                currPage = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isUpdate = false;
                currPage++;
                getData();
            }
        });
    }

    @Override
    public void initData() {
        // Nothing is fetched directly; the first page comes through a pull-down refresh, so the
        // listener sets isUpdate and currPage before getData runs.
        mLv.doPullRefreshing(false, 200);
    }

    private void getData() {
        Map<String, String> params = new HashMap<String, String>();
        // Read from the preferences on every request rather than from the cached token field, so a
        // token renewed by BaseApplication.login is used by the next page load.
        params.put("token", sp.getString("token", ""));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        params.put("currPage", String.valueOf(currPage));
        DataUtil.doPostAESData(null, context,
                "http://app.example/mobile/member/payment/getFeeBillList.html", params,
                new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        PropertyHisResultBean resultBean = null;
                        // A reply that is not valid JSON leaves resultBean null and ends in the
                        // generic failure toast below.
                        try {
                            resultBean = new Gson().fromJson(response, PropertyHisResultBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (resultBean != null && resultBean.success) {
                            showPage(resultBean.getHouseList);
                            return;
                        }
                        if (resultBean == null) {
                            ToastUtil.showTextToast(context, "获取缴费记录失败！");
                        } else {
                            // A failed reply with flag 10 also starts the application's background
                            // re-login; the server's msg is shown in both cases.
                            if (resultBean.flag == 10) {
                                mApplication.login();
                            }
                            ToastUtil.showTextToast(context, resultBean.msg);
                        }
                        showError();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Callback ids above 400 get the connection-timeout toast; any other
                        // failure gets the generic one.
                        if (id > 400) {
                            ToastUtils.showShortToast("连接超时！请检查网络连接！");
                        } else {
                            ToastUtil.showTextToast(context, "获取缴费记录失败！");
                        }
                        showError();
                    }
                });
    }

    /** A pull down replaces the rows, a load appends them; a short page is the last one. */
    private void showPage(List<GetHouseListBean> page) {
        mErrorRl.setVisibility(View.GONE);
        if (isUpdate) {
            datas.clear();
        }
        datas.addAll(page);
        adapter.notifyDataSetChanged();
        // Checked after the merge, so the empty view shows only when no rows are held at all, not
        // when a later page comes back empty.
        mNullRl.setVisibility(datas.isEmpty() ? View.VISIBLE : View.GONE);
        mLv.onPullDownRefreshComplete();
        mLv.onPullUpRefreshComplete();
        // A full page keeps paging on: 10 rows means another page may follow, while 7 rows ends
        // it. With exactly 20 bills, page 3 comes back empty and that stops it.
        mLv.setHasMoreData(page.size() >= PAGE_SIZE);
    }

    private void showError() {
        mErrorRl.setVisibility(View.VISIBLE);
        mLv.onPullDownRefreshComplete();
        mLv.onPullUpRefreshComplete();
        mLv.setHasMoreData(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_error:
                mErrorRl.setVisibility(View.GONE);
                // showError turned paging off, so it is turned back on before the retry.
                mLv.setHasMoreData(true);
                mLv.doPullRefreshing(true, 200);
                break;
            default:
                break;
        }
    }

    /** A bill: the estate, then building, cell and house, the time paid and the amount. */
    class MyAdapter extends DefaultBaseAdapter<GetHouseListBean> {

        MyAdapter(List<GetHouseListBean> datas) {
            super(datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused, and every field is set each time, so nothing from an earlier bill
            // stays on a recycled view.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_history_property, null);
            }
            // Empty building, cell or house names become "", and the rest are joined without
            // separators: building "B3", no cell and house "201" show as "B3201".
            GetHouseListBean bean = datas.get(position);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.ESTATE_NAME);
            ((TextView) convertView.findViewById(R.id.tv_huhao)).setText(
                    (TextUtils.isEmpty(bean.BUILDING_NAME) ? "" : bean.BUILDING_NAME)
                            + (TextUtils.isEmpty(bean.CELL_NAME) ? "" : bean.CELL_NAME)
                            + (TextUtils.isEmpty(bean.HOUSE_NAME) ? "" : bean.HOUSE_NAME));
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(TimeUtil.formatTimeSec(bean.PAY_TIME));
            ((TextView) convertView.findViewById(R.id.tv_money)).setText("￥" + bean.MONEY);
            return convertView;
        }
    }
}
