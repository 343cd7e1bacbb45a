/*
 * RSA encryption with a public key and decryption with a private key. Keys come as key objects, as
 * serialized objects read from a stream, or from a file path. Each overload resolves its key,
 * converts its data and ends in encrypt(RSAPublicKey, String) or decrypt(RSAPrivateKey, byte[]),
 * the only two methods that run the Cipher. Byte input to encrypt is first turned into hex text,
 * and String ciphertext to decrypt is hex-decoded. Decryption therefore returns the bytes that
 * were encrypted, which for byte input are the hex characters.
 */
package com.nd.smartcan.commons.util.security;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * RSA加解密算法实现类， 支持密钥文件、密钥流以及RSAPrivateKey，RSAPublicKey
 * 
 */
public class RSA {
	private static final String TAG = "RSA";

	/**
	 * The bare algorithm name leaves padding to the provider's default for RSA, so the encrypting
	 * and decrypting sides need matching defaults.
	 */
	private static String ALGORITHM = "RSA";
	/**
	 * Modulus length in bits for createKeyPair; the largest input one doFinal call accepts grows
	 * with this size.
	 */
	private static int KEYSIZE = 1024;

	public RSA() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Each call uses a new SecureRandom and yields a different pair. The pair is returned, not
	 * stored, so callers keep the keys themselves, for example as serialized objects that
	 * getObjFromFile can read back.
	 */
	public static KeyPair createKeyPair() throws NoSuchAlgorithmException {
		KeyPair keys = null;

		SecureRandom sr = new SecureRandom();
		KeyPairGenerator kpg = KeyPairGenerator.getInstance(ALGORITHM);
		kpg.initialize(KEYSIZE, sr);
		keys = kpg.generateKeyPair();

		return keys;
	}

	/**
	 * 利用私钥对加密的数据解密
	 * 
	 * @param inStream 密钥流对象
	 * @param encryptedString     已加密的数据
	 * @return 解密后的数据
	 * @throws SecurityException
	 */
	public static byte[] decrypt(InputStream inStream, final String encryptedString) throws SecurityException {
		// If the stream holds no readable object, getObjFromStream logs and returns null, and the
		// null check further down throws IllegalArgumentException. An object of another type
		// throws ClassCastException here.
		RSAPrivateKey key = (RSAPrivateKey) SecurityUtil.getObjFromStream(inStream);
		byte[] encrypted = SecurityUtil.convertHexString(encryptedString);
		byte[] decryptedData = decrypt(key, encrypted);
		return decryptedData;
	}
	
	/**
	 * 利用私钥对加密的数据解密
	 * 
	 * @param inStream 密钥流对象
	 * @param encrypted     已加密的数据
	 * @return 解密后的数据
	 * @throws SecurityException
	 */
	public static byte[] decrypt(InputStream inStream, byte[] encrypted) throws SecurityException {
		RSAPrivateKey key = (RSAPrivateKey) SecurityUtil.getObjFromStream(inStream);
		byte[] decryptedData = decrypt(key, encrypted);
		
		return decryptedData;
	}
	
	/**
	 * 利用私钥对加密的数据解密
	 * 
	 * @param key 密钥文件路径
	 * @param encryptedString     已加密的数据
	 * @return 解密后的数据
	 * @throws SecurityException
	 */
	public static byte[] decrypt(String key, final String encryptedString) throws SecurityException {
		// key is a file path, not key material. A missing or unreadable file yields a null key and
		// so IllegalArgumentException further down.
		RSAPrivateKey privateKey = (RSAPrivateKey) SecurityUtil.getObjFromFile(key);
		byte[] encrypted = SecurityUtil.convertHexString(encryptedString);
		byte[] decryptedData = decrypt(privateKey, encrypted);
		
		return decryptedData;
	}
	
	/**
	 * 利用私钥对加密的数据解密
	 * 
	 * @param key 密钥文件路径
	 * @param cleartext     已加密的数据
	 * @return 解密后的数据
	 * @throws SecurityException
	 */
	public static byte[] decrypt(String key, byte[] cleartext) throws SecurityException {
		RSAPrivateKey privateKey = (RSAPrivateKey) SecurityUtil.getObjFromFile(key);
		byte[] decryptedData = decrypt(privateKey, cleartext);
		return decryptedData;
	}
	
	/**
	 * 利用私钥对加密的数据解密
	 * 
	 * @param key 密钥
	 * @param encrypted     已加密的数据字符串
	 * @return 解密后的数据
	 * @throws SecurityException
	 */
	public static byte[] decrypt(final RSAPrivateKey key,final String encrypted)
			throws SecurityException {
		// Hex is decoded before decrypting, so 0aff becomes {0x0A, (byte) 0xFF}. A null or empty
		// string decodes to null and returns null.
		byte[] cleartText = SecurityUtil.convertHexString(encrypted);
		byte[] decryptedData = decrypt(key, cleartText);
		
		return decryptedData;
	}

