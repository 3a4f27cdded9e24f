/*
 * Shows a paged, filterable list of shops near the user, with dropdown panels for area, category
 * and sort order above it. initData reads any preset filters from the launching Intent and loads
 * the area and category options, and onResume either starts a location fix or pulls a refresh
 * straight away. Each refresh or scroll-load goes through getData, which posts the current filters
 * and page and then either replaces or extends datas, which OrderAdapter shows. currPos and
 * showItem decide which panel is open. Choosing an option sets adapter to null and pulls a
 * refresh, so the list is rebuilt from page 1.
 */
package com.talrodor.hbpostal.activity;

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

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.utils.ToastUtils;
import com.drawutils.DevShapeUtils;
import com.google.gson.Gson;
import com.talrodor.hbpostal.R;
import com.talrodor.hbpostal.adapter.DefaultBaseAdapter;
import com.talrodor.hbpostal.bean.HBAreaResaultBean;
import com.talrodor.hbpostal.bean.ShopCateBean;
import com.talrodor.hbpostal.bean.ShopListResultBean;
import com.talrodor.hbpostal.util.DataUtil;
import com.talrodor.hbpostal.util.ImageLoaderUtil;
import com.talrodor.hbpostal.widgets.MyGridView;
import com.talrodor.hbpostal.widgets.MyListView;
import com.vellelio.dialog.LoadDialog;
import com.vellelio.pulltorefresh.PullToRefreshBase;
import com.vellelio.pulltorefresh.PullToRefreshListView;
import com.vellelio.util.ConvertUtil;
import com.vellelio.util.DialogUtil;
import com.vellelio.util.NumberUtil;
import com.vellelio.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * @desc 联盟商家
 *
 */
public class ActivityShop extends BaseActivity implements View.OnClickListener {
	/**
	 * Its text is copied into shopName on every change, but a request is only sent when Enter is
	 * pressed or another refresh runs.
	 */
	private EditText mSearchEt;
	/**请求第几页数据*/
	private int currPage=1;
	/**当前筛选排序方式*/
	private int currPX=0;
	/**是否刷新数据*/
	private boolean isUpdate;
	private ListView listView;
	/**
	 * Rows shared by OrderAdapter and the row click handler. Created in initData before any
	 * request can answer.
	 */
	private List<ShopListResultBean.ShopsListBean> datas;
	/**
	 * Set to null before a fresh load so the next successful response builds a new OrderAdapter;
	 * otherwise the existing one is only notified.
	 */
	private OrderAdapter adapter;
	private ImageView mBackIv;
	private RelativeLayout mErrorRl;
	private TextView mTishiTv;
	private RelativeLayout mSearchNullRl;
	private PullToRefreshListView lv;
	/**三个tab条目Iv和Tv和Ll的引用*/
	private ImageView mTab1Iv,mTab2Iv,mTab3Iv;
	private TextView mTab1Tv,mTab2Tv,mTab3Tv;
	private LinearLayout mTab1Ll,mTab2Ll,mTab3Ll,mTabRg,mFlLl,mQyLl,mSearchLl,mHeadLl;
	private TextView mQyTv;
	/**选择地区的gricview  和筛选分类的GridView*/
	private MyGridView mQyGv,mFlGv;
	private MyListView mPxLv;
	/**区域的gridView的适配器*/
	private GridAdapter quAdapter;
	private GridAdapter1 cateAdapter;
	private MyAdapter pxAdapter;
	/**区域的集合和分类的集合*/
	private List<HBAreaResaultBean.AreaListBean> provinceList;private List<ShopCateBean.CateListBean> cateList;
	/**当前选择的那一项*/
	private int currPos=0;
	/*标识是否是第一次定位*/
	private boolean isFirstLoc=true;
	private LoadDialog mLoadDialog;
	/**
	 * Latitude and longitude kept as strings from the "currWD" and "currJD" preferences. Empty
	 * when nothing is stored.
	 */
	private String lat;
	private String lng;
	/** 筛选排序选项*/
	private List<String> pxList;
	private LinearLayout mLl2;
	/*省级别的数组*/
	private String[] mProvinceDatas;
	/**
	 * Filter values sent by getData. They start from the Intent extras and become "" when a filter
	 * is cleared.
	 */
	private String areaId;
	private String shopName;
	private String categoryId;
	/**
	 * Flipped on each area or category click and set true when that tab opens. It decides whether
	 * a grid click selects the item or clears the filter.
	 */
	private boolean chioceArea;
	private boolean chioceCate;
	/**
	 * 选中的标志位*/
	private int chiocePos=0,chiocePos1=0;
	private LocationClient mLocClient;
	private BDLocationListener myListener = new MyLocationListenner();

