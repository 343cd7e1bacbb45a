/*
 * Describes a file on disk with a mime type. Size and name come from the File at call time. The
 * content is streamed rather than loaded: either as an InputStream for the caller to close, or
 * copied to a stream in 4096-byte chunks by writeTo.
 */
package com.nd.android.smartcan.network.mime;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A file with a mime type, sent as body or multipart part.
 */
public class TypedFile implements TypedInput, TypedOutput {
	private static final int BUFFER_SIZE = 4096;

	private final String mimeType;
	private final File file;

	public TypedFile(String mimeType, File file) {
		if (mimeType == null) {
			throw new NullPointerException("mimeType");
		}
		if (file == null) {
			throw new NullPointerException("file");
		}
		this.mimeType = mimeType;
		this.file = file;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String mimeType() {
		return mimeType;
	}

	@Override
	public long length() {
		// Read from disk on every call, so it reflects changes made to the file after
		// construction.
		return file.length();
	}

	@Override
	public String fileName() {
		return file.getName();
	}

	@Override
	public InputStream in() throws IOException {
		// The caller owns this stream and must close it.
		return new FileInputStream(file);
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		byte[] buffer = new byte[BUFFER_SIZE];
		FileInputStream in = new FileInputStream(file);
		try {
			int read;
			// read returns -1 at end of file. Only the bytes actually read in each pass are
			// written, since the last chunk is usually shorter than the buffer.
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} finally {
			// Closes the file even when a write fails; out is left open for the caller.
			in.close();
		}
	}
}
