/*
 * Base for net disk screens whose reveal background starts from a point passed in the start
 * intent. A subclass supplies the extra key and calls setupReveal after setting a layout that
 * contains netdisk_reveal_background, since the view is looked up by that id.
 */
package com.nd.android.sdp.netdisk.ui.activity;

import android.os.Bundle;

import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.ui.widget.RevealBackgroundView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A net disk screen that opens with a circle growing from the point given in its start intent
 * (under getExtraKey()).
 */
public abstract class NetdiskBaseTranslucentActivity extends NetdiskBaseActivity {
    RevealBackgroundView revealView;

    public NetdiskBaseTranslucentActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected abstract String getExtraKey();

    /**
     * Only a fresh start that carries a location hands it to a pre-draw listener; a restored state
     * or a missing location jumps to the finished frame, so recreation does not replay the reveal.
     */
    protected void setupReveal(Bundle savedInstanceState) {
        revealView = (RevealBackgroundView) findViewById(R.id.netdisk_reveal_background);
        // The activity is registered for reveal state changes only if it implements the listener
        // interface.
        if (this instanceof RevealBackgroundView.OnStateChangeListener) {
            revealView.setOnStateChangeListener((RevealBackgroundView.OnStateChangeListener) this);
        }
        int[] location = getIntent().getIntArrayExtra(getExtraKey());
        if (savedInstanceState == null && location != null) {
            revealView.getViewTreeObserver().addOnPreDrawListener(new PreDrawLocationListener(this, location));
        } else {
            revealView.setToFinishedFrame();
        }
    }
}
