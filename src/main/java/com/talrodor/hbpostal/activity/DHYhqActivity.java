/*
 * Shows a paged list of coupons that can be exchanged for coins, filtered by area, shop category,
 * sort order and shop name, and lets the user exchange one. The three header tabs open drop-down
 * panels through currPos and showItem, and the area and category grids are filled once from
 * getArea and getType. Every filter choice is stored in a field (areaId, categoryId, currPX,
 * shopName) and takes effect only when getData next posts, usually after a programmatic pull-down
 * refresh. Two shared fields steer each response: a null adapter makes the response build a new
 * YHQAdapter, and isUpdate decides whether rows replace datas or are appended to it. A successful
 * exchange in getYhq reloads the first page when its result dialog closes.
 */
package com.talrodor.hbpostal.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.blankj.utilcode.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.drawutils.DevShapeUtils;
import com.google.gson.Gson;
import com.talrodor.hbpostal.R;
import com.talrodor.hbpostal.adapter.DefaultBaseAdapter;
import com.talrodor.hbpostal.bean.BaseResultBean;
import com.talrodor.hbpostal.bean.HBAreaResaultBean;
import com.talrodor.hbpostal.bean.ShopCateBean;
import com.talrodor.hbpostal.bean.YHQListResultBean;
import com.talrodor.hbpostal.util.DataUtil;
import com.talrodor.hbpostal.util.ImageLoaderUtil;
import com.talrodor.hbpostal.widgets.MyGridView;
import com.talrodor.hbpostal.widgets.MyListView;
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
 * initData uses lv, so initView must already have bound the views before initData runs, and the
 * panels and grids bound there are what showItem and the adapters below work on.
 */
