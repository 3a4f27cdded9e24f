package com.talrodor.hbpostal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrodor.hbpostal.AppTestCase;
import com.talrodor.hbpostal.R;
import com.vellelio.pulltorefresh.PullToRefreshListView;

import org.robolectric.Robolectric;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the property-fee tests: open a screen, let its delayed first load start, read and tap
 * the rows of its pull-to-refresh list.
 */
abstract class PropertyScreens extends AppTestCase {

    /** Runs the main looper past the screens' delayed refreshes (at most 500 ms). */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Opens the screen the intent names. */
    static Activity open(Intent intent) {
        try {
            return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static PullToRefreshListView refreshList(Activity a) {
        return a.findViewById(R.id.lv);
    }

    static ListView list(Activity a) {
        return refreshList(a).getRefreshableView();
    }

    static int rows(Activity a) {
        return list(a).getAdapter() == null ? 0 : list(a).getAdapter().getCount();
    }

    /** The text a row shows in the view of that id. */
    static String row(Activity a, int position, int id) {
        ListView lv = list(a);
        return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
    }

    static void tapRow(Activity a, int position) {
        list(a).performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls to the last row and lets the scroll stop there. */
    static void scrollToEnd(Activity a) {
        ListView lv = list(a);
        lv.setSelection(lv.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        refreshList(a).onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
    }

    /** A finger pulls the list down by 300 px, over any layer that lies on it. */
    static void pullDown(Activity a) {
        ShopViews.pullDown((View) refreshList(a).getParent());
        settle();
    }

    /** Points the app at a port where nothing listens, or back at the stub server. */
    void serverReachable(boolean reachable) {
        sp.edit().putString("server", "http://127.0.0.1:" + (reachable ? port : 1)).commit();
    }
}
