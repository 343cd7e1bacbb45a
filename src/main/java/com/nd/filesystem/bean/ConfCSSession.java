/*
 * Holds a session id, an expire_at number and a path, with the id kept as a UUID. setSession
 * parses the string with UUID.fromString, which throws IllegalArgumentException on malformed
 * input. getSession throws NullPointerException if setSession was never called.
 */
package com.nd.filesystem.bean;

import com.nd.sdp.imapp.fix.Hack;

import java.util.UUID;

public class ConfCSSession {
	private UUID session;
	private long expire_at;
	private String path;
	public ConfCSSession() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	public String getSession() {
		return session.toString();
	}

	public UUID getSessionbyUUID() {
		return session;
	}
	public void setSession(String session) {
		this.session = UUID.fromString(session);
	}
	public long getExpire_at() {
		return expire_at;
	}
	public void setExpire_at(long expire_at) {
		this.expire_at = expire_at;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}      
}
