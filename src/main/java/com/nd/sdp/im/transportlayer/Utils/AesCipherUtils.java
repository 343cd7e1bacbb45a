/*
 * Wraps AES in ECB mode with PKCS5 padding for text and byte data. The string methods turn text
 * into bytes, encrypt them through encryptBytes and Base64-encode the result without line breaks,
 * and decrypt reverses those steps through decryptBytes. Both byte methods build the key the same
 * way through buildKeySpec, so the same key string must be given on both sides.
 */
package com.nd.sdp.im.transportlayer.Utils;

import android.text.TextUtils;
import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密解密工具类
 */
public class AesCipherUtils {

	// 加密，Key为空时原样返回
	public static String encrypt(String sSrc, String sKey) {
		// An empty source gives "" before the key is looked at, so even an empty key yields ""
		// here.
		if (TextUtils.isEmpty(sSrc)) {
			return "";
		}
		// 判断Key是否正确
		if (TextUtils.isEmpty(sKey)) {
			// With no key the text is returned unchanged, so the result is plain text and not
			// Base64.
			return sSrc;
		}

		// Stays "" when any step throws, so callers cannot tell a failure from empty input.
		String encryStr = "";
		try {
			byte[] encrypted = encryptBytes(sSrc.getBytes(), sKey);
			encryStr = Base64.encodeToString(encrypted, Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encryStr;
	}

	/**
	 * Pads the key with NUL characters up to 32, e.g. the 5-character key "abcde" gets 27 NULs. A
	 * key of 32 or more characters is used as is, and the platform default charset turns it into
	 * bytes, so the byte count must come out at 16, 24 or 32 for AES or cipher init throws.
	 */
	private static SecretKeySpec buildKeySpec(String sKey) {
		StringBuffer sb = new StringBuffer();
		sb.append(sKey);
		// 如果长度不足32字节 用'\0'补齐
		if (sKey.length() < 32) {
			for (int i = 0; i < (32 - sKey.length()); i++) {
				sb.append('\0');
			}
		}
		byte[] raw = sb.toString().getBytes();
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		return skeySpec;
	}

	// 解密，Key为空时原样返回
	public static String decrypt(String sSrc, String sKey) {
		if (TextUtils.isEmpty(sSrc)) {
			return "";
		}
		// 判断Key是否正确
		if (TextUtils.isEmpty(sKey)) {
			return sSrc;
		}
		String decryStr = "";
		try {
			// NO_WRAP matches the flag used in encrypt.
			byte[] enBytes = Base64.decode(sSrc, Base64.NO_WRAP);
			byte[] decrypted = decryptBytes(enBytes, 0, enBytes.length, sKey);
			decryStr = new String(decrypted);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return decryStr;
	}

	/**
	 * Decrypts len bytes of val starting at off with the padded key; a wrong key or damaged data
	 * usually ends in BadPaddingException.
	 */
	public static byte[] decryptBytes(byte[] val, int off, int len, String key)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		SecretKeySpec skeySpec = buildKeySpec(key);
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		byte[] result = cipher.doFinal(val, off, len);
		return result;
	}

	/**
	 * Encrypts all of src; the output is src padded up to the next multiple of 16 bytes, e.g. 20
	 * bytes become 32.
	 */
	public static byte[] encryptBytes(byte[] src, String key)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		SecretKeySpec skeySpec = buildKeySpec(key);
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		byte[] result = cipher.doFinal(src);
		return result;
	}
}
