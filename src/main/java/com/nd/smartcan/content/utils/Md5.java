/*
 * Computes the MD5 of a file's contents as a 32-character lowercase hex string, reading 1024 bytes
 * at a time; returns null if the argument is not a regular file or reading fails.
 */
package com.nd.smartcan.content.utils;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public final class Md5 {
	private static final String TAG = "Md5";

	private static final int DEFAULT_LENGTH = 1024;
	private static final int DEFAULT_MD5_LENGTH = 32;
	private static final int DEFAULT_RADIX = 16;

	private Md5() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static String getFileMD5(File file) {
		String result = null;
		if (file.isFile()) {
			byte[] buffer = new byte[DEFAULT_LENGTH];
			int len = 0;
			MessageDigest md5 = null;
			FileInputStream fis = null;
			try {
				md5 = MessageDigest.getInstance("MD5");
				fis = new FileInputStream(file);
				while ((len = fis.read(buffer, 0, buffer.length)) != -1) {
					md5.update(buffer, 0, len);
				}
				fis.close();
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
				return result;
			}
			// Signum 1 makes the digest a positive number, so toString drops leading zero nibbles;
			// a digest starting 00 0f yields 29 characters and gets three zeros prepended.
			BigInteger bi = new BigInteger(1, md5.digest());
			result = bi.toString(DEFAULT_RADIX);
			if (result.length() < DEFAULT_MD5_LENGTH) {
				StringBuffer buf = new StringBuffer();
				for (int i = 0; i < DEFAULT_MD5_LENGTH - result.length(); i++) {
					buf.append(0);
				}
				buf.append(result);
				result = buf.toString();
			}
		}
		return result;
	}
}
