/*
 * Lets the user search for an estate by name and pick one, then returns it to the calling screen.
 * Pages of 10 rows filtered by property_name come through pull-to-refresh, with the same pattern
 * as elsewhere: a pull-down resets currPage to 1 and replaces datas, and a pull-up advances
 * currPage and appends. Tapping a row returns the estate's code, name and company name under "id",
 * "name" and "com" with result code 302, then finishes the screen. The search button and the retry
 * tap both drop the adapter and start a new refresh with the current search text.
 */
package com.talrodor.hbpostal.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talrodor.hbpostal.R;
import com.talrodor.hbpostal.adapter.DefaultBaseAdapter;
import com.talrodor.hbpostal.bean.EatateResultBean;
import com.talrodor.hbpostal.util.DataUtil;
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

public class HouseListAct extends BaseActivity implements View.OnClickListener {
    private ImageView mBackIv;
    private TextView mTitleTv;
    private RelativeLayout mErrorRl;
    private RelativeLayout mNullRl;
    private PullToRefreshListView mLv;
    private LoadDialog mLoadDialog;
    /**
     * currPage starts at 1; a pull-down resets it to 1 and a pull-up raises it by one. No path
     * here lowers it after a failure.
     */
    private int currPage = 1;
    private List<EatateResultBean.GetHouseListBean> datas;
    /**
     * True while the latest request is a pull-down refresh; onResponse reads it to decide between
     * replacing and appending rows.
     */
    private boolean isUpdate;
    private ListView lv_house;
    private MyAdapter adapter;
    /**
     * Stays null until the first search. After that it holds the trimmed search text, which is
     * sent on every page request.
     */
    private String property_name;
    private EditText mSearchEt;
    private TextView mSearchTv;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_house;
    }

    @Override
    public void initView() {
        mBackIv = (ImageView) findViewById(R.id.iv_back);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mSearchTv = (TextView) findViewById(R.id.tv_search);
        mErrorRl = (RelativeLayout) findViewById(R.id.rl_error);
        mNullRl = (RelativeLayout) findViewById(R.id.rl_null);
        mLv = (PullToRefreshListView) findViewById(R.id.lv);
        mSearchEt = (EditText) findViewById(R.id.et_search);

    }

    @Override
    public void initListener() {
        mBackIv.setOnClickListener(this);
        mSearchTv.setOnClickListener(this);
        mErrorRl.setOnClickListener(this);
        // 下拉刷新，上拉加载更多
        mLv.setPullRefreshEnabled(true);
        mLv.setPullLoadEnabled(false);
        mLv.setScrollLoadEnabled(true);
        lv_house = mLv.getRefreshableView();
        lv_house.setDivider(null);

        lv_house.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                intent.putExtra("id",datas.get(i).PROPERTY_CODE);
                intent.putExtra("name",datas.get(i).PROPERTY_NAME);
                intent.putExtra("com",datas.get(i).WYGSNAME);
                // Result code 302 together with these three extras is all the caller receives from
                // this screen.
                setResult(302,intent);
                finish();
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


    private void getData() {
        Map<String, String> params = new HashMap<>();

        String token = sp.getString("token", "");
        params.put("token", token);
        // Pages hold 10 rows, which matches the threshold in onResponse: a full page of 10 keeps
        // load-more on, while a page of 4 turns it off.
        params.put("pageSize", "10");
        params.put("property_name", property_name);
        params.put("currPage", currPage + "");

        StringCallback callback = new StringCallback() {
            @Override
            public void onResponse(String response, int requestId) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                // Every answer ends the refresh or load, whatever it holds.
                mLv.onPullDownRefreshComplete();
                mLv.onPullUpRefreshComplete();
                Gson gson = new Gson();

                EatateResultBean resultBean = null;
                try {
                    resultBean = gson.fromJson(response, EatateResultBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (resultBean == null) {
                    mErrorRl.setVisibility(View.VISIBLE);
                    // An unreadable response shows the error layer and turns load-more off; the
                    // rows already loaded stay in datas.
                    mLv.setHasMoreData(false);
                } else if (resultBean.success) {
                    mErrorRl.setVisibility(View.GONE);
                    mNullRl.setVisibility(View.GONE);
                    if (isUpdate) {
                        // A refresh or a new search replaces the rows; a load-more appends the new
                        // page after them.
                        datas.clear();
                    }
                    datas.addAll(resultBean.getHouseList);
                    if (datas.size() == 0) {
                        mNullRl.setVisibility(View.VISIBLE);
                    } else {
                        // The adapter is null after a search or a retry, so a new one is bound to
                        // the list in that case.
                        if (null == adapter) {
                            adapter = new MyAdapter(datas);
                            lv_house.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        if (isUpdate) {
                            lv_house.setSelection(0);
                        }
                        lv_house.setVisibility(View.VISIBLE);
                        mLv.setHasMoreData(resultBean.getHouseList.size() >= 10);
                    }
                } else {
                    // A flag of 10 triggers mApplication.login(); the server's message is shown
                    // and the error layer appears whatever the flag.
                    if (resultBean.flag == 10) {
                        mApplication.login();
                    }
                    ToastUtil.showTextToast(context, resultBean.msg);
                    mErrorRl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure is handled the same way as an unreadable response: the refresh
                // or load ends, the error layer is shown and load-more is turned off.
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                mLv.onPullDownRefreshComplete();
                mLv.onPullUpRefreshComplete();
                mErrorRl.setVisibility(View.VISIBLE);
                mLv.setHasMoreData(false);
            }
        };
        DataUtil.doPostAESData(mLoadDialog,context,
                "https://pay.example/mobile/member/payment/getHouseEstateDataList.html", params, callback);
    }


    @Override
    public void initData() {
        mTitleTv.setText("选择小区");

        datas = new ArrayList<>();
        // The first load starts here, once datas exists. Unlike the house-check screen, nothing
        // reloads on resume.
        mLv.doPullRefreshing(true, 500);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:

                // An empty search box is allowed and is sent as an empty property_name.
                property_name = mSearchEt.getText().toString().trim();
                adapter = null;
                mLv.doPullRefreshing(true, 200);
                break;
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.rl_error:
                // The error layer is not hidden here; a later successful response hides it.
                adapter = null;
                mLv.doPullRefreshing(true, 200);
                break;
            default:
                break;
        }
    }

    /**
     * Renders one estate per row: the name on the first line and the address on the second, with
     * the pay label always hidden.
     */
    class MyAdapter extends DefaultBaseAdapter<EatateResultBean.GetHouseListBean> {

        private ViewHolder holder;

        public MyAdapter(List<EatateResultBean.GetHouseListBean> datas) {
            super(datas);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // holder is a single shared field that is reset on every call, then filled from a new
            // inflate or from the recycled view's tag.
            holder = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_house, null);
                holder = new ViewHolder();
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_huhao = (TextView) convertView.findViewById(R.id.tv_huhao);
                holder.tv_pay = (TextView) convertView.findViewById(R.id.tv_pay);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tv_name.setText(datas.get(position).PROPERTY_NAME);
            holder.tv_pay.setVisibility(View.GONE);
            holder.tv_huhao.setText(datas.get(position).ADDRESS);

            return convertView;
        }
    }

    class ViewHolder {
        private TextView tv_name;
        private TextView tv_huhao;
        private TextView tv_pay;
    }


}
