/*
 * Computes lowercase hexadecimal MD5 digests of UTF-8 text and of file contents, and returns null
 * instead of throwing when hashing fails.
 */
package com.nd.sdp.ele.android.download.core.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 hex digests of strings and files.
 */
public class MD5 {

    public MD5() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static String hex(byte[] digest) {
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xff turns the signed byte into 0 to 255, and %02x pads it to two
            // digits, so byte 10 becomes "0a" and a 16-byte digest always gives 32 characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static String toMd5(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            // Null text also ends here, because getBytes throws inside the try.
            return null;
        }
    }

    /**
     * Null when the file cannot be read.
     */
    public static String getFileMd5(String path) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(path);
            byte[] buffer = new byte[8192];
            int n;
            // Reads 8 KB at a time until read signals end of file, and hashes only the n bytes
            // actually filled in each pass.
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            return hex(digest.digest());
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on every path, including when opening failed and in is still null.
            IOUtils.silentlyClose(in);
        }
    }
}
