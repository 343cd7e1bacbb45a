/*
 * DES encryption and decryption in which the key string's own bytes form the key, with no
 * derivation step. The String-ciphertext decrypt first decodes hex through SecurityUtil. The
 * byte-array encrypt encodes its input as hex text before encrypting, so data sent in through
 * encrypt(String, byte[]) comes out of decrypt as the bytes of that hex text. Checked cipher
 * failures are logged under the DES tag and rethrown as SecurityException.
 */
package com.nd.smartcan.commons.util.security;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES加解密算法实现类
 * 
 */
public class DES {
	private static final String TAG = "DES";

	public DES() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Returns null for a null or empty string, but both callers reject an empty key first, so
	 * within this class it always receives a non-empty string. Its bytes come from the platform
	 * default charset.
	 */
	private static SecretKey createDESKey(String keystr) {

		SecretKey key = null;
		if (keystr == null || keystr.equals("")) {
			key = null;
		} else {
			byte[] bytes = keystr.getBytes();
			key = new SecretKeySpec(bytes, "DES");

		}
		return key;
	}

	/**
	 * 利用key解密
	 * 
	 * @param key
	 * @param encryptedString
	 *            加密的字符串转换成的字节流对应字符串
	 * @return 解密后的数据
	 * @throws SecurityException
	 */
	public static byte[] decrypt(final String key, final String encryptedString) throws SecurityException {
		// A null or empty string decodes to null, which the next call returns as null without
		// touching the cipher.
		byte[] encrypted = SecurityUtil.convertHexString(encryptedString);
		byte[] decryptedData = decrypt(key, encrypted);

		return decryptedData;

	}

	/**
	 * 利用key解密
	 * 
	 * @param key
	 * @param encrypted
	 *            已加密的待解密数据
	 * @return 解密后的数据
	 * @throws SecurityException
	 */
	public static byte[] decrypt(final String key, final byte[] encrypted)
			throws SecurityException {
		// TextUtils.isEmpty treats null and the empty string alike; both fail with an unchecked
		// IllegalArgumentException.
		if (TextUtils.isEmpty(key)) {
			throw new IllegalArgumentException("Parameters cannot be empty");
		}
		byte[] decrypted = null;
		if(encrypted != null && encrypted.length != 0)
		{
			SecretKey skeyspec = createDESKey(key);

			try {
				// Plain DES leaves mode and padding to the provider defaults. Key bytes that the
				// provider cannot use as a DES key make init throw InvalidKeyException.
				Cipher dcipher = Cipher.getInstance("DES");
				dcipher.init(Cipher.DECRYPT_MODE, skeyspec);
				decrypted = dcipher.doFinal(encrypted);
			} catch (NoSuchAlgorithmException e) {
				Logger.w(TAG, e.getMessage() + "");
				throw new SecurityException("NoSuchAlgorithmException");
			} catch (NoSuchPaddingException e) {
				Logger.w(TAG, e.getMessage() + "");
				throw new SecurityException("NoSuchPaddingException");
			} catch (InvalidKeyException e) {
				Logger.w(TAG, e.getMessage() + "");
				throw new SecurityException("InvalidKeyException");
			} catch (IllegalBlockSizeException e) {
				Logger.w(TAG, e.getMessage() + "");
				throw new SecurityException("IllegalBlockSizeException");
			} catch (BadPaddingException e) {
				Logger.w(TAG, e.getMessage() + "");
				throw new SecurityException("BadPaddingException");
			}   
		}

		return decrypted;
	}

	/**
	 * 利用key加密
	 * 
	 * @param key
	 * @param clearText
	 *            待加密的数据
	 * @return 已加密的数据
	 * @throws SecurityException
	 */
	public static byte[] encrypt(final String key, final String clearText)
			throws SecurityException {
		if (TextUtils.isEmpty(key)) {
			throw new IllegalArgumentException(SecurityUtil.ERROR_KEY_IS_NULL);
		}
		byte[] encrypted;
		// Null or empty clear text returns null rather than an empty ciphertext.
		if(TextUtils.isEmpty(clearText))
		{
			encrypted = null;
		}
		else 
		{
			SecretKey skeyspec = createDESKey(key);
			try {
				Cipher ecipher = Cipher.getInstance("DES");
				ecipher.init(Cipher.ENCRYPT_MODE, skeyspec);       	
				encrypted = ecipher.doFinal(clearText.getBytes());
			} catch (NoSuchAlgorithmException e) {
				Logger.w(TAG, e.getMessage() + "");
				throw new SecurityException("NoSuchAlgorithmException");
			} catch (NoSuchPaddingException e) {
				Logger.w(TAG, e.getMessage() + "");
				throw new SecurityException("NoSuchPaddingException");
			} catch (InvalidKeyException e) {
				Logger.w(TAG, e.getMessage() + "");
				throw new SecurityException("InvalidKeyException");
			} catch (IllegalBlockSizeException e) {
				Logger.w(TAG, e.getMessage() + "");
				throw new SecurityException("IllegalBlockSizeException");
			} catch (BadPaddingException e) {
				Logger.w(TAG, e.getMessage() + "");
				throw new SecurityException("BadPaddingException");
			}
		}
		

		return encrypted;
	}

	/**
	 * 利用key加密，待加密数据先转换成16进制字符串
	 * 
	 * @param key
	 * @param clearText
	 *            待加密的数据
	 * @return 已加密的数据
	 * @throws SecurityException
	 */
	public static byte[] encrypt(final String key, final byte[] clearText) throws SecurityException {
		// For example, the bytes {0x0A, 0xFF} become the text 0aff, and those four characters are
		// what get encrypted. A null array throws NullPointerException inside toHexString, and an
		// empty array gives an empty string and so a null result.
		String string = SecurityUtil.toHexString(clearText);
		return encrypt(key, string);
	}

}
