/*
 * Told the old and new current index each time a wheel's selection changes.
 */
package com.nd.cloud.base.view.wheel;

public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
