/*
 * Builds the file URI for the crop cache image, crop_cache_file.jpg, in the external cache dir, or
 * in the internal cache dir when getExternalCacheDir returns null because shared storage is
 * unavailable.
 */
package com.nd.sdp.star.starmodule.util.cropPhoto;

import android.content.Context;
import android.net.Uri;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

/**
 * Where photos are taken and cropped to.
 */
public class CropHelper {
    public static final String CROP_CACHE_FILE_NAME = "crop_cache_file.jpg";

    public CropHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Uri buildUri(Context context) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return Uri.fromFile(new File(dir, CROP_CACHE_FILE_NAME));
    }
}
