package com.nd.android.smartcan.network.mime;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Binary data with a mime type, written to a request body.
 */
public interface TypedOutput {

	/** File name for multipart parts, or null. */
	String fileName();

	String mimeType();

	/** Length in bytes, or -1 if unknown. */
	long length();

	void writeTo(OutputStream out) throws IOException;
}
