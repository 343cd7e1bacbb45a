/*
 * Told when a zoom gesture begins, while it changes, and when it ends.
 */
package com.nd.hy.android.reader.core.listener;

public interface OnScaleListener {

    void onScaleBegin();

    void onScale();

    void onScaleEnd();
}
