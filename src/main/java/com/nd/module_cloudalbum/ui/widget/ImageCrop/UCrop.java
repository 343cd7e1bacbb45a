/*
 * Holds constants for the crop flow: JPEG output, and a quality of 90 on the 0 to 100 scale of
 * Bitmap.compress, which UCropIntent passes to the crop screen.
 */
package com.nd.module_cloudalbum.ui.widget.ImageCrop;

import android.graphics.Bitmap;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Defaults of the crop screen.
 */
public class UCrop {
    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;
    public static final int DEFAULT_COMPRESS_QUALITY = 90;

    public UCrop() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
