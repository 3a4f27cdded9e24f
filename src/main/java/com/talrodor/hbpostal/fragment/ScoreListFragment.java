/*
 * Lists one kind of gold coin record. onCreateView binds a ScoreAdapter to the fragment's datas
 * list and posts the token and is_add, taken from getIsAdd, through DataUtil.doPostAESData. The
 * reply arrives on the main thread. On success its memberScore goes into GoldActivity.tv_jifen and
 * its scoreList replaces datas; on failure msg is toasted and flag 10 calls the application's
 * login. The adapter reads the same list object, so datas is only cleared and refilled, never
 * reassigned.
 */
package com.talrodor.hbpostal.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talrodor.hbpostal.BaseApplication;
import com.talrodor.hbpostal.R;
import com.talrodor.hbpostal.activity.GoldActivity;
import com.talrodor.hbpostal.adapter.DefaultBaseAdapter;
import com.talrodor.hbpostal.bean.ScoreDetailResultBean;
import com.talrodor.hbpostal.util.DataUtil;
import com.talrodor.hbpostal.util.TimeUtil;
import com.vellelio.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * A tab of the gold coins (金邮币): the member's records of one kind, IS_ADD 1 earned or 0 spent,
 * newest first. Each reply's memberScore (the balance) goes into GoldActivity.tv_jifen.
 */
public abstract class ScoreListFragment extends Fragment {

    /**
     * Before sending, DataUtil.serverUrl swaps the scheme and host for the saved "server" setting.
     */
    public static final String URL = "http://shop.example/mobile/scoreDetail/getScoreList.html";

    private ListView lv_score;
    private TextView tv_empty;
    private List<ScoreDetailResultBean.ScoreListBean> datas = new ArrayList<>();
    private ScoreAdapter adapter;

    /** 1: the coins earned; 0: the coins spent. */
    protected abstract int getIsAdd();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_score, container, false);
        lv_score = (ListView) view.findViewById(R.id.lv_score);
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        adapter = new ScoreAdapter(datas);
        lv_score.setAdapter(adapter);
        // Runs on every view creation, so returning to the tab reloads the list; rows still held
        // in datas show until the reply replaces them.
        getScoreList();
        return view;
    }

    private void getScoreList() {
        Context context = getActivity();
        Map<String, String> params = new HashMap<>();
        // The token saved under "token" in the "config" preferences, or "" when none is saved.
        params.put("token", context.getSharedPreferences("config", Context.MODE_PRIVATE).getString("token", ""));
        params.put("is_add", String.valueOf(getIsAdd()));

        StringCallback callback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The reply can arrive after the fragment has left its activity; then nothing is
                // touched.
                if (getActivity() == null) {
                    return;
                }
                // The empty view is set only once a reply has come, so tv_empty does not show
                // while loading.
                lv_score.setEmptyView(tv_empty);
                // DataUtil passes its TIMEOUT (408) for an unreached server and the HTTP status
                // otherwise: 408 or 500 give the timeout text, 400 gives the failure text.
                ToastUtil.showTextToast(getActivity(), id > 400 ? "网络请求超时！" : "获取金邮币明细失败！");
            }

            @Override
            public void onResponse(String response, int id) {
                if (getActivity() == null) {
                    return;
                }
                lv_score.setEmptyView(tv_empty);
                ScoreDetailResultBean result = new Gson().fromJson(response, ScoreDetailResultBean.class);
                if (result.success) {
                    GoldActivity.tv_jifen.setText(result.memberScore);
                    datas.clear();
                    // The notify below redraws the rows from this same list.
                    datas.addAll(result.scoreList);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showTextToast(getActivity(), result.msg);
                    if (result.flag == 10) {//登录失效
                        ((BaseApplication) getActivity().getApplication()).login();
                    }
                }
            }
        };
        DataUtil.doPostAESData(null, context, URL, params, callback);
    }

    private static class ScoreAdapter extends DefaultBaseAdapter<ScoreDetailResultBean.ScoreListBean> {

        ScoreAdapter(List<ScoreDetailResultBean.ScoreListBean> datas) {
            super(datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // No holder is kept: each bind searches the row's three views again.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_score, parent, false);
            }
            ScoreDetailResultBean.ScoreListBean item = datas.get(position);
            // IS_ADD 1 gives "+" in green; any other value gives "-" in color1_right, so SCORE 20
            // with IS_ADD 0 shows "-20".
            boolean earned = item.IS_ADD == 1;
            TextView tv_score = (TextView) convertView.findViewById(R.id.tv_score);
            tv_score.setText((earned ? "+" : "-") + item.SCORE);
            tv_score.setTextColor(parent.getResources().getColor(earned ? R.color.green : R.color.color1_right));
            ((TextView) convertView.findViewById(R.id.tv_source)).setText(item.SCORE_SOURCE);
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(TimeUtil.formatTimeSec(item.CREATE_TIME));
            return convertView;
        }
    }
}
