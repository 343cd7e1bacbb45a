/*
 * Resolves file locations for the running app: the path of its installed APK found through the
 * package manager, a cache directory on external storage, and the external storage root. Cases
 * that are not found or not mounted yield an empty string or null instead of throwing.
 */
package nd.sdp.android.im.core.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class SdCardUtils {
    private SdCardUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Appends File.separator only when it is missing, so "/a/cache" becomes "/a/cache/". Null or
     * empty input comes back unchanged.
     */
    private static String addTrailingSeparator(String dir) {
        if (!TextUtils.isEmpty(dir) && !dir.endsWith(File.separator)) {
            dir = dir + File.separator;
        }
        return dir;
    }

    // 获取安装包地址
    public static String getInstalledApkPath(Context context) {
        String packageName = context.getPackageName();
        PackageManager pm = context.getPackageManager();
        // Scans the whole installed-application list to find this app's own entry by package name.
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        String installedPath = "";
        if (packages != null) {
            for (ApplicationInfo application : packages) {
                if (packageName.equals(application.packageName)) {
                    String path = application.sourceDir;
                    File file = new File(path);
                    // The sourceDir is returned only if that file exists. Otherwise the result is
                    // the empty string, the same as when no entry matches.
                    if (file.exists()) {
                        installedPath = path;
                    }
                    // Stops at the first entry whose package name matches.
                    break;
                }
            }
        }
        return installedPath;
    }

    /**
     * 返回的路径结尾含有File.separator
     */
    public static String getSDCardCacheDir(Context context) {
        // On API 8 and up, the framework's external cache dir is used, and it is null when storage
        // is unavailable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            File sdCardFile = context.getExternalCacheDir();
            if (sdCardFile == null) {
                return "";
            }
            String sdStr = sdCardFile.getPath();
            return addTrailingSeparator(sdStr);
        } else {
            boolean sdCardExist = isSdCardExist();
            if (sdCardExist) {
                // Older releases build the Android/data/<package>/cache/ path by hand. It already
                // ends with a slash, and the directory is neither checked nor created.
                String cacheDirPath = String.format(Locale.getDefault(),
                        Environment.getExternalStorageDirectory() + "/Android/data/%s/cache/", context.getPackageName());
                return cacheDirPath;
            }
        }
        // Reached only on pre-API-8 devices whose storage is not mounted.
        return "";
    }

    /**
     * sd卡路径
     *
     * @return sd卡路径, sd卡不存在时返回null
     */
    public static String getSdCardPath() {
        String path = null;
        boolean sdCardExist = isSdCardExist();

        if (sdCardExist) {
            path = Environment.getExternalStorageDirectory().toString();
        }
        return path;
    }

    /**
     * 判断sd卡是否存在
     */
    public static boolean isSdCardExist() {
        // Only MEDIA_MOUNTED counts, so a read-only mount (MEDIA_MOUNTED_READ_ONLY) returns false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
