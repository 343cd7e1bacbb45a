/*
 * Picks a cache directory for the app and a "backpack" folder inside it, which is where download
 * files are placed. getBackpackDir uses the external cache path when external storage is mounted
 * and falls back to the internal cache directory when that path comes back empty. It creates the
 * folder if it does not exist, and getFilePath resolves names under it. Helpers that return a path
 * give "" instead of null when no directory is available.
 */
package com.nd.android.backpacksystem.download;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

public class CacheDirUtils {
    public static String getExternalCacheDirPath(Context context) {
        String path = "";

        // From FROYO on, Context supplies the external cache directory, and a null result gives
        // "". Older releases build the path by hand under the external storage root, using the
        // package name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {

            if(context.getExternalCacheDir()==null) return "";
            path = appendSeparator(context.getExternalCacheDir().getPath());
        } else {
            if (!isExternalStorageMounted()) {
                return "";
            }
            path = String.format(Locale.getDefault(),
                    Environment.getExternalStorageDirectory() + "/Android/data/%s/cache/", context.getPackageName());
        }
        return path;
    }

    /**
     * dirPath and fileName are joined by plain concatenation, so dirPath needs its own trailing
     * separator: "img/" + "a.png" gives backpack/img/a.png, while "img" + "a.png" gives
     * backpack/imga.png.
     */
    public static String getFilePath(Context context, String dirPath, String fileName){
        File dir = getBackpackDir(context);
        File file = new File(dir ,dirPath + fileName);
        return file.getAbsolutePath();
    }

    /**
     * Only non-empty paths get a separator, so "" stays "" and callers can still test it for
     * emptiness.
     */
    private static String appendSeparator(String path) {
        String newPath = path;
        if (!TextUtils.isEmpty(newPath) && !newPath.endsWith(File.separator)) {
            newPath += File.separator;
        }
        return newPath;
    }

    public static boolean isExternalStorageMounted() {
        return (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) ? true : false;
    }

    public static String getInternalCachePath(Context context) {
        File baseDir = context.getCacheDir();
        return baseDir == null ? "" : appendSeparator(baseDir.getAbsolutePath());
    }

    /**
     * 返回缓存目录下固定名为backpack的目录，不存在时创建
     */
    public static File getBackpackDir(Context context){
        String basePath = "";
        if(isExternalStorageMounted()){
            basePath = getExternalCacheDirPath(context);
        }
        // An empty external path, whether storage is unmounted or the cache dir is null, falls
        // back to internal storage.
        basePath = TextUtils.isEmpty(basePath) ? getInternalCachePath(context) : basePath;
        File dir = new File(basePath, "backpack");
        if(!dir.exists()){
            dir.mkdirs();
        }
        return dir;
    }

}
