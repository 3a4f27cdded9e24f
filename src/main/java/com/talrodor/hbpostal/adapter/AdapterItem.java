/*
 * Contract for a list item: supplies its layout, binds and sets up views, then fills them per
 * model and position.
 */
package com.talrodor.hbpostal.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;

public interface AdapterItem<T> {

    void bindViews(View view);

    void setViews();

    //获取布局profile
    @LayoutRes
    int getLayoutResId();

    //处理相关数据
    void handleData(T model, int position);
}