	/**
	 * 利用私钥对加密的数据解密
	 * 
	 * @param key 密钥
	 * @param encrypted     已加密的数据
	 * @return 解密后的数据
	 * @throws SecurityException
	 */
	public static byte[] decrypt(final RSAPrivateKey key,
			final byte[] encrypted) throws SecurityException {
		if (key == null) {
			throw new IllegalArgumentException(SecurityUtil.ERROR_KEY_IS_NULL);
		}
		byte[] decryptedData = null;
		
		// Only a null array skips the cipher and returns null.
		if(encrypted != null && !encrypted.equals("")) {
			try {
				Cipher cipher = Cipher.getInstance(ALGORITHM);
				cipher.init(Cipher.DECRYPT_MODE, key);
				// One doFinal call decrypts a single RSA block, so this expects ciphertext
				// produced by one encrypt call. Each checked failure is logged and rethrown as a
				// SecurityException named after it.
				decryptedData = cipher.doFinal(encrypted);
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

		return decryptedData;
	}

	/**
	 * 利用公钥加密数据
	 * 
	 * @param inStream 密钥流对象
	 * @param cleartext    待加密的数据
	 * @return 已加密的数据
	 * @throws SecurityException
	 */
	public static byte[] encrypt(InputStream inStream, final String cleartext)
			throws SecurityException {
		RSAPublicKey key = (RSAPublicKey) SecurityUtil
				.getObjFromStream(inStream);

		return encrypt(key, cleartext);
	}

	/**
	 * 利用公钥加密数据
	 * @param inStream 密钥流对象
	 * @param cleartext    待加密的数据
	 * @return 已加密的数据
	 * @throws SecurityException
	 */
	public static byte[] encrypt(InputStream inStream, final byte[] cleartext) throws SecurityException {
		RSAPublicKey key = (RSAPublicKey) SecurityUtil.getObjFromStream(inStream);
		
		return encrypt(key, cleartext);
	}
	
	/**
	 * 利用公钥加密数据
	 * @param key 密钥文件路径
	 * @param cleartext    待加密的数据
	 * @return 已加密的数据
	 * @throws SecurityException
	 */
	public static byte[] encrypt(String key, final String cleartext) throws SecurityException {
		RSAPublicKey publicKey = (RSAPublicKey) SecurityUtil.getObjFromFile(key);
		
		return encrypt(publicKey, cleartext);
	}
	
	/**
	 * 利用公钥加密数据
	 * @param key 密钥文件路径
	 * @param cleartext    待加密的数据
	 * @return 已加密的数据
	 * @throws SecurityException
	 */
	public static byte[] encrypt(String key, final byte[] cleartext) throws SecurityException {
		RSAPublicKey publicKey = (RSAPublicKey) SecurityUtil.getObjFromFile(key);
		
		return encrypt(publicKey, cleartext);
	}
	
	/**
	 * 利用公钥加密数据，待加密数据先转换成16进制字符串
	 * @param key RSA公钥
	 * @param cleartext    待加密的数据
	 * @return 已加密的数据
	 * @throws SecurityException
	 */
	public static byte[] encrypt(final RSAPublicKey key, final byte[] cleartext)
			throws SecurityException {
		// Hex encoding doubles the length, so 16 input bytes become 32 characters. All of them
		// must fit in the one RSA block the cipher encrypts, so the usable byte input is about
		// half of what the key size allows.
		String clearString = SecurityUtil.toHexString(cleartext);
		return encrypt(key, clearString);
	}

	/**
	 * 利用公钥加密数据
	 * @param key RSA公钥
	 * @param cleartext    待加密的数据字符串
	 * @return 已加密的数据
	 * @throws SecurityException
	 */
	public static byte[] encrypt(final RSAPublicKey key,
			final String cleartext) throws SecurityException {
		if (key == null) {
			throw new IllegalArgumentException(SecurityUtil.ERROR_KEY_IS_NULL);
		}
		byte[] encryptedData = null;
		// Null or empty text returns null without encrypting.
		if(cleartext != null && !cleartext.equals("")) {
			try {
				Cipher cipher = Cipher.getInstance(ALGORITHM);
				cipher.init(Cipher.ENCRYPT_MODE, key);
				// Characters become bytes in the platform default charset before encryption; input
				// longer than one block allows makes doFinal fail.
				encryptedData = cipher.doFinal(cleartext.getBytes());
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

		return encryptedData;
	}
	
}
