package com.nd.android.sdp.common.photopicker.entity;

import java.io.Serializable;

/**
 * One picked item: a photo or a video on this device.
 */
public interface IPickerData extends Serializable {
    MediaType getMediaType();

    String getPath();
}
