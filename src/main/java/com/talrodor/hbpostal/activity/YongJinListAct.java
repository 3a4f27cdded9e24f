/*
 * Shows a manager a commission table per customer: a fixed left column of names and a block of
 * seven amount columns that scrolls sideways, fetched from the server one page at a time. initView
 * wires the views and links the two horizontal scroll views, initListener hooks up search, logout
 * and pull-to-refresh, and initData builds two adapters and asks for the first page. getData posts
 * the token, search keyword and page number, then gives the same parsed page to both adapters so
 * the two lists keep matching rows. currPage is shared state: refresh and search set it to 1, and
 * load more raises it before the request and lowers it again if the request fails. Tapping an
 * amount cell opens YJDetListActivity with that row's ID and a type code for the column.
 */
package com.talrodor.hbpostal.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.talrodor.hbpostal.R;
import com.talrodor.hbpostal.adapter.AbsCommonAdapter;
import com.talrodor.hbpostal.adapter.AbsViewHolder;
import com.talrodor.hbpostal.bean.YJListResultBean;
import com.talrodor.hbpostal.util.DataUtil;
import com.talrodor.hbpostal.util.WeakHandler;
import com.talrodor.hbpostal.widgets.SyncHorizontalScrollView;
import com.talrodor.hbpostal.widgets.pullrefresh.AbPullToRefreshView;
import com.vellelio.dialog.LoadDialog;
import com.vellelio.util.ConvertUtil;
import com.vellelio.util.DialogUtil;
import com.vellelio.util.NumberUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class YongJinListAct extends BaseActivity {
    private TextView tv_table_title_left, mJifenTv, mJinbiTv;
    private ListView leftListView, rightListView;
    private LinearLayout right_title_container;
    /**
     * Both adapters always receive the same page in getData, so row n of the left list lines up
     * with row n of the right list.
     */
    private AbsCommonAdapter<YJListResultBean.YjListBean> mLeftAdapter;
    private AbsCommonAdapter<YJListResultBean.YjListBean> mRightAdapter;
    private SyncHorizontalScrollView titleHorScv, contentHorScv;
    private SparseArray<TextView> mTitleTvArray;
    /**
     * Staging list for one response: getData fills it from the parsed page, hands it to both
     * adapters and then empties it.
     */
    private List<YJListResultBean.YjListBean> yjList;
    private TextView btn_exit;
    /**
     * One Intent is reused by every cell click; each click rewrites the "id" and "type" extras
     * before starting the activity, so the values put last are the ones sent.
     */
    private Intent intent;
    private EditText et_search;
    private ImageView iv_search;
    /**
     * Stays null until the first search, so requests made before any search send a null userName.
     */
    private String keyword;
    /**
     * 1-based page number sent to the server; refresh and search reset it to 1, load more
     * increments it, and a failed load more takes it back.
     */
    private int currPage = 1;
    private AbPullToRefreshView pulltorefreshview;//下拉刷新
    private LoadDialog mLoadDialog;
    private WeakHandler mHandler = new WeakHandler();
    private RelativeLayout rl_null;

    @Override
    public int getLayoutResId() {
        return R.layout.act_yongjin_list;
    }

    @Override
    public void initView() {
        mJifenTv = (TextView) this.findViewById(R.id.tv_jifen);
        rl_null = (RelativeLayout) this.findViewById(R.id.rl_null);
        mJinbiTv = (TextView) this.findViewById(R.id.tv_jinbi);
        btn_exit = (TextView) this.findViewById(R.id.btn_exit);
        iv_search = (ImageView) this.findViewById(R.id.iv_search);
        et_search = (EditText) this.findViewById(R.id.et_search);
        pulltorefreshview = (AbPullToRefreshView) this.findViewById(R.id.pulltorefreshview);
        tv_table_title_left = (TextView) this.findViewById(R.id.tv_table_title_left);
        leftListView = (ListView) this.findViewById(R.id.left_container_listview);
        rightListView = (ListView) this.findViewById(R.id.right_container_listview);
        right_title_container = (LinearLayout) this.findViewById(R.id.right_title_container);
        // The header row is inflated into its container here, before the loop below, so
        // findViewById can reach the tv_table_title_ views inside it.
        getLayoutInflater().inflate(R.layout.table_right_title, right_title_container);//添加表格的title
        titleHorScv = (SyncHorizontalScrollView) this.findViewById(R.id.title_horsv);
        contentHorScv = (SyncHorizontalScrollView) this.findViewById(R.id.content_horsv);
        mTitleTvArray = new SparseArray<>();
        // Looks up the header ids tv_table_title_0 to tv_table_title_20 by name through reflection
        // on R.id. An index with no such field throws NoSuchFieldException, which is printed and
        // skipped, so the array holds only the headers the layout defines, keyed by view id.
        for (int i = 0; i <= 20; i++) {
            //取出表格表头的TextView数组
            try {
                Field tv = R.id.class.getField("tv_table_title_" + i);
                // The ids are static fields, so getInt ignores the R.id instance passed in.
                int id = tv.getInt(new R.id());
                TextView title = (TextView) this.findViewById(id);
                mTitleTvArray.put(id, title);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //设置滚动同步
        titleHorScv.setScrollView(contentHorScv);
        contentHorScv.setScrollView(titleHorScv);
    }

    @Override
    public void initListener() {
        iv_search.setOnClickListener(this);
        btn_exit.setOnClickListener(this);
        pulltorefreshview.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // The refresh request starts one second after the pull; the page goes back to 1
                // before getData runs, so the first page is fetched again.
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        currPage = 1;
                        getData(1);
                    }
                }, 1000);
            }
        });
        pulltorefreshview.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // The page is raised before the request so getData sends the next page
                        // number; getData lowers it again if the request or the parsing fails.
                        currPage++;
                        getData(2);
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void initData() {
        tv_table_title_left.setText("客户姓名");
        // Created once here and shared by every cell listener in the right adapter.
        intent = new Intent(context, YJDetListActivity.class);
        yjList = new ArrayList<>();
        mLeftAdapter = new AbsCommonAdapter<YJListResultBean.YjListBean>(context, R.layout.table_left_item) {
            @Override
            public void convert(AbsViewHolder helper, final YJListResultBean.YjListBean item, final int pos) {
                final TextView tv_table_content_left = helper.getView(R.id.tv_table_content_item_left);
                tv_table_content_left.setText(item.NAME);
            }
        };
        mRightAdapter = new AbsCommonAdapter<YJListResultBean.YjListBean>(context, R.layout.table_right_item) {
            @Override
            public void convert(AbsViewHolder helper, final YJListResultBean.YjListBean item, final int i) {
                TextView tv_table_content_right_item0 = helper.getView(R.id.tv_table_content_right_item0);
                TextView tv_table_content_right_item1 = helper.getView(R.id.tv_table_content_right_item1);
                TextView tv_table_content_right_item2 = helper.getView(R.id.tv_table_content_right_item2);
                TextView tv_table_content_right_item3 = helper.getView(R.id.tv_table_content_right_item3);
                TextView tv_table_content_right_item4 = helper.getView(R.id.tv_table_content_right_item4);
                TextView tv_table_content_right_item5 = helper.getView(R.id.tv_table_content_right_item5);
                TextView tv_table_content_right_item6 = helper.getView(R.id.tv_table_content_right_item6);

                // Columns 0, 2, 4 and 6 get the shaded background, which gives the table
                // alternating column colours.
                tv_table_content_right_item0.setBackgroundResource(R.color.lightgrey250);
                tv_table_content_right_item2.setBackgroundResource(R.color.lightgrey250);
                tv_table_content_right_item4.setBackgroundResource(R.color.lightgrey250);
                tv_table_content_right_item6.setBackgroundResource(R.color.lightgrey250);

                // Each value is converted with ConvertUtil.obj2Double. Columns 0, 1 and 2 show APP
                // plus POS for the same field, column 4 shows APP_DMF plus APP_KD, and columns 3,
                // 5 and 6 show a single field. Every sum goes through NumberUtil.add and every
                // value goes through NumberUtil.toDecimal2 before it becomes text.
                tv_table_content_right_item0.setText(NumberUtil.toDecimal2(NumberUtil.add(ConvertUtil.obj2Double(item.APP_SD), ConvertUtil.obj2Double(item.POS_SD))) + "");
                tv_table_content_right_item1.setText(NumberUtil.toDecimal2(NumberUtil.add(ConvertUtil.obj2Double(item.APP_ND), ConvertUtil.obj2Double(item.POS_ND))) + "");
                tv_table_content_right_item2.setText(NumberUtil.toDecimal2(NumberUtil.add(ConvertUtil.obj2Double(item.APP_HF), ConvertUtil.obj2Double(item.POS_HF))) + "");
                tv_table_content_right_item3.setText(NumberUtil.toDecimal2(ConvertUtil.obj2Double(item.APP_RQ)) + "");
                tv_table_content_right_item4.setText(NumberUtil.toDecimal2(NumberUtil.add(ConvertUtil.obj2Double(item.APP_DMF), ConvertUtil.obj2Double(item.APP_KD))) + "");
                tv_table_content_right_item5.setText(NumberUtil.toDecimal2(ConvertUtil.obj2Double(item.APP_YXDS)) + "");
                tv_table_content_right_item6.setText(NumberUtil.toDecimal2(ConvertUtil.obj2Double(item.JFSC)) + "");
                // Listeners are set again on every bind because row views are reused; each new
                // listener captures the item now bound, so a tap opens the ID of the row on
                // screen. Each column sends its own type code, "1" here for column 0.
                tv_table_content_right_item0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        intent.putExtra("id", item.ID);
                        intent.putExtra("type", "1");
                        context.startActivity(intent);
                    }
                });
                tv_table_content_right_item1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        intent.putExtra("id", item.ID);
                        intent.putExtra("type", "2");
                        context.startActivity(intent);
                    }
                });
                tv_table_content_right_item2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        intent.putExtra("id", item.ID);
                        intent.putExtra("type", "3");
                        context.startActivity(intent);
                    }
                });
                tv_table_content_right_item3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        intent.putExtra("id", item.ID);
                        intent.putExtra("type", "4");
                        context.startActivity(intent);
                    }
                });
                tv_table_content_right_item4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        intent.putExtra("id", item.ID);
                        // Type codes follow the columns as written: column 4 sends "6" and column
                        // 5 sends "5".
                        intent.putExtra("type", "6");
                        context.startActivity(intent);
                    }
                });
                tv_table_content_right_item5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        intent.putExtra("id", item.ID);
                        intent.putExtra("type", "5");
                        context.startActivity(intent);
                    }
                });
                tv_table_content_right_item6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        intent.putExtra("id", item.ID);
                        intent.putExtra("type", "7");
                        context.startActivity(intent);
                    }
                });
            }
        };
        // The first page is requested only after both adapters are attached, so the response has
        // lists to fill.
        leftListView.setAdapter(mLeftAdapter);
        rightListView.setAdapter(mRightAdapter);
        getData(1);
    }

    private void getData(final int type) {
        // The loading dialog opens before the request; both callbacks dismiss it, and the same
        // dialog is also passed to DataUtil.doPostAESData.
        mLoadDialog = DialogUtil.getInstance().showLoadDialog(context, "数据加载中...");
        Map<String, String> params = new HashMap<>();
        // The token saved under manager_token is read on every call; after logout it is an empty
        // string, and it is null if it was never stored.
        String token = sp.getString("manager_token", null);
        params.put("token", token);
        params.put("userName", keyword);
        // A page size of 10 matches the check below, which allows load more only when a full page
        // of 10 rows came back.
        params.put("pageSize", "10");
        params.put("currPage", currPage + "");
        StringCallback callback = new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int i) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                ToastUtils.showShortToast("获取佣金信息失败！");
                // Type 1 is a first load, refresh or search, and type 2 is load more. The matching
                // indicator is finished on error as well as on success, or it keeps spinning. A
                // failed load more takes its page back, so the next one asks for it again.
                if (type == 1) {
                    pulltorefreshview.onHeaderRefreshFinish();
                } else {
                    pulltorefreshview.onFooterLoadFinish();
                    currPage--;
                }
            }

            @Override
            public void onResponse(String s, int i) {
                DialogUtil.getInstance().dialogDismiss(mLoadDialog);
                Gson gson = new Gson();
                // The pull indicator is finished before parsing, so it stops even when the body
                // cannot be parsed.
                if (type == 1) {
                    pulltorefreshview.onHeaderRefreshFinish();
                } else {
                    pulltorefreshview.onFooterLoadFinish();
                }
                YJListResultBean yjResultBean = null;
                // Malformed JSON is caught and leaves the bean null, which falls through to the
                // failure branch below.
                try {
                    yjResultBean = gson.fromJson(s, YJListResultBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (yjResultBean != null) {
                    // The two summary labels are updated from every parsed response, whatever page
                    // it was.
                    mJifenTv.setText(yjResultBean.yjs);
                    mJinbiTv.setText(yjResultBean.wjs);
                    // An empty page replaces the rows of a first load, refresh or search, and adds
                    // none on loading more; the empty view shows only when no row is left.
                    if (yjResultBean.yjList.size() == 0) {
                        mLeftAdapter.addData(yjResultBean.yjList, type == 2);
                        mRightAdapter.addData(yjResultBean.yjList, type == 2);
                        rl_null.setVisibility(mLeftAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                    } else {
                        rl_null.setVisibility(View.GONE);
                        // For page 1 the staging list starts empty, so only this response's rows
                        // go to the adapters, which then replace the old rows instead of
                        // appending.
                        if (currPage == 1) {
                            yjList.clear();
                        }
                        yjList.addAll(yjResultBean.yjList);
                        mLeftAdapter.addData(yjList, type == 2);
                        mRightAdapter.addData(yjList, type == 2);
                        // Load more stays on only while the server returns full pages. With 10
                        // rows staged it is enabled; with 7 it is turned off, because a short page
                        // is taken as the last one.
                        pulltorefreshview.setLoadMoreEnable(yjList.size() >= 10);
                        // Emptied after the hand-off, so the next response starts with an empty
                        // staging list.
                        yjList.clear();
                    }
                } else {
                    // A body that cannot be parsed shows the empty view and the failure toast, and
                    // a failed load more takes back its page, as in onError.
                    rl_null.setVisibility(View.VISIBLE);
                    ToastUtils.showShortToast("获取佣金信息失败！");
                    if (type == 2) {
                        currPage--;
                    }
                }
            }
        };
        DataUtil.doPostAESData(mLoadDialog, context, "http://server.example/mobile/manager/getYjList.html", params, callback);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                // The keyword is trimmed; an empty box sends an empty userName rather than null.
                keyword = et_search.getText().toString().trim();
                // A new search starts again from page 1, and as a type 1 load it replaces the
                // current rows.
                currPage = 1;
                getData(1);
                break;
            case R.id.btn_exit:
                final AlertDialog dialog = new AlertDialog.Builder(context).create();
                dialog.setTitle("退出登录");
                dialog.setMessage("确认要退出外拓系统吗？");
                // Confirm clears the saved token and password to empty strings, opens ManagerLogin
                // and finishes this screen, so pressing back does not return to it.
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialog.dismiss();
                        sp.edit().putString("manager_token", "").apply();
                        sp.edit().putString("key_manager_password", "").apply();
                        startActivity(new Intent(context, ManagerLogin.class));
                        finish();
                    }
                });
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                // The button colours are set after show because AlertDialog creates its buttons
                // then; getButton returns null before the dialog is shown.
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.gary));
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
        }
    }
}
