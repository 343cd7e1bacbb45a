/*
 * Tells a tap from a drag or long press on the invitation area. A quick, nearly motionless touch
 * focuses the edit text, and anything else hides the emotion panel and keyboard. Down records time
 * and position, which up or cancel compare against.
 */
package com.nd.module_im.group.invitation;

import android.view.MotionEvent;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 群邀请函的点击事件
 */
class InvitationTouchListener implements View.OnTouchListener {
    final GroupInvitationEditActivity activity;
    private float downX;
    private float downY;
    private long downTime = 0;

    InvitationTouchListener(GroupInvitationEditActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                long upTime = System.currentTimeMillis();

                int abX = (int) Math.abs(event.getX() - downX);
                int abY = (int) Math.abs(event.getY() - downY);
                // A tap means at most 500 ms and under 5 pixels of movement on each axis. For
                // example, 300 ms with 2 and 1 px of movement focuses the text, while 600 ms or 8
                // px horizontal hides the panels.
                if ((upTime - downTime) <= 500 && abX < 5 && abY < 5) {
                    activity.focusEditText();
                } else {
                    activity.hideEmotionPanel();
                    activity.hideKeyboard();
                }
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it
        // normally.
        return false;
    }
}
