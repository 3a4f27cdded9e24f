package com.talrodor.hbpostal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A BaseAdapter of rows inflated from one layout; the subclass fills a row in convert.
 * addData copies the items it is given.
 */
public abstract class AbsCommonAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private final int mLayoutRes;
    private final List<T> mDatas = new ArrayList<>();

    public AbsCommonAdapter(Context context, int layoutRes) {
        mContext = context;
        mLayoutRes = layoutRes;
    }

    public abstract void convert(AbsViewHolder helper, T item, int pos);

    /** Replaces the rows (append false) or adds them after the rows shown (append true). */
    public void addData(List<T> datas, boolean append) {
        if (!append) {
            mDatas.clear();
        }
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutRes, parent, false);
            convertView.setTag(new AbsViewHolder(convertView));
        }
        convert((AbsViewHolder) convertView.getTag(), getItem(position), position);
        return convertView;
    }
}
