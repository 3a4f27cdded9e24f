package com.talrodor.hbpostal.util;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Posts runnables to the main thread. The message queue holds them only weakly: the handler
 * keeps them while they wait, so they go with the screen that owns the handler.
 */
public class WeakHandler {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Runnable> mWaiting = Collections.synchronizedList(new ArrayList<Runnable>());

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        mWaiting.add(runnable);
        return mHandler.postDelayed(new WeakRunnable(this, runnable), delayMillis);
    }

    private static class WeakRunnable implements Runnable {
        private final WeakReference<WeakHandler> mOwner;
        private final WeakReference<Runnable> mTask;

        WeakRunnable(WeakHandler owner, Runnable task) {
            mOwner = new WeakReference<>(owner);
            mTask = new WeakReference<>(task);
        }

        @Override
        public void run() {
            WeakHandler owner = mOwner.get();
            Runnable task = mTask.get();
            if (owner != null && task != null && owner.mWaiting.remove(task)) {
                task.run();
            }
        }
    }
}
