/*
 * Picks the directory for cached files, preferring external storage.
 */
package com.nd.video.utils;

import android.content.Context;
import android.os.Environment;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

public class ConfUtils {

    public ConfUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The app's cache dir on external storage when mounted, else the internal one. */
    public static String getSDCardCacheDir(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        // Covers both unmounted storage and getExternalCacheDir returning null, so the result
        // falls back to the internal cache dir instead of failing.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }
}
