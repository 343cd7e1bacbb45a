/*
 * Builds an Intent aimed at PhotoPickerActivity. Each setter stores one option as an extra under
 * that activity's key, so the options are set by calling setters before the intent is started.
 */
package com.nd.android.sdp.common.photopicker.utils;

import android.content.Context;
import android.content.Intent;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;

/**
 * Starts PhotoPickerActivity with its options as extras.
 */
public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context context) {
        super(context, PhotoPickerActivity.class);
    }

    /**
     * Calling a setter again replaces the earlier value under the same key.
     */
    public void setPhotoCount(int photoCount) {
        putExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, photoCount);
    }

    public void setShowCamera(boolean showCamera) {
        putExtra(PhotoPickerActivity.EXTRA_SHOW_CAMERA, showCamera);
    }

    public void setShowVideo(boolean showVideo) {
        putExtra(PhotoPickerActivity.EXTRA_SHOW_VIDEO, showVideo);
    }

    public void setIsOriginal(boolean isOriginal) {
        putExtra(PhotoPickerActivity.KEY_IS_ORIGINAL, isOriginal);
    }
}
