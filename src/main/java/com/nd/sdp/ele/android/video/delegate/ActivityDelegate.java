/*
 * Adapts a FragmentActivity to the video player's delegate contract, supplying its context,
 * fragment manager and screen orientation. Every call goes through appDelegate.get() inside a try
 * block that swallows any exception, so a failed lookup yields null or false and the setter
 * silently does nothing.
 */
package com.nd.sdp.ele.android.video.delegate;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.nd.sdp.ele.android.video.VideoDelegate;
import com.nd.sdp.ele.android.video.VideoPlayer;

/**
 * Activity实现
 */
public class ActivityDelegate extends VideoDelegate<FragmentActivity> {
    public ActivityDelegate(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public void finish(VideoPlayer player) {
        // The base class handles the player first; only then is the activity itself finished.
        super.finish(player);
        try {
            appDelegate.get().finish();
        } catch (Exception ignored) {
        }
    }

    @Override
    public Context getContext() {
        Context context = null;
        try {
            context = appDelegate.get();
        } catch (Exception ignored) {
        }
        return context;
    }

    @Override
    public FragmentManager getFragmentManager() {
        FragmentManager fragmentManager = null;
        try {
            fragmentManager = appDelegate.get().getSupportFragmentManager();
        } catch (Exception ignored) {
        }
        return fragmentManager;
    }

    @Override
    public boolean isFullScreen() {
        boolean isFullScreen = false;
        try {
            // Full screen is equated with landscape orientation in the activity's current
            // configuration, not with window flags.
            isFullScreen = appDelegate.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        } catch (Exception ignored) {
        }
        return isFullScreen;
    }

    @Override
    public void setFullScreen(boolean isFullScreen) {
        try {
            // This only requests an orientation; isFullScreen reports the change once the
            // configuration actually switches to landscape.
            if (isFullScreen) {
                appDelegate.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                appDelegate.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception ignored) {
        }
    }
}
