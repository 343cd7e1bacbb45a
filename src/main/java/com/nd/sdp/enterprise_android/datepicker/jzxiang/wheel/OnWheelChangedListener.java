package com.nd.sdp.enterprise_android.datepicker.jzxiang.wheel;

/**
 * Hears the current item of a wheel change.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
