/*
 * Parses a DNS answer in wire order through DnsInput. The header comes first, then the question
 * section is skipped, then the answer records are read. Only IPv4 addresses are kept, together
 * with the smallest TTL among them. The constructor throws WireParseException when the data ends
 * too early.
 */
package com.nd.android.smartcan.network.dns;

import com.nd.android.smartcan.network.exception.WireParseException;
import com.nd.sdp.imapp.fix.Hack;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * The parsed answer to a RequestPacket: its id, the A records and when they expire.
 */
public class ResponsePacket {

	private static final int TYPE_A = 1;

	private int reqId;
	private InetAddress[] addresses;
	private long expireTime;

	public ResponsePacket(DnsInput in, String domain) throws WireParseException, UnknownHostException {
		// The 12-byte header holds six 16-bit fields: id, flags and the counts of question,
		// answer, authority and additional records.
		reqId = in.readU16();
		in.readU16(); // flags
		int questions = in.readU16();
		int answers = in.readU16();
		in.readU16(); // authority
		in.readU16(); // additional
		for (int i = 0; i < questions; i++) {
			in.skipName();
			// Each question is a name followed by 4 bytes of type and class, and none of it is
			// needed.
			in.skip(4);
		}
		List<InetAddress> list = new ArrayList<InetAddress>();
		long minTtl = Long.MAX_VALUE;
		// Authority and additional records after the answers are never read.
		for (int i = 0; i < answers; i++) {
			in.skipName();
			int type = in.readU16();
			in.readU16(); // class
			long ttl = in.readU32();
			int len = in.readU16();
			// rdata is read for every record, even those not kept, so the cursor stays at the
			// start of the next record.
			byte[] rdata = in.readBytes(len);
			// Only type A records with exactly 4 data bytes are kept. Others, such as CNAME
			// records, are read and discarded.
			if (type == TYPE_A && len == 4) {
				// With the raw bytes, getByAddress only wraps them with the queried domain as host
				// name; it does no lookup.
				list.add(InetAddress.getByAddress(domain, rdata));
				minTtl = Math.min(minTtl, ttl);
			}
		}
		addresses = list.toArray(new InetAddress[list.size()]);
		// The expiry uses the smallest TTL kept. TTLs of 300 and 60 seconds give now + 60000 ms.
		// The value is 0 when no address was found.
		expireTime = list.isEmpty() ? 0 : System.currentTimeMillis() + minTtl * 1000;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getReqId() {
		return reqId;
	}

	public InetAddress[] getByAddress() {
		return addresses;
	}

	/** Absolute time in milliseconds when the answer stops being valid. */
	public long getExpireTime() {
		return expireTime;
	}
}
