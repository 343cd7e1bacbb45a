/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, carrying ciphertext as
 * unwrapped Base64 and text as UTF-8. It also computes MD5 digests as upper-case hex. Every error
 * propagates to the caller.
 */
package com.nd.cloud.base.util;

import android.util.Base64;

import com.nd.sdp.imapp.fix.Hack;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES for personal data sent to the ERP server (phone numbers) and the ERP password digest.
 */
public final class PDescHelper {

    // The product's key is not in this tree.
    private static final String KEY = "REPLACE_";

    private PDescHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds a fresh cipher on each call, so calls share no cipher state. The key bytes serve both
     * as the DES key and as the IV. DESKeySpec needs at least 8 bytes, and the CBC IV must be
     * exactly 8, so the key string must encode to 8 UTF-8 bytes.
     */
    private static Cipher cipher(int mode) throws Exception {
        byte[] key = KEY.getBytes("UTF-8");
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
                new IvParameterSpec(key));
        return cipher;
    }

    public static String encrypt(String text) throws Exception {
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    public static String decrypt(String text) throws Exception {
        // A wrong key or corrupted input makes doFinal throw, typically BadPaddingException.
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP)), "UTF-8");
    }

    /** MD5 of the text as upper-case hex. */
    public static String ERP_MD5encrypt(String text) throws Exception {
        byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xff gives 0 to 255, so each byte prints as two hex digits; e.g. byte -1 prints
            // FF.
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
