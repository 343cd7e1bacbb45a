/*
 * Turns raw touch events into gesture calls on the NotificationService registered for one app id.
 * The owning view must pass every event to onTouchEvent. That method reports a gesture start on
 * down and a gesture end on up, then feeds the event to a GestureDetector. The detector calls back
 * here for single taps and scrolls, which are forwarded with their distances. Flings and long
 * presses are ignored.
 */
package com.nd.sdp.ele.android.video.plugins.entry;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.imapp.fix.Hack;

public class VideoGestureDetector implements GestureDetector.OnGestureListener {

    private Context mContext;
    private GestureDetector mGestureDetector;
    private String mAppId;

    public VideoGestureDetector(Context context, String appId) {
        mContext = context;
        mAppId = appId;
        mGestureDetector = new GestureDetector(mContext, this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true on down makes the detector report the touch as handled, so the following
        // move and up events keep arriving.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return NotificationService.get(mAppId).onGestureSingleTab(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return NotificationService.get(mAppId).onGestureProgress(e1, e2, distanceX, distanceY);
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Start and end are reported before the detector sees the event, so listeners hear the end
        // before the last tap or scroll callback.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // 取消触摸操作
            NotificationService.get(mAppId).onGestureEnd(event);
        }

        //获取开始触摸操作，并且进度点
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            NotificationService.get(mAppId).onGestureStart(event);
        }

        return mGestureDetector.onTouchEvent(event);
    }

}
