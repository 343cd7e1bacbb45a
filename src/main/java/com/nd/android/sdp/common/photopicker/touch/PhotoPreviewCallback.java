package com.nd.android.sdp.common.photopicker.touch;

import android.view.View;

/**
 * Opens the preview of the photo grid at an adapter position.
 */
public interface PhotoPreviewCallback {
    void openPreview(View clickedView, int selectPosition, boolean hasCamera);
}
