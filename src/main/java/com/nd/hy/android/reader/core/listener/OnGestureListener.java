/*
 * Receives the MotionEvent of a single tap once the finger lifts.
 */
package com.nd.hy.android.reader.core.listener;

import android.view.MotionEvent;

public interface OnGestureListener {

    void onGestureSingleTapUp(MotionEvent event);
}
