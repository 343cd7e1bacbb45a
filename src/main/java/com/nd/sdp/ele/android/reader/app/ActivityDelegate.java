/*
 * Adapts a FragmentActivity to the reader's AppDelegate contract, reading the activity through the
 * inherited appDelegate holder on every call. Each operation catches any exception, so a missing
 * activity yields a null, false or do-nothing result instead of a crash.
 */
package com.nd.sdp.ele.android.reader.app;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.nd.sdp.ele.android.reader.AppDelegate;
import com.nd.sdp.ele.android.reader.ReaderPlayer;

public class ActivityDelegate extends AppDelegate<FragmentActivity> {

    public ActivityDelegate(FragmentActivity delegate) {
        super(delegate);
    }

    @Override
    public void finish(ReaderPlayer player) {

        // The superclass's finish work for the player runs first. Closing the activity afterwards
        // is best-effort, and any failure is ignored.
        super.finish(player);
        try {
            appDelegate.get().finish();
        } catch (Exception e) {

        }
    }

    @Override
    public Context getContext() {
        // Stays null if get() yields no activity, since the resulting exception is caught; callers
        // must check for null.
        Context context = null;
        try {
            context = appDelegate.get();
        } catch (Exception e) {
        }
        return context;
    }

    @Override
    public FragmentManager getFragmentManager() {
        // Null when the activity is gone, so callers must handle a missing fragment manager.
        FragmentManager fragmentManager = null;
        try {
            fragmentManager = appDelegate.get().getSupportFragmentManager();
        } catch (Exception e) {
        }
        return fragmentManager;
    }

    @Override
    public boolean isFullScreen() {
        boolean isLandscape = false;
        try {
            // Full screen here means landscape, read from the current configuration. Right after
            // setFullScreen it may still report the old value until the system applies the
            // orientation change.
            isLandscape = appDelegate.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        } catch (Exception e) {
        }

        return isLandscape;
    }

    @Override
    public void setFullScreen(boolean isLandscape) {
        try {
            // True requests fixed landscape and false fixed portrait; neither choice returns to
            // sensor-driven orientation.
            if (isLandscape) {
                appDelegate.get()
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                appDelegate.get()
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
        }

    }
}
