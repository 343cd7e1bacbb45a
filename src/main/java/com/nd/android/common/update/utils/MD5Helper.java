package com.nd.android.common.update.utils;

import com.nd.smartcan.content.utils.Md5;

import java.io.File;

/**
 * MD5工具类
 */
public class MD5Helper {

    public MD5Helper() {

    }

    public static String getFileMD5(File file) {
        return Md5.getFileMD5(file);
    }

    /**
     * Computes the checksum (MD5) for the specified file.
     *
     * @param filepath The absolute file path
     * @return String
     */
    public static String getFileMD5(String filepath) {
        return getFileMD5(new File(filepath));
    }

}
