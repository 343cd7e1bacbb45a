/*
 * Symmetric AES encryption and decryption over byte arrays, strings and input streams. The
 * String-key overloads pass the key's bytes as a seed to getRawKey, which draws a 128-bit key from
 * a seeded SHA1PRNG. They then call the byte-array overloads, which are the only ones that run the
 * Cipher. Stream overloads first read the whole stream into memory through SecurityUtil. Each
 * checked failure is logged under the AES tag and rethrown as this package's SecurityException,
 * named after the original exception, without its cause.
 */
package com.nd.smartcan.commons.util.security;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密算法实现类
 * 
 */
public class AES {
	private static final String TAG = "AES";

	public AES() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 利用key解密
	 * @param key  解密用的key
	 * @param inStream read data inputstream
	 * @return read data byte array
	 * @throws SecurityException
	 */
	public static byte[] decrypt(String key, InputStream inStream) throws SecurityException {
		byte[] cleartext = null;
		byte[] data;
		try {
			data = SecurityUtil.getByteFromInputStream(inStream);
		} catch (IOException e) {
			// Appending an empty string turns a null message into the text null, so null is never
			// passed to the logger.
			Logger.w(TAG, e.getMessage() + "");
			throw new SecurityException("IOException");
		}
		
		byte[] keyData = null;
		try {
			// getBytes uses the platform default charset, so for non-ASCII keys the derived key
			// depends on that charset; key must not be null.
			keyData = getRawKey(key.getBytes());
		} catch (NoSuchAlgorithmException e) {
			Logger.w(TAG, e.getMessage() + "");
			throw new SecurityException("NoSuchAlgorithmException");
		} catch (NoSuchProviderException e) {
			Logger.w(TAG, e.getMessage() + "");
			throw new SecurityException("NoSuchProviderException");
		}
		cleartext = decrypt(keyData, data);
		return cleartext;
	}
	
	/**
	 * 利用key解密
	 * @param key 解密用的key
	 * @param encrypted 已加密的待解密数据
	 * @return 解密后的数据
	 * @throws SecurityException
	 */
	public static byte[] decrypt(String key, byte[] encrypted) throws SecurityException {
		byte[] keyData = null;
		try {
			keyData = getRawKey(key.getBytes());
		} catch (NoSuchAlgorithmException e) {
			Logger.w(TAG, e.getMessage() + "");
			throw new SecurityException("NoSuchAlgorithmException");
		} catch (NoSuchProviderException e) {
			Logger.w(TAG, e.getMessage() + "");
			throw new SecurityException("NoSuchProviderException");
		}

		byte[] cleartext = decrypt(keyData, encrypted);
		return cleartext;
	}
	
	/**
	 * 利用key解密
	 * @param key 解密用的key
	 * @param inStream input data inputstream
	 * @return 已解密后数据  
	 * @throws SecurityException
	 */
	public static byte[] decrypt(byte[] key, InputStream inStream) throws SecurityException{
		byte[] data;
		try {
			data = SecurityUtil.getByteFromInputStream(inStream);
		} catch (IOException e) {
			Logger.w(TAG, e.getMessage() + "");
			throw new SecurityException("IOException");
		}
		
		// No key derivation happens here: the bytes are used directly as the AES key, unlike in
		// the String-key overloads.
		return decrypt(key, data);
	}
	
