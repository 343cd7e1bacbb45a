/*
 * init picks the cache folder once, creates it and stores its absolute path in a static field. The
 * getter returns that path, or null until init has run.
 */
package com.nd.hy.android.share.util.sdcard;

import android.content.Context;
import android.os.Environment;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

/** The app's cache folder for shared images: on external storage when mounted, else internal. */
public class SdCardUtil {
    private static String sCacheDir;

    public SdCardUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void init(Context context, String folderName) {
        // External cache is used only when storage is mounted and getExternalCacheDir returns a
        // folder; otherwise the internal cache is used.
        File base = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base, folderName);
        // mkdirs also creates missing parent folders and does nothing if the folder already
        // exists.
        dir.mkdirs();
        sCacheDir = dir.getAbsolutePath();
    }

    public static String getDefaulstCacheDirInSdCard() {
        return sCacheDir;
    }
}
