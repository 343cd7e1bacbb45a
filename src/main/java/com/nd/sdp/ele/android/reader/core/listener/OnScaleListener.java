/*
 * Notified when a scale gesture begins, continues and ends.
 */
package com.nd.sdp.ele.android.reader.core.listener;

public interface OnScaleListener {

    void onScaleBegin();

    void onScale();

    void onScaleEnd();
}
