package com.nd.module_cloudalbum.ui.widget.ImageCrop.callback;

import android.support.annotation.NonNull;

/**
 * Result of cropping the image to a file.
 */
public interface BitmapCropCallback {

    void onBitmapCropped();

    void onCropFailure(@NonNull Exception e);
}
