/*
 * Touch listener that leaves each touch to the comment activity's dealWithSoftInput and returns
 * its result, so a true value consumes the touch and the view does not handle it further.
 */
package com.nd.social.component.news.activity;

import android.view.MotionEvent;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class SoftInputTouchListener implements View.OnTouchListener {
    final NewsCommentActivity activity;

    SoftInputTouchListener(NewsCommentActivity newsCommentActivity) {
        activity = newsCommentActivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.dealWithSoftInput();
    }
}
