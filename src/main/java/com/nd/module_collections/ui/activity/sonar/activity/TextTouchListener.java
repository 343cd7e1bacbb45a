/*
 * Any touch on the text view resets its background to transparent, clearing the long-press
 * highlight, and returns false so the view still handles the event.
 */
package com.nd.module_collections.ui.activity.sonar.activity;

import android.view.MotionEvent;
import android.view.View;

import com.nd.module_collections.R;
import com.nd.sdp.imapp.fix.Hack;

class TextTouchListener implements View.OnTouchListener {
    final CollectionsTextDetailActivityForSonar activity;

    TextTouchListener(CollectionsTextDetailActivityForSonar activity) {
        this.activity = activity;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.contentView.setBackgroundResource(R.color.transparent);
        return false;
    }
}