	/**
	 * 利用key解密
	 * @param keyData 解密用的key
	 * @param encrypted 已加密的待解密数据
	 * @return 解密后的数据
	 * @throws SecurityException
	 */
	public static byte[] decrypt(byte[] keyData, byte[] encrypted) throws SecurityException {
		// A null raw key is rejected with an unchecked IllegalArgumentException rather than
		// SecurityException.
		if (keyData == null || keyData.equals("")) {
			throw new IllegalArgumentException(SecurityUtil.ERROR_KEY_IS_NULL);
		}
		byte[] decrypted = null;
		// Null or empty ciphertext skips the cipher and returns null.
		if(encrypted != null && encrypted.length != 0)
		{
			try {
				SecretKeySpec key = new SecretKeySpec(keyData, "AES");
				// The bare algorithm name leaves mode and padding to the provider's defaults, so
				// both sides need providers with the same defaults.
				Cipher cipher = Cipher.getInstance("AES");
				cipher.init(Cipher.DECRYPT_MODE, key);
				// Length or padding errors in the ciphertext raise IllegalBlockSizeException or
				// BadPaddingException here; the catches below rethrow them as SecurityException.
				decrypted = cipher.doFinal(encrypted);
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
	 * 利用key加密，内部实现利用key产生对应的key 
	 * @param key   加密用的key
	 * @param clear 待加密的数据
	 * @return 已加密的数据
	 * @throws SecurityException
	 */
	public static byte[] encrypt(String key, String clear) throws SecurityException {
		byte[] keyData = null;
		try {
			keyData = getRawKey(key.getBytes());
		} catch (NoSuchAlgorithmException e) {
			Logger.w(TAG, e.getMessage() + "");
			throw new SecurityException("NoSuchAlgorithmException");
		} catch (NoSuchProviderException e) {
			Logger.w(TAG, e.getMessage() + "");
			throw new SecurityException("NoSuchProviderException");
		}

		// The clear text becomes bytes in the platform default charset, and a caller that decrypts
		// must use the same charset to get the string back.
		byte[] encryptedData = encrypt(keyData, clear.getBytes());

		return encryptedData;
	}
	
	/**
	 * 利用key加密，内部实现利用key产生对应的key 
	 * @param key   加密用的key
	 * @param clear 待加密的数据
	 * @return 已加密的数据
	 * @throws SecurityException
	 */
	public static byte[] encrypt(String key, byte[] clear) throws SecurityException {
		byte[] keyData = null;
		try {
			keyData = getRawKey(key.getBytes());
		} catch (NoSuchAlgorithmException e) {
			Logger.w(TAG, e.getMessage() + "");
			throw new SecurityException("NoSuchAlgorithmException");
		} catch (NoSuchProviderException e) {
			Logger.w(TAG, e.getMessage() + "");
			throw new SecurityException("NoSuchProviderException");
		}

		byte[] encryptedData = encrypt(keyData, clear);

		return encryptedData;
	}
	
	/**
	 * 利用key加密
	 * @param keyData 加密用的key
	 * @param clear 待加密的数据
	 * @return 已加密的数据
	 * @throws SecurityException
	 */
	public static byte[] encrypt(byte[] keyData, String clear) throws SecurityException {
		return encrypt(keyData, clear.getBytes());
	}
	
	/**
	 * 利用key加密
	 * @param keyData 加密用的key
	 * @param clear 待加密的数据
	 * @return 已加密的数据
	 * @throws SecurityException
	 */
	public static byte[] encrypt(byte[] keyData, byte[] clear) throws SecurityException {
		if (keyData == null || keyData.equals("")) {
			throw new IllegalArgumentException(SecurityUtil.ERROR_KEY_IS_NULL);
		}
		byte[] encrypted = null;

		// Empty or null clear data returns null, not an empty ciphertext.
		if(clear != null && clear.length != 0)
		{
			SecretKeySpec skeySpec = new SecretKeySpec(keyData, "AES");
			try {
				Cipher cipher = Cipher.getInstance("AES");
				cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
				encrypted = cipher.doFinal(clear);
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
	 * 根据种子生成其对应的key
	 * 
	 * @param seed
	 * @return
	 * @throws NoSuchAlgorithmException
	 * @throws NoSuchProviderException
	 */
	private static byte[] getRawKey(byte[] seed) throws NoSuchAlgorithmException, NoSuchProviderException {
		// The KeyGenerator is driven by the seeded sr, so the key depends on the seed. encrypt and
		// decrypt each call this separately, so they agree only if the same seed yields the same
		// bytes from this generator.
		KeyGenerator kgen = KeyGenerator.getInstance("AES");
		// Requests SHA1PRNG from the provider registered as Crypto. If no provider of that name is
		// installed, getInstance throws NoSuchProviderException, which each String-key overload
		// turns into SecurityException.
		SecureRandom sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
		sr.setSeed(seed);
		// 128 selects a 16-byte AES key.
		kgen.init(128, sr);	
		SecretKey skey = kgen.generateKey();
		// getEncoded returns the raw key bytes, which the byte-array overloads wrap again in a
		// SecretKeySpec.
		byte[] raw = skey.getEncoded();

		return raw;
	}
	
}
