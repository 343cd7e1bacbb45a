/*
 * Builds a form body step by step. Each addParam appends name=value, both URL-encoded as UTF-8, to
 * an in-memory buffer. length and writeTo then report and copy whatever has been added so far.
 */
package com.nd.android.smartcan.network.mime;

import com.nd.sdp.imapp.fix.Hack;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;

/**
 * An application/x-www-form-urlencoded body built from name/value pairs.
 */
public class TypedFormUrlEncoded implements TypedOutput {
	final ByteArrayOutputStream content = new ByteArrayOutputStream();

	public TypedFormUrlEncoded() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void addParam(String name, String value) {
		if (name == null) {
			throw new NullPointerException("name");
		}
		if (value == null) {
			throw new NullPointerException("value");
		}
		try {
			// The & separator goes only between pairs; adding a=1 then b=2 yields a=1&b=2.
			if (content.size() > 0) {
				content.write('&');
			}
			// URLEncoder turns a space into + and reserved characters into %XX escapes, so the
			// buffer holds only ASCII.
			content.write(URLEncoder.encode(name, "UTF-8").getBytes("UTF-8"));
			content.write('=');
			content.write(URLEncoder.encode(value, "UTF-8").getBytes("UTF-8"));
		} catch (IOException e) {
			// Writes to a ByteArrayOutputStream with the standard UTF-8 charset are not expected
			// to fail, so any IOException is rethrown unchecked.
			throw new RuntimeException(e);
		}
	}

	@Override
	public String fileName() {
		return null;
	}

	@Override
	public String mimeType() {
		return "application/x-www-form-urlencoded; charset=UTF-8";
	}

	@Override
	public long length() {
		return content.size();
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		out.write(content.toByteArray());
	}
}
