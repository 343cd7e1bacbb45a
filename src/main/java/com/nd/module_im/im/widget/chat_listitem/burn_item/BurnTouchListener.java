/*
 * Tells a tap from a gesture by comparing the up position with the down position this same
 * listener stored. A tap within the touch slop closes the host activity through its back handling;
 * anything else returns false, so the view handles it.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.nd.sdp.imapp.fix.Hack;

/**
 * On a shown burn-after-reading picture a tap closes the viewer; moves (zooming, panning) pass on.
 */
class BurnTouchListener implements View.OnTouchListener {

    final BurnImageLoadingListener loadingListener;
    private float mDownX;
    private float mDownY;

    BurnTouchListener(BurnImageLoadingListener loadingListener) {
        this.loadingListener = loadingListener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                // Returning false leaves the down event to the view's own handling, so zoom and
                // pan still start.
                return false;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                // Example with a slop of 16px: a down at (100,100) and an up at (110,105) is a
                // tap, but an up at (120,100) is not.
                if (Math.abs(event.getX() - mDownX) < slop && Math.abs(event.getY() - mDownY) < slop
                        && event.getPointerCount() == 1) {
                    ChatItemViewBurn_Picture.PictureExternalView holder = loadingListener.holder;
                    Activity activity = holder.fragment == null ? null : holder.fragment.getActivity();
                    if (activity != null) {
                        activity.onBackPressed();
                        return true;
                    }
                }
                return false;
            default:
                return false;
        }
    }
}
