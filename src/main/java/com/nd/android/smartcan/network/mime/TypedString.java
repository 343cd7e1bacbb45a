/*
 * A text body stored as its UTF-8 bytes, under text/plain or under the type a subclass passes. The
 * conversion happens once, at construction.
 */
package com.nd.android.smartcan.network.mime;

import com.nd.sdp.imapp.fix.Hack;

import java.io.UnsupportedEncodingException;

/**
 * A UTF-8 text body.
 */
public class TypedString extends TypedByteArray {

	public TypedString(String string) {
		this("text/plain; charset=UTF-8", string);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	protected TypedString(String mimeType, String string) {
		super(mimeType, convertToBytes(string));
	}

	/**
	 * A null string throws NullPointerException here, before the parent's own checks run.
	 */
	public static byte[] convertToBytes(String string) {
		try {
			return string.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
