/*
 * Shows one paid property-fee bill. initData reads the order code from the "code" extra and sends
 * a single request with the token and that code. A success response fills the time, owner,
 * address, company, amount and subject fields. The loading dialog opened before the request is
 * dismissed in both the response and error callbacks.
 */
package com.talrodor.hbpostal.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.utils.ToastUtils;
import com.google.gson.Gson;
import com.talrodor.hbpostal.R;
import com.talrodor.hbpostal.bean.PropertyDtlResultBean;
import com.talrodor.hbpostal.util.DataUtil;
import com.talrodor.hbpostal.util.TimeUtil;
import com.vellelio.dialog.LoadDialog;
import com.vellelio.util.DialogUtil;
import com.vellelio.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class PropertyDtlActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView mBackIv;
	private TextView mTitleTv, mTimeTv, mNameTv, mMsgTv, mCompanyTv, mMoneyTv, mSubjectTv;
	private String order_code;
	private LoadDialog mLoadDialog;

	@Override
	public int getLayoutResId() {
		return R.layout.activity_property_dtl;
	}

	@Override
	public void initView() {
		mBackIv = (ImageView) findViewById(R.id.iv_back);
		mTitleTv = (TextView) findViewById(R.id.tv_title);
		mTimeTv = (TextView) findViewById(R.id.tv_time);
		mNameTv = (TextView) findViewById(R.id.tv_name);
		mMsgTv = (TextView) findViewById(R.id.tv_msg);
		mCompanyTv = (TextView) findViewById(R.id.tv_company);
		mMoneyTv = (TextView) findViewById(R.id.tv_money);
		mSubjectTv = (TextView) findViewById(R.id.tv_subject);
	}

	@Override
	public void initListener() {
		mBackIv.setOnClickListener(this);
	}

	@Override
	public void initData() {
		mTitleTv.setText("缴费详情");
		// Must be read before getData, which puts it into the request parameters.
		order_code = getIntent().getStringExtra("code");
		getData();
	}

	private void getData() {
		// The same dialog is passed to DataUtil and dismissed in both callbacks, so it closes
		// whether the request succeeds or fails.
		mLoadDialog = DialogUtil.getInstance().showLoadDialog(context);
		Map<String, String> params = new HashMap<String, String>();
		String token = sp.getString("token", "");
		params.put("token", token);
		params.put("order_code", order_code);

		StringCallback callback = new StringCallback() {

			@Override
			public void onResponse(final String arg0, int arg1) {
				DialogUtil.getInstance().dialogDismiss(mLoadDialog);
				Gson gson = new Gson();
				PropertyDtlResultBean resultBean = null;
				try {
					resultBean = gson.fromJson(arg0, PropertyDtlResultBean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (resultBean == null) {
					ToastUtil.showTextToast(context, "获取物业费缴纳详情失败！");
				} else if (resultBean.success) {
					// PAY_TIME is formatted by TimeUtil.formatTimeSec before display.
					mTimeTv.setText(TimeUtil.formatTimeSec(resultBean.PAY_TIME));
					mNameTv.setText(resultBean.NAME);
					String estate_name = resultBean.ESTATE_NAME;
					String building_name = resultBean.BUILDING_NAME;
					String cell_name = resultBean.CELL_NAME;
					String house_name = resultBean.HOUSE_NAME;
					// Same address rule as the house list: the estate plus two spaces, then
					// building, cell and house with no separators, and empty parts skipped.
					String house_addr = (TextUtils.isEmpty(estate_name) ? ""
							: (estate_name + "  "))
							+ (TextUtils.isEmpty(building_name) ? ""
							: building_name)
							+ (TextUtils.isEmpty(cell_name) ? "" : cell_name)
							+ (TextUtils.isEmpty(house_name) ? "" : house_name);
					mMsgTv.setText(house_addr);
					mCompanyTv.setText(resultBean.COMPANY_NAME);
					// The amount is prefixed with the yuan sign and the subject name is followed
					// by the words for property fee.
					mMoneyTv.setText("￥" + resultBean.MONEY);
					mSubjectTv.setText(resultBean.SUBJECT_NAME+"物业费");
				} else {
					// On a server failure only the message is shown; the detail fields are left as
					// laid out.
					ToastUtils.showShortToast(resultBean.msg);
				}
			}

			@Override
			public void onError(Call arg0, Exception arg1, int arg2) {
				DialogUtil.getInstance().dialogDismiss(mLoadDialog);
				// Codes above 400 are reported as a connection timeout, others as a failure to get
				// the bill details.
				if(arg2>400)
					ToastUtils.showShortToast("连接超时！请检查网络连接！");
				else
					ToastUtil.showTextToast(context, "获取物业费缴纳详情失败！");
			}
		};
		DataUtil.doPostAESData(mLoadDialog, context,
				"http://app.example/mobile/member/payment/getFeeBillDetail.html", params,
				callback);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}
}
