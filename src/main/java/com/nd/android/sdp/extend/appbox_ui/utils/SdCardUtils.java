/*
 * Resolves storage directory paths: the external storage root when it is mounted, and the app's
 * internal cache directory. Both non-empty results end in a separator.
 */
package com.nd.android.sdp.extend.appbox_ui.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

public class SdCardUtils {
    public SdCardUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getSdCardPath() {
        boolean exist = isSdCardExist();
        // Returns null, not an empty string, when external storage isn't mounted.
        return exist ? Environment.getExternalStorageDirectory().toString() + File.separator : null;
    }

    public static boolean isSdCardExist() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    private static String makesureFileSepInTheEnd(String dirPath){
        if(!TextUtils.isEmpty(dirPath) && !dirPath.endsWith(File.separator))
            return dirPath + File.separator;
        return dirPath;
    }

    public static String getInternalStoreCacheDir(Context context) {
        final File internalDir = context.getCacheDir();
        // An empty string stands for no cache directory; otherwise a trailing separator is added
        // if missing.
        return null == internalDir ? "" : makesureFileSepInTheEnd(internalDir.getAbsolutePath());
    }

}
