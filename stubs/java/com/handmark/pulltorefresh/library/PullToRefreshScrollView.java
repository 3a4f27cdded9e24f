package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.vellelio.widget.BottomScrollView;

/**
 * Replacement of the handmark pull-to-refresh library's scroll view (not served by a registry):
 * the refreshable view is a BottomScrollView, and the children given in XML go inside it.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<BottomScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected BottomScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new BottomScrollView(context);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (getRefreshableView() == null || child == getRefreshableView()) {
            super.addView(child, index, params);
        } else {
            getRefreshableView().addView(child, params);
        }
    }

    @Override
    protected boolean isReadyForPullDown() {
        return getRefreshableView().getScrollY() == 0;
    }

    /** No mode here pulls from the end. */
    @Override
    protected boolean isReadyForPullUp() {
        return false;
    }
}
