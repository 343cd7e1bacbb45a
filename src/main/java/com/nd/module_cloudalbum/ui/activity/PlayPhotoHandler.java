/*
 * Main-thread handler for a photo slide show: each message with code 2 moves the activity to its
 * next photo, but only if the activity still exists, is not finishing and is still flagged as
 * playing.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;

/**
 * Turns the slide show's ticks (message 2) into the next photo, while the show plays.
 */
final class PlayPhotoHandler extends Handler {
    /**
     * Weak, so queued messages do not keep a closed activity in memory; a cleared reference just
     * drops the tick.
     */
    private final WeakReference<CloudalbumBusinessPlayPhotoActivity> activityRef;

    PlayPhotoHandler(CloudalbumBusinessPlayPhotoActivity activity) {
        super(Looper.getMainLooper());
        this.activityRef = new WeakReference<CloudalbumBusinessPlayPhotoActivity>(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        CloudalbumBusinessPlayPhotoActivity activity = activityRef.get();
        // Checked when the message arrives, so a tick queued before a pause or close is dropped.
        if (msg.what == 2 && activity != null && !activity.isFinishing() && activity.isPlaying) {
            activity.showNextPhoto();
        }
    }
}