	private String xqName,typeName;
	
	private String type;



	@Override
	public int getLayoutResId() {
		return R.layout.activity_shop;
	}

	@Override
	public void initView() {
		mBackIv = (ImageView) findViewById(R.id.iv_back);
		mSearchEt = (EditText) findViewById(R.id.et_search);
		mSearchLl = (LinearLayout) findViewById(R.id.ll_search);
		mErrorRl= (RelativeLayout) findViewById(R.id.rl_error);
		mTishiTv = (TextView) findViewById(R.id.tv_text);
		mSearchNullRl = (RelativeLayout) findViewById(R.id.rl_search_null);
		lv = (PullToRefreshListView) findViewById(R.id.lv);

		// A radius of 999 rounds the ends of the search bar fully, giving a pill shape.
		DevShapeUtils.shape(GradientDrawable.RECTANGLE)
				.solid(R.color.lightgrey)
				.radius(999)
				.into(mSearchLl);

		mHeadLl = (LinearLayout) findViewById(R.id.ll_head);
		mTab1Tv = (TextView) findViewById(R.id.tv_tab1);
		mTab1Iv= (ImageView) findViewById(R.id.iv_tab1);
		mTab1Ll  = (LinearLayout) findViewById(R.id.ll_tab1);
		mTab2Tv = (TextView) findViewById(R.id.tv_tab2);
		mTab2Iv= (ImageView) findViewById(R.id.iv_tab2);
		mTab2Ll  = (LinearLayout) findViewById(R.id.ll_tab2);
		mTab3Tv = (TextView) findViewById(R.id.tv_tab3);
		mTab3Iv= (ImageView) findViewById(R.id.iv_tab3);
		mTab3Ll  = (LinearLayout) findViewById(R.id.ll_tab3);
		mTabRg = (LinearLayout) findViewById(R.id.rg_tab);
		mQyTv = (TextView) findViewById(R.id.tv_qy);
		mFlGv = (MyGridView) findViewById(R.id.gv_fl);
		mFlLl = (LinearLayout) findViewById(R.id.ll_fl);
		mQyGv = (MyGridView) findViewById(R.id.gv_qy);
		mQyLl = (LinearLayout) findViewById(R.id.ll_qy);
		mPxLv = (MyListView) findViewById(R.id.lv_px);
		mQyGv.setNumColumns(3);//设置每行列数
		mFlGv.setNumColumns(3);//设置每行列数
		// The sort tab starts on "距离优先", which is index 2 in pxList and matches currPX = 2.
		mTab3Tv.setText("距离优先");
		currPX=2;
		mLl2 = (LinearLayout) findViewById(R.id.ll2);
		mLl2.setOnClickListener(this);
		mQyTv.setOnClickListener(this);
	}
	@Override
	public void initListener() {
		mTab1Ll.setOnClickListener(this);
		mTab2Ll.setOnClickListener(this);
		mTab3Ll.setOnClickListener(this);
		mBackIv.setOnClickListener(this);
		mErrorRl.setOnClickListener(this);
		// Only the pull-down gesture refreshes. Further pages are loaded by scrolling to the end
		// rather than by a pull-up gesture.
		lv.setPullRefreshEnabled(true);
		lv.setPullLoadEnabled(false);
		lv.setScrollLoadEnabled(true);
		listView = lv.getRefreshableView();
		listView.setDivider(null);
		lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull-down reloads from page 1 and marks the response as a replacement for the
				// current rows.
				isUpdate = true;
				currPage = 1;
				getData();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Asks for the next page and appends it, e.g. page 2 after page 1.
				isUpdate = false;
				currPage++;
				getData();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked row's ID and read flag are passed on to the detail screen.
				Intent intent = new Intent(context, SellerInfoAct.class);
				intent.putExtra("id",datas.get(position).ID);
				intent.putExtra("isRead",datas.get(position).IS_READ);
				startActivity(intent);
			}
		});
		mPxLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Stores the chosen sort index, closes every panel and drops the adapter so the
				// refresh below rebuilds the list in the new order.
				currPX = position;
				currPos=0;
				mTab3Tv.setText(pxList.get(position));
				showItem();
				adapter = null;
                lv.doPullRefreshing(false,200);//自动刷新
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
				shopName = editable.toString().trim();

			}
		});
		mSearchEt.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int i, KeyEvent keyEvent) {
				// Returning false leaves the key to the EditText's normal handling.
				if(i==KeyEvent.KEYCODE_ENTER){
					lv.doPullRefreshing(false,200);//自动刷新
				}
				return false;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// With no stored position a location fix is requested first, and its listener starts the
		// first load. Otherwise the list reloads at once.
		lng = sp.getString("currJD","");
		lat = sp.getString("currWD","");
		if(TextUtils.isEmpty(lng) || TextUtils.isEmpty(lat)){
            //定位服务的客户端。宿主程序在客户端声明此类，并调用，目前只支持在主线程中启动
            mLocClient = new LocationClient(this);
            mLocClient.registerLocationListener(myListener);
            // 设置定位参数包括：定位模式（高精度定位模式，低功耗定位模式和仅用设备定位模式），
            // 返回坐标类型，是否打开GPS，是否当GPS无效时跳转到网络定位，定位请求间隔时间等
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);// 打开gps
            option.setCoorType("bd09ll"); // 设置坐标类型
            option.setIsNeedAddress(true);
            // Requests a fix every 1000 ms until the listener stops the client after the first fix
            // it accepts, or onPause does.
            option.setScanSpan(1000);
            mLocClient.setLocOption(option);
            mLocClient.start();
		}else{
            // Each resume with a known position reloads from page 1. doPullRefreshing runs the
            // pull-down path after a 200 ms delay, which calls getData.
            adapter = null;
            lv.doPullRefreshing(false,200);//自动刷新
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

	/**
	 * Posts every filter, the page and the sort value, then renders the answer into datas. The
	 * page size of 10 here is also the threshold for deciding whether more pages exist.
	 */
	private void getData() {
		Map<String,String> params = new HashMap<>();
		params.put("pageSize","10");
		params.put("currPage",currPage+"");
		params.put("areaId",areaId);
		// Token inherited from BaseActivity.
		params.put("token",ActivityShop.this.token);
		params.put("categoryId",categoryId);
		params.put("wd",lat);
		params.put("jd",lng);
		params.put("shopName",shopName);
		// Sort is 1-based on the wire, e.g. "销量排序" at index 3 is sent as "4".
		params.put("arrange",(currPX+1)+"");

		StringCallback callback = new StringCallback() {
			@Override
			public void onResponse(String response, int id) {
				// The dialog is dismissed and the pull ended before parsing, so both close on every
				// outcome, including unparsable JSON.
				DialogUtil.getInstance().dialogDismiss(mLoadDialog);
				// Both completions are called because the request may have come from either a
				// pull-down or a scroll-load.
				lv.onPullDownRefreshComplete();
				lv.onPullUpRefreshComplete();
				Gson gson = new Gson();
				ShopListResultBean resultBean = null;
				try{
					resultBean= gson.fromJson(response,ShopListResultBean.class);
				}catch (Exception e){
					e.printStackTrace();
				}
				if (resultBean == null) {
					ToastUtil.showTextToast(context, "获取商家信息失败！");
					mErrorRl.setVisibility(View.VISIBLE);
				} else if (resultBean.success) {
					mErrorRl.setVisibility(View.GONE);
					mSearchNullRl.setVisibility(View.GONE);
					// On a refresh the old rows are dropped before the new page is added. On a
					// scroll-load they are kept.
					if (isUpdate) datas.clear();
					List<ShopListResultBean.ShopsListBean> shopsList = resultBean.shopsList;
					if (shopsList != null) datas.addAll(shopsList);
					if (adapter == null) {
						adapter = new OrderAdapter(datas);
						listView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
					// Only a refresh jumps back to the first row.
					if (isUpdate) listView.setSelection(0);
					listView.setVisibility(View.VISIBLE);
					// A full page means more may follow. For example, 10 rows keep loading
					// enabled, while 7 rows or a missing list stop it.
					if (shopsList != null) lv.setHasMoreData(shopsList.size() >= 10);
					else lv.setHasMoreData(false);
					// If no rows remain after this response, the empty-search view is shown.
					if (datas == null || datas.size() == 0) mSearchNullRl.setVisibility(View.VISIBLE);
				} else {
					// flag 10 makes the application start its login before the server message is
					// shown.
					if(resultBean.flag==10){
						mApplication.login();
					}
					ToastUtil.showTextToast(context, resultBean.msg);
					mErrorRl.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void onError(Call call, Exception e, int id) {
				DialogUtil.getInstance().dialogDismiss(mLoadDialog);
				lv.onPullDownRefreshComplete();
				lv.onPullUpRefreshComplete();
				// Error ids above 400 get the timeout toast. Any other id gets the generic failure
				// toast.
				if(id>400){
					ToastUtils.showShortToast("连接超时！请检查网络连接！");
				}else{
					ToastUtil.showTextToast(context, "获取商家信息失败！");
				}
				mErrorRl.setVisibility(View.VISIBLE);
			}

		};
		DataUtil.doPostAESData(mLoadDialog,context, "http://api.example/mobile/front/searchShops.html",params,callback);
	}


	@Override
	public void initData() {
		// Preset filters come from the Intent. Positions are -1 when absent, and the tab labels
		// change only when a position was given.
		lng = sp.getString("currJD","");
		lat = sp.getString("currWD","");
		areaId = getIntent().getStringExtra("xqId");
		chiocePos = getIntent().getIntExtra("xqPos", -1);
		categoryId = getIntent().getStringExtra("type");
		xqName = getIntent().getStringExtra("xqName");
		typeName = getIntent().getStringExtra("typeName");
		chiocePos1 = getIntent().getIntExtra("typePos", -1);
		if(chiocePos!=-1) mTab1Tv.setText(xqName);
		if(chiocePos1!=-1) mTab2Tv.setText(typeName);
		// The order matters: each index is what currPX stores and, plus one, what the server
		// receives as arrange.
		pxList  = new ArrayList<>();
		pxList.add("默认排序");
		pxList.add("热门排序");
		pxList.add("距离优先");
		pxList.add("销量排序");
		datas =new ArrayList<>();
		cateList = new ArrayList<>();
		 // Both option lists load in parallel. A panel opened before its list arrives stays hidden
		 // because its list is empty.
		 getArea();
	    getType();
	}
	@Override
	public void onClick(View v) {
		// Tapping the tab whose panel is open closes it by setting currPos to 0. Tapping another
		// tab opens that tab's panel.
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.ll_tab1:
				if(currPos==1){
					chioceArea=false;
					currPos=0;
				}else {
					// Opening the area panel arms chioceArea, so the next grid click selects an
					// item instead of clearing the filter.
					chioceArea=true;
					currPos=1;
				}
				showItem();
				break;
			case R.id.ll_tab2:
				if(currPos==2){
					chioceCate=false;
					currPos=0;
				}else {
					chioceCate=true;
					currPos=2;
				}
				showItem();
				break;
			case R.id.ll_tab3:
				if(currPos==3){
					currPos=0;
				}else {
					currPos=3;
				}
				showItem();
				break;
			case R.id.rl_error:
				// Tapping the error view reloads from page 1 with a new adapter.
				adapter = null;
				lv.doPullRefreshing(false,200);//自动刷新
				break;
		}
	}

	/**
	 * Shows only the panel for currPos and colours its tab green with the alternate arrow, greying
	 * the other tabs. A new adapter is built from the current list each time a panel opens.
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
				// An empty or missing option list hides its panel instead of showing an empty
				// grid.
				if (provinceList == null || provinceList.size() <= 0) {
					mQyLl.setVisibility(View.GONE);
				} else {
					mQyLl.setVisibility(View.VISIBLE);
					quAdapter = new GridAdapter(provinceList);
					mQyGv.setAdapter(quAdapter);
				}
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
				if (cateList == null || cateList.size() <= 0) {
					mFlLl.setVisibility(View.GONE);
				} else {
					cateAdapter = new GridAdapter1(cateList);
					mFlLl.setVisibility(View.VISIBLE);
					mFlGv.setAdapter(cateAdapter);
				}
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
				if (pxList == null || pxList.size() <= 0) {
					mPxLv.setVisibility(View.GONE);
				} else {
					mPxLv.setVisibility(View.VISIBLE);
					pxAdapter = new MyAdapter(pxList);
					mPxLv.setAdapter(pxAdapter);
				}
				break;
		}
	}
	/**
	 * Requests the top-level areas with pId 0. On success a "全部" entry is put first, so grid
	 * position 0 means no area filter.
	 */
	private void getArea() {
		Map<String,String> params = new HashMap<>();
		params.put("pId","0");
		com.zhy.http.okhttp.callback.StringCallback callback = new com.zhy.http.okhttp.callback.StringCallback() {
			@Override
			public void onResponse(String response, int id) {
				DialogUtil.getInstance().dialogDismiss(mLoadDialog);
				Gson gson = new Gson();
				HBAreaResaultBean areaResult = null;
				try{
					areaResult = gson.fromJson(response, HBAreaResaultBean.class);
				}catch (Exception e){
					e.printStackTrace();
				}
				if (areaResult == null) {
					ToastUtil.showTextToast(context, "获取地区失败！");
				} else if (areaResult.success) {
					 if (areaResult.araList!=null && areaResult.araList.size()>0) {
						 provinceList = areaResult.araList;
						 provinceList.add(0,new HBAreaResaultBean.AreaListBean("","全部",""));
						 quAdapter = new GridAdapter(provinceList);
						 mQyGv.setAdapter(quAdapter);
					}
				}else {
					ToastUtil.showTextToast(context, areaResult.msg);
				}
			}
			@Override
			public void onError(Call call, Exception e, int id) {
				DialogUtil.getInstance().dialogDismiss(mLoadDialog);
				if(id>400){
					ToastUtils.showShortToast("连接超时！请检查网络连接！");
				}else{
					ToastUtil.showTextToast(context,"获取地区失败！");
				}
			}
		};
		DataUtil.doPostAESData(mLoadDialog, context, "http://api.example/mobile/front/getHbAreaList.html",params,callback);
	}

	/**
	 * Requests category type 1 and, like getArea, puts a "全部" entry with an empty ID at position
	 * 0.
	 */
	private void getType() {
		Map<String,String> params = new HashMap<>();
		 params.put("type","1");
		com.zhy.http.okhttp.callback.StringCallback callback = new com.zhy.http.okhttp.callback.StringCallback() {
			@Override
			public void onResponse(String response, int id) {
				DialogUtil.getInstance().dialogDismiss(mLoadDialog);
				Gson gson = new Gson();
				ShopCateBean cateResult = null;
				try{
					cateResult = gson.fromJson(response, ShopCateBean.class);
				}catch (Exception e){
					e.printStackTrace();
				}
				if (cateResult == null) {
					ToastUtil.showTextToast(context, "获取分类失败！");
				} else if (cateResult.success) {
					 if (cateResult.cateList!=null && cateResult.cateList.size()>0) {
						 cateList = cateResult.cateList;
						 cateList.add(0,new ShopCateBean.CateListBean("", "全部", "", ""));
						 cateAdapter = new GridAdapter1(cateList);
						 mFlGv.setAdapter(cateAdapter);
					}
				}else {
					ToastUtil.showTextToast(context, cateResult.msg);
				}
			}
			@Override
			public void onError(Call call, Exception e, int id) {
				DialogUtil.getInstance().dialogDismiss(mLoadDialog);
				if(id>400){
					ToastUtils.showShortToast("连接超时！请检查网络连接！");
				}else {
					ToastUtil.showTextToast(context, "获取分类失败！");
				}
			}
		};
		DataUtil.doPostAESData(mLoadDialog,context, "http://api.example/mobile/front/shopsCate.html",params,callback);
	}
	private class GridViewHolder {
		private CheckBox item;
	}
	/**
	 * One checkbox cell per area. The cell at chiocePos is drawn green and also copies its name
	 * into the area tab label.
	 */
	class GridAdapter extends DefaultBaseAdapter<HBAreaResaultBean.AreaListBean> {
		public GridAdapter(List<HBAreaResaultBean.AreaListBean> datas) {
			super(datas);
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			GridViewHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_yj_type, null);
				holder = new GridViewHolder();
				holder.item= (CheckBox) convertView.findViewById(R.id.item);
				convertView.setTag(holder);
			} else {
				holder = (GridViewHolder) convertView.getTag();
			}
			holder.item.setText(datas.get(position).NAME);
			if(chiocePos  == position){
				mTab1Tv.setText(datas.get(position).NAME);
				holder.item.setChecked(true);
				holder.item.setBackgroundResource(R.drawable.rect_green);
				holder.item.setTextColor(getResources().getColor(R.color.white));
			} else{
				holder.item.setChecked(false);
				holder.item.setBackgroundResource(R.drawable.rect_lightgary);
				holder.item.setTextColor(getResources().getColor(R.color.lightblack));
			}
			holder.item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// While armed, tapping the selected cell clears it to position 0 and another
					// cell selects that area. For example, tapping position 3 sets chiocePos to 3
					// and areaId to that entry's ID. When not armed, any tap clears the filter.
					if(chioceArea){
						if(chiocePos==position){
							chiocePos = 0;
							areaId="";
							mTab1Tv.setText("区域");
						}else{
							chiocePos = position;
							mTab1Tv.setText(datas.get(position).NAME);
							areaId = datas.get(position).ID;
						}
					}else{
						chiocePos = 0;
						areaId="";
						mTab1Tv.setText("区域");
					}
					// Disarms after a pick, then closes the panel and reloads from page 1 with a
					// new adapter.
					chioceArea=!chioceArea;
					adapter = null;
					currPos=0;showItem();
					lv.doPullRefreshing(false,200);//自动刷新
				}
			});
			return convertView;
		}
	}
	/**
	 * Same selection rules as GridAdapter, but for categories, using chiocePos1, chioceCate and
	 * categoryId.
	 */
	class GridAdapter1 extends DefaultBaseAdapter<ShopCateBean.CateListBean> {
		public GridAdapter1(List<ShopCateBean.CateListBean> datas) {
			super(datas);
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			GridViewHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_yj_type, null);
				holder = new GridViewHolder();
				holder.item= (CheckBox) convertView.findViewById(R.id.item);
				convertView.setTag(holder);
			} else {
				holder = (GridViewHolder) convertView.getTag();
			}
			holder.item.setText(datas.get(position).CATEGORY_NAME);
			if(chiocePos1  == position){
				holder.item.setChecked(true);
				holder.item.setBackgroundResource(R.drawable.rect_green);
				holder.item.setTextColor(getResources().getColor(R.color.white));
			} else{
				holder.item.setChecked(false);
				holder.item.setBackgroundResource(R.drawable.rect_lightgary);
				holder.item.setTextColor(getResources().getColor(R.color.lightblack));
			}
			holder.item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(chioceCate){
						if(chiocePos1==position){
							chiocePos1 = 0;
							categoryId="";
							mTab2Tv.setText("分类");
						}else{
							chiocePos1 = position;
							mTab2Tv.setText(datas.get(position).CATEGORY_NAME);
							categoryId = datas.get(position).ID;
						}
					}else{
						chiocePos1 = 0;
						categoryId = "";
						mTab2Tv.setText("分类");
					}
					chioceCate=!chioceCate;
					adapter = null;
					currPos=0;showItem();
					lv.doPullRefreshing(false,200);//自动刷新
				}
			});
			return convertView;
		}
	}
	/**
	 * Takes the first fix whose longitude and latitude are both above zero and stores it in
	 * preferences, so later resumes skip locating. It then loads the list and stops the client.
	 * Other fixes are ignored while the 1000 ms scan keeps running.
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// 将百度api获取的定位存储为新的定位位置
			if (location != null) {
				if (isFirstLoc) {// 是第一次定位
					double longitude = location.getLongitude();
					double latitude = location.getLatitude();
					if (longitude > 0 && latitude > 0) {
						sp.edit().putString("currJD",String.valueOf(longitude)).apply();
						sp.edit().putString("currWD",String.valueOf(latitude)).apply();
						lng = sp.getString("currJD","");
						lat = sp.getString("currWD","");
						isFirstLoc = false;
						// Calls getData directly rather than pulling a refresh. isUpdate is still
						// false here, but datas is empty, so appending gives the same result as
						// replacing.
						getData();
						mLocClient.stop();
					}
				}
			}
		}

		@Override
		public void onConnectHotSpotMessage(String s, int i) {

		}
	}
	class ViewHolder {
		private ImageView iv_icon;
		private TextView tv_item;
	}
	/**
	 * Rows of the sort list. A check icon shows only on the row at currPX.
	 */
	class MyAdapter extends DefaultBaseAdapter<String> {
		public MyAdapter(List<String> datas) {
			super(datas);
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_px, null);
				holder = new ViewHolder();
				holder.iv_icon= (ImageView) convertView.findViewById(R.id.iv_icon);
				holder.tv_item = (TextView) convertView.findViewById(R.id.tv_item);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if(currPX  == position){
				holder.iv_icon.setVisibility(View.VISIBLE);
			} else{
				holder.iv_icon.setVisibility(View.GONE);
			}
			holder.tv_item.setText(datas.get(position));
			return convertView;
		}
	}
	//----------------orderAdapter----------------------------
	private class OrderHolder {
		private TextView tv_seller_name, tv_distance, tv_type, tv_addr;
		private ImageView iv_seller, iv_new;
	}
	/**
	 * One row per shop. The holder field is reassigned on every call, so it only refers to the row
	 * being bound.
	 */
	private class OrderAdapter extends  DefaultBaseAdapter<ShopListResultBean.ShopsListBean> {
		public OrderHolder holder = null;
		private OrderAdapter(List<ShopListResultBean.ShopsListBean> datas) {
			super(datas);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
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
			// IS_READ 0 shows the "new" badge. Any other value hides it.
			if (datas.get(position).IS_READ==0 ) { // 未读
				holder.iv_new.setVisibility(View.VISIBLE);
			} else { // 已读
				holder.iv_new.setVisibility(View.GONE);
			}
            holder.tv_addr.setText(datas.get(position).ADDRESS);
			holder.tv_seller_name.setText(datas.get(position).SHOP_NAME);

			// A missing distance counts as 0. Under 100 shows "<100m", under 1000 shows the
			// metres, e.g. "530m", and under 100000 shows kilometres to two decimals, e.g. 12000
			// becomes 12 km. Anything larger shows ">100km".
			String distanceStr = datas.get(position).DISTANCE;
			if(TextUtils.isEmpty(distanceStr)) distanceStr ="0";
			int distance = ConvertUtil.obj2Int(distanceStr);
			String disStr;
			if(distance<100) disStr = "<100m";
			else if(distance<1000) disStr = distance+"m";
			else if(distance<100000) disStr = NumberUtil.div(ConvertUtil.obj2Double(distance),1000d,2)+"km";
			else disStr = ">100km";
			holder.tv_distance.setText(disStr);
			holder.tv_type.setText(datas.get(position).CATEGORY_NAME );


            // The server returns a path, which is appended to the API host to form the logo URL.
            ImageLoaderUtil.loadNetPic("http://api.example" + datas.get(position).LOGO, holder.iv_seller);
			return convertView;
		}
	}

}
