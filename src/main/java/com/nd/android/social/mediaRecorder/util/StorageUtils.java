package com.nd.android.social.mediaRecorder.util;

import android.content.Context;
import android.os.Environment;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

/**
 * Cache folders of the recorder.
 */
public final class StorageUtils {

    private StorageUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The cache folder (external when mounted and writable, else internal) with the given
     * sub-folder, created when missing; the cache folder itself if that fails.
     */
    public static File getIndividualCacheDirectory(Context context, String cacheDir) {
        File appCacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            appCacheDir = context.getExternalCacheDir();
        }
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        File individualDir = new File(appCacheDir, cacheDir);
        if (!individualDir.exists() && !individualDir.mkdirs()) {
            return appCacheDir;
        }
        return individualDir;
    }
}
