/*
 * Reports Integer.MAX_VALUE pages once images are set, so the pager can keep moving forward.
 * rollTask advances one page and re-posts itself every ROLL_DELAY ms, and startRoll, stopRoll,
 * touches and detaching each post or remove it. Taps are found by a GestureDetector fed from
 * dispatchTouchEvent and turned into performClick, whose click listener maps the current page back
 * to an image index.
 */
package com.vellelio.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talrodor.hbpostal.util.ImageLoaderUtil;

/**
 * A looping banner of images (network URLs or drawables): its items run on past the image count
 * and map back onto an image by position % count; it rolls on by itself between startRoll and
 * stopRoll, and a tap reports the image (0..count-1) to the OnItemClickListener.
 */
public class RollViewPager extends ViewPager {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private static final long ROLL_DELAY = 3000;

    /**
     * After either setter only one of urls and resIds is non-null, and count() reads whichever is
     * set.
     */
    private String[] urls;
    private int[] resIds;
    private OnItemClickListener itemClickListener;
    /**
     * True between startRoll and stopRoll; tells dispatchTouchEvent whether to pause and resume
     * the task.
     */
    private boolean rolling;
    private final GestureDetector tapDetector;
    private final Runnable rollTask = new Runnable() {
        @Override
        public void run() {
            // Each run posts the next one, so the banner keeps rolling until removeCallbacks takes
            // the task off.
            setCurrentItem(getCurrentItem() + 1);
            postDelayed(this, ROLL_DELAY);
        }
    };

    public RollViewPager(Context context) {
        super(context);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A single tap becomes a click, so the item listener set below runs.
                return performClick();
            }
        });
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null && count() > 0) {
                    // With 3 images on page 7, 7 % 3 reports image 1.
                    itemClickListener.onItemClick(getCurrentItem() % count());
                }
            }
        });
    }

    public void setImageUrls(String[] imageUrls) {
        urls = imageUrls;
        resIds = null;
        // A new adapter on each call drops the pages built for the old images.
        setAdapter(new ImageAdapter());
    }

    public void setImageUrls(int[] drawables) {
        resIds = drawables;
        urls = null;
        setAdapter(new ImageAdapter());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void startRoll() {
        // Removing the task first keeps a second call from leaving two copies posted, which would
        // make the banner roll twice as fast.
        stopRoll();
        rolling = true;
        postDelayed(rollTask, ROLL_DELAY);
    }

    public void stopRoll() {
        rolling = false;
        removeCallbacks(rollTask);
    }

    private int count() {
        return urls != null ? urls.length : resIds != null ? resIds.length : 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        tapDetector.onTouchEvent(ev);
        // a finger on the banner holds the rolling; it goes on when the finger lifts
        if (rolling) {
            // Every event of a gesture removes the pending task, and an up or cancel posts a fresh
            // one, so rolling resumes a full ROLL_DELAY after the finger lifts.
            removeCallbacks(rollTask);
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                postDelayed(rollTask, ROLL_DELAY);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the task so it is not left posted for a view that has left the window.
        stopRoll();
        super.onDetachedFromWindow();
    }

    private class ImageAdapter extends ViewPagerAdapter {

        @Override
        public int getCount() {
            // With no images the count is 0, so no page is built and createView never divides by a
            // zero count().
            return count() == 0 ? 0 : Integer.MAX_VALUE;
        }

        @Override
        protected View createView(ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Maps the page onto an image; page 5 with 2 images shows image 1.
            int index = position % count();
            if (urls != null) {
                ImageLoaderUtil.loadNetPic(urls[index], image);
            } else {
                image.setImageResource(resIds[index]);
            }
            return image;
        }
    }
}
