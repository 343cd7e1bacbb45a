package com.nd.module_im.im.util;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

/**
 * Checks on local media paths, which may carry a "file://" prefix.
 */
public final class MediaPathUtils {

    private static final String FILE_PREFIX = "file://";

    private MediaPathUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @return whether the path names an existing non-empty file
     */
    public static boolean isFileExist(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (path.startsWith(FILE_PREFIX)) {
            path = path.substring(FILE_PREFIX.length());
        }
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }
}
