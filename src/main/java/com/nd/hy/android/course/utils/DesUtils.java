/*
 * Encrypts and decrypts with Triple DES through the standard javax.crypto API. encode and decode
 * wrap the ECB helpers with text handling: the key arrives Base64-encoded, plaintext is UTF-8 and
 * ciphertext travels as Base64, so decode(encode(s, k), k) returns s. The CBC helpers take raw key
 * and IV bytes and are not called by encode or decode. Every helper builds a new key and Cipher
 * per call, so calls share no state.
 */
package com.nd.hy.android.course.utils;

import com.nd.hy.android.commons.util.code.Base64Coder;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * function:3DES数据加密解密算法
 */
public class DesUtils {
	/**
	 * Charset for plaintext bytes in both directions; encode and decode must agree on it for the
	 * round trip to work.
	 */
	private static final String CODEING = "UTF-8";
	public static final String KEY_ALGORITHM = "DESede";
	public static final String CIPHER_ALGORITHM = "DESede/ECB/PKCS5Padding";

	/**
	 * 加密
	 */
	public static String encode(String data, String key) throws Exception {
        byte[] keyBytes = Base64Coder.decode(key);
        byte[] dataBytes = data.getBytes(CODEING);
		byte[] encodeByte = des3EncodeECB(keyBytes, dataBytes);
		// PKCS5 padding rounds the ciphertext up to the next multiple of 8 bytes, e.g. 10
		// plaintext bytes become 16, which Base64 turns into 24 characters.
		String result = new String(Base64Coder.encode(encodeByte));
		return result;
	}
	/**
	 * 解密
	 */
	public static String decode(String data, String key) throws Exception {
        byte[] keyBytes = Base64Coder.decode(key);
        byte[] dataBytes = Base64Coder.decode(data);
        byte decodeByte[] = des3DecodeECB(keyBytes, dataBytes);
		// A wrong key or damaged data usually makes doFinal throw on the padding check rather than
		// return text; the exception propagates to the caller.
		String result = new String(decodeByte, CODEING);
		return result;
	}

	/**
	 * 3DES加密
	 */
	public static byte[] des3EncodeECB(byte[] key, byte[] data) throws Exception {

        // DESedeKeySpec reads the first 24 bytes of the key and throws InvalidKeyException when
        // fewer are given, so the Base64 key must decode to at least 24 bytes.
        DESedeKeySpec dks = new DESedeKeySpec(key);
        // 实例化一个密钥工厂
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(KEY_ALGORITHM);
        // 将DESedeKeySpec 对象转换成SecretKey 对象
        SecretKey securekey = keyFactory.generateSecret(dks);

        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, securekey);
        return cipher.doFinal(data);
	}

	/**
	 * 3DES 解密
	 */
	public static byte[] des3DecodeECB(byte[] key, byte[] data)
			throws Exception {

		DESedeKeySpec dks = new DESedeKeySpec(key);
        // 实例化一个密钥工厂
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(KEY_ALGORITHM);
        // 将DESedeKeySpec 对象转换成SecretKey 对象
        SecretKey securekey = keyFactory.generateSecret(dks);

        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, securekey);
        return cipher.doFinal(data);
	}

	/**
	 * 3DES CBC加密
	 */
	public static byte[] des3EncodeCBC(byte[] key, byte[] iv, byte[] data) throws Exception {

        DESedeKeySpec dks = new DESedeKeySpec(key);
        // 实例化一个密钥工厂
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(KEY_ALGORITHM);
        // 将DESedeKeySpec 对象转换成SecretKey 对象
        SecretKey securekey = keyFactory.generateSecret(dks);

        // CBC mode needs an 8-byte IV, and des3DecodeCBC must be given the same IV to recover the
        // data.
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        IvParameterSpec ips = new IvParameterSpec(iv);
        cipher.init(Cipher.ENCRYPT_MODE, securekey, ips);
        return cipher.doFinal(data);
	}

	/**
	 * 3DES CBC解密
	 */
	public static byte[] des3DecodeCBC(byte[] key, byte[] iv, byte[] data)
			throws Exception {

		DESedeKeySpec dks = new DESedeKeySpec(key);
        // 实例化一个密钥工厂
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(KEY_ALGORITHM);
        // 将DESedeKeySpec 对象转换成SecretKey 对象
        SecretKey securekey = keyFactory.generateSecret(dks);

        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        IvParameterSpec ips = new IvParameterSpec(iv);
        cipher.init(Cipher.DECRYPT_MODE, securekey, ips);
        return cipher.doFinal(data);
	}

    /**
     * Encrypts a sample JSON array with a fixed Base64 key and prints the result. It takes no
     * arguments, so it runs only when called directly.
     */
    public static void main() throws Exception {
        String key = "YWJjZGVmZ2hpamtsbW5vcHFyc3R1dnd4";
        String data = "[{\n" +
                "    \"ps\":0,\n" +
                "    \"pe\":11,\n" +
                "    \"ts\":1,\n" +
                "    \"te\":15\n" +
                "}]";
        String encode = encode(data, key);
        System.out.println(encode);
    }

}
