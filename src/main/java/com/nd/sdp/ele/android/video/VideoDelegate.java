package com.nd.sdp.ele.android.video;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;

/**
 * The host of a player (an activity or a fragment): gives context and fragment manager, and
 * handles full screen and closing.
 */
public abstract class VideoDelegate<T> {

    protected WeakReference<T> appDelegate;

    public VideoDelegate(T delegate) {
        appDelegate = new WeakReference<T>(delegate);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Stops the player; hosts add their own closing.
     */
    public void finish(VideoPlayer player) {
        if (player != null) {
            player.stop();
        }
    }

    public abstract Context getContext();

    public abstract FragmentManager getFragmentManager();

    public abstract boolean isFullScreen();

    public abstract void setFullScreen(boolean isFullScreen);
}
