package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Replacement of the handmark pull-to-refresh library's base (not served by a registry), handing
 * on to com.vellelio.pulltorefresh: in the mode PULL_FROM_START a pull down at the top refreshes;
 * onRefreshComplete ends the refresh.
 */
public abstract class PullToRefreshBase<T extends View> extends com.vellelio.pulltorefresh.PullToRefreshBase<T> {

    public enum Mode {
        PULL_FROM_START
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public PullToRefreshBase(Context context) {
        super(context);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(Mode mode) {
        setPullRefreshEnabled(mode == Mode.PULL_FROM_START);
        setPullLoadEnabled(false);
    }

    public void setOnRefreshListener(final OnRefreshListener<T> listener) {
        setOnRefreshListener(new com.vellelio.pulltorefresh.PullToRefreshBase.OnRefreshListener<T>() {
            @Override
            public void onPullDownToRefresh(com.vellelio.pulltorefresh.PullToRefreshBase<T> refreshView) {
                listener.onRefresh(PullToRefreshBase.this);
            }

            @Override
            public void onPullUpToRefresh(com.vellelio.pulltorefresh.PullToRefreshBase<T> refreshView) {
            }
        });
    }

    public void onRefreshComplete() {
        onPullDownRefreshComplete();
    }
}
