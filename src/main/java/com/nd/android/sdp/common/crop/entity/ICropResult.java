package com.nd.android.sdp.common.crop.entity;

/**
 * Result of the crop screen: the cropped image and the picked original.
 */
public interface ICropResult {
    String getCropImagePath();

    String getOriginalPath();
}
