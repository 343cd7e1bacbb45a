package com.nd.pbl.pblcomponent.setting.photo;

import android.net.Uri;

/**
 * Result of choosing and cropping a photo.
 */
public interface PhotoCropListener {
    void onPhotoCropped(Uri uri);

    void onCropFailed(String message);
}
