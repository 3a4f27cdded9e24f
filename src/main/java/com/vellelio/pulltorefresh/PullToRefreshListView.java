/*
 * Supplies a ListView as the refreshable child and reports, from its adapter and child positions,
 * whether it sits at its top or at its end. It registers itself as the list's scroll listener.
 * When scroll load is on, each scroll state change other than touch scrolling calls startPullUp if
 * the end is showing, and startPullUp's own checks stop repeats while a load runs.
 */
package com.vellelio.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A pull-to-refresh ListView; with scroll load on, a scroll that stops at the end loads more.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setOnScrollListener(this);
        return listView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        ListAdapter adapter = mRefreshableView.getAdapter();
        // A missing or empty adapter counts as being at the top, so a pull can still refresh an
        // empty list.
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        View first = mRefreshableView.getChildAt(0);
        // The list is at its top when the first item is showing and that item's top edge has not
        // scrolled above the top padding.
        return mRefreshableView.getFirstVisiblePosition() == 0
                && (first == null || first.getTop() >= mRefreshableView.getPaddingTop());
    }

    @Override
    protected boolean isReadyForPullUp() {
        ListAdapter adapter = mRefreshableView.getAdapter();
        // With nothing in the list there is no end to load past.
        if (adapter == null || adapter.isEmpty()) {
            return false;
        }
        int last = adapter.getCount() - 1;
        View lastChild = mRefreshableView.getChildAt(mRefreshableView.getChildCount() - 1);
        // With 12 items, last is 11, and the list is at its end when position 11 is visible and
        // its bottom lies within the list's height.
        return mRefreshableView.getLastVisiblePosition() >= last
                && (lastChild == null || lastChild.getBottom() <= mRefreshableView.getHeight());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Both idle and fling states qualify, so a fling that stops at the end also loads more.
        if (isScrollLoadEnabled() && scrollState != SCROLL_STATE_TOUCH_SCROLL && isReadyForPullUp()) {
            startPullUp();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
