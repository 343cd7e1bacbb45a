/*
 * Encrypts and decrypts strings with AES, using a key taken from the SHA-256 digest of the three
 * names joined by slashes, and carries cipher text as Base64. Both public methods build a fresh
 * cipher on each call, log any failure and return null.
 */
package com.nd.smartcan.accountclient.utils;

import android.util.Base64;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Local encryption of stored secrets (AES with a key derived from the given names).
 * Null when it fails; callers check by decrypting back.
 */
public final class DataEntryptionUtils {
    private static final String TAG = "DataEntryptionUtils";

    private DataEntryptionUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Cipher cipher(int mode, String pkg, String keyName, String alias) throws Exception {
        // Only the first 16 of the 32 digest bytes are used, giving an AES-128 key; for pkg "a",
        // keyName "b" and alias "c" the digest input is "a/b/c".
        byte[] key = MessageDigest.getInstance("SHA-256").digest((pkg + "/" + keyName + "/" + alias).getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, 0, 16, "AES"));
        return cipher;
    }

    public static String encryptStr(String pkg, String keyName, String alias, String text) {
        try {
            // NO_WRAP keeps the Base64 output on one line; a null text throws inside the try, so
            // it also yields null.
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, pkg, keyName, alias).doFinal(text.getBytes("UTF-8")),
                    Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.w(TAG, "encryptStr:" + e);
            return null;
        }
    }

    public static String decryptStr(String pkg, String keyName, String alias, String text) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, pkg, keyName, alias).doFinal(Base64.decode(text, Base64.DEFAULT)),
                    "UTF-8");
        } catch (Exception e) {
            Logger.w(TAG, "decryptStr:" + e);
            return null;
        }
    }
}
