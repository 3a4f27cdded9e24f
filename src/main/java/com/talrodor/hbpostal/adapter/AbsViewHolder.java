/*
 * Caches each view of one row by id after its first findViewById, so rebinding a recycled row
 * skips the search; an id that finds no view is searched again on every call.
 */
package com.talrodor.hbpostal.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * The views of one row, each looked up once.
 */
public class AbsViewHolder {

    private final View mConvertView;
    private final SparseArray<View> mViews = new SparseArray<>();

    public AbsViewHolder(View convertView) {
        mConvertView = convertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = mConvertView.findViewById(id);
            mViews.put(id, view);
        }
        return (V) view;
    }
}
