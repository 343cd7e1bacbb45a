/*
 * Adapts a host of type T to the reader by supplying its context, fragment manager and full-screen
 * state. By default, finish only stops the given player.
 */
package com.nd.sdp.ele.android.reader;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import java.lang.ref.SoftReference;

public abstract class AppDelegate<T> {

    /**
     * Soft reference, so get() may return null once memory runs low.
     */
    protected SoftReference<T> appDelegate;

    public AppDelegate(T delegate) {
        appDelegate = new SoftReference<T>(delegate);
    }

    public abstract Context getContext();

    public abstract FragmentManager getFragmentManager();

    public abstract boolean isFullScreen();

    public abstract void setFullScreen(boolean isFullScreen);

    public void finish(ReaderPlayer readerPlayer) {
        readerPlayer.stop();
    }

}
