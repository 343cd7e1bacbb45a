/*
 * Derives a temporary file name from a download URL by hashing the URL's bytes with MD5 and
 * writing the digest as a base-36 number, so the same URL always maps to the same name.
 */
package com.nd.android.sdp.dm.options;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5TempFileNameStragedy implements FileNameStrategy, Serializable {

	public Md5TempFileNameStragedy() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private byte[] computeMd5(byte[] input) {
		byte[] digest = null;
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
			md.update(input);
			digest = md.digest();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return digest;
	}

	@Override
	public String getTempFileName(String url) {
		byte[] md5 = computeMd5(url.getBytes());
		// The digest is read as a signed number, so abs() keeps any minus sign out of the name; if
		// MD5 were unavailable, md5 would be null and this constructor would throw.
		BigInteger bi = new BigInteger(md5);
        String fileName = bi.abs().toString(36);
		return fileName;
	}

}
