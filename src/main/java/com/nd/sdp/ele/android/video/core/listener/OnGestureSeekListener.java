package com.nd.sdp.ele.android.video.core.listener;

/**
 * Horizontal swipe seeking on the video: start, each move, end.
 */
public interface OnGestureSeekListener {

    void onGestureSeekStart(long appearTime);

    void onGestureSeek(long gestureTime, long targetTime);

    void onGestureSeekEnd(long disappearTime);
}
