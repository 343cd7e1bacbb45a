/*
 * Computes MD5 digests with MessageDigest and renders them as lower-case hex. getMd5 hashes a
 * text's UTF-8 bytes, and getFileEncryptString streams a file through the digest in 8 KB chunks.
 * Both return an empty string when the algorithm is missing or I/O fails.
 */
package com.nd.android.weiboui.utils.common;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a text or a file as 32 lower-case hex digits.
 */
public class MD5ArithmeticUtils {

    public MD5ArithmeticUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // The mask turns a signed byte into 0 to 255, and %02x pads it to two digits. So byte
            // -1 gives ff, byte 5 gives 05, and 16 digest bytes give 32 characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static String getMd5(String text) {
        try {
            // String.valueOf makes a null text hash as the four characters "null".
            return toHex(MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes("UTF-8")));
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getFileEncryptString(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of file, which ends the loop; each pass feeds the digest only
            // the n bytes actually read.
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            return toHex(digest.digest());
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // The stream is closed whether hashing succeeded or failed. in is still null only if
            // the algorithm lookup or opening the file threw.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
