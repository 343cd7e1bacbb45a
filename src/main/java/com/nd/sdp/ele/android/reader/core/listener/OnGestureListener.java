/*
 * Receives single-tap-up events on the reader.
 */
package com.nd.sdp.ele.android.reader.core.listener;

import android.view.MotionEvent;

public interface OnGestureListener {

    void onGestureSingleTapUp(MotionEvent event);
}
