package com.nd.filesystem.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Body of the "onlines" request: the sequence number of the sync-doc message stream.
 */
public class ConfSeqno {
	@JsonProperty("seqno")
	private long seqno;

	public ConfSeqno() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public long getSeqno() {
		return seqno;
	}

	public void setSeqno(long seqno) {
		this.seqno = seqno;
	}
}
