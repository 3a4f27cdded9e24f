/*
 * Pages are views built by createView. instantiateItem adds each page to the pager's container and
 * returns the view itself as the key, so isViewFromObject compares identity and destroyItem
 * removes that same view.
 */
package com.vellelio.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * A PagerAdapter whose pages are plain views, made when the pager needs them.
 */
public abstract class ViewPagerAdapter extends PagerAdapter {

    protected abstract View createView(ViewGroup container, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = createView(container, position);
        container.addView(page);
        return page;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
