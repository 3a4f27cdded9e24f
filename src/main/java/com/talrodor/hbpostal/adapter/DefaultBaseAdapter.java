/*
 * Keeps the caller's list itself, not a copy, so the caller changes that list and then calls
 * notifyDataSetChanged; subclasses supply getView. A null list counts as zero rows.
 */
package com.talrodor.hbpostal.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * A BaseAdapter over the caller's own list (never a copy).
 */
public abstract class DefaultBaseAdapter<T> extends BaseAdapter {

    protected List<T> datas;

    public DefaultBaseAdapter(List<T> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
