/*
 * Helpers shared by the cipher classes: hex encoding and decoding, reading a whole input stream
 * into memory, and reading a serialized key object from a file or stream. The object readers catch
 * every exception, log it and return null, so callers see a failure only as a null result.
 */
package com.nd.smartcan.commons.util.security;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * 编码和加解密辅助类
 * 
 */
public class SecurityUtil {
	private static final String TAG = "SecurityUtil";
	
	/**
	 * Message used by most of the key checks in the cipher classes; protected so that same-package
	 * classes can read it.
	 */
	protected static final String ERROR_KEY_IS_NULL = "the key is empty";

	public SecurityUtil() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 16进制字符串转换成字节流
	 * 
	 * @param encryptedString
	 *            加密的字符串
	 * @return encrypted 已加密数据
	 */
	public static byte[] convertHexString(String encryptedString) {
		byte[] encrypted = null;
		
		if(encryptedString != null && !encryptedString.equals("")) {
			// An odd length drops the last character, so 0af gives one byte. A non-hex pair throws
			// NumberFormatException, and a parsed value such as ff is 255, which the cast stores
			// as -1.
			encrypted = new byte[encryptedString.length() / 2];
			for (int i = 0; i < encrypted.length; i++) {
				String hex = encryptedString.substring(i * 2, i * 2 + 2);
				encrypted[i] = (byte) Integer.parseInt(hex, 16);
			}
		}

		return encrypted;
	}
	
	
	/**
	 *从流对象中获取字节数据
	 * @param inStream
	 * @return
	 * @throws IOException
	 */
	public static byte[] getByteFromInputStream(final InputStream inStream) throws IOException {
		ByteArrayOutputStream tempStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[100];
		int count = 0;
		// Reads in 100-byte chunks until read reports end of stream, and leaves the stream open
		// for the caller.
		while ((count = inStream.read(buffer, 0, buffer.length)) > 0) {
			tempStream.write(buffer, 0, count);
		}
		byte[] bytes = tempStream.toByteArray();

		return bytes;
	}
	
	/**
	 * 对文件中的密钥进行解析
	 * 
	 * @param path 密钥文件路径
	 * @return 解析之后的对象
	 */
	public static Object getObjFromFile(final String path) {
		
		Object obj = null;
		ObjectInputStream objInputStream = null;
		try {
			FileInputStream inStream = new FileInputStream(path);
			objInputStream = new ObjectInputStream(inStream);
			// readObject deserializes whatever the file holds, and the caller casts the result to
			// the key type it expects.
			obj = objInputStream.readObject();
			inStream.close();
		} catch (Exception e) {
			Logger.w(TAG, e.getMessage() + "");
		}
		finally
		{
			if(objInputStream != null) {
				try {
					objInputStream.close();
				} catch (IOException e) {
					Logger.w(TAG, e.getMessage() + "");
				}
			}
		}
		return obj;
	}
	
	/**
	 * 对流的密钥进行解析
	 * 
	 * @param inputStream 密钥流对象
	 * @return 解析之后的对象
	 */
	public static Object getObjFromStream(final InputStream inputStream) {
		Object obj = null;
		ObjectInputStream objInputStream = null;
		try {
			objInputStream = new ObjectInputStream(inputStream);
			obj = objInputStream.readObject();
		} catch (Exception e) {
			Logger.w(TAG, e.getMessage() + "");
		}
		finally
		{
			// Closing the ObjectInputStream also closes the caller's stream that it wraps.
			if(objInputStream != null) {
				try {
					objInputStream.close();
				} catch (IOException e) {
					Logger.w(TAG, e.getMessage() + "");
				}
			}
		}
		
		return obj;
	}
	
	
	/**
	 把字节数组的数据转换成16进制的字符串 例如：一个长度为16字节的字节数组，可以得到一个32位的16进制字符串
	 */
	public static String toHexString(byte[] b) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < b.length; ++i) {
			// Masking with 0xFF gives 0..255, so negative bytes print as two digits, as -1 gives
			// ff, and single digits get a leading zero.
			String hex = Integer.toHexString(b[i] & 0xFF);
			if (hex.length() < 2) {
				hex = "0" + hex;
			}
			buffer.append(hex);
		}
		return buffer.toString();
	}

}
