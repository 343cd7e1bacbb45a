/*
 * Reports a local image's width and height through CommonUtil2, and its file size in bytes.
 */
package com.nd.module_cloudalbum.ui.util;

import java.io.File;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Size facts of a local image file.
 */
public class ImageInfoUtil {

    public ImageInfoUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int getImageWidth(String filePath) {
        return CommonUtil2.getImageWidth(filePath);
    }

    public static int getImageHeight(String filePath) {
        return CommonUtil2.getImageHeight(filePath);
    }

    /**
     * Bytes, 0 for a missing file.
     */
    public static long getFileSize(String filePath) {
        // A null path and a path to no existing file both give 0, so 0 cannot tell an empty file
        // from a missing one.
        if (filePath == null) {
            return 0;
        }
        File file = new File(filePath);
        return file.exists() ? file.length() : 0;
    }
}
