/*
 * Wraps one child view made by the subclass and turns vertical drags on it into refresh and
 * load-more calls on an OnRefreshListener. onInterceptTouchEvent follows each gesture from
 * ACTION_DOWN and takes it over once startsDrag accepts the offset. onTouchEvent then moves the
 * child by half the offset and, on ACTION_UP, compares the full offset with the pull distance to
 * call startPullDown or startPullUp. mDownY and mDragging carry the current gesture between the
 * two touch methods. The running flags are set by the start methods and cleared only by the two
 * complete methods, which the listener's owner calls when its work ends.
 */
package com.vellelio.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A layout around a refreshable view: a pull down at its top refreshes, a pull up at its end
 * (when pull load is on) or reaching its end (when scroll load is on) loads more.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * onPullDownToRefresh comes from a pull at the top or from doPullRefreshing; onPullUpToRefresh
     * comes from a pull up or from a subclass calling startPullUp while more data is allowed.
     */
    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** How far (dp) a pull must go to start a refresh or a load. */
    private static final int PULL_DISTANCE_DP = 60;

    protected T mRefreshableView;
    private OnRefreshListener<T> mRefreshListener;
    private boolean mPullRefreshEnabled = true;
    private boolean mPullLoadEnabled = false;
    private boolean mScrollLoadEnabled = false;
    private boolean mHasMoreData = true;
    private boolean mPullDownRunning;
    private boolean mPullUpRunning;
    /**
     * Movement in pixels below which a drag is not taken over, scaled for the device by
     * ViewConfiguration.
     */
    private final int mTouchSlop;
    /**
     * Y of the last ACTION_DOWN in this layout's coordinates; every offset dy is measured from it.
     */
    private float mDownY;
    /**
     * True once the current gesture has been claimed as a pull; reset on each ACTION_DOWN and when
     * the gesture ends.
     */
    private boolean mDragging;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The child is made inside the constructor chain, so subclass fields set by field
        // initialisers are not yet set when createRefreshableView runs, and mRefreshableView is
        // still null during that call.
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** The refreshable view shows its first content at the top. */
    protected abstract boolean isReadyForPullDown();

    /** The refreshable view shows its last content. */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mRefreshListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        mPullLoadEnabled = enabled;
    }

    public void setScrollLoadEnabled(boolean enabled) {
        mScrollLoadEnabled = enabled;
    }

    public boolean isScrollLoadEnabled() {
        return mScrollLoadEnabled;
    }

    public void setHasMoreData(boolean hasMoreData) {
        mHasMoreData = hasMoreData;
    }

    /** Starts a refresh after the delay, also while one is marked running. */
    public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
        // The refresh is posted to the view's queue, so the listener is called later on the UI
        // thread, not inside this call.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startPullDown();
            }
        }, delayMillis);
    }

    public void onPullDownRefreshComplete() {
        mPullDownRunning = false;
    }

    public void onPullUpRefreshComplete() {
        mPullUpRunning = false;
    }

    private void startPullDown() {
        // Marks a refresh as running, which stops startsDrag from claiming further pull-down
        // gestures until onPullDownRefreshComplete.
        mPullDownRunning = true;
        if (mRefreshListener != null) {
            mRefreshListener.onPullDownToRefresh(this);
        }
    }

    /** Loads more unless a load runs or there is no more data. */
    protected void startPullUp() {
        // mHasMoreData stays false until setHasMoreData(true), so once the owner reports the end,
        // neither a pull nor a scroll loads again.
        if (mPullUpRunning || !mHasMoreData) {
            return;
        }
        mPullUpRunning = true;
        if (mRefreshListener != null) {
            mRefreshListener.onPullUpToRefresh(this);
        }
    }

    /**
     * A downward offset beyond the slop counts only when pull refresh is on, no refresh runs and
     * the child is at its top; an upward one counts only when pull load is on and the child is at
     * its end. With a slop of 8 px, dy 10 at the top claims a pull down and dy -5 claims nothing.
     */
    private boolean startsDrag(float dy) {
        return (dy > mTouchSlop && mPullRefreshEnabled && !mPullDownRunning && isReadyForPullDown())
                || (dy < -mTouchSlop && mPullLoadEnabled && isReadyForPullUp());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && !mDragging) {
            // Once true, mDragging stays set for the rest of the gesture, so every later event
            // comes to onTouchEvent instead of the child.
            mDragging = startsDrag(ev.getY() - mDownY);
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getAction()) {
            // Reached when no child took the down event; returning true keeps the rest of the
            // gesture coming here.
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    mDragging = startsDrag(dy);
                }
                if (mDragging) {
                    // Halving the offset makes the child lag behind the finger, so a 200 px drag
                    // moves it 100 px.
                    mRefreshableView.setTranslationY(dy / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The child snaps back on both up and cancel, but only an up can start work.
                mRefreshableView.setTranslationY(0);
                if (mDragging && ev.getAction() == MotionEvent.ACTION_UP) {
                    // Threshold in pixels: on a density 3 screen 60 dp is 180 px, so dy 200
                    // refreshes, dy -200 loads and dy 150 does nothing.
                    float distance = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
                    if (dy >= distance) {
                        startPullDown();
                    } else if (dy <= -distance) {
                        startPullUp();
                    }
                }
                mDragging = false;
                return true;
        }
        // Actions outside the cases above, such as extra pointers, fall through to LinearLayout.
        return super.onTouchEvent(ev);
    }
}
