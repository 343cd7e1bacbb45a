/*
 * Encrypts a string with DES in ECB mode under a key string and writes the result as lowercase
 * hex, and reverses that. Both directions build a new cipher from the key's UTF-8 bytes on every
 * call and pass each crypto failure on to the caller as a checked exception.
 */
package com.nd.smartcan.accountclient.utils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.security.SecurityUtil;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding) with a UC session key; cipher text travels as hex.
 */
public final class DesUtil {
    private DesUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Cipher cipher(int mode, String key) throws InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, NoSuchPaddingException {
        // DESKeySpec reads only the first 8 key bytes and throws InvalidKeyException when fewer
        // are given, so a key shorter than 8 UTF-8 bytes fails and anything after the eighth byte
        // has no effect.
        SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(utf8(key)));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, secretKey);
        return cipher;
    }

    public static String encrypt(String key, String text) throws InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, NoSuchPaddingException, BadPaddingException, IllegalBlockSizeException {
        byte[] data = cipher(Cipher.ENCRYPT_MODE, key).doFinal(utf8(text));
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            // Masking with 0xff keeps a negative byte to two digits, so -1 prints as "ff" and not
            // as "ffffffff". The output is twice the cipher length: a 5-byte text pads to one
            // 8-byte block and gives 16 hex characters.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    public static String decrypt(String key, String hexText) throws InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, NoSuchPaddingException, BadPaddingException, IllegalBlockSizeException {
        byte[] data = cipher(Cipher.DECRYPT_MODE, key).doFinal(SecurityUtil.convertHexString(hexText));
        try {
            return new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] utf8(String s) {
        try {
            return s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
