/*
 * Touch handler that dims the done button to 60% opacity while it is pressed and restores it on
 * release.
 */
package com.nd.android.sdp.common.photopicker;

import android.view.MotionEvent;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/** Dims the done button while it is pressed; the click itself goes to DoneClickListener. */
class DoneTouchListener implements View.OnTouchListener {
    final PhotoPickerActivity activity;

    DoneTouchListener(PhotoPickerActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setAlpha(0.6f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // CANCEL also restores full opacity, e.g. when a parent takes over the gesture.
                v.setAlpha(1f);
                break;
            default:
                break;
        }
        // False leaves the event unconsumed, so the button's click still fires.
        return false;
    }
}
