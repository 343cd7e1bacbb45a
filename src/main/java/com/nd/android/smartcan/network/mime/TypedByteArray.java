/*
 * Wraps a caller's byte array with a mime type so the same bytes can be written as a request body
 * and also read back as a stream. The array is held, not copied, so later changes to it show in
 * length, writeTo and in.
 */
package com.nd.android.smartcan.network.mime;

import com.nd.sdp.imapp.fix.Hack;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Byte array with a mime type, usable as request and response body.
 */
public class TypedByteArray implements TypedInput, TypedOutput {
	private final String mimeType;
	private final byte[] bytes;

	public TypedByteArray(String mimeType, byte[] bytes) {
		// A null type falls back to application/unknown, but null bytes are refused, so length
		// never dereferences null.
		if (mimeType == null) {
			mimeType = "application/unknown";
		}
		if (bytes == null) {
			throw new NullPointerException("bytes");
		}
		this.mimeType = mimeType;
		this.bytes = bytes;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String fileName() {
		// No file name, so a multipart part built from this gets no filename attribute.
		return null;
	}

	@Override
	public String mimeType() {
		return mimeType;
	}

	@Override
	public long length() {
		return bytes.length;
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		out.write(bytes);
	}

	@Override
	public InputStream in() throws IOException {
		// Each call returns a new stream that starts at the first byte.
		return new ByteArrayInputStream(bytes);
	}
}
