/*
 * Finds the folder that holds cached verification images: a subfolder named group_verification
 * under the external cache, or under the internal cache when no external one is available. The
 * folder is created on first use.
 */
package com.nd.module_im.group.verification.platter;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

/**
 * Folder for the compressed copies of the images attached to join requests.
 */
final class ImageCacheHelper {

    private ImageCacheHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    static String getCacheFolder(Context context) {
        File base = context.getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is not available; this falls back
        // to app-private storage.
        if (base == null) {
            base = context.getCacheDir();
        }
        File folder = new File(base, "group_verification");
        // If the folder cannot be created, this throws, so no caller gets a path that does not
        // exist at that moment.
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IllegalStateException("cannot create " + folder);
        }
        return folder.getAbsolutePath();
    }
}
