/*
 * Loads the member's bookings page by page into datas, which QueueAdapter shows in a
 * pull-to-refresh list. initData shows a loading dialog and fetches page 1. A pull down resets
 * currPage to 1 and scrolling to the end advances it, both through getData. The reply's sumCount
 * decides when paging stops, and a tap passes the row's ID to IntroduceDtlActivity.
 */
package com.talrodor.hbpostal.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talrodor.hbpostal.R;
import com.talrodor.hbpostal.adapter.DefaultBaseAdapter;
import com.talrodor.hbpostal.bean.QueueHisResultBean;
import com.talrodor.hbpostal.util.DataUtil;
import com.talrodor.hbpostal.util.TimeUtil;
import com.vellelio.dialog.LoadDialog;
import com.vellelio.pulltorefresh.PullToRefreshBase;
import com.vellelio.pulltorefresh.PullToRefreshListView;
import com.vellelio.util.DialogUtil;
import com.vellelio.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 我的预约: the member's branch visit bookings, 10 a page; a row opens its voucher.
 */
public class MyIntroduceActivity extends BaseActivity {

    /**
     * Sent as pageSize only; the end-of-list check compares against the server's total instead.
     */
    private static final int PAGE_SIZE = 10;

    private ImageView mBackIv;
    private TextView mTitleTv;
    private TextView mEmptyTv;
    private PullToRefreshListView lv;
    /**
     * The inner list of the refresh view, which takes the adapter and the row clicks.
     */
    private ListView mListView;
    private List<QueueHisResultBean.QueueListBean> datas = new ArrayList<>();
    private QueueAdapter adapter;
    private int currPage = 1;
    /**
     * Created once in initData, before the first request; later page loads dismiss this same
     * instance.
     */
    private LoadDialog mLoadDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_introduce;
    }

    @Override
    public void initView() {
        mBackIv = (ImageView) findViewById(R.id.iv_back);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mEmptyTv = (TextView) findViewById(R.id.tv_empty);
        lv = (PullToRefreshListView) findViewById(R.id.lv_queue);
        // Pull-down refresh and loading on scroll to the end are on; the explicit pull-up gesture
        // is off.
        lv.setPullRefreshEnabled(true);
        lv.setPullLoadEnabled(false);
        lv.setScrollLoadEnabled(true);
        mListView = lv.getRefreshableView();
        adapter = new QueueAdapter(datas);
        mListView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        mBackIv.setOnClickListener(this);
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currPage = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                currPage++;
                getData();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, IntroduceDtlActivity.class);
                // The position indexes datas directly, the list the adapter shows.
                intent.putExtra("id", datas.get(position).ID);
                intent.putExtra("type", 0);//预约凭证
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        mTitleTv.setText("我的预约");
        // Shown only for the first load; later pull gestures rely on the list's own indicators.
        mLoadDialog = DialogUtil.getInstance().showLoadDialog(context);
        getData();
    }

    /** Page currPage: the first page replaces the rows, a later one adds to them. */
    private void getData() {
        Map<String, String> params = new HashMap<>();
        // The token cached by BaseActivity and refreshed on each onResume, not read fresh from the
        // preferences.
        params.put("token", token);
        params.put("currPage", currPage + "");
        params.put("pageSize", PAGE_SIZE + "");
        StringCallback callback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                // Both refresh indicators are stopped, since either gesture may have started this
                // request.
                lv.onPullDownRefreshComplete();
                lv.onPullUpRefreshComplete();
                ToastUtil.showTextToast(context, " 获取预约记录失败！");
            }

            @Override
            public void onResponse(String response, int id) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                lv.onPullDownRefreshComplete();
                lv.onPullUpRefreshComplete();
                QueueHisResultBean result = null;
                try {
                    // Unparseable JSON is caught and leaves result null, which gives the failure
                    // toast.
                    result = new Gson().fromJson(response, QueueHisResultBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (result == null) {
                    ToastUtil.showTextToast(context, " 获取预约记录失败！");
                } else if (result.success) {
                    if (currPage == 1) {
                        datas.clear();
                    }
                    datas.addAll(result.queueList);
                    adapter.notifyDataSetChanged();
                    // More pages exist while fewer rows are held than the server total. With
                    // sumCount 23, after page 1 (10 < 23) and page 2 (20 < 23) loading goes on;
                    // page 3 brings 23 and stops it.
                    lv.setHasMoreData(datas.size() < result.sumCount);
                    // Tested after the merge, so the empty text shows only when no booking is held
                    // at all.
                    mEmptyTv.setVisibility(datas.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    // A failed result keeps the current rows and shows the server's msg.
                    ToastUtil.showTextToast(context, result.msg);
                }
            }
        };
        DataUtil.doPostAESData(mLoadDialog, context, "https://queue.example/mobile/member/queue/queueList.html", params, callback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    class QueueAdapter extends DefaultBaseAdapter<QueueHisResultBean.QueueListBean> {

        QueueAdapter(List<QueueHisResultBean.QueueListBean> datas) {
            super(datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Views are reused, and every field is rewritten for each row, so nothing carries
                // over from a recycled one.
                convertView = View.inflate(context, R.layout.item_queue, null);
            }
            QueueHisResultBean.QueueListBean bean = datas.get(position);
            ((TextView) convertView.findViewById(R.id.tv_wd_name)).setText(bean.WD_NAME);
            ((TextView) convertView.findViewById(R.id.tv_business)).setText("预约业务： " + bean.BUSINESS_NAME);
            ((TextView) convertView.findViewById(R.id.tv_num)).setText("排队号： " + bean.QUEUE_NUMBER);
            ((TextView) convertView.findViewById(R.id.tv_time)).setText("预计办理： " + TimeUtil.formatTimeMin(bean.PREDICT_TIME));
            return convertView;
        }
    }
}
