/*
 * Adapts PullToRefreshBase to two listeners: the base's pull-down and pull-up events are passed to
 * the header and footer listeners, and the two finish methods end each state. The layout file's
 * children are moved into a FrameLayout that the base scrolls. Whether a pull may start depends on
 * the first list or scroll view found inside that frame.
 */
package com.talrodor.hbpostal.widgets.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.vellelio.pulltorefresh.PullToRefreshBase;

/**
 * A vertical layout around scrolling content (its children in the layout file): a pull down
 * while the content is at its top calls the header listener, a pull up while it is at its bottom
 * (load more on) the footer listener. Each runs until its finish method is called.
 */
public class AbPullToRefreshView extends PullToRefreshBase<FrameLayout> {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(AbPullToRefreshView view);
    }

    public interface OnFooterLoadListener {
        void onFooterLoad(AbPullToRefreshView view);
    }

    private OnHeaderRefreshListener mHeaderListener;
    private OnFooterLoadListener mFooterListener;

    public AbPullToRefreshView(Context context) {
        this(context, null);
    }

    public AbPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Load more starts on; setLoadMoreEnable turns it off.
        setPullLoadEnabled(true);
        setOnRefreshListener(new OnRefreshListener<FrameLayout>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<FrameLayout> refreshView) {
                // A pull with no listener set calls nothing.
                if (mHeaderListener != null) {
                    mHeaderListener.onHeaderRefresh(AbPullToRefreshView.this);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<FrameLayout> refreshView) {
                if (mFooterListener != null) {
                    mFooterListener.onFooterLoad(AbPullToRefreshView.this);
                }
            }
        });
    }

    @Override
    protected FrameLayout createRefreshableView(Context context, AttributeSet attrs) {
        return new FrameLayout(context);
    }

    /** The children of the layout file go into the refreshable frame. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Index 0 stays in place and every later child moves, in order, into the frame; removing
        // before adding is needed because a view may have only one parent.
        while (getChildCount() > 1) {
            View child = getChildAt(1);
            removeViewAt(1);
            mRefreshableView.addView(child);
        }
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mHeaderListener = listener;
    }

    public void setOnFooterLoadListener(OnFooterLoadListener listener) {
        mFooterListener = listener;
    }

    public void setLoadMoreEnable(boolean enable) {
        setPullLoadEnabled(enable);
    }

    public void onHeaderRefreshFinish() {
        onPullDownRefreshComplete();
    }

    public void onFooterLoadFinish() {
        onPullUpRefreshComplete();
    }

    @Override
    protected boolean isReadyForPullDown() {
        View target = target(mRefreshableView);
        // canScrollVertically(-1) false means the content is at its top; with no list or scroll
        // view inside, a pull down is always allowed.
        return target == null || !target.canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullUp() {
        View target = target(mRefreshableView);
        // The same test for the bottom, with direction 1.
        return target == null || !target.canScrollVertically(1);
    }

    /** The first scrolling view inside, or null. */
    private static View target(View view) {
        // Searches depth first and the first match wins. A RecyclerView or NestedScrollView is not
        // an AbsListView or ScrollView, so it is searched into rather than matched.
        if (view instanceof AbsListView || view instanceof ScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = target(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
