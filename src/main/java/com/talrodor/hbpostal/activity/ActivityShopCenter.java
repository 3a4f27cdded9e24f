/*
 * Runs a shop-center screen with a rolling banner, a category grid, an area filter grid and a
 * searchable list of hot shops, all filled from POST requests sent through DataUtil.doPostAESData.
 * The framework calls initView, initListener and initData; initData fetches categories, areas and
 * banner. onResume fetches shops once coordinates are known, either from SharedPreferences or from
 * a LocationClient fix. Area choice (areaId, chiocePos), the search text (shopName) and the
 * coordinates (lng, lat) are fields shared by getData and the click handlers. Every path that
 * wants a fresh shop list sets adapter to null before getData so that the response builds a new
 * OrderAdapter.
 */
package com.talrodor.hbpostal.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.utils.ToastUtils;
import com.drawutils.DevShapeUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.talrodor.hbpostal.R;
import com.talrodor.hbpostal.adapter.DefaultBaseAdapter;
import com.talrodor.hbpostal.adapter.MyModuleAdapter;
import com.talrodor.hbpostal.adapter.PopListAdapter;
import com.talrodor.hbpostal.bean.HBAreaResaultBean;
import com.talrodor.hbpostal.bean.ModuleItem;
import com.talrodor.hbpostal.bean.ShopCateBean;
import com.talrodor.hbpostal.bean.ShopCenterBannerBean;
import com.talrodor.hbpostal.bean.ShopListResultBean;
import com.talrodor.hbpostal.util.DataUtil;
import com.talrodor.hbpostal.util.ImageLoaderUtil;
import com.talrodor.hbpostal.widgets.CustomPopWindow;
import com.talrodor.hbpostal.widgets.MyGridView;
import com.talrodor.hbpostal.widgets.MyListView;
import com.vellelio.dialog.LoadDialog;
import com.vellelio.util.ConvertUtil;
import com.vellelio.util.DialogUtil;
import com.vellelio.util.NumberUtil;
import com.vellelio.util.ToastUtil;
import com.vellelio.widget.BottomScrollView;
import com.vellelio.widget.RollViewPager;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ActivityShopCenter extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mErrorRl, mNullRl;
    private BottomScrollView mScrollView;
    private PullToRefreshScrollView mPullRefreshScrollView;
    private MyListView mShopLv;
    private ProgressBar mPb;
    private ImageView mLoadingIv;
    /**
     * Shop rows from the most recent successful getData response; the response replaces this
     * reference rather than filling the old list, and the list click handler indexes into it.
     */
    private List<ShopListResultBean.ShopsListBean> datas;
    private OrderAdapter adapter;
    private EditText mSearchEt;
    private LinearLayout mTcCardLl;
    private TextView mCheckTv;
    /**
     * Trimmed search text, updated on every edit and sent as shopName on the next getData; it
     * stays null until the user types.
     */
    private String shopName;
    private MyGridView mItemGv, mQyGv;
    private LinearLayout mQyLl;
    private TextView mQyTv;
    private GridAdapter quAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_shop_center;
    }

    private LinearLayout pointLinearLayout;
    private RollViewPager rollViewPager;
    private String[] imagesUrl;
    private List<ShopCenterBannerBean.SlideshowListBean> advertList;
    private List<ImageView> pointList = new ArrayList<>();
    /**
     * Category tiles shown in mItemGv: one per category from getType plus a final "more" tile, so
     * it holds cateList.size() + 1 items when categories exist.
     */
    private List<ModuleItem> moduleItemList;
    private LinearLayout linearLayout;
    private int[] imageResIds;
    /**
     * Index of the banner dot currently drawn green; onPageSelected greys this dot before
     * highlighting the new one.
     */
    private int lastPosition = 0;
    private List<HBAreaResaultBean.AreaListBean> provinceList;
    private TextView mSeaTypeTv;
    private CustomPopWindow mCustomPopWindow;
    /**
     * True while the area grid is open; tv_sea_type flips it and a grid cell click flips it back.
     */
    private boolean chioceArea;
    /**
     * Area ID sent with shop searches and passed to ActivityShop; it is null until an area is
     * picked and "" when the first, empty-ID entry is chosen or reset.
     */
    private String areaId;
    /**
     * Longitude and latitude as strings, read from the "currJD"/"currWD" preferences or written by
     * the location listener, and sent as jd and wd.
     */
    private String lng, lat;
    private LocationClient mLocClient;
    /**
     * Lets the location listener act on only one usable fix; nothing in this class sets it back to
     * true.
     */
    private boolean isFirstLoc = true;
    private LoadDialog mLoadDialog;
    /**
     * Index into provinceList of the selected area; GridAdapter draws that cell as checked and the
     * ActivityShop intents pass it as xqPos.
     */
    private int chiocePos = 0;
    private List<ShopCateBean.CateListBean> cateList;
    private BDLocationListener myListener = new MyLocationListenner();

    @Override
    public void initView() {
        mSeaTypeTv = ((TextView) findViewById(R.id.tv_sea_type));
        mSearchEt = ((EditText) findViewById(R.id.et_search));
        linearLayout = (LinearLayout) findViewById(R.id.top_news_viewpager_ll);
        pointLinearLayout = (LinearLayout) findViewById(R.id.dots_ll);
        mItemGv = ((MyGridView) findViewById(R.id.gv_meal));
        mCheckTv = ((TextView) findViewById(R.id.tv_check));
        mTcCardLl = ((LinearLayout) findViewById(R.id.ll_tc_card));
        mErrorRl = (RelativeLayout) findViewById(R.id.rl_error);
        mNullRl = (RelativeLayout) findViewById(R.id.rl_null);
        mShopLv = (MyListView) findViewById(R.id.lv_shop);
        mShopLv.setDivider(null);
        mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        mScrollView = mPullRefreshScrollView.getRefreshableView();
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The category grid uses four columns and the area grid below uses three.
        mItemGv.setNumColumns(4);
        mQyTv = ((TextView) findViewById(R.id.tv_qy));
        mQyGv = ((MyGridView) findViewById(R.id.gv_qy));
        mQyLl = ((LinearLayout) findViewById(R.id.ll_qy));
        mQyGv.setNumColumns(3);
        mLoadingIv = (ImageView) findViewById(R.id.iv_loading);
        mPb = (ProgressBar) findViewById(R.id.pb);
        // Gives the search box a light-grey fill with a radius large enough to round its ends
        // fully.
        DevShapeUtils.shape(GradientDrawable.RECTANGLE).solid(R.color.lightgrey).radius(999).into(mSearchEt);
    }

    @Override
    public void initListener() {
        mSeaTypeTv.setOnClickListener(this);
        mTcCardLl.setOnClickListener(this);
        mCheckTv.setOnClickListener(this);
        mErrorRl.setOnClickListener(this);
        mItemGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens ActivityShop filtered by the current area and by the tapped category.
                Intent intent = new Intent(context, ActivityShop.class);
                intent.putExtra("xqId", areaId);
                intent.putExtra("xqPos", chiocePos);
                // provinceList is empty until getArea succeeds, so the name falls back to the "全部"
                // label instead of indexing an empty list.
                if (provinceList != null && provinceList.size() > 0) {
                    intent.putExtra("xqName", provinceList.get(chiocePos).NAME);
                } else {
                    intent.putExtra("xqName", "全部");
                }
                intent.putExtra("type", moduleItemList.get(position).moduleInfo);
                // The last tile is the "more" entry added after the categories and has no matching
                // cateList item, so it sends no typePos or typeName; other tiles send their index
                // offset by one.
                if (position != moduleItemList.size() - 1) {
                    intent.putExtra("typePos", position + 1);
                    intent.putExtra("typeName", cateList.get(position).CATEGORY_NAME);
                }
                startActivity(intent);
            }
        });
        mScrollView.setVerticalScrollBarEnabled(false);
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<BottomScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<BottomScrollView> refreshView) {
                if (rollViewPager != null) {
                    rollViewPager.stopRoll();
                    linearLayout.removeAllViews();
                }
                getBanner();
                if (datas != null) {
                    datas.clear();
                }
                // Without this, getData's success path would only call notifyDataSetChanged on the
                // adapter built for the previous list instead of building one for the new list.
                adapter = null;
                getData();
                getType();
            }
        });
        mShopLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, SellerInfoAct.class);
                // Reads the activity's datas field, which holds the rows from the latest
                // successful response.
                intent.putExtra("id", datas.get(position).ID);
                intent.putExtra("isRead", datas.get(position).IS_READ);
                startActivity(intent);
            }
        });
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only stores the text; the search request is sent by the Enter key handler below.
                shopName = s.toString().trim();
            }
        });
        // Enter key starts a new search
        mSearchEt.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                adapter = null;
                getData();
            }
            // Returning false lets the EditText also handle the key normally.
            return false;
        });
    }

    private void getData() {
        // Ends any pull-to-refresh spinner as soon as the request is sent rather than when it
        // returns.
        mPullRefreshScrollView.onRefreshComplete();
        Map<String, String> params = new HashMap<>();
        // Always asks for the first page of 10 hot shops, so every search shows at most 10 rows
        // and no later page is loaded here.
        params.put("pageSize", "10");
        params.put("currPage", "1");
        params.put("hot", "1");
        params.put("areaId", areaId);
        params.put("token", token);
        params.put("jd", lng);
        params.put("shopName", shopName);
        params.put("wd", lat);
        params.put("arrange", "1");
        StringCallback callback = new StringCallback() {
            @Override
            public void onResponse(String arg0, int arg1) {
                mPb.setVisibility(View.GONE);
                // Both callbacks hide the progress bar and dismiss the load dialog before looking
                // at the result.
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                Gson gson = new Gson();
                ShopListResultBean resultBean = null;
                try {
                    resultBean = gson.fromJson(arg0, ShopListResultBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An empty or malformed body leaves resultBean null, which shows the error layout
                // with a retry tap target.
                if (resultBean == null) {
                    ToastUtil.showTextToast(context, "获取热门商家失败！");
                    mErrorRl.setVisibility(View.VISIBLE);
                    mShopLv.setVisibility(View.GONE);
                } else if (resultBean.success) {
                    mErrorRl.setVisibility(View.GONE);
                    mNullRl.setVisibility(View.GONE);
                    datas = resultBean.shopsList;
                    // A new adapter is built only when a caller has set adapter to null; otherwise
                    // the existing one is just told to redraw.
                    if (adapter == null) {
                        adapter = new OrderAdapter(datas);
                        mShopLv.setAdapter(adapter);
                        mShopLv.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // A successful response with no shops shows the empty layout instead of the
                    // list.
                    if (datas == null || datas.size() == 0) {
                        mNullRl.setVisibility(View.VISIBLE);
                        mShopLv.setVisibility(View.GONE);
                    } else {
                        mNullRl.setVisibility(View.GONE);
                        mShopLv.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Flag 10 makes the application run its login flow; the server message is
                    // still shown and the error layout appears.
                    if (resultBean.flag == 10) {
                        mApplication.login();
                    }
                    ToastUtil.showTextToast(context, resultBean.msg);
                    mErrorRl.setVisibility(View.VISIBLE);
                    mShopLv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Call arg0, Exception arg1, int arg2) {
                mPb.setVisibility(View.GONE);
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                // The third argument decides the message: above 400 the network-timeout toast is
                // shown, otherwise the generic shop failure toast.
                if (arg2 > 400) {
                    ToastUtils.showShortToast("连接超时！请检查网络连接！");
                } else {
                    ToastUtil.showTextToast(context, "获取热门商家失败！");
                }
                mErrorRl.setVisibility(View.VISIBLE);
                mShopLv.setVisibility(View.GONE);
            }
        };
        DataUtil.doPostAESData(mLoadDialog, context, "http://mall.example/mobile/front/searchShops.html", params,
                callback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Empty strings mean no cached coordinates, which sends the branch below into location
        // lookup.
        lng = sp.getString("currJD", "");
        lat = sp.getString("currWD", "");
        // Cached coordinates skip location lookup entirely. When either one is missing, a new
        // LocationClient reports every 1000 ms until the listener stops it after the first usable
        // fix, or onPause does.
        if (TextUtils.isEmpty(lng) || TextUtils.isEmpty(lat)) {
            mLocClient = new LocationClient(this);
            mLocClient.registerLocationListener(myListener);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            option.setCoorType("bd09ll");
            option.setIsNeedAddress(true);
            option.setScanSpan(1000);
            mLocClient.setLocOption(option);
            mLocClient.start();
        } else {
            // Each resume with cached coordinates reloads the shop list from the first page.
            adapter = null;
            getData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A client still waiting for its first fix stops here; onResume starts a new one.
        if (mLocClient != null) {
            mLocClient.stop();
        }
    }

    @Override
    public void initData() {
        // Starts with empty lists so that later size checks and the grid click handler never see
        // null before responses arrive.
        provinceList = new ArrayList<>();
        rollViewPager = new RollViewPager(context);
        moduleItemList = new ArrayList<>();
        // The three requests are independent, so their responses may arrive in any order.
        getType();

        getArea();
        getBanner();
    }

    private void getBanner() {
        // The loading image stays visible until setBanner replaces it with the pager.
        mLoadingIv.setVisibility(View.VISIBLE);

        Map<String, String> params = new HashMap<>();

        StringCallback callback = new StringCallback() {
            @Override
            public void onResponse(String arg0, int arg1) {
                // Both outcomes end the refresh spinner and go through parseBannerJson; a failed
                // request passes null, which Gson turns into a null bean so the cache fallback
                // runs.
                mPullRefreshScrollView.onRefreshComplete();
                parseBannerJson(arg0);
            }

            @Override
            public void onError(Call arg0, Exception arg1, int arg2) {
                mPullRefreshScrollView.onRefreshComplete();
                parseBannerJson(null);
            }
        };

        DataUtil.doPostAESData(mLoadDialog, context, "http://mall.example/mobile/front/slideshowList.html", params,
                callback);
    }

    private void parseBannerJson(String bannerResault) {
        Gson gson = new Gson();
        ShopCenterBannerBean bannerBean = null;
        try {
            // Gson returns null for a null string and the catch swallows malformed JSON, so both
            // cases fall through to the cached response.
            bannerBean = gson.fromJson(bannerResault, ShopCenterBannerBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Falls back to the last successful response when the request fails
        String bannerCache = sp.getString("http://yzf.yunque365.com/mobile/front/slideshowList.html", null);
        if (bannerBean == null) {
            // Reparses the last stored successful body; with no cache nothing happens and the
            // loading image stays up.
            if (!TextUtils.isEmpty(bannerCache)) {
                parseBannerJson(bannerCache);
            }
        } else {
            if (bannerBean.success) {
                // Only successful bodies are stored, so the cache fallback always reparses a
                // response that once succeeded.
                sp.edit().putString("http://yzf.yunque365.com/mobile/front/slideshowList.html", bannerResault).apply();
                advertList = bannerBean.slideshowList;
                imagesUrl = new String[advertList.size()];
                for (int i = 0; i < advertList.size(); i++) {
                    // Each banner image path from the server is prefixed with the mall host to
                    // form a full URL.
                    imagesUrl[i] = "http://mall.example" + advertList.get(i).IMAGE;
                }
                setBanner();
            } else {
                if (!TextUtils.isEmpty(bannerCache)) {
                    parseBannerJson(bannerCache);
                }
            }
        }
    }

    private void setBanner() {
        // The dots are rebuilt below, so an index from an earlier banner list could point past the
        // new dot list.
        lastPosition = 0;
        linearLayout.removeAllViews();
        linearLayout.addView(rollViewPager);
        mLoadingIv.setVisibility(View.GONE);
        // A single bundled image is used when the server returned no banner URLs.
        imageResIds = new int[]{R.drawable.banner1};

        if (imagesUrl != null && imagesUrl.length > 0) {
            rollViewPager.setImageUrls(imagesUrl);
        } else {
            rollViewPager.setImageUrls(imageResIds);
        }
        addPoints();
        rollViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                int newPosition;
                if (imagesUrl != null && imagesUrl.length > 0) {
                    // The pager counts pages without wrapping, so the page index is reduced modulo
                    // the image count; for example page 49 with 3 images maps to dot 1.
                    newPosition = arg0 % imagesUrl.length;
                } else {
                    newPosition = arg0 % imageResIds.length;
                }
                pointList.get(lastPosition).setImageResource(R.drawable.dot_gray);
                pointList.get(newPosition).setImageResource(R.drawable.dot_green);
                lastPosition = newPosition;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        rollViewPager.setOnItemClickListener(new RollViewPager.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The click position indexes advertList directly; an empty link does nothing.
                String link_address = advertList.get(position).LINK_ADDRESS;
                if (!TextUtils.isEmpty(link_address)) {
                    // TYPE 1 opens the link in a web page with the banner title, TYPE 2 treats the
                    // link as a shop ID for SellerInfoAct, and any other type does nothing.
                    if (advertList.get(position).TYPE == 1) {
                        Intent intent = new Intent(context, BaseHtmlActivity.class);
                        intent.putExtra("url", link_address);
                        intent.putExtra("title", advertList.get(position).TITLE);
                        startActivity(intent);
                    } else if (advertList.get(position).TYPE == 2) {
                        Intent intent = new Intent(context, SellerInfoAct.class);
                        intent.putExtra("id", link_address);
                        startActivity(intent);
                    }
                }
            }
        });
        if (imagesUrl != null && imagesUrl.length > 0) {
            // Starting near page 50 on a multiple of the image count leaves room to swipe backward
            // while still showing the first image; with 3 images 50 - 50 % 3 = 48, and with one
            // image it is 50.
            rollViewPager.setCurrentItem(50 - 50 % imagesUrl.length);
        } else {
            rollViewPager.setCurrentItem(50 - 50 % imageResIds.length);
        }
        // Automatic rolling runs only with more than one banner image; a single image stays still.
        if (imagesUrl.length > 1) {
            rollViewPager.startRoll();
        } else {
            rollViewPager.stopRoll();
        }
    }

    /**
     * Builds one grey dot per banner image, or per bundled image when there are no URLs, each with
     * a 10-pixel left margin, and keeps them in pointList in page order.
     */
    private void addPoints() {
        pointList.clear();
        pointLinearLayout.removeAllViews();
        if (imagesUrl != null && imagesUrl.length > 0) {
            for (int i = 0; i < imagesUrl.length; i++) {
                ImageView point = new ImageView(context);
                point.setImageResource(R.drawable.dot_gray);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = 10;
                pointLinearLayout.addView(point, params);
                pointList.add(point);
            }
        } else {
            for (int i = 0; i < imageResIds.length; i++) {
                ImageView point = new ImageView(context);
                point.setImageResource(R.drawable.dot_gray);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = 10;
                pointLinearLayout.addView(point, params);
                pointList.add(point);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sea_type:
                // Opening the area panel with no areas loaded yet triggers getArea, which fills
                // the grid when its response arrives.
                chioceArea = !chioceArea;
                if (chioceArea) {
                    mQyLl.setVisibility(View.VISIBLE);
                    if (provinceList == null || provinceList.size() == 0) {
                        getArea();
                    } else {
                        mQyLl.setVisibility(View.VISIBLE);
                        quAdapter.notifyDataSetChanged();
                    }
                } else {
                    mQyLl.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_check:
                // Opens ActivityShop with the current area but no category, unlike the category
                // grid click.
                Intent intent = new Intent(context, ActivityShop.class);
                intent.putExtra("xqId", areaId);
                intent.putExtra("xqPos", chiocePos);
                if (provinceList != null && provinceList.size() > 0) {
                    intent.putExtra("xqName", provinceList.get(chiocePos).NAME);
                } else {
                    intent.putExtra("xqName", "全部");
                }
                startActivity(intent);
                break;
            case R.id.rl_error:
                // The error layout acts as a retry button that reloads the shop list from the
                // start.
                adapter = null;
                getData();
                break;
            default:
                break;
        }
    }

    private void showPopMenu() {
        // Dims the window to 70% alpha while the popup list shows below the area label, 20 pixels
        // down.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_qy_list, null);
        handleLogic(contentView);
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .create()
                .showAsDropDown(mSeaTypeTv, 0, 20);
    }

    private void handleLogic(View contentView) {
        // Puts a vertical RecyclerView backed by a new PopListAdapter into the popup content.
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        PopListAdapter adapter = new PopListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void getArea() {
        Map<String, String> params = new HashMap<>();
        // pId 0 requests the top level of the area list.
        params.put("pId", "0");
        StringCallback callback = new StringCallback() {
            @Override
            public void onResponse(String arg0, int arg1) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                Gson gson = new Gson();
                HBAreaResaultBean areaResult = null;
                try {
                    areaResult = gson.fromJson(arg0, HBAreaResaultBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (areaResult == null) {
                    ToastUtil.showTextToast(context, "获取地区失败！");
                } else if (areaResult.success) {
                    // The response list is used only when non-empty; on failure a toast is shown
                    // and provinceList keeps its previous content.
                    if (areaResult.araList != null && areaResult.araList.size() > 0) {
                        provinceList = areaResult.araList;
                        // Inserts an entry with an empty ID at index 0, so chiocePos 0 and areaId
                        // "" together mean no area filter.
                        provinceList.add(0, new HBAreaResaultBean.AreaListBean("", "全部", ""));
                        quAdapter = new GridAdapter(provinceList);
                        mQyGv.setAdapter(quAdapter);
                    }
                } else {
                    ToastUtil.showTextToast(context, areaResult.msg);
                }
            }

            @Override
            public void onError(Call arg0, Exception arg1, int arg2) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                if (arg2 > 400) {
                    ToastUtils.showShortToast("连接超时！请检查网络连接！");
                } else {
                    ToastUtil.showTextToast(context, "获取地区失败！");
                }
            }
        };
        DataUtil.doPostAESData(mLoadDialog, context, "http://mall.example/mobile/front/getHbAreaList.html", params,
                callback);
    }

    private void getType() {
        Map<String, String> params = new HashMap<>();
        // Type 2 selects shop categories.
        params.put("type", "2");
        StringCallback callback = new StringCallback() {
            @Override
            public void onResponse(String arg0, int arg1) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                Gson gson = new Gson();
                ShopCateBean cateResult = null;
                try {
                    cateResult = gson.fromJson(arg0, ShopCateBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (cateResult == null) {
                    ToastUtil.showTextToast(context, "获取分类失败！");
                } else if (cateResult.success) {
                    // The list is cleared and rebuilt in place, so a pull refresh replaces the
                    // tiles rather than adding more.
                    if (moduleItemList != null) {
                        moduleItemList.clear();
                    }
                    cateList = cateResult.cateList;
                    if (cateList != null && cateList.size() > 0) {
                        for (int i = 0; i < cateList.size(); i++) {
                            moduleItemList.add(new ModuleItem("http://mall.example" + cateList.get(i).IMAGE,
                                    cateList.get(i).ID, cateList.get(i).CATEGORY_NAME, ActivityShop.class));
                        }
                        // The "more" tile is appended last; the category item-click handler relies
                        // on it being the final position.
                        moduleItemList.add(new ModuleItem(R.drawable.shop_more, "","更多", ActivityShop.class));
                        // The grid adapter is replaced only when categories came back non-empty.
                        mItemGv.setAdapter(new MyModuleAdapter(moduleItemList, context));
                    }
                } else {
                    ToastUtil.showTextToast(context, cateResult.msg);
                }
            }

            @Override
            public void onError(Call arg0, Exception arg1, int arg2) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                if (arg2 > 400) {
                    ToastUtils.showShortToast("连接超时！请检查网络连接！");
                } else {
                    ToastUtil.showTextToast(context, "获取分类失败！");
                }
            }
        };
        DataUtil.doPostAESData(mLoadDialog, context, "http://mall.example/mobile/front/shopsCate.html", params,
                callback);
    }

    private long mExitTime = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the banner's automatic rolling when the screen is destroyed.
        rollViewPager.stopRoll();
    }

    /**
     * Caches the area cell's CheckBox in the recycled view's tag so getView skips findViewById on
     * reuse.
     */
    private class GridViewHolder {
        private CheckBox item;
    }

    /**
     * Draws one CheckBox per area; the cell at chiocePos is drawn green with white text and the
     * others grey.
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
            // The listener is set on each bind so it captures the cell's current position.
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mQyLl.setVisibility(View.GONE);
                    // While the panel is open a tap selects that area; otherwise the filter resets
                    // to the first entry with an empty ID.
                    if (chioceArea) {
                        chiocePos = position;
                        mSeaTypeTv.setText(datas.get(position).NAME);
                        areaId = datas.get(position).ID;
                    } else {
                        chiocePos = 0;
                        areaId = "";
                        mSeaTypeTv.setText("全部");
                    }
                    // Flipping the flag back to closed lets the next tap on the area label reopen
                    // the panel.
                    chioceArea = !chioceArea;
                    // Changing the area restarts the shop search with the new areaId.
                    adapter = null;
                    getData();
                }
            });
            return convertView;
        }
    }


    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            if (isFirstLoc) {
                double lng = location.getLongitude();
                double lat = location.getLatitude();
                // Only a fix with both coordinates positive is accepted; a zero or negative value
                // waits for the next report.
                if (lng > 0 && lat > 0) {
                    sp.edit().putString("currJD", String.valueOf(lng)).apply();
                    sp.edit().putString("currWD", String.valueOf(lat)).apply();
                    // The fields are read back from preferences so they hold the same strings that
                    // onResume will read on later visits.
                    ActivityShopCenter.this.lng = sp.getString("currJD", "");
                    ActivityShopCenter.this.lat = sp.getString("currWD", "");

                    isFirstLoc = false;
                    adapter = null;
                    getData();
                    // Stopping the client after the first usable fix ends the one-second reports.
                    mLocClient.stop();
                }
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }

    /**
     * Caches the shop row's views in the recycled view's tag.
     */
    private class OrderHolder {
        private ImageView iv_seller, iv_new;
        private TextView tv_seller_name, tv_type, tv_addr, tv_distance;
    }

    private class OrderAdapter extends DefaultBaseAdapter<ShopListResultBean.ShopsListBean> {
        public OrderHolder holder = null;

        private OrderAdapter(List<ShopListResultBean.ShopsListBean> datas) {
            super(datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The holder is kept in a field and reset on each call before being reused or created.
            holder = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_shop, null);
                holder = new OrderHolder();
                holder.iv_seller = (ImageView) convertView.findViewById(R.id.iv_seller);
                holder.iv_new = (ImageView) convertView.findViewById(R.id.iv_new);
                holder.tv_seller_name = (TextView) convertView.findViewById(R.id.tv_seller_name);
                holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
                holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
                holder.tv_addr = (TextView) convertView.findViewById(R.id.tv_addr);
                convertView.setTag(holder);
            } else {
                holder = (OrderHolder) convertView.getTag();
            }
            // IS_READ 0 shows the new-shop badge; any other value hides it.
            if (datas.get(position).IS_READ == 0) {
                holder.iv_new.setVisibility(View.VISIBLE);
            } else {
                holder.iv_new.setVisibility(View.GONE);
            }
            holder.tv_addr.setText(datas.get(position).ADDRESS);
            holder.tv_seller_name.setText(datas.get(position).SHOP_NAME);

            String distanceStr = datas.get(position).DISTANCE;
            // A missing distance counts as 0 metres and therefore shows "<100m".
            if (TextUtils.isEmpty(distanceStr)) {
                distanceStr = "0";
            }
            int distance = ConvertUtil.obj2Int(distanceStr);
            String disStr;
            // Distances are metres: 50 gives "<100m", 450 gives "450m", values from 1000 up to
            // 99999 are divided by 1000 at scale 2 and shown in km, and 100000 or more gives
            // ">100km".
            if (distance < 100) {
                disStr = "<100m";
            } else if (distance < 1000) {
                disStr = distance + "m";
            } else if (distance < 100000) {
                disStr = NumberUtil.div(ConvertUtil.obj2Double(distance), 1000d, 2) + "km";
            } else {
                disStr = ">100km";
            }
            holder.tv_distance.setText(disStr);
            holder.tv_type.setText(datas.get(position).CATEGORY_NAME);
            // The logo path is prefixed with the mall host before the image is loaded into the
            // row.
            String iconUrl = "http://mall.example" + datas.get(position).LOGO;
            ImageLoaderUtil.loadNetPic(iconUrl, holder.iv_seller);
            return convertView;
        }
    }
}
