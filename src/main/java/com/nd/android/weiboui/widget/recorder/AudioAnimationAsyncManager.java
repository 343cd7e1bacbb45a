/*
 * Process-wide holder of the voice animation view that is playing. Registering a different view
 * ends the previous one's animation, so at most one plays at a time through this manager.
 */
package com.nd.android.weiboui.widget.recorder;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Keeps one voice animation running: a new one ends the one before.
 */
public class AudioAnimationAsyncManager {
    private static final AudioAnimationAsyncManager INSTANCE = new AudioAnimationAsyncManager();
    private CirculateBackgroundView mRelatedView;

    private AudioAnimationAsyncManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static AudioAnimationAsyncManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setRelatedView(CirculateBackgroundView view) {
        // Setting the same view again leaves it running; passing null ends the old one and clears
        // the holder.
        if (mRelatedView != null && mRelatedView != view) {
            mRelatedView.endAnimation();
        }
        mRelatedView = view;
    }

    public synchronized CirculateBackgroundView getRelatedView() {
        return mRelatedView;
    }
}
