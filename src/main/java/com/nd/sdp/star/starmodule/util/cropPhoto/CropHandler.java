package com.nd.sdp.star.starmodule.util.cropPhoto;

import android.net.Uri;

/**
 * Receives the result of taking or picking a photo and cropping it.
 */
public interface CropHandler {
    void onPhotoCropped(Uri uri);

    CropParams getCropParams();
}
