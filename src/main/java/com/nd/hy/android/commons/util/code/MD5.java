/*
 * Computes MD5 digests of strings as hexadecimal text.
 */
package com.nd.hy.android.commons.util.code;

import com.nd.sdp.imapp.fix.Hack;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    public MD5() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Lower-case hex MD5 of the UTF-8 bytes; null for null. */
    public static String toMd5(String s) {
        if (s == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0..255, so %02x always gives two
                // digits: byte -1 becomes "ff" and byte 10 becomes "0a". The 16-byte digest
                // therefore yields 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
