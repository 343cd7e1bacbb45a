/*
 * Holds the fields of a conference-end message, each bound by Jackson to the JSON key named in its
 * @JsonProperty annotation. Values pass through plain getters and setters with no checks.
 */
package com.nd.filesystem.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class AssistConferenceEnd {
	/**
	 * A long, so sequence numbers beyond the int range still fit.
	 */
	@JsonProperty("seqno")
	private long seqno;
	
	@JsonProperty("conference_id")
	private String conference_id;
	
	@JsonProperty("sessionid")
	private String sessionid;
	
	@JsonProperty("convid")
	private String convid;
	
	@JsonProperty("organizer")
	private String organizer;

	public AssistConferenceEnd() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public long getSeqno() {
		return seqno;
	}

	public String getConference_id() {
		return conference_id;
	}

	public String getSessionid() {
		return sessionid;
	}

	public String getConvid() {
		return convid;
	}

	public String getOrganizer() {
		return organizer;
	}

	public void setSeqno(long seqno) {
		this.seqno = seqno;
	}

	public void setConference_id(String conference_id) {
		this.conference_id = conference_id;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public void setConvid(String convid) {
		this.convid = convid;
	}

	public void setOrganizer(String organizer) {
		this.organizer = organizer;
	}
	
}
