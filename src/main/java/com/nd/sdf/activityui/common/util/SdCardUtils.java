/*
 * Resolves storage paths for the running app: its installed APK file, its internal and external
 * cache directories, and the external storage root. It also reports whether external storage is
 * mounted. The two cache-directory methods pass their result through makesureFileSepInTheEnd, so a
 * non-empty cache path ends with a separator. Failure yields an empty string in every method
 * except getSdCardPath, which yields null.
 */
package com.nd.sdf.activityui.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.List;
import java.util.Locale;

public final class SdCardUtils {
    private SdCardUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获得运行APK文件路径
     *
     * @param context Context
     * @return String
     */
    public static String getInstalledApkPath(final Context context){
        // Each entry in the installed-application list is compared with this package name.
        String appPkgName = context.getPackageName();

        //获取所有application
        List<ApplicationInfo> packages = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        if(null != packages){
            for( ApplicationInfo info :packages){
                // The first matching entry decides the result. If its sourceDir file is missing,
                // "" comes back without checking further entries. "" also comes back when no entry
                // matches.
                if( appPkgName.equals(info.packageName)) {
                    String sourceDir = info.sourceDir;
                    File f = new File(sourceDir);
                    if (f.exists()) {
                        return  sourceDir;
                    }else{
                        return "";
                    }
                }
            }
        }
        return "";
    }

    /**
     * 获得非SDCard cache目录路径
     *
     * @return String
     */
    public static String getInternalStoreCacheDir(final Context context) {
        File cacheDir = context.getCacheDir();
        // For example, an absolute path "/data/x/cache" becomes "/data/x/cache/".
        return cacheDir == null ? "" : makesureFileSepInTheEnd(cacheDir.getAbsolutePath());
    }

    /**
     * 获得SD卡cache目录
     *
     * @param context Context
     * @return String
     */
    public static String getSDCardCacheDir(final Context context) {
        String sdCacheDir = "";
        // From API 8 the platform's external cache directory is used, with the internal cache as a
        // fallback. Below API 8 the path is built by hand, and only when storage is mounted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            File cacheDir = context.getExternalCacheDir();
            if (cacheDir == null){
                cacheDir = context.getCacheDir();
                if (cacheDir == null) {
                    return "";
                }
            }
            sdCacheDir = makesureFileSepInTheEnd(cacheDir.getPath());
        }else {
            if (!isSdCardExist()) {
                return sdCacheDir;
            }
            // The package name fills %s, giving "<storage root>/Android/data/<package>/cache/"
            // with the trailing slash already in place.
            sdCacheDir = String.format(Locale.getDefault(), Environment.getExternalStorageDirectory() +
                    "/Android/data/%s/cache/", context.getPackageName());
        }
        return sdCacheDir;
    }

    /**
     * 获取SD卡根目录路径
     *
     * @return String
     */
    public static String getSdCardPath() {
        // Stays null when storage is not mounted, so callers must check for null rather than for
        // an empty string.
        String sdCardPath = null;
        if (isSdCardExist()) {
            sdCardPath = Environment.getExternalStorageDirectory().toString();
        }
        return sdCardPath;
    }

    /**
     * 判断SD卡是否存在
     *
     * @return boolean
     */
    public static boolean isSdCardExist() {
        String sdCardState = Environment.getExternalStorageState();
        // Only the MEDIA_MOUNTED state counts, so storage mounted read-only reports false.
        return sdCardState.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 确保文件路径以文件分隔符结尾
     */
    private static String makesureFileSepInTheEnd(String directory) {
        // A null or empty path is returned unchanged. A path already ending in File.separator is
        // left as it is, so the separator is never doubled.
        if (!TextUtils.isEmpty(directory) && !directory.endsWith(File.separator)) {
            directory += File.separator;
        }
        return directory;
    }
}
