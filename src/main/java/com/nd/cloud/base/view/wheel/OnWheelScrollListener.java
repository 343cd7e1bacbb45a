/*
 * Told when a wheel drag starts moving, and on every touch release, drag or not.
 */
package com.nd.cloud.base.view.wheel;

public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
