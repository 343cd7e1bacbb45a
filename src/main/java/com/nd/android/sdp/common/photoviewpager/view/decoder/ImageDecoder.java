package com.nd.android.sdp.common.photoviewpager.view.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Decodes a whole image for SubsamplingScaleImageView; implementations need a public no-argument
 * constructor, the view creates them from their class.
 */
public interface ImageDecoder {

    Bitmap decode(Context context, Uri uri) throws Exception;
}
