/*
 * Works out cache directories for backpack files. getBackpackFilePath prefers the external cache
 * when storage is mounted. If that yields an empty path it falls back to the internal cache, then
 * makes sure a "backpack" subfolder exists and returns the file's absolute path inside it.
 */
package com.nd.android.flower.send;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

public class StoragePaths {

    public static String getExternalCachePath(Context context) {
        String result = "";
        // From API 8 the platform's external cache dir is used; it may be null, which gives an
        // empty string. Older versions build the Android/data/<package>/cache path themselves, and
        // only when storage is mounted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            result = appendSeparator(context.getExternalCacheDir() == null ? "" : context.getExternalCacheDir().getPath());
        } else {
            if (isExternalStorageMounted()) {
                String sdPath = Environment.getExternalStorageDirectory() + "/Android/data/%s/cache/";
                result = String.format(Locale.getDefault(), sdPath, context.getPackageName());
            }
        }
        return result;
    }

    public static String getBackpackFilePath(Context context, String id, String suffix) {
        String path = "";
        if (isExternalStorageMounted()) {
            path = getExternalCachePath(context);
        }
        if (TextUtils.isEmpty(path)) {
            path = getInternalCachePath(context);
        }

        File dir = new File(path, "backpack");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name is id and suffix joined directly, e.g. id "42" and suffix ".png" give
        // <cache>/backpack/42.png.
        File file = new File(dir, id + suffix);

        return file.getAbsolutePath();
    }

    private static String appendSeparator(String dir){
        // Empty strings stay empty so callers can still test for "no path"; "/data/cache" becomes
        // "/data/cache/".
        if (!TextUtils.isEmpty(dir) && !dir.endsWith(File.separator))
            dir += File.separator;
        return dir;
    }

    public static boolean isExternalStorageMounted(){
        String sdstate = Environment.getExternalStorageState();
        return sdstate.equals(Environment.MEDIA_MOUNTED);
    }

    public static String getInternalCachePath(Context context){
        File cacheDir = context.getCacheDir();
        // An empty string signals that no internal cache dir is available.
        if (cacheDir == null){
            return "";
        }
        return appendSeparator(cacheDir.getAbsolutePath());
    }
}
