/*
 * Shows the houses that match the estate code, ID card number and name passed in the starting
 * Intent, lets the user tick several, and submits the ticked IDs. The list is paged through
 * pull-to-refresh: a pull-down resets currPage to 1 and sets isUpdate so the next answer replaces
 * datas, and a pull-up moves to the next page and appends to datas. getData and its callback share
 * datas, adapter, currPage and isUpdate with the click handlers. Every onResume starts a fresh
 * pull-down refresh. The add button joins the ticked IDs and hands them to saveHouse, which opens
 * PropertyActivity when the server answers with flag 0.
 */
package com.talrodor.hbpostal.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.ToastUtils;
import com.google.gson.Gson;
import com.talrodor.hbpostal.R;
import com.talrodor.hbpostal.adapter.DefaultBaseAdapter;
import com.talrodor.hbpostal.bean.BaseResultBean;
import com.talrodor.hbpostal.bean.HouseResultBean;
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

public class HouseCheckActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBackIv;
    private TextView mTitleTv;
    private RelativeLayout mErrorRl;
    private RelativeLayout mNullRl;
    private PullToRefreshListView mLv;
    private TextView mRightBtn;
    private LoadDialog mLoadDialog;
    private TextView mAddTv;
    /**
     * Page number sent to the server: a pull-down sets it to 1, a pull-up raises it before the
     * request, and a failed load-more lowers it again.
     */
    private int currPage = 1;
    /**
     * Created in initData; the same list instance is handed to MyAdapter, so clearing or adding
     * here followed by notifyDataSetChanged updates the rows on screen.
     */
    private List<HouseResultBean.GetHouseListBean> datas;
    /**
     * True while the latest request is a pull-down refresh. The callbacks read it to choose
     * between replacing and appending rows and to decide whether currPage must be rolled back.
     */
    private boolean isUpdate;
    private ListView lv_history;
    private MyAdapter adapter;
    private String estate_code;
    private String idcard;
    private String name;
    /**
     * Comma-joined IDs of the ticked houses, rebuilt on each tap of the add button.
     */
    private String id;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_property;
    }

    @Override
    public void initView() {
        mBackIv = (ImageView) findViewById(R.id.iv_back);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mErrorRl = (RelativeLayout) findViewById(R.id.rl_error);
        mNullRl = (RelativeLayout) findViewById(R.id.rl_null);
        mLv = (PullToRefreshListView) findViewById(R.id.lv);
        mRightBtn = (TextView) findViewById(R.id.btn_right);
        mAddTv = (TextView) findViewById(R.id.tv_add);


        mAddTv.setText("添加");
        mAddTv.setOnClickListener(this);
    }


    @Override
    public void initListener() {
        mBackIv.setOnClickListener(this);
        mErrorRl.setOnClickListener(this);
        // 下拉刷新，上拉加载更多
        mLv.setPullRefreshEnabled(true);
        mLv.setPullLoadEnabled(false);
        mLv.setScrollLoadEnabled(true);
        lv_history = mLv.getRefreshableView();
        lv_history.setDivider(null);
        lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Flips the tick on the tapped row; getView picks the checked or unchecked icon
                // from IsCheck, so the redraw shows the new state.
                datas.get(i).IsCheck = !datas.get(i).IsCheck;
                adapter.notifyDataSetChanged();
            }
        });
        mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isUpdate = true;
                currPage = 1;
                // A refresh always asks for page 1, and the response then replaces the whole list.
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isUpdate = false;
                // Asks for the next page, for example going from 2 to 3; the response is then
                // appended to the rows already shown.
                currPage++;
                getData();
            }
        });
    }

    @Override
    public void initData() {
        estate_code = getIntent().getStringExtra("id");
        idcard = getIntent().getStringExtra("id_card");
        name = getIntent().getStringExtra("name");
        datas = new ArrayList<HouseResultBean.GetHouseListBean>();
        mTitleTv.setText("物业费缴纳");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the list is reloaded from page 1 each time the screen comes
        // back to the front, including after returning from PropertyActivity.
        mLv.doPullRefreshing(false, 200);
    }


    private void getData() {
        // The load dialog is dismissed in both onResponse and onError, so every request closes it.
        mLoadDialog = DialogUtil.getInstance().showLoadDialog(context);
        Map<String, String> params = new HashMap<>();

        String token = sp.getString("token", "");
        params.put("token", token);
        // Each page asks for 15 rows; currPage is sent as a decimal string.
        params.put("pageSize", "15");
        params.put("currPage", currPage + "");
        params.put("id_card", idcard);
        params.put("name", name);
        params.put("estate_code", estate_code);

        StringCallback callback = new StringCallback() {
            @Override
            public void onResponse(String response, int requestId) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                // Every answer ends the refresh or load, whatever it holds.
                mLv.onPullDownRefreshComplete();
                mLv.onPullUpRefreshComplete();
                Gson gson = new Gson();

                HouseResultBean resultBean = null;
                try {
                    resultBean = gson.fromJson(response, HouseResultBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (resultBean == null) {
                    ToastUtil.showTextToast(context, "获取我的房产信息失败！");
                    // The list stays in view: a failed load-more asks for the same page next time.
                    if (!isUpdate) {
                        currPage--;
                    }
                } else if (resultBean.success) {
                    mErrorRl.setVisibility(View.GONE);
                    mNullRl.setVisibility(View.GONE);
                    if (isUpdate) {
                        // A refresh replaces the rows, and a load-more appends to them. For
                        // example, page 1 with 15 rows and then page 2 with 15 rows gives datas a
                        // size of 30.
                        datas.clear();
                    }
                    datas.addAll(resultBean.getHouseList);
                    // The empty layer appears only when no rows are held at all. An empty
                    // load-more page leaves the earlier rows in place.
                    if (datas.size() == 0) {
                        mNullRl.setVisibility(View.VISIBLE);
                    } else {
                        // The adapter is built on the first successful load. The retry tap sets it
                        // back to null, so the next success builds a new one.
                        if (null == adapter) {
                            adapter = new MyAdapter(datas);
                            lv_history.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        if (isUpdate) {
                            // After a refresh the list jumps back to the first row; a load-more
                            // keeps the current scroll position.
                            lv_history.setSelection(0);
                        }
                        lv_history.setVisibility(View.VISIBLE);
                        // Load-more stays on only when this page held at least 10 rows. For
                        // example, 15 rows keeps it on, while 7 rows turns it off.
                        mLv.setHasMoreData(resultBean.getHouseList.size() >= 10);
                    }
                } else {
                    // A flag of 10 triggers mApplication.login() before the server's message is
                    // shown.
                    if (resultBean.flag== 10) {
                        mApplication.login();
                    }
                    ToastUtil.showTextToast(context, resultBean.msg);
                    mErrorRl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                mLv.onPullDownRefreshComplete();
                mLv.onPullUpRefreshComplete();
                if (!isUpdate) {
                    currPage--;
                }
                // A callback id above 400 gets the timeout message; any other id gets the generic
                // failure message.
                if (id > 400){
                    ToastUtils.showShortToast("连接超时！请检查网络连接！");
                }else {
                    ToastUtil.showTextToast(context, "获取我的房产信息失败！");
                }
            }
        };
        DataUtil.doPostAESData(mLoadDialog,context,
                "https://pay.example/mobile/member/payment/getMyEstateByIdcardOrName.html", params, callback);
    }
    /**
     * Sends the comma-joined house IDs as idsArray. Success is judged by flag == 0 here, not by
     * the success field that getData checks. This screen stays on the back stack under
     * PropertyActivity.
     */
    private void saveHouse(String id) {
        mLoadDialog = DialogUtil.getInstance().showLoadDialog(context);
        Map<String, String> params = new HashMap<>();

        String token = sp.getString("token", "");
        params.put("token", token);
        params.put("idsArray", id);

        StringCallback callback = new StringCallback() {
            @Override
            public void onResponse(String response, int requestId) {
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
                } else if (resultBean.flag == 0) {
                    Intent intent = new Intent(context, PropertyActivity.class);
                    startActivity(intent);
                }else {
                    ToastUtils.showShortToast(resultBean.msg);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                if (id > 400){
                    ToastUtils.showShortToast("连接超时！请检查网络连接！");
                }else {
                    ToastUtil.showTextToast(context, "获取我的房产信息失败！");
                }
            }
        };
        DataUtil.doPostAESData(mLoadDialog,context,
                "https://pay.example/mobile/member/payment/saveMyHouseData.html", params, callback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.rl_error:
                // Retry: the adapter is dropped so the next successful load binds a new one to the
                // list.
                mErrorRl.setVisibility(View.GONE);
                adapter = null;
                mLv.doPullRefreshing(true, 200);
                break;
            case R.id.tv_add:
                id="";
                // Builds a string with a leading comma for each ticked row. For example, ticked
                // IDs 5 and 9 give ",5,9", which becomes "5,9" once the first character is
                // removed.
                for (HouseResultBean.GetHouseListBean bean:datas){
                    if (bean.IsCheck){
                        id+=","+bean.ID;
                    }
                }
                // strip the leading comma
                if (!TextUtils.isEmpty(id)) {
                    id=id.substring(1);
                }

                // When nothing is ticked, a toast is shown and no request is sent.
                if (TextUtils.isEmpty(id)) {
                    ToastUtils.showShortToast("请选择房产！");
                    return;
                }
                saveHouse(id);
                break;
            default:
                break;
        }
    }

    /**
     * Renders one row per house. getView reads the activity's datas field, which is the same list
     * passed to super.
     */
    class MyAdapter extends DefaultBaseAdapter<HouseResultBean.GetHouseListBean> {

        private ViewHolder holder;

        public MyAdapter(List<HouseResultBean.GetHouseListBean> datas) {
            super(datas);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // holder is a single shared field that is reset on every call and then filled from a
            // new inflate or from the recycled view's tag.
            holder = null;
            // A new row view is inflated only when there is no recycled one; its child views are
            // cached in the tag for later reuse.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_house_check, null);
                holder = new ViewHolder();
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_huhao = (TextView) convertView.findViewById(R.id.tv_huhao);
                holder.iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tv_name.setText(datas.get(position).ESTATE_NAME);
            if (datas.get(position).IsCheck) {
                holder.iv_check.setImageResource(R.drawable.good_icon_check_cur);
            } else {
                holder.iv_check.setImageResource(R.drawable.good_icon_check_nor);
            }
            String building_name = datas.get(position).BUILDING_NAME;
            String cell_name = datas.get(position).CELL_NAME;
            String house_name = datas.get(position).HOUSE_NAME;

            // Joins the building, cell and house names and skips any that are null or empty. For
            // example, "3", null and "101" give "3101".
            holder.tv_huhao.setText((TextUtils.isEmpty(building_name) ? "" : building_name)
                    + (TextUtils.isEmpty(cell_name) ? "" : cell_name)
                    + (TextUtils.isEmpty(house_name) ? "" : house_name));

            return convertView;
        }
    }

    class ViewHolder {
        private TextView tv_name;
        private ImageView iv_check;
        private TextView tv_huhao;
    }

}
