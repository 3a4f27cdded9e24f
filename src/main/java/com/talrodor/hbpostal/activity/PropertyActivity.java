/*
 * Lists the logged-in user's houses for property-fee payment, ten per page, and opens the payment
 * screen for a tapped house. Each resume either starts a pull-down refresh or, when the launching
 * intent's "state" extra is false, shows its "msg" text in a dialog that closes the screen. Both
 * the refresh and scroll-load listeners set isUpdate and currPage, then call getData. The response
 * callback uses those two fields to decide whether to replace or append rows in datas, the one
 * list that MyAdapter draws from.
 */
package com.talrodor.hbpostal.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.ToastUtils;
import com.drawutils.DevShapeUtils;
import com.google.gson.Gson;
import com.talrodor.hbpostal.R;
import com.talrodor.hbpostal.adapter.DefaultBaseAdapter;
import com.talrodor.hbpostal.bean.HouseResultBean;
import com.talrodor.hbpostal.bean.HouseResultBean.GetHouseListBean;
import com.talrodor.hbpostal.util.DataUtil;
import com.vellelio.dialog.LoadDialog;
import com.vellelio.pulltorefresh.PullToRefreshBase;
import com.vellelio.pulltorefresh.PullToRefreshListView;
import com.vellelio.util.DialogUtil;
import com.vellelio.util.NetStateUtils;
import com.vellelio.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class PropertyActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView mBackIv;
	private TextView mTitleTv;
	private TextView mAddTv;
	private RelativeLayout mErrorRl, mNullRl;
	private TextView mRightBtn;
	private PullToRefreshListView mLv;
	private ListView lv_history;
	/**
	 * MyAdapter is built on this same list instance, so clearing or adding here and then calling
	 * notifyDataSetChanged is how rows change.
	 */
	private List<GetHouseListBean> datas;
	/**
	 * True means a pull-down refresh, so the next response replaces the list; false means a scroll
	 * load, so the next response is appended.
	 */
	private boolean isUpdate;
	/**
	 * One-based page number sent to the server: reset to 1 on refresh and incremented on each
	 * scroll load.
	 */
	private int currPage = 1;
	private MyAdapter adapter;
	private LoadDialog mLoadDialog;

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
		mRightBtn.setVisibility(View.VISIBLE);
		mRightBtn.setText("缴费记录");
		mRightBtn.setOnClickListener(this);
		mAddTv = (TextView) findViewById(R.id.tv_add);
		mAddTv.setOnClickListener(this);
	}

	@Override
	public void initListener() {
		mBackIv.setOnClickListener(this);
		mErrorRl.setOnClickListener(this);

		// Pull-down refreshes; loading more comes from scrolling to the end of the list rather
		// than from a pull-up gesture.
		mLv.setPullRefreshEnabled(true);
		mLv.setPullLoadEnabled(false);
		mLv.setScrollLoadEnabled(true);
		lv_history = mLv.getRefreshableView();
		lv_history.setDivider(null);
		lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context,
						PropertyOrderActivity.class);
				String estate_name = datas.get(position).ESTATE_NAME;
				String building_name = datas.get(position).BUILDING_NAME;
				String cell_name = datas.get(position).CELL_NAME;
				String house_name = datas.get(position).HOUSE_NAME;
				// Empty parts are dropped and only the estate gets a two-space separator, e.g.
				// "Park", "B3", "U2", "101" gives "Park  B3U2101".
				String house_addr = (TextUtils.isEmpty(estate_name) ? ""
						: (estate_name + "  "))
						+ (TextUtils.isEmpty(building_name) ? ""
								: building_name)
						+ (TextUtils.isEmpty(cell_name) ? "" : cell_name)
						+ (TextUtils.isEmpty(house_name) ? "" : house_name);
				// These extras carry the house's codes, signs and owner details that
				// PropertyOrderActivity reads to place the fee order.
				intent.putExtra("house_addr", house_addr);
				intent.putExtra("company_name", datas.get(position).COMPANY_NAME);
				intent.putExtra("company_code", datas.get(position).COMPANY_CODE);
				intent.putExtra("estate_code", datas.get(position).ESTATE_CODE);
				intent.putExtra("building_sign", datas.get(position).BUILDING_SIGN);
				intent.putExtra("cell_sign", datas.get(position).CELL_SIGN);
				intent.putExtra("house_sign", datas.get(position).HOUSE_SIGN);
				intent.putExtra("name", datas.get(position).NAME);
				intent.putExtra("id_card", datas.get(position).ID_CARD);
				startActivity(intent);
			}
		});
		mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isUpdate = true;
				currPage = 1;
				getData(currPage);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isUpdate = false;
				currPage++;
				getData(currPage);
			}
		});
	}

	@Override
	public void initData() {
		datas = new ArrayList<GetHouseListBean>();
		mTitleTv.setText("物业费缴纳");
	}
	/**
	 * Dismissing the dialog by any means finishes the activity, so the page cannot be used once
	 * this notice appears.
	 */
	private void showMsg(String msg){
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setTitle("业务停用提醒");
		dialog.setMessage(msg);
		dialog.setButton(AlertDialog.BUTTON_POSITIVE,"确定",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				dialogInterface.dismiss();
			}
		});
		dialog.show();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.gary));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.colorPrimary));
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				finish();
			}
		});

	}
	@Override
	protected void onResume() {
		super.onResume();
		// "state" defaults to true, so a launch without extras loads the list; because this runs
		// on every resume, coming back from adding a house or paying reloads page 1.
		String msg = getIntent().getStringExtra("msg");
		boolean state = getIntent().getBooleanExtra("state",true);
		if(state){
			mLv.doPullRefreshing(false, 200);
		}else{
			showMsg(msg);
		}
	}

	/**
	 * Stops early with a toast when there is no network; otherwise posts token, page size and page
	 * number and lets the callback update datas and the list views.
	 */
	private void getData(int currPage) {
		if (!NetStateUtils.isNetworkAvailable(context)) {
			ToastUtil.showTextToast(context, "当前网络不可用！");
			DialogUtil.getInstance().dialogDismiss(mLoadDialog);
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		String token = sp.getString("token", "");
		params.put("token", token);
		// Matches the threshold below: only a full page of 10 keeps loading open.
		params.put("pageSize", "10");
		params.put("currPage", currPage + "");

		StringCallback callback = new StringCallback() {

			@Override
			public void onResponse(final String arg0, int arg1) {
				DialogUtil.getInstance().dialogDismiss(mLoadDialog);
				// Every answer ends the refresh or load, whatever it holds.
				mLv.onPullDownRefreshComplete();
				mLv.onPullUpRefreshComplete();
				Gson gson = new Gson();
				HouseResultBean resultBean = null;
				try {
					resultBean = gson.fromJson(arg0, HouseResultBean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Null means the body could not be parsed; the error layout appears and further
				// scroll loads are switched off.
				if (resultBean == null) {
					mErrorRl.setVisibility(View.VISIBLE);
					mLv.setHasMoreData(false);
				} else if (resultBean.success) {
					mErrorRl.setVisibility(View.GONE);
					mNullRl.setVisibility(View.GONE);
					// A refresh clears first so page 1 replaces the old rows; a scroll load only
					// appends.
					if(isUpdate){
						datas.clear();
					}
					datas.addAll(resultBean.getHouseList);
					// Tests the whole list, not just this page, so an empty later page does not
					// show the empty layout.
					if (datas.size() == 0) {
						mNullRl.setVisibility(View.VISIBLE);
					} else {
						// The adapter is created only once; tapping the error layout sets it to
						// null so the next load attaches a new one.
						if (adapter == null) {
							adapter = new MyAdapter(datas);
							lv_history.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
						if(isUpdate){
							lv_history.setSelection(0);
						}
						lv_history.setVisibility(View.VISIBLE);

						// A page of 10 leaves scroll loading on; a page of 7 means no more pages
						// and turns it off.
						mLv.setHasMoreData(resultBean.getHouseList.size() >= 10 ? true
								: false);
					}
				} else {
					// When flag equals 10 the application's login routine runs before the server
					// message is shown.
					if(resultBean.flag == 10) mApplication.login();
					ToastUtil.showTextToast(context, resultBean.msg);
					mErrorRl.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onError(Call arg0, Exception arg1, int arg2) {
				DialogUtil.getInstance().dialogDismiss(mLoadDialog);
				mLv.onPullDownRefreshComplete();
				mLv.onPullUpRefreshComplete();
				// Codes above 400 are reported as a connection timeout, others as a generic
				// failure to get the house list.
				if(arg2>400)
					ToastUtils.showShortToast("连接超时！请检查网络连接！");
				else
					ToastUtil.showTextToast(context, "获取我的房产信息失败！");
				mErrorRl.setVisibility(View.VISIBLE);
				mLv.setHasMoreData(false);
			}
		};
		DataUtil.doPostAESData(mLoadDialog, context,
				"http://app.example/mobile/member/payment/getMyHouseList.html", params,
				callback);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_add:// 添加房产
			startActivity(new Intent(context, AddHouseStep1Act.class));
			break;
		case R.id.btn_right:// 缴费记录
			startActivity(new Intent(context, HistoryPropertyActivity.class));
			break;
		case R.id.rl_error:// 重新加载
			// Reload hides the error layout, drops the adapter and starts a refresh, which resets
			// to page 1.
			mErrorRl.setVisibility(View.GONE);
			adapter = null;
			mLv.doPullRefreshing(true, 200);
			break;
		default:
			break;
		}
	}

	/**
	 * Each row shows the estate name, then building, cell and house joined together, and a row
	 * number.
	 */
	class MyAdapter extends DefaultBaseAdapter<GetHouseListBean> {

		/**
		 * Reset and reassigned on every getView call, so it holds no state between rows.
		 */
		private ViewHolder holder;

		public MyAdapter(List<GetHouseListBean> datas) {
			super(datas);
		}

		@SuppressLint("SetTextI18n")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			holder = null;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_house, null);
				holder = new ViewHolder();
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tv_huhao = (TextView) convertView.findViewById(R.id.tv_huhao);
				holder.tv_pay = (TextView) convertView.findViewById(R.id.tv_pay);
				holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv_name.setText(datas.get(position).ESTATE_NAME);

			String building_name = datas.get(position).BUILDING_NAME;
			String cell_name = datas.get(position).CELL_NAME;
			String house_name = datas.get(position).HOUSE_NAME;
			holder.tv_huhao.setText((TextUtils.isEmpty(building_name) ? ""
					: building_name)
					+ (TextUtils.isEmpty(cell_name) ? "" : cell_name)
					+ (TextUtils.isEmpty(house_name) ? "" : house_name));
			holder.tv_num.setVisibility(View.VISIBLE);
			// Draws the row number inside a white oval with a one-pixel grey outline; position 0
			// shows "1".
			DevShapeUtils.shape(GradientDrawable.OVAL).solid(R.color.white).line(1, R.color.gary).into(holder.tv_num);
			holder.tv_num.setText(""+(position+1));
			return convertView;
		}

	}

	/**
	 * Stored as the row view's tag so recycled rows reuse their looked-up views instead of
	 * searching again.
	 */
	class ViewHolder {
		private TextView tv_name;
		private TextView tv_huhao;
		private TextView tv_pay;
		private TextView tv_num;
	}

}
