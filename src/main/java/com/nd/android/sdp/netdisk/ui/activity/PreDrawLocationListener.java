/*
 * Starts the reveal animation of a translucent activity from a given screen location, once, just
 * before its revealView is drawn.
 */
package com.nd.android.sdp.netdisk.ui.activity;

import android.view.ViewTreeObserver;

class PreDrawLocationListener implements ViewTreeObserver.OnPreDrawListener {

    final NetdiskBaseTranslucentActivity activity;

    final int[] location;

    PreDrawLocationListener(NetdiskBaseTranslucentActivity activity, int[] location) {
        this.activity = activity;
        this.location = location;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first keeps the reveal from restarting on later frames, and returning
        // false cancels this drawing pass.
        activity.revealView.getViewTreeObserver().removeOnPreDrawListener(this);
        activity.revealView.startFromLocation(location);
        return false;
    }

}
