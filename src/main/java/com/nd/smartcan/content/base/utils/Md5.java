/*
 * Computes the MD5 of a file's contents as a 32-character lowercase hex string, reading the file
 * in 1024-byte chunks. It returns null when the path is not a regular file or when opening or
 * reading fails.
 */
package com.nd.smartcan.content.base.utils;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public final class Md5 {

    private static final String TAG = "Md5";

    private static final int DEFAULT_LENGTH = 1024;
    private static final int DEFAULT_RADIX = 16;
    private static final int DEFAULT_MD5_LENGTH = 32;

    private Md5() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getFileMD5(File file) {
        String md5 = null;
        if (file.isFile()) {
            MessageDigest digest;
            FileInputStream in;
            try {
                digest = MessageDigest.getInstance("MD5");
                in = new FileInputStream(file);
                byte buffer[] = new byte[DEFAULT_LENGTH];
                int len;
                while ((len = in.read(buffer, 0, DEFAULT_LENGTH)) != -1) {
                    digest.update(buffer, 0, len);
                }
                in.close();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
                return null;
            }
            // Sign 1 makes the digest positive, but toString(16) drops leading zeros: a digest
            // starting with bytes 00 0f gives 29 digits, so 3 zeros are prepended.
            BigInteger bigInt = new BigInteger(1, digest.digest());
            md5 = bigInt.toString(DEFAULT_RADIX);
            // 不足32位时在前面补0
            if (md5.length() < DEFAULT_MD5_LENGTH) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < (DEFAULT_MD5_LENGTH - md5.length()); i++) {
                    sb.append(0);
                }
                md5 = sb.append(md5).toString();
            }
        }
        return md5;
    }

}
