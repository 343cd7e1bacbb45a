/*
 * Assembles a multipart/form-data body from named parts. Each addPart wraps the body in a MimePart
 * that builds its boundary line and headers up front, then adds the part's size to a running total
 * that starts with the closing footer. writeTo later writes every part in insertion order and then
 * the footer. The boundary is a random UUID chosen at construction and shared by all parts and by
 * the mime type.
 */
package com.nd.android.smartcan.network.mime;

import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A multipart/form-data body; each part is a named TypedOutput.
 */
public class TypedMultipart implements TypedOutput {

	private final List<MimePart> mimeParts = new ArrayList<MimePart>();
	private final byte[] footer;
	private final String boundary;
	/**
	 * Total body size in bytes, or -1 once any part's size is unknown.
	 */
	private long length;

	public TypedMultipart() {
		boundary = UUID.randomUUID().toString();
		// With a 36-character UUID the footer is CRLF, --, the UUID and -- for 42 bytes, so a
		// multipart with no parts reports length 42.
		footer = buildBoundary(boundary, false, true);
		length = footer.length;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void addPart(String name, TypedOutput body) {
		if (name == null) {
			throw new NullPointerException("Part name must not be null.");
		}
		if (body == null) {
			throw new NullPointerException("Part body must not be null.");
		}
		// Only the first part's boundary leaves out the leading CRLF, so the body starts directly
		// with --boundary.
		MimePart part = new MimePart(name, body, boundary, mimeParts.isEmpty());
		mimeParts.add(part);
		long size = part.size();
		// -1 sticks: a later part with a known size cannot restore a total.
		if (size == -1 || length == -1) {
			length = -1;
		} else {
			length += size;
		}
	}

	@Override
	public String fileName() {
		return null;
	}

	@Override
	public String mimeType() {
		return "multipart/form-data; boundary=" + boundary;
	}

	@Override
	public long length() {
		return length;
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		for (MimePart part : mimeParts) {
			part.writeTo(out);
		}
		out.write(footer);
	}

	/**
	 * Delimiter line: CRLF unless first, then --boundary, then -- for the closing one or CRLF to
	 * start a part's headers. The builder capacity is only a size hint.
	 */
	private static byte[] buildBoundary(String boundary, boolean first, boolean last) {
		StringBuilder sb = new StringBuilder(boundary.length() + 8);
		if (!first) {
			sb.append("\r\n");
		}
		sb.append("--").append(boundary);
		sb.append(last ? "--" : "\r\n");
		return toBytes(sb.toString());
	}

	/**
	 * One part's header block: Content-Disposition with the name and, if the body has one, the
	 * filename, then Content-Type, then Content-Length when known, then a binary transfer
	 * encoding. It ends with the blank line before the body. Names and file names are inserted
	 * without escaping.
	 */
	private static byte[] buildHeader(String name, TypedOutput value) {
		StringBuilder headers = new StringBuilder(128);
		headers.append("Content-Disposition: form-data; name=\"").append(name);
		String fileName = value.fileName();
		if (fileName != null) {
			headers.append("\"; filename=\"").append(fileName);
		}
		headers.append("\"\r\nContent-Type: ").append(value.mimeType());
		long length = value.length();
		if (length != -1) {
			headers.append("\r\nContent-Length: ").append(length);
		}
		headers.append("\r\nContent-Transfer-Encoding: ").append("binary\r\n\r\n");
		return toBytes(headers.toString());
	}

	private static byte[] toBytes(String s) {
		try {
			return s.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	private static final class MimePart {
		private final TypedOutput body;
		private final byte[] partBoundary;
		private final byte[] partHeader;

		MimePart(String name, TypedOutput body, String boundary, boolean isFirst) {
			this.body = body;
			this.partBoundary = buildBoundary(boundary, isFirst, false);
			this.partHeader = buildHeader(name, body);
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		/**
		 * Boundary, headers, body: the same pieces that size counts, in wire order.
		 */
		void writeTo(OutputStream out) throws IOException {
			out.write(partBoundary);
			out.write(partHeader);
			body.writeTo(out);
		}

		long size() {
			long bodyLength = body.length();
			if (bodyLength < 0) {
				return -1;
			}
			// Must equal the bytes writeTo emits, because it is summed into the length the body
			// declares.
			return bodyLength + partBoundary.length + partHeader.length;
		}
	}
}
