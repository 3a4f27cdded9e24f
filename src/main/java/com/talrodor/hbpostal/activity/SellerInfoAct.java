/*
 * Shows one shop's details: its banner of photos, its name, address, distance and phone, a coupon
 * list, an embedded detail web page and a list of reviews. initData reads the shop id from the
 * intent and builds the web page URL. onResume then calls getData, whose response fills the header
 * fields, rebuilds the banner through setBanner and addPoints, sets both list adapters and loads
 * the web view. The three type tabs only switch which of the coupon list, web view or review list
 * is visible, and redeeming a coupon goes from a row button through a confirm dialog to getYhq.
 */
package com.talrodor.hbpostal.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.RegexUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.google.gson.Gson;
import com.talrodor.hbpostal.R;
import com.talrodor.hbpostal.adapter.DefaultBaseAdapter;
import com.talrodor.hbpostal.adapter.ImgGridAdapter;
import com.talrodor.hbpostal.bean.BaseResultBean;
import com.talrodor.hbpostal.bean.SellerDtlResultBean;
import com.talrodor.hbpostal.interfaces.ClickBackJsInterface;
import com.talrodor.hbpostal.util.DataUtil;
import com.talrodor.hbpostal.util.ImageLoaderUtil;
import com.talrodor.hbpostal.util.TimeUtil;
import com.talrodor.hbpostal.util.UtilTool;
import com.talrodor.hbpostal.widgets.MyGridView;
import com.talrodor.hbpostal.widgets.MyListView;
import com.nineoldandroids.view.ViewHelper;
import com.vellelio.dialog.LoadDialog;
import com.vellelio.util.ConvertUtil;
import com.vellelio.util.DialogUtil;
import com.vellelio.util.NumberUtil;
import com.vellelio.util.ToastUtil;
import com.vellelio.widget.RollViewPager;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 商家详情
 */
public class SellerInfoAct extends BaseActivity implements View.OnClickListener {

