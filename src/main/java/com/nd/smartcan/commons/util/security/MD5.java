/*
 * Computes the MD5 digest of a string or byte array and returns it as lowercase hex, 32 characters
 * for the 16-byte digest. Null data or a missing MD5 algorithm gives null.
 */
package com.nd.smartcan.commons.util.security;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要算法实现类
 * 
 */
public class MD5 {
	private static final String TAG = "MD5";

	public MD5() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 对字符串进行MD5加密
	 * @param message 待加密的字符串
	 * @return 加密并转换成的16进制形字符串串
	 */
	public static String getMD5(String message) {
		// Bytes come from the platform default charset; a null string throws NullPointerException
		// here.
		byte[] b = message.getBytes();
		return getMD5(b);
	}

	/**
	 * 对字节数组进行MD5加密
	 * @param data 待加密的byte数组数据
	 * @return 加密并转换成的16进制形字符串串
	 */
	public static String getMD5(byte[] data) {
		String result = null;
		if(data != null && !data.equals("")) {
			StringBuffer hexValue = new StringBuffer("");
			MessageDigest md5 = null;
			try {
				md5 = MessageDigest.getInstance("MD5");
			} catch (NoSuchAlgorithmException e) {
				Logger.w(TAG, e.getMessage() + "");
				return result;
			}
			md5.update(data);
	
			byte[] encryptedData = md5.digest();
	
			int j = encryptedData.length;
			for (int i = 0; i < j; i++) {
				int c = encryptedData[i];
				// Adding 256 maps the signed byte into 0..255, so -1 becomes 255 and prints ff.
				// Values under 16 get a leading zero, so 10 prints 0a.
				if (c < 0) {
					c += 256;
				}
				if (c < 16) {
					hexValue.append("0");
				}
				hexValue.append(Integer.toHexString(c));
			}
	
			result = hexValue.toString();
		}
		
		return result;
	}
	
}
