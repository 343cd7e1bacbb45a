/*
 * Common header shared by the sync-document message types. Each subclass inherits the command
 * name, conversation id, session id, organizer, actor, conference id and sequence number, all as
 * plain fields with getters and setters. Nothing is validated: strings stay null and seqno stays 0
 * until they are set.
 */
package com.nd.android.syncdoc.sdk.msgbean;

import com.nd.sdp.imapp.fix.Hack;

public class BaseSyncDocMsg {
	private String cmd;
	private String convid;
	private String sessionid;
	private String organizer;
	private String actor;
	private String cid;
	private long seqno;
	
	public BaseSyncDocMsg() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public String getActor() {
		return actor;
	}
	
	public String getCmd() {
		return cmd;
	}
	
	/**
	 * The conference id is stored in the field cid, and this getter and setConferenceid are the
	 * only accessors for it.
	 */
	public String getConferenceid() {
		return cid;
	}
	public String getConvid() {
		return convid;
	}
	public String getOrganizer() {
		return organizer;
	}
	public long getSeqno() {
		return seqno;
	}
	public String getSessionid() {
		return sessionid;
	}
	public void setActor(String actor) {
		this.actor = actor;
	}
	public void setCmd(String cmd) {
		this.cmd = cmd;
	}
	public void setConferenceid(String conferenceid) {
		this.cid = conferenceid;
	}
	/**
	 * The argument is named gid but is stored as convid.
	 */
	public void setConvid(String gid) {
		this.convid = gid;
	}
	public void setOrganizer(String organizer) {
		this.organizer = organizer;
	}
	public void setSeqno(long seqno) {
		this.seqno = seqno;
	}
	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}
}
