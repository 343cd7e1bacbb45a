/*
 * Resolves storage locations for the running app: its installed APK path, its internal and
 * external cache directories with a trailing separator, and the external storage root. It also
 * reports whether external storage is mounted. The external cache lookup uses the Context API on
 * API 8 and above. Below that it builds an Android/data/<package>/cache/ path itself, but only
 * while storage is mounted.
 */
package utils;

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

public final class CommonSdCardUtils {
    /**
     * The private constructor prevents instantiation; all members are static.
     */
    private CommonSdCardUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据apk包名查找安装apk的路径
     */
    public static String getInstalledApkPath(Context context) {
        // Scans the installed application list for this app's own package and returns its
        // sourceDir only if that file exists. It returns "" when the package is not found or the
        // file is missing.
        String packageName = context.getPackageName();
        List<ApplicationInfo> packages = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        if (packages != null) {
            for (ApplicationInfo packageInfo : packages) {
                if (packageName.equals(packageInfo.packageName)) {
                    String path = packageInfo.sourceDir;
                    if (new File(path).exists()) {
                        return path;
                    }

                    return "";
                }
            }

        }

        return "";
    }

    public static String getInternalStoreCacheDir(Context context) {
        File file = context.getCacheDir();
        // Returns "" when the system gives no cache directory.
        return file == null ? "" : makesureFileSepInTheEnd(file.getAbsolutePath());
    }

    public static String getSDCardCacheDir(Context context) {
        // Returns "" when no external cache directory is available, for example when storage is
        // not mounted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) { // api >= 8
            if (context.getExternalCacheDir() != null) {
                return makesureFileSepInTheEnd(context.getExternalCacheDir().getPath());
            }
            return "";
        }

        // Older APIs build the conventional per-package cache path by hand, and only when storage
        // is mounted.
        if (!isSdCardExist()) {
            return "";
        }
        return String.format(Locale.getDefault(), Environment.getExternalStorageDirectory() + "/" + "Android/data/%s/cache/", context.getPackageName());
    }

    /**
     * Returns null, not "", when storage is not mounted.
     */
    public static String getSdCardPath() {
        if (isSdCardExist()) {
            String strPath = Environment.getExternalStorageDirectory().toString();
            return strPath;
        }
        return null;
    }

    public static boolean isLocalFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // A plain substring test: any path containing the external storage root anywhere counts as
        // local.
        return path.contains(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    public static boolean isSdCardExist() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * A null or empty path is returned unchanged; for example, "/data/cache" becomes
     * "/data/cache/" while "/data/cache/" stays as it is.
     */
    private static String makesureFileSepInTheEnd(String path) {
        if (!TextUtils.isEmpty(path)) {
            if (!path.endsWith(File.separator)) {
                path = path + File.separator;
            }
        }
        return path;
    }
}