public class DHYhqActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTishiTv;
    private RelativeLayout mErrorRl;//错误提醒
    private EditText mSearchEt;//搜索框
    private TextView mTab1Tv;//区域
    private ImageView mTab1Iv;//区域图标
    private LinearLayout mTab1Ll;//区域linearlayout
    private TextView mTab2Tv;//分类
    private ImageView mTab2Iv;//分类图标
    private LinearLayout mTab2Ll;//分类
    private TextView mTab3Tv;//排序
    private ImageView mTab3Iv;//排序图标
    private LinearLayout mTab3Ll;//排序
    private LinearLayout mSearchLl;//搜索布局
    private LinearLayout mTabRg;
    private LinearLayout mQyLl;//区域筛选布局
    private MyGridView mQyGv;//区域筛选GridView
    private MyListView mPxLv;//排序listView
    private LinearLayout mLl2;//布局2
    private LinearLayout mHeadLl;
    private LinearLayout mFlLl;
    private PullToRefreshListView lv;
    private ListView listView;
    private LoadDialog mLoadDialog;
    private LocationClient mLocClient;
    private MyGridView mFlGv;//分类GridView
    private TextView mQyTv;
    private RelativeLayout mSearchNullRl;//搜索为空
    /**
     * Which drop-down panel is open: 0 none, 1 area grid, 2 category grid, 3 sort list; showItem
     * reads it to set visibility and tab highlighting.
     */
    private int currPos = 0;
    /**
     * Index into pxList of the chosen sort, starting at 0; getData sends it plus one as rankType.
     */
    private int currPX = 0;//排序方式
    private ImageView mBackIv;
    /**
     * Rows shown by YHQAdapter; the list's item click and the exchange button both read it by
     * position, so it must stay in step with what the list displays.
     */
    private List<YHQListResultBean.CouponListBean> datas;
    /**
     * Set to null wherever a fresh query starts, so the next successful getData response creates a
     * new YHQAdapter and sets it on the list instead of only notifying the old one.
     */
    private YHQAdapter adapter;
    /**
     * True after the area tab opened its panel; an area item click while true selects or clears an
     * area, while false it resets to index 0, and the click then flips it.
     */
    private boolean chioceArea;
    /**
     * Same role as chioceArea, but for the category tab and the category grid.
     */
    private boolean chioceCate;
    /**
     * Updated on every edit of the search box, but sent only with the next getData request.
     */
    private String shopName;
    private String type;
    /**
     * Remains null until the first area click; after a clear it is the empty string.
     */
    private String areaId;
    private String categoryId;
    /**
     * Chosen index in provinceList; 0 is the entry that getArea prepends, so the default
     * highlights that entry.
     */
    private int chiocePos = 0;//区域
    /**
     * Chosen index in cateList; 0 is the entry that getType prepends.
     */
    private int chiocePos1 = 0;//分类
    private List<String> pxList;
    private List<HBAreaResaultBean.AreaListBean> provinceList;
    private List<ShopCateBean.CateListBean> cateList;
    private String[] mProvinceDatas;
    /**
     * Page number sent to the server, starting at 1; pull-down resets it and pull-up increments it
     * before the request.
     */
    private int currPage = 1;
    /**
     * True for a first-page load, whose response clears datas and scrolls to the top; false for a
     * next-page load, whose rows are appended.
     */
    private boolean isUpdate;
    private MyAdapter pxAdapter;
    private GridAdapter quAdapter;
    private GridAdapter1 cateAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_shop;
    }

    @Override
    public void initView() {
        mBackIv = (ImageView) findViewById(R.id.iv_back);
        mSearchEt = (EditText) findViewById(R.id.et_search);
        mSearchLl = (LinearLayout) findViewById(R.id.ll_search);
        mErrorRl = (RelativeLayout) findViewById(R.id.rl_error);
        mTishiTv = (TextView) findViewById(R.id.tv_text);
        mSearchNullRl = (RelativeLayout) findViewById(R.id.rl_search_null);
        lv = (PullToRefreshListView) findViewById(R.id.lv);
        // A corner radius far larger than the view height gives the search bar fully rounded ends.
        DevShapeUtils.shape(GradientDrawable.RECTANGLE).solid(R.color.lightgrey).radius(999).into(mSearchLl);
        mHeadLl = (LinearLayout) findViewById(R.id.ll_head);
        mTab1Tv = (TextView) findViewById(R.id.tv_tab1);
        mTab1Iv = (ImageView) findViewById(R.id.iv_tab1);
        mTab1Ll = (LinearLayout) findViewById(R.id.ll_tab1);
        mTab2Tv = (TextView) findViewById(R.id.tv_tab2);
        mTab2Iv = (ImageView) findViewById(R.id.iv_tab2);
        mTab2Ll = (LinearLayout) findViewById(R.id.ll_tab2);
        mTab3Tv = (TextView) findViewById(R.id.tv_tab3);
        mTab3Iv = (ImageView) findViewById(R.id.iv_tab3);
        mTab3Ll = (LinearLayout) findViewById(R.id.ll_tab3);
        mTabRg = (LinearLayout) findViewById(R.id.rg_tab);
        mQyTv = (TextView) findViewById(R.id.tv_qy);
        mFlGv = (MyGridView) findViewById(R.id.gv_fl);
        mFlLl = (LinearLayout) findViewById(R.id.ll_fl);
        mQyGv = (MyGridView) findViewById(R.id.gv_qy);
        mQyLl = (LinearLayout) findViewById(R.id.ll_qy);
        mPxLv = (MyListView) findViewById(R.id.lv_px);
        // Area and category choices are both laid out three per row.
        mQyGv.setNumColumns(3);
        mFlGv.setNumColumns(3);
        mLl2 = (LinearLayout) findViewById(R.id.ll2);
        mLl2.setOnClickListener(this);
    }


    @Override
    public void initListener() {
        mTab1Ll.setOnClickListener(this);
        mTab2Ll.setOnClickListener(this);
        mTab3Ll.setOnClickListener(this);
        mBackIv.setOnClickListener(this);
        mErrorRl.setOnClickListener(this);
        mQyTv.setOnClickListener(this);
        lv.setPullRefreshEnabled(true);
        lv.setPullLoadEnabled(false);
        lv.setScrollLoadEnabled(true);
        listView = lv.getRefreshableView();
        listView.setDivider(null);
        // The two refresh callbacks are the only places that set isUpdate and currPage before
        // getData, so every programmatic refresh also goes through onPullDownToRefresh.
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page 1 with isUpdate true makes the response replace the whole list, not extend
                // it.
                isUpdate = true;
                currPage = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: after the first page, currPage becomes 2 and the response appends to
                // datas.
                isUpdate = false;
                currPage++;
                getData();
            }
        });
        listView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Opens the coupon detail screen with the row's ID, read flag and out time taken
                // from datas at the clicked position.
                Intent intent = new Intent(context, YHQDtlActivity.class);
                intent.putExtra("id", datas.get(position).ID);
                intent.putExtra("isRead", datas.get(position).IS_READ);
                intent.putExtra("time",datas.get(position).OUT_TIME);
                startActivity(intent);
            }
        });
        mPxLv.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Stores the sort choice, closes the panel by resetting currPos to 0, shows the
                // chosen label on the sort tab, then reloads from page 1 with a new adapter.
                currPX = position;
                currPos = 0;
                mTab3Tv.setText(pxList.get(position));
                showItem();
                adapter = null;
                lv.doPullRefreshing(false, 200L);
            }
        });
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimmed text is only stored; the search itself starts on the enter key below.
                shopName = editable.toString().trim();
            }
        });
        mSearchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // The enter key starts a search by reloading with a new adapter; returning false
                // leaves the key to the EditText's own handling.
                if (i == KeyEvent.KEYCODE_ENTER) {
                    adapter = null;
                    lv.doPullRefreshing(false, 200L);
                }
                return false;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {
        // Read from the launching Intent; none of the requests here send it.
        type = getIntent().getStringExtra("type");
        // Sort labels in pxList order; their index plus one is the rankType sent to the server.
        pxList = new ArrayList<>();
        adapter = null;
        lv.doPullRefreshing(false, 200L);
        pxList.add("默认排序");
        pxList.add("热门排序");
        pxList.add("销量排序");
        datas = new ArrayList<>();
        // Area and category lists are requested once here; until they arrive, opening the area or
        // category tab shows no panel.
        getArea();
        getType();
    }

    /**
     * Posts one page of coupons using the current filters; the response either replaces or extends
     * datas according to isUpdate, which must be set by the caller first.
     */
    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        // Page size 10 must match the threshold in setHasMoreData below, which treats a full page
        // as a sign of more data.
        params.put("pageSize", "10");
        params.put("currPage", currPage + "");
        params.put("xqId", areaId);
        params.put("shopCateId", categoryId);
        params.put("shopName", shopName);
        // Example: the second sort entry, index 1, is sent as rankType "2".
        params.put("rankType", (currPX+1)+"");
        StringCallback callback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // A failed request still ends both refresh states, so the list does not stay stuck
                // loading, and shows the error layout whose tap retries.
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                lv.onPullDownRefreshComplete();
                lv.onPullUpRefreshComplete();
                ToastUtil.showTextToast(context, "获取优惠券失败！");
                mErrorRl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(String response, int i) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                // Every answer ends the refresh or load, whatever it holds.
                lv.onPullDownRefreshComplete();
                lv.onPullUpRefreshComplete();
                Gson gson = new Gson();
                YHQListResultBean resultBean = null;
                try {
                    // A body that cannot be parsed leaves resultBean null and is treated the same
                    // as a network failure below.
                    resultBean = gson.fromJson(response, YHQListResultBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (resultBean == null) {
                    ToastUtil.showTextToast(context,"获取优惠券失败！");
                    mErrorRl.setVisibility(View.VISIBLE);
                    return;
                }
                if (!resultBean.success) {
                    // A flag of 10 also calls mApplication.login() before the server message is
                    // shown.
                    if(resultBean.flag==10){
                    	mApplication.login();
                	}
                    ToastUtil.showTextToast(context, resultBean.msg);
                    mErrorRl.setVisibility(View.VISIBLE);
                    return;
                }
                // Both the error and no-result layouts are hidden first, so only the one that fits
                // this response shows again.
                mErrorRl.setVisibility(View.GONE);
                mSearchNullRl.setVisibility(View.GONE);
                // A first-page load drops the old rows before the new page is added; a next-page
                // load keeps them.
                if (isUpdate) {
                    datas.clear();
                }
                datas.addAll(resultBean.couponList);
                // A null adapter means a new query started, so a new YHQAdapter is bound to the
                // list; otherwise the existing one is notified of the changed rows.
                if (adapter == null) {
                    adapter = new YHQAdapter(datas);
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                if (isUpdate) {
                    // Only a first-page load jumps back to the top; appended pages keep the scroll
                    // position.
                    listView.setSelection(0);
                }
                listView.setVisibility(View.VISIBLE);
                // A page with fewer than 10 rows marks the end. Example: 7 rows give false and
                // stop further page loads; exactly 10 give true.
                lv.setHasMoreData(resultBean.couponList.size() >= 10);
                // The no-result layout shows only when the list is empty after this response, such
                // as a search or filter with no matches.
                if (datas == null || datas.size() == 0) {
                    mSearchNullRl.setVisibility(View.VISIBLE);
                }
            }
        };
        // The same loading dialog field is handed to DataUtil; every callback here dismisses it.
        DataUtil.doPostAESData(mLoadDialog, context, "http://app.example/mobile/front/couponList.html", params, callback);
    }

    /**
     * 兑换优惠券
     */
    private void getYhq(final String id) {
        // Stored in mLoadDialog, the same field the other callbacks dismiss, so it is closed on
        // both error and response.
        mLoadDialog = DialogUtil.getInstance().showLoadDialog(context, "领取优惠券...");
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("type", "1");
        // The coupon ID comes from the row whose confirm button was pressed in YHQAdapter.
        params.put("couponId", id);
        com.zhy.http.okhttp.callback.StringCallback callback = new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                ToastUtils.showShortToast("领取优惠券失败！");
            }

            @Override
            public void onResponse(String response, int i) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                Gson gson = new Gson();
                BaseResultBean baseResult = null;
                try {
                    baseResult = gson.fromJson(response, BaseResultBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (baseResult == null) {
                    ToastUtils.showShortToast("领取优惠券失败！");
                    return;
                }
                if (!baseResult.success) {
                    // A flag of 10 also calls mApplication.login(), as in getData, before the
                    // failure toast.
                    if(baseResult.flag==10){
                    	mApplication.login();
                	}
                    ToastUtils.showShortToast("领取优惠券失败！" + baseResult.msg);
                    return;
                }

                // On success the user may open the own-coupon screen with the positive button or
                // stay with the negative one.
                final AlertDialog dialog = new AlertDialog.Builder(context).create();
                dialog.setTitle("兑换优惠券成功！");
                dialog.setMessage("去查看我的优惠券");
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        startActivity(new Intent(context, YhqActivity.class));
                    }
                });
                dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                // AlertDialog creates its buttons only during show(), so the colors can be set
                // only after that call.
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.gary));
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
                // Every way of closing this dialog, either button included, reloads from page 1
                // with a new adapter, so the rows are fetched again after the exchange.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        adapter = null;
                        isUpdate = true;
                        currPage = 1;
                        getData();
                    }
                });
            }
        };
        DataUtil.doPostAESData(mLoadDialog, context, "http://app.example/mobile/member/exchange.html", params, callback);
    }

    @Override
    public void onClick(View v) {
        // Each tab toggles its panel: tapping the open tab closes it, and tapping another tab
        // switches to that panel.
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.ll_tab1:
                // Example: area panel open (currPos 1), tap area tab, giving currPos 0 and
                // chioceArea false, so all panels close.
                if (currPos == 1) {
                    chioceArea = false;
                    currPos = 0;
                } else {
                    chioceArea = true;
                    currPos = 1;
                }
                showItem();
                break;
            case R.id.ll_tab2:
                if (currPos == 2) {
                    chioceCate = false;
                    currPos = 0;
                } else {
                    chioceCate = true;
                    currPos = 2;
                }
                showItem();
                break;
            // The sort tab has no choice flag; its list click handler closes the panel itself.
            case R.id.ll_tab3:
                if (currPos == 3) {
                    currPos = 0;
                } else {
                    currPos = 3;
                }
                showItem();
                break;
            // Tapping the error layout retries from page 1 with a new adapter.
            case R.id.rl_error:
                adapter = null;
                lv.doPullRefreshing(false, 200L);
                break;
        }
    }

    /**
     * Applies currPos: hides the other panels, points the open tab's arrow and colors its text,
     * and shows the matching panel when its data exists.
     */
    private void showItem() {
        switch (currPos) {
            case 0:
                mFlLl.setVisibility(View.GONE);
                mQyLl.setVisibility(View.GONE);
                mPxLv.setVisibility(View.GONE);
                mTab1Iv.setImageResource(R.drawable.drop_down2);
                mTab2Iv.setImageResource(R.drawable.drop_down2);
                mTab3Iv.setImageResource(R.drawable.drop_down2);
                mTab1Tv.setTextColor(getResources().getColor(R.color.lightblack));
                mTab2Tv.setTextColor(getResources().getColor(R.color.lightblack));
                mTab3Tv.setTextColor(getResources().getColor(R.color.lightblack));
                break;
            case 1:
                mFlLl.setVisibility(View.GONE);
                mPxLv.setVisibility(View.GONE);
                mTab1Iv.setImageResource(R.drawable.drop_down21);
                mTab2Iv.setImageResource(R.drawable.drop_down2);
                mTab3Iv.setImageResource(R.drawable.drop_down2);
                mTab1Tv.setTextColor(getResources().getColor(R.color.green));
                mTab2Tv.setTextColor(getResources().getColor(R.color.lightblack));
                mTab3Tv.setTextColor(getResources().getColor(R.color.lightblack));
                // If the areas have not loaded yet, the panel stays hidden and the tab is still
                // highlighted.
                if (provinceList == null || provinceList.size() <= 0) {
                    mQyLl.setVisibility(View.GONE);
                    return;
                }
                mQyLl.setVisibility(View.VISIBLE);
                // The adapter is rebuilt on each opening, so every cell is drawn again from the
                // current chiocePos.
                quAdapter = new GridAdapter(provinceList);
                mQyGv.setAdapter(quAdapter);
                break;
            case 2:
                mQyLl.setVisibility(View.GONE);
                mPxLv.setVisibility(View.GONE);
                mTab1Iv.setImageResource(R.drawable.drop_down2);
                mTab2Iv.setImageResource(R.drawable.drop_down21);
                mTab3Iv.setImageResource(R.drawable.drop_down2);
                mTab1Tv.setTextColor(getResources().getColor(R.color.lightblack));
                mTab2Tv.setTextColor(getResources().getColor(R.color.green));
                mTab3Tv.setTextColor(getResources().getColor(R.color.lightblack));
                // Same guard as the area case, for categories not yet loaded.
                if (cateList == null || cateList.size() <= 0) {
                    mFlLl.setVisibility(View.GONE);
                    return;
                }
                cateAdapter = new GridAdapter1(cateList);
                mFlLl.setVisibility(View.VISIBLE);
                mFlGv.setAdapter(cateAdapter);
                break;
            case 3:
                mFlLl.setVisibility(View.GONE);
                mQyLl.setVisibility(View.GONE);
                mTab1Iv.setImageResource(R.drawable.drop_down2);
                mTab2Iv.setImageResource(R.drawable.drop_down2);
                mTab3Iv.setImageResource(R.drawable.drop_down21);
                mTab1Tv.setTextColor(getResources().getColor(R.color.lightblack));
                mTab2Tv.setTextColor(getResources().getColor(R.color.lightblack));
                mTab3Tv.setTextColor(getResources().getColor(R.color.green));
                // pxList is filled in initData, so this guard matters only before that.
                if (pxList == null || pxList.size() <= 0) {
                    mPxLv.setVisibility(View.GONE);
                    return;
                }
                mPxLv.setVisibility(View.VISIBLE);
                pxAdapter = new MyAdapter(pxList);
                mPxLv.setAdapter(pxAdapter);
                break;
        }
    }

    /**
     * Loads the top-level areas (pId 0) for the area grid; the grid is filled only on a non-empty
     * success.
     */
    private void getArea() {
        Map<String, String> params = new HashMap<>();
        params.put("pId", 0 + "");
        StringCallback callback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                ToastUtil.showTextToast(context, "获取地区失败！");
            }

            @Override
            public void onResponse(String response, int i) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                Gson gson = new Gson();
                HBAreaResaultBean areaResult = null;
                try {
                    areaResult = gson.fromJson(response, HBAreaResaultBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (areaResult == null) {
                    ToastUtil.showTextToast(context, "获取地区失败！");
                    return;
                }
                if (!areaResult.success) {
                    ToastUtil.showTextToast(context, areaResult.msg);
                    return;
                }
                if (areaResult.araList != null && areaResult.araList.size() > 0) {
                    provinceList = areaResult.araList;
                    // An extra entry goes in front of the server list at index 0, matching the
                    // default chiocePos of 0 so the grid has a reset position.
                    provinceList.add(0, new HBAreaResaultBean.AreaListBean("", "全部", ""));
                    quAdapter = new GridAdapter(provinceList);
                    mQyGv.setAdapter(quAdapter);
                }
            }
        };
        DataUtil.doPostAESData(mLoadDialog, context, "http://app.example/mobile/front/getHbAreaList.html", params, callback);
    }

    /**
     * Loads the shop categories for the category grid; the grid is filled only on a non-empty
     * success.
     */
    private void getType() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        StringCallback callback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                ToastUtil.showTextToast(context, "获取分类失败！");
            }

            @Override
            public void onResponse(String response, int i) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                Gson gson = new Gson();
                ShopCateBean cateResult = null;
                try {
                    cateResult = gson.fromJson(response, ShopCateBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (cateResult == null) {
                    ToastUtil.showTextToast(context, "获取分类失败！");
                    return;
                }
                if (!cateResult.success) {
                    ToastUtil.showTextToast(context, cateResult.msg);
                    return;
                }
                if (cateResult.cateList != null && cateResult.cateList.size() > 0) {
                    cateList = cateResult.cateList;
                    // As in getArea, an extra entry at index 0 matches the default chiocePos1.
                    cateList.add(0, new ShopCateBean.CateListBean("", "全部", "", ""));
                    cateAdapter = new GridAdapter1(cateList);
                    mFlGv.setAdapter(cateAdapter);
                }
            }
        };
        DataUtil.doPostAESData(mLoadDialog, context, "http://app.example/mobile/front/shopsCate.html", params, callback);
    }

    /**
     * 分类
     */
    class GridAdapter1 extends DefaultBaseAdapter<ShopCateBean.CateListBean> {

        public GridAdapter1(List<ShopCateBean.CateListBean> datas) {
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
            holder.item.setText(datas.get(position).CATEGORY_NAME);
            // Only the chosen index is checked and shown green; every other cell is reset, since
            // recycled views keep their old styling.
            if (chiocePos1 == position) {
                holder.item.setChecked(true);
                holder.item.setBackgroundResource(R.drawable.rect_green);
                holder.item.setTextColor(getResources().getColor(R.color.white));
            } else {
                holder.item.setChecked(false);
                holder.item.setBackgroundResource(R.drawable.rect_lightgary);
                holder.item.setTextColor(getResources().getColor(R.color.lightblack));
            }
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Example: panel open, chiocePos1 0, tap index 2, which sets index 2, its ID
                    // and its name on the tab; tapping index 2 again while open sets 0, an empty
                    // categoryId and the default label.
                    if (chioceCate) {
                        if (chiocePos1 == position) {
                            chiocePos1 = 0;
                            categoryId = "";
                            mTab2Tv.setText("分类");
                        } else {
                            chiocePos1 = position;
                            mTab2Tv.setText(datas.get(position).CATEGORY_NAME);
                            categoryId = datas.get(position).ID;
                        }
                    } else {
                        chiocePos1 = 0;
                        categoryId = "";
                        mTab2Tv.setText("分类");
                    }
                    // After a click the flag flips; following a selection made in the open panel
                    // it becomes false, matching the panel being closed just below.
                    chioceCate = !chioceCate;
                    adapter = null;
                    // Closes the panel before the refresh, so the list is visible while the new
                    // query loads.
                    currPos = 0;
                    showItem();
                    adapter = null;
                    lv.doPullRefreshing(false, 200L);
                }
            });
            return convertView;
        }

    }

    /**
     * 区域
     */
    class GridAdapter extends DefaultBaseAdapter<HBAreaResaultBean.AreaListBean> {

        public GridAdapter(List<HBAreaResaultBean.AreaListBean> datas) {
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
            holder.item.setText(datas.get(position).NAME);
            if (chiocePos == position) {
                holder.item.setChecked(true);
                holder.item.setBackgroundResource(R.drawable.rect_green);
                holder.item.setTextColor(getResources().getColor(R.color.white));
            } else {
                holder.item.setChecked(false);
                holder.item.setBackgroundResource(R.drawable.rect_lightgary);
                holder.item.setTextColor(getResources().getColor(R.color.lightblack));
            }
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Example: panel open, tap index 3, which sets chiocePos 3 and areaId from
                    // that entry; tapping index 3 again clears both and restores the tab label.
                    if (chioceArea) {
                        if (chiocePos == position) {
                            chiocePos = 0;
                            areaId = "";
                            mTab1Tv.setText("区域");
                        } else {
                            chiocePos = position;
                            mTab1Tv.setText(datas.get(position).NAME);
                            areaId = datas.get(position).ID;
                        }
                    } else {
                        chiocePos = 0;
                        areaId = "";
                        mTab1Tv.setText("区域");
                    }
                    // Flipped after every click, as in the category grid, so the next open of the
                    // area tab sets it true again.
                    chioceArea = !chioceArea;
                    adapter = null;
                    currPos = 0;
                    showItem();
                    adapter = null;
                    lv.doPullRefreshing(false, 200L);
                }
            });
            return convertView;
        }

    }

    private class GridViewHolder {
        private CheckBox item;
    }

    class MyAdapter extends DefaultBaseAdapter<String> {
        public MyAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder1 holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_px, null);
                holder = new ViewHolder1();
                holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                holder.tv_item = (TextView) convertView.findViewById(R.id.tv_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder1) convertView.getTag();
            }
            // Every bind sets the icon either way, so a recycled row never keeps the mark of
            // another position.
            if (currPX == position) {
                holder.iv_icon.setVisibility(View.VISIBLE);
            } else {
                holder.iv_icon.setVisibility(View.GONE);
            }
            holder.tv_item.setText(datas.get(position));
            return convertView;
        }
    }

    class ViewHolder1 {
        private ImageView iv_icon;
        private TextView tv_item;
    }

    class YHQAdapter extends DefaultBaseAdapter<YHQListResultBean.CouponListBean> {
        private ViewHolder holder;

        public YHQAdapter(List<YHQListResultBean.CouponListBean> datas) {
            super(datas);
        }

        /**
         * Binds one coupon row: new badge, exchange button state and handler, picture, amount,
         * coin cost, condition text and name.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            holder = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_dh_yhq, null);
                holder = new ViewHolder();
                holder.btn_change = (TextView) convertView.findViewById(R.id.btn_change);
                holder.tv_yhq_type = (TextView) convertView.findViewById(R.id.tv_yhq_type);
                holder.tv_yhq_money = (TextView) convertView.findViewById(R.id.tv_yhq_money);
                holder.tv_yhq_tiaojian = (TextView) convertView.findViewById(R.id.tv_yhq_tiaojian);
                holder.tv_yhq_name = (TextView) convertView.findViewById(R.id.tv_yhq_name);
                holder.tv_jyb = (TextView) convertView.findViewById(R.id.tv_jyb);
                holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                holder.iv_expire = (ImageView) convertView.findViewById(R.id.iv_expire);
                holder.ll_money = (LinearLayout) convertView.findViewById(R.id.ll_money);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // An IS_READ of 0 shows the new badge; any other value hides it.
            if(datas.get(position).IS_READ==0){
                holder.iv_expire.setVisibility(View.VISIBLE);
                holder.iv_expire.setImageResource(R.drawable.icon_new);
            }else{
                holder.iv_expire.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind so a recycled row acts on its current
            // position, not the one it was first made for.
            holder.btn_change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only coupons with a remaining count above 0 ask for confirmation; for others
                    // the tap does nothing.
                    if (datas.get(position).PLATFORM_DISPOSABLE_NUM > 0) {
                        final AlertDialog dialog = new AlertDialog.Builder(context).create();
                        dialog.setTitle("兑换优惠券");
                        // The confirm text includes the coin cost of this coupon.
                        dialog.setMessage("确定要使用"+datas.get(position).USE_GOLD_COINS+"金邮币兑换优惠券吗？");
                        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Confirming starts the exchange request for this row's coupon ID.
                                getYhq(datas.get(position).ID);
                            }
                        });
                        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.gary));
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
                    }
                }
            });
            // The button's background and text follow the same count check as the click handler,
            // so an exhausted coupon looks disabled.
            if(datas.get(position).PLATFORM_DISPOSABLE_NUM>0){
                holder.btn_change.setBackgroundResource(R.drawable.rect_lightgreen);
                holder.btn_change.setText("立即兑换");
            }else{
                holder.btn_change.setBackgroundResource(R.drawable.rect_gary_10);
                holder.btn_change.setText("已兑完");
            }
            // The type label is always hidden and the amount block always shown.
            holder.tv_yhq_type.setVisibility(View.GONE);
            holder.ll_money.setVisibility(View.VISIBLE);
            // COUPON_IMG is a path appended to the server base before loading; an empty value
            // takes the clearing branch.
            String couponImg = datas.get(position).COUPON_IMG;
            if (!TextUtils.isEmpty(couponImg)) {
                try {
                    ImageLoaderUtil.loadNetPic("http://app.example" + couponImg, holder.iv_icon);
                } catch (Exception e) {
                    // A failed image load is only printed; the rest of the row is still bound.
                    System.out.println(e.getMessage());
                }
            } else {
                // A recycled row drops the picture of the coupon it showed before.
                Glide.clear(holder.iv_icon);
                holder.iv_icon.setImageDrawable(null);
            }
            // A trailing space is appended after the amount.
            holder.tv_yhq_money.setText(datas.get(position).DENOMINATION + " ");
            holder.tv_jyb.setText(datas.get(position).USE_GOLD_COINS+"");
            holder.tv_yhq_tiaojian.setText(datas.get(position).TAKE_EFFECT_NOTE);
            // A COUPON_CATE of 1 shows a fixed name; any other value shows COUPON_NAME, with null
            // replaced by an empty string.
            if(datas.get(position).COUPON_CATE == 1){
                holder.tv_yhq_name.setText("邮政快递");
            }else{
                String coupon_name = datas.get(position).COUPON_NAME;
                if(coupon_name == null){
                    coupon_name = "";
                }
                holder.tv_yhq_name.setText(coupon_name);
            }
            return convertView;
        }
    }

    /**
     * Holds the views bound in YHQAdapter.getView, reached later through the row's tag.
     */
    class ViewHolder {
        private TextView btn_change;//兑换
        private TextView tv_yhq_type;//优惠卷分类
        private TextView tv_yhq_money;//优惠券金额
        private LinearLayout ll_money;//金额
        private TextView tv_yhq_tiaojian;//满多少可以使用
        private TextView tv_yhq_name;//优惠券名称
        private TextView tv_jyb;//金邮币
        private ImageView iv_icon;//图片
        private RelativeLayout rl_quan;
        private TextView tv_yhq_use;//名称
        private TextView tv_yhq_time;//有效期
        private TextView tv_state;//状态
        private ImageView iv_expire,iv_timeout;//过期图标
    }

}
