package com.nd.android.sdp.common.photopicker.touch;

/** Told whenever the set of picked photos changes. */
public interface PickerSelectionListener {
    boolean onSelectionChanged();
}
