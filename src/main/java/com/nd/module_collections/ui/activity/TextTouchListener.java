/*
 * Resets the text detail content's background to transparent on every touch, undoing the highlight
 * a long press sets. Returning false lets the touch carry on to the view's own handling, including
 * long-press detection.
 */
package com.nd.module_collections.ui.activity;

import android.view.MotionEvent;
import android.view.View;

import com.nd.module_collections.R;
import com.nd.sdp.imapp.fix.Hack;

class TextTouchListener implements View.OnTouchListener {
    final CollectionsTextDetailActivity activity;

    public boolean onTouch(View v, MotionEvent event) {
        this.activity.contentText.setBackgroundResource(R.color.transparent);
        return false;
    }

    TextTouchListener(final CollectionsTextDetailActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
