/*
 * Computes the MD5 digest of a file named by path, reading it in 1 KB chunks, and returns it as a
 * 32-character lowercase hex string.
 */
package com.nd.android.sdp.dm.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

	public MD5Utils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Convert a byte array to hex string
	 * 
	 */
	private static String toHex(byte[] bytes) {
		String md5Str = "";
		for (byte b : bytes)
			md5Str += Integer.toString((b & 0xff) + 0x100, 16).substring(1);
		return md5Str.toLowerCase();
	}

	public static String getFileMd5(String tempfile)
			throws NoSuchAlgorithmException, IOException {
		InputStream ins = null;
		try {
			ins = new FileInputStream(tempfile);
			int temp = 0;
			byte[] content = new byte[1024];
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			while (temp != -1) {
				// A zero-length read updates nothing; the loop ends once read returns -1.
				temp = ins.read(content);
				if (temp > 0)
					md5.update(content, 0, temp);
			}
			return MD5Utils.toHex(md5.digest());
		} finally {
			IoUtils2.closeQuietly(ins);
		}
	}

}
