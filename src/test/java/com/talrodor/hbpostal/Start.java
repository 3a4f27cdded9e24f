/*
 * Runs as a JUnit test only to launch the app against the stub server and print what its main
 * screen holds. It starts StubServer, saves that address as the "server" preference and builds
 * MainActivity through its lifecycle. It then prints the title, each tab with its checked state
 * and the name text of each home grid cell.
 */
package com.talrodor.hbpostal;

import android.content.Context;
import android.widget.Adapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talrodor.hbpostal.activity.MainActivity;
import com.talrodor.hbpostal.widgets.MyGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StubServer;

/**
 * The start: mvn -B -q test -Dtest=Start. Starts the backend replacement, points the app at it,
 * launches MainActivity under Robolectric and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // The returned port is used both for the preference and for the printed address.
        int port = StubServer.start(0);
        // The address is saved before the activity is built, so it is in place when the activity's
        // lifecycle runs.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("server", "http://127.0.0.1:" + port).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("backend replacement on http://127.0.0.1:" + port);
        System.out.println("title: " + ((TextView) main.findViewById(R.id.tv_title)).getText());
        RadioGroup tabs = main.findViewById(R.id.rg_home);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            RadioButton tab = (RadioButton) tabs.getChildAt(i);
            System.out.println("tab: " + tab.getText() + (tab.isChecked() ? " (checked)" : ""));
        }
        MyGridView grid = main.findViewById(R.id.gv_home);
        Adapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each cell view is built from the adapter with no recycled view, only to read its
            // name.
            TextView name = adapter.getView(i, null, grid).findViewById(R.id.tv_name);
            System.out.println("home grid: " + name.getText());
        }
    }
}
