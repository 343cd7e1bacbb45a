/*
 * Queries Android external storage. It reports whether the storage is mounted, returns its root
 * path, and returns this app's external cache directory. Each method returns an empty string
 * instead of null when the location is unavailable.
 */
package com.nd.sdp.im.common.utils.storage;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.Locale;

/**
 * 存储相关工具方法。存储相关方法都应该在这里实现并提供接口供外部使用
 *
 */
public final class StorageUtils {
    public StorageUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获得SD卡根目录地址路径
     *
     * @return SdCard存在时则返回SdCard路径，否则返回空
     */
    public static String getSdCardPath() {
        // The state check comes first, so the storage directory path is only read when the state
        // is MEDIA_MOUNTED.
        return isSdCardExist() ? Environment.getExternalStorageDirectory().toString() : "";
    }

    /**
     * 获得SD卡缓存目录地址路径
     * get external cache dir
     *
     * @param context 上下文
     * @return SD卡存在时返回缓存目录路径，否则返回空
     */
    public static String getSDCardCacheDir(Context context) {
        // FROYO is API level 8. From that level on, the system-provided external cache directory
        // is used. That directory is null when external storage is unavailable, which maps to "".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            if (context.getExternalCacheDir() == null) {
                return "";
            }
            // A trailing separator is added so this branch ends with "/", like the manually built
            // path below.
            return makesureFileSepInTheEnd(context.getExternalCacheDir().getPath());
        } else {
            if (!isSdCardExist()) {
                return "";
            }
            // Produces <external storage>/Android/data/<package name>/cache/ with a trailing
            // slash.
            return String.format(Locale.getDefault(),
                    Environment.getExternalStorageDirectory() + "/Android/data/%s/cache/", context.getPackageName());
        }
    }

    /**
     * 确保非空路径以文件分隔符结尾
     */
    private static String makesureFileSepInTheEnd(String path) {
        // Null or empty paths, and paths that already end with the separator, are returned
        // unchanged.
        if (!TextUtils.isEmpty(path) && !path.endsWith(File.separator)) {
            return path + File.separator;
        }
        return path;
    }

    /**
     * 检测SD卡是否存在
     * check external storage available
     *
     * @return true if exist else false
     */
    public static boolean isSdCardExist() {
        // Only the MEDIA_MOUNTED state counts as present. Read-only mounts and all other states
        // give false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
