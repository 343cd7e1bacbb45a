/*
 * Cursor over a raw DNS message for reading it from front to back. Every read first calls require
 * and then advances pos. A truncated packet therefore ends in WireParseException instead of an
 * array index error. Callers must read fields in wire order, since pos only moves forward.
 */
package com.nd.android.smartcan.network.dns;

import com.nd.android.smartcan.network.exception.WireParseException;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Reads big-endian numbers and names from a DNS message.
 */
public class DnsInput {

	private final byte[] data;
	/**
	 * Index of the next unread byte. It starts at 0.
	 */
	private int pos;

	public DnsInput(byte[] data) {
		this.data = data;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void require(int n) throws WireParseException {
		// Example: with 12 bytes and pos 10, require(4) fails, since 14 is greater than 12.
		if (pos + n > data.length) {
			throw new WireParseException("end of input");
		}
	}

	public int readU8() throws WireParseException {
		require(1);
		// The mask turns the signed Java byte into 0..255; for example, byte -1 gives 255.
		return data[pos++] & 0xFF;
	}

	public int readU16() throws WireParseException {
		require(2);
		// Big-endian order: bytes 0x01 and 0xBB give 0x01BB = 443.
		int v = ((data[pos] & 0xFF) << 8) | (data[pos + 1] & 0xFF);
		pos += 2;
		return v;
	}

	public long readU32() throws WireParseException {
		// Java evaluates the left operand first, so the high half is read first. The long keeps
		// large values positive; 0xFFFFFFFF gives 4294967295, not -1.
		return ((long) readU16() << 16) | readU16();
	}

	public byte[] readBytes(int n) throws WireParseException {
		require(n);
		byte[] out = new byte[n];
		System.arraycopy(data, pos, out, 0, n);
		pos += n;
		return out;
	}

	public void skip(int n) throws WireParseException {
		require(n);
		pos += n;
	}

	/**
	 * Skips a domain name, plain labels or a compression pointer.
	 */
	public void skipName() throws WireParseException {
		while (true) {
			int len = readU8();
			if (len == 0) {
				return;
			}
			// Both top bits set marks a compression pointer. Its second byte completes the offset,
			// and a pointer always ends a name, so it is skipped without being followed.
			if ((len & 0xC0) == 0xC0) {
				readU8();
				return;
			}
			// Any other length is taken as a label length, and the label's bytes are skipped.
			skip(len);
		}
	}
}
