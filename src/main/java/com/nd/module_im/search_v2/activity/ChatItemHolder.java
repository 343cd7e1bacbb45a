package com.nd.module_im.search_v2.activity;

import android.view.ViewTreeObserver;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Starts the reveal of the search screen from the clicked point once the reveal view is laid out.
 */
class ChatItemHolder implements ViewTreeObserver.OnPreDrawListener {
    final SearchTypesActivity activity;
    final int[] location;

    ChatItemHolder(SearchTypesActivity activity, int[] location) {
        this.activity = activity;
        this.location = location;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onPreDraw() {
        activity.revealView.getViewTreeObserver().removeOnPreDrawListener(this);
        if (location == null) {
            activity.revealView.setToFinishedFrame();
        } else {
            activity.revealView.startFromLocation(location);
        }
        return true;
    }
}