    private ImageView mBackIv;
    private TextView mTitleTv;
    private WebView mWebView;
    private WebSettings settings;
    private MyListView mYhqLv;
    private TextView mYhqNameTv;
    private TextView mAddrTv;
    private TextView mDistanceTv;
    private TextView mNameTv;
    private TextView mPhoneTv;
    private TextView mType1Tv;
    private TextView mType2Tv;
    private TextView mType3Tv;
    private View mLineIndicate;
    private MyListView mEvaluateLv;
    private YHQAdapter yhqAdapter;
    private PJAdapter appraiseAdapter;
    private LoadDialog mLoadDialog;
    private int currPos;
    private int lineWidth;
    private String id;
    /**
     * Replaced by the server's coupon list on every successful getData; the row click listener and
     * changeTab read whatever list is current, which can be null if the response had none.
     */
    private List<SellerDtlResultBean.ShopDetailsBean.CouponListBean> couponDatas;
    private List<SellerDtlResultBean.ShopDetailsBean.AppraiseListBean> appraiseList;
    private RelativeLayout mNullRl;
    /**
     * Values read in initData from preferences keys currJD and currWD and sent as jd and wd in the
     * detail request, as opposed to jd and wd below, which hold the shop's own coordinates from
     * the response.
     */
    private String lng;
    private String lat;
    private String jd;
    private String wd;
    private String name;
    private ImageView mNaviIv;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_seller_dtl;
    }

    private ImageView mPhoneIv;
    private RollViewPager rollViewPager;
    /**
     * Starts with one empty path so the banner and dot code have one entry before any response
     * arrives.
     */
    private String[] imagesUrl = {""};
    private List<ImageView> pointList = new ArrayList<ImageView>();
    private LinearLayout linearLayout;
    private LinearLayout pointLinearLayout;
    /**
     * Index of the dot currently drawn green, so onPageSelected can turn it gray again; setBanner
     * resets it to 0 because addPoints recreates every dot.
     */
    private int lastPosition = 0;
    private TextView mAllShow;
    private String phone;
    private String url;
    /**
     * Read from the intent with a default of 1 and sent unchanged as the isRead request parameter.
     */
    private int isRead;

    /**
     * Only looks up views and attaches the navigation and phone icon handlers; the other click
     * handlers are added in initListener.
     */
    @Override
    public void initView() {
        mBackIv = (ImageView) findViewById(R.id.iv_back);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        linearLayout = (LinearLayout) findViewById(R.id.top_news_viewpager_ll);
        pointLinearLayout = (LinearLayout) findViewById(R.id.dots_ll);
        mYhqNameTv = (TextView) findViewById(R.id.tv_yhq_name);
        mWebView = (WebView) findViewById(R.id.webView);
        mYhqLv = (MyListView) findViewById(R.id.lv_yhq);
        mAddrTv = (TextView) findViewById(R.id.tv_addr);
        mDistanceTv = (TextView) findViewById(R.id.tv_distance);
        mNameTv = (TextView) findViewById(R.id.tv_name);
        mPhoneTv = (TextView) findViewById(R.id.tv_phone);
        mType1Tv = (TextView) findViewById(R.id.tv_type1);
        mType2Tv = (TextView) findViewById(R.id.tv_type2);
        mType3Tv = (TextView) findViewById(R.id.tv_type3);
        mLineIndicate = findViewById(R.id.indicate_line);
        mEvaluateLv = (MyListView) findViewById(R.id.lv_evaluate);
        mAllShow = (TextView) findViewById(R.id.show_all);

        // Removing the dividers leaves any spacing between coupon and review rows to the row
        // layouts.
        mYhqLv.setDivider(null);
        mEvaluateLv.setDivider(null);
        mNullRl = (RelativeLayout) findViewById(R.id.rl_null);

        mNaviIv = (ImageView) findViewById(R.id.iv_navi);
        mNaviIv.setOnClickListener(this);
        mPhoneIv = (ImageView) findViewById(R.id.iv_phone);
        mPhoneIv.setOnClickListener(this);
    }

    @Override
    public void initListener() {
        mBackIv.setOnClickListener(this);
        mType1Tv.setOnClickListener(this);
        mType2Tv.setOnClickListener(this);
        mType3Tv.setOnClickListener(this);
        mDistanceTv.setOnClickListener(this);
        mAllShow.setOnClickListener(this);
        mPhoneTv.setOnClickListener(this);
        // Opens the coupon detail screen for the tapped row, passing its ID, IS_READ and OUT_TIME;
        // position indexes couponDatas as set by the latest response.
        mYhqLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context,YHQDtlActivity.class);
                intent.putExtra("id",couponDatas.get(position).ID);
                intent.putExtra("isRead",couponDatas.get(position).IS_READ);
                intent.putExtra("time",couponDatas.get(position).OUT_TIME);
                startActivity(intent);
            }
        });
    }

    /**
     * Runs before any request, so id, isRead and the web page URL must be set here for getData and
     * loadWebView to use.
     */
    @Override
    public void initData() {
        lng = sp.getString("currJD", "");
        lat = sp.getString("currWD", "");
        mTitleTv.setText("商家信息");
        id = getIntent().getStringExtra("id");
        isRead = getIntent().getIntExtra("isRead",1);

        int width = getResources().getDisplayMetrics().widthPixels;

        // Each tab gets a third of the screen width, so a 1080 px screen gives 360 px, and
        // changeTab slides the indicator by 0, 360 or 720 px.
        lineWidth = width / 3;
        mLineIndicate.getLayoutParams().width = lineWidth;

        // The shop id is appended to the page address before DataUtil.serverUrl receives it.
        url = DataUtil.serverUrl(context, "http://shop.example/mobile/front/shopImageDetail.html?shopId="+id);

        appraiseList = new ArrayList<>();

        couponDatas = new ArrayList<>();
    }


    /**
     * Reloading on every resume refreshes coupon and review state after returning from another
     * screen, such as coupon detail or a redemption.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    /**
     * Posts token, isRead, shopId and the stored coordinates to the shop detail endpoint through
     * DataUtil.doPostAESData; the callback dismisses the loading dialog on both success and error
     * before touching the views.
     */
    private void getData() {
        mLoadDialog = DialogUtil.getInstance().showLoadDialog(context, "数据加载中...");
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("isRead",""+isRead);
        params.put("shopId", id);
        params.put("jd", lng);
        params.put("wd", lat);
        StringCallback callback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                ToastUtils.showShortToast("获取商家信息失败！");
            }

            @Override
            public void onResponse(String response, int id) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                Gson gson = new Gson();
                // A parse failure leaves resultBean null, so malformed JSON and an empty body both
                // end in the same failure toast.
                SellerDtlResultBean resultBean = null;
                try {
                    resultBean = gson.fromJson(response, SellerDtlResultBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (resultBean == null) {
                    ToastUtil.showTextToast(context, "获取商家信息失败！");
                    return;
                }
                if (resultBean.success) {
                    phone = resultBean.shopDetails.shopInfo.MOBILE;
                    jd = resultBean.shopDetails.shopInfo.JD;
                    wd = resultBean.shopDetails.shopInfo.WD;
                    String distanceStr = resultBean.shopDetails.shopInfo.DISTANCE;
                    // A missing distance is treated as 0 and so displays as "<100m".
                    if (TextUtils.isEmpty(distanceStr)){
                        distanceStr = "0";
                    }
                    // Four bands: 50 gives "<100m", 450 gives "450m", 2345 gives 2345 divided by
                    // 1000 through NumberUtil.div to two decimal places plus "km", and 150000
                    // gives ">100km".
                    int distance = ConvertUtil.obj2Int(distanceStr);
                    if (distance < 100) {
                        distanceStr = "<100m";
                    }else if(distance<1000){
                        distanceStr = distance+"m";
                    }else if (distance<100*1000){
                        distanceStr = NumberUtil.div(ConvertUtil.obj2Double(distance), 1000.0D, 2)+"km";
                    } else {
                        distanceStr = ">100km";
                    }
                    mDistanceTv.setText(distanceStr);
                    name = resultBean.shopDetails.shopInfo.SHOP_NAME;
                    jd = resultBean.shopDetails.shopInfo.JD;
                    wd = resultBean.shopDetails.shopInfo.WD;
                    String addrstr = TextUtils.isEmpty(resultBean.shopDetails.shopInfo.ADDRESS) ? "" : resultBean.shopDetails.shopInfo.ADDRESS;
                    mAddrTv.setText(addrstr);
                    mYhqNameTv.setText(name);
                    mTitleTv.setText(name);
                    mNameTv.setText(resultBean.shopDetails.shopInfo.SELLER_NAME);
                    mPhoneTv.setText(phone);
                    String imgpath = resultBean.shopDetails.shopInfo.IMGPATH;
                    // IMGPATH is a comma-separated list of relative paths. When it is empty or
                    // null the array starts again from its one empty path.
                    if (!TextUtils.isEmpty(imgpath)) {
                        imagesUrl = imgpath.split(",");
                    } else {
                        imagesUrl = new String[]{""};
                    }
                    // Every entry gets the server host prefixed, including the single empty path,
                    // which becomes just the host address.
                    for (int j = 0;j<imagesUrl.length;j++) {
                        imagesUrl[j] = "http://shop.example"+imagesUrl[j];
                    }
                    // The banner is rebuilt from scratch on each response, so a resume never
                    // stacks a second pager.
                    setBanner();
                    couponDatas = resultBean.shopDetails.couponList;
                    if (couponDatas != null && couponDatas.size() > 0) {
                        mYhqLv.setVisibility(View.VISIBLE);
                        mNullRl.setVisibility(View.GONE);
                    } else {
                        mYhqLv.setVisibility(View.GONE);
                        mNullRl.setVisibility(View.VISIBLE);
                    }
                    // A new adapter is set even when couponDatas is null or empty, since
                    // visibility above has already chosen the empty-state layout.
                    yhqAdapter = new YHQAdapter(couponDatas);
                    mYhqLv.setAdapter(yhqAdapter);

                    appraiseList = resultBean.shopDetails.appraiseList;
                        appraiseAdapter = new PJAdapter(appraiseList);
                        mEvaluateLv.setAdapter(appraiseAdapter);
                    // The web page is reloaded on each successful response, after the lists are
                    // filled.
                    loadWebView();
                } else {
                    ToastUtils.showShortToast(resultBean.msg);
                }
            }
        };
        DataUtil.doPostAESData(mLoadDialog, context, "http://shop.example/mobile/front/shopDetails.html", params, callback);
    }

    /**
     * Builds a fresh RollViewPager each time, replaces whatever the banner container held, and
     * keeps one dot per URL in pointList so pager positions can be mapped back to dots.
     */
    private void setBanner() {
        lastPosition = 0;
        rollViewPager = new RollViewPager(context);
        linearLayout.removeAllViews();
        linearLayout.addView(rollViewPager);
        rollViewPager.setImageUrls(imagesUrl);
        addPoints();
        rollViewPager
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    //页面选择时调用
                    @Override
                    public void onPageSelected(int position) {
                        // The pager index is folded onto the URL count, so with 3 images position
                        // 49 maps to dot 1.
                        int newPosition = position % imagesUrl.length;
                        pointList.get(lastPosition).setImageResource(R.drawable.dot_gray);
                        pointList.get(newPosition).setImageResource(R.drawable.dot_green);
                        lastPosition = newPosition;
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
        rollViewPager.setOnItemClickListener(new RollViewPager.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (imagesUrl != null && imagesUrl.length > 0) {
                    imageBrower(position, imagesUrl);
                }
            }
        });
        // Starts at the largest multiple of the image count not above 50, so the index folds back
        // to image 0: with 3 images 50 - 2 = 48, and 48 % 3 is 0.
        rollViewPager.setCurrentItem(50 - 50 % imagesUrl.length);
        // Auto-rolling only makes sense with more than one image; a single image stays still.
        if (imagesUrl.length > 1) {
            rollViewPager.startRoll();
        } else {
            rollViewPager.stopRoll();
        }
    }

    /**
     * Clears the old dots before adding new ones, so pointList and the dot row both end with
     * exactly imagesUrl.length entries, each starting gray with a 10 px left margin.
     */
    private void addPoints() {
        pointList.clear();
        pointLinearLayout.removeAllViews();
        for (int x = 0; x < imagesUrl.length; x++) {
            ImageView imageView = new ImageView(context);//ImageView对象有了.
            imageView.setImageResource(R.drawable.dot_gray);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 10;
            pointLinearLayout.addView(imageView, params);
            pointList.add(imageView);
        }
    }

    /**
     * Hands the full prefixed URL array and the tapped index to ImagePagerActivity under the keys
     * image_urls and image_index.
     */
    private void imageBrower(int postion, String[] urls) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        // 图片的路径数组
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", postion);
        context.startActivity(intent);
    }

    /**
     * Enables JavaScript and disables the cache so the page is fetched fresh on every load, then
     * loads url.
     */
    private void loadWebView() {
        settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);//支持js
        settings.setLoadsImagesAutomatically(true);//自动加载图片
        //设置缓存模式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }


            // On a load error the view switches to the bundled error page and exposes an object
            // named error to its script; clickOnAndroid retries the original url.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                mWebView.loadUrl("file:///android_asset/error.html");
                mWebView.addJavascriptInterface(new ClickBackJsInterface() {
                    @JavascriptInterface
                    @Override
                    public void clickOnAndroid(String str) {
                        // WebView calls from a JavaScript bridge arrive off the UI thread, so the
                        // reload is posted back to the view's thread.
                        mWebView.post(new Runnable() {
                            @Override
                            public void run() {
                                mWebView.loadUrl(url);
                            }
                        });
                    }

                    @JavascriptInterface
                    @Override
                    public void jf(String str) {

                    }
                }, "error");
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

        });
        mWebView.loadUrl(url);
        // Returning true consumes every touch event, so the page cannot be scrolled or tapped
        // inside the web view itself.
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Tapping the phone number dials it directly, while the phone icon below dials only
            // when RegexUtils.isMobileSimple accepts the number.
            case R.id.tv_phone:
                UtilTool.callPhoneNum(context, phone);
                break;
            case R.id.tv_type1:
                currPos = 0;
                changeTab();
                break;
            case R.id.tv_type2:
                currPos = 1;
                changeTab();
                break;
            case R.id.tv_type3:
                currPos = 2;
                changeTab();
                break;
            // Sends the shop's own JD, WD and name from the latest response to the map screen;
            // before any response these are null.
            case R.id.iv_navi:
                intent = new Intent(context,ShopMapAct.class);
                intent.putExtra("jd",jd);
                intent.putExtra("wd",wd);
                intent.putExtra("name",name);
                startActivity(intent);
                break;
            case R.id.iv_phone:
                if (RegexUtils.isMobileSimple(phone)){
                    UtilTool.callPhoneNum(context, phone);
                }
                break;
            // Opens the full review list for this shop id.
            case R.id.show_all:
                intent = new Intent(context,PJAct.class);
                intent.putExtra("id",id);
                startActivity(intent);
                break;
        }
    }

    /**
     * Colours the selected tab green and the others gray, moves the indicator under it, then shows
     * only that tab's content; the coupon and review tabs fall back to the shared empty-state
     * layout when their list is null or empty, and the web tab never shows it.
     */
    private void changeTab() {
        int active = getResources().getColor(R.color.green);
        int base = getResources().getColor(R.color.gary);
        mType1Tv.setTextColor(currPos == 0 ? active : base);
        mType2Tv.setTextColor(currPos == 1 ? active : base);
        mType3Tv.setTextColor(currPos == 2 ? active : base);
        ViewHelper.setTranslationX(mLineIndicate, lineWidth * currPos);

        switch (currPos) {
            case 0:
                mWebView.setVisibility(View.GONE);
                mEvaluateLv.setVisibility(View.GONE);
                mAllShow.setVisibility(View.GONE);
                if (couponDatas!= null&&couponDatas.size() > 0) {
                    mYhqLv.setVisibility(View.VISIBLE);
                    mNullRl.setVisibility(View.GONE);
                }else {
                    mYhqLv.setVisibility(View.GONE);
                    mNullRl.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                mYhqLv.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
                mEvaluateLv.setVisibility(View.GONE);
                mAllShow.setVisibility(View.GONE);
                mNullRl.setVisibility(View.GONE);
                break;
            case 2:
                mYhqLv.setVisibility(View.GONE);
                mWebView.setVisibility(View.GONE);

                if (appraiseList!=null&&appraiseList.size()>0){
                    mAllShow.setVisibility(View.VISIBLE);
                    mEvaluateLv.setVisibility(View.VISIBLE);
                    mNullRl.setVisibility(View.GONE);
                }else {
                    mEvaluateLv.setVisibility(View.GONE);
                    mAllShow.setVisibility(View.GONE);
                    mNullRl.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Posts a redemption with type 1 for the given coupon id; on success a dialog offers to open
     * the user's coupons, and on failure a toast shows the server message.
     */
    private void getYhq(String id) {
        mLoadDialog = DialogUtil.getInstance().showLoadDialog(context, "领取优惠券...");
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("type", "1");
        params.put("couponId", id);
        StringCallback callback = new StringCallback() {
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
                    ToastUtils.showShortToast("领取优惠券失败！");
                    return;
                }
                if (baseResult.success) {
                    final AlertDialog dialog = new AlertDialog.Builder(context).create();
                    dialog.setTitle("兑换优惠券成功！");
                    dialog.setMessage("去查看我的优惠券");
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            startActivity(new Intent(context, YhqActivity.class));
                        }
                    });
                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.gary));
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));

                } else {
                    // Flag 10 triggers mApplication.login() before the failure toast is shown.
                    if (baseResult.flag == 10) {
                        mApplication.login();
                    }
                    ToastUtils.showShortToast("领取优惠券失败！" + baseResult.msg);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                ToastUtils.showShortToast("领取优惠券失败！");
            }
        };
        DataUtil.doPostAESData(mLoadDialog, context, "http://shop.example/mobile/member/exchange.html", params, callback);
    }


    /**
     * Binds coupon rows; because rows are recycled, every getView resets the badge, button state,
     * click handler and image so no value leaks from the row's previous coupon.
     */
    class YHQAdapter extends DefaultBaseAdapter<SellerDtlResultBean.ShopDetailsBean.CouponListBean> {
        public YHQAdapter(List<SellerDtlResultBean.ShopDetailsBean.CouponListBean> datas) {
            super(datas);
        }

        private TextView mChangeBtn;
        private ImageView mIconIv;
        private TextView mYhqNameTv;
        private TextView mShopNameTv;
        private TextView mYhqMoneyTv;
        private TextView mYhqTiaojianTv;
        private ViewHolder holder;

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
                holder = (ViewHolder)convertView.getTag();
            }
            // IS_READ 0 shows the new badge; any other value hides it.
            if (datas.get(position).IS_READ == 0){
                holder.iv_expire.setVisibility(View.VISIBLE);
                holder.iv_expire.setImageResource(R.drawable.icon_new);
            }else {
                holder.iv_expire.setVisibility(View.GONE);
            }
            // The button stays clickable when no stock is left, but its handler opens the confirm
            // dialog only when PLATFORM_DISPOSABLE_NUM is above 0.
            holder.btn_change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (datas.get(position).PLATFORM_DISPOSABLE_NUM > 0) {
                        final AlertDialog dialog = new AlertDialog.Builder(context).create();
                        dialog.setTitle("兑换优惠券");
                        dialog.setMessage("确定要使用" + datas.get(position).USE_GOLD_COINS + "金邮币兑换优惠券吗？");
                        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                getYhq(datas.get(position).ID);
                            }
                        });
                        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.gary));
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
                    }
                }
            });
            // The background and label match the same stock test, so a count of 0 shows the gray
            // sold-out style.
            if (datas.get(position).PLATFORM_DISPOSABLE_NUM > 0) {
                holder.btn_change.setBackgroundResource(R.drawable.rect_lightgreen);
                holder.btn_change.setText("立即兑换");
            } else {
                holder.btn_change.setBackgroundResource(R.drawable.rect_gary_10);
                holder.btn_change.setText("已兑完");
            }

            holder.tv_yhq_type.setVisibility(View.GONE);
            holder.ll_money.setVisibility(View.VISIBLE);
            String couponImg = datas.get(position).COUPON_IMG;
            // An empty image path skips loading, so the icon keeps whatever the recycled row last
            // showed.
            if (!TextUtils.isEmpty(couponImg)) {
                try {
                    ImageLoaderUtil.loadNetPic("http://shop.example" + couponImg, holder.iv_icon);
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }
            }
            holder.tv_yhq_money.setText(datas.get(position).DENOMINATION+" ");
            holder.tv_jyb.setText("￥"+datas.get(position).USE_GOLD_COINS);
            holder.tv_yhq_tiaojian.setText(datas.get(position).TAKE_EFFECT_NOTE);
            if (datas.get(position).COUPON_CATE == 1) {
                holder.tv_yhq_name.setText(datas.get(position).COUPON_NAME);
            } else {
                String couponName = datas.get(position).COUPON_NAME==null?"":datas.get(position).COUPON_NAME;
                holder.tv_yhq_name.setText(couponName);
            }
            return convertView;
        }
    }

    /**
     * Binds review rows; anonymous reviews load the bare host address as the avatar and show a
     * fixed name instead of MEMBER_NAME and HEAD_IMAGE.
     */
    class PJAdapter extends DefaultBaseAdapter<SellerDtlResultBean.ShopDetailsBean.AppraiseListBean> {

        public PJAdapter(List<SellerDtlResultBean.ShopDetailsBean.AppraiseListBean> datas) {
            super(datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder1 holder = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_appraise, null);
                holder = new ViewHolder1();
                holder.iv_user = (ImageView) convertView.findViewById(R.id.iv_user);
                holder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                holder.tv_huifu = (TextView) convertView.findViewById(R.id.tv_huifu);
                holder.line = convertView.findViewById(R.id.line);
                holder.gv_pj = (MyGridView) convertView.findViewById(R.id.gv_pj);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder1) convertView.getTag();
            }
            holder.gv_pj.setNumColumns(3);
            if (datas.get(position).IS_ANONYMITY == 0){
                holder.tv_user_name.setText(datas.get(position).MEMBER_NAME);
                ImageLoaderUtil.loadNetPic("http://shop.example"+datas.get(position).HEAD_IMAGE, holder.iv_user);
            }else {
                ImageLoaderUtil.loadNetPic("http://shop.example", holder.iv_user);
                holder.tv_user_name.setText("匿名用户");
            }
            holder.tv_content.setText(datas.get(position).APPRAISE_CONTENT);
            String review_content = datas.get(position).REVIEW_CONTENT;
            // REVIEW_STATE 0 hides the shop reply and its divider; any other value shows
            // REVIEW_CONTENT with a prefix.
            if (datas.get(position).REVIEW_STATE == 0){
                holder.tv_huifu.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
            }else {
                holder.tv_huifu.setVisibility(View.VISIBLE);
                holder.line.setVisibility(View.VISIBLE);
                holder.tv_huifu.setText("商家回复： "+review_content);
            }
            holder.tv_time.setText(TimeUtil.formatTimeSec(datas.get(position).APPRAISE_TIME));
            // APPRAISE_IMAGE is a comma-separated list passed to ImgGridAdapter as it stands,
            // without the host prefix used elsewhere; the grid is disabled so taps fall through to
            // the row.
            String imgStr = datas.get(position).APPRAISE_IMAGE;
            if (!TextUtils.isEmpty(imgStr)) {
                holder.gv_pj.setVisibility(View.VISIBLE);
                holder.gv_pj
                        .setClickable(false);
                holder.gv_pj.setPressed(false);
                holder.gv_pj.setEnabled(false);
                List<String> imgs = new ArrayList<String>();
                if (imgs != null) {
                    imgs.clear();
                }
                String[] imgDatas = imgStr.split(",");
                for (String bean : imgDatas) {
                    imgs.add(bean);
                }
                ImgGridAdapter adapter = new ImgGridAdapter(imgs, context);
                holder.gv_pj.setAdapter(adapter);
            } else {
                holder.gv_pj.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Caches a coupon row's child views in the row's tag so findViewById runs once per inflated
     * row, not on every bind.
     */
    class ViewHolder {
        private TextView btn_change;
        private TextView tv_yhq_type;
        private TextView tv_yhq_money;
        private TextView tv_yhq_tiaojian;
        private TextView tv_yhq_name;
        private TextView tv_jyb;
        private TextView tv_yhq_time;
        private TextView tv_yhq_use;
        private TextView tv_state;
        private ImageView iv_icon;
        private ImageView iv_expire;
        private RelativeLayout rl_quan;
        private LinearLayout ll_money;
        private ImageView iv_timeout;
    }

    /**
     * Same row cache for review rows, filled once when PJAdapter inflates item_appraise.
     */
    class ViewHolder1 {
        private ImageView iv_user;
        private TextView tv_user_name;
        private TextView tv_time;
        private TextView tv_content;
        private TextView tv_huifu;
        private View line;
        private MyGridView gv_pj;
    }
}
