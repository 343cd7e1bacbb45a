/*
 * Plain holder for a sequence number, conversation, session and conference ids, an organizer, and
 * a file's name, MD5 and dentry id. The fields carry no JSON annotations, so if Jackson binds the
 * class, the keys follow the getter and setter names; for example, getConference_id maps to
 * conference_id. No value is checked or derived.
 */
package com.nd.filesystem.bean;

import com.nd.sdp.imapp.fix.Hack;

public class AssistConferenceStart {
	private long seqno;
	private String convid;
	private String md5;
	private String filename;
	private String organizer;
	private String dentryid;
	private String sessionid;
	private String conference_id;
	public AssistConferenceStart() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	public long getSeqno() {
		return seqno;
	}
	public String getConvid() {
		return convid;
	}
	public String getMd5() {
		return md5;
	}
	public String getFilename() {
		return filename;
	}
	public String getOrganizer() {
		return organizer;
	}
	public String getDentryid() {
		return dentryid;
	}
	public String getSessionid() {
		return sessionid;
	}
	public String getConference_id() {
		return conference_id;
	}
	public void setSeqno(long seqno) {
		this.seqno = seqno;
	}
	public void setConvid(String convid) {
		this.convid = convid;
	}
	public void setMd5(String md5) {
		this.md5 = md5;
	}
	public void setFilename(String filename) {
		this.filename = filename;
	}
	public void setOrganizer(String organizer) {
		this.organizer = organizer;
	}
	public void setDentryid(String dentryid) {
		this.dentryid = dentryid;
	}
	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}
	public void setConference_id(String conference_id) {
		this.conference_id = conference_id;
	}
}
