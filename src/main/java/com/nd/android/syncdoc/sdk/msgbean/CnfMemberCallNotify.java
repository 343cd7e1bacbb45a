/*
 * Message describing a call between two endpoints in a group. It holds a group id, a source URI, a
 * destination URI and a type string. All four are set by the constructor and can be replaced later
 * through the setters.
 */
package com.nd.android.syncdoc.sdk.msgbean;

import com.nd.sdp.imapp.fix.Hack;

public class CnfMemberCallNotify extends BaseSyncDocMsg {
	String gid;
	String src_uri;
	String dst_uri;
	String type;
	
	/**
	 * Each argument is stored as given, including null, and no format check is made on the URIs or
	 * the type.
	 */
	public CnfMemberCallNotify(String gid, String src_uri, String dst_uri,
			String type) {
		super();
		this.gid = gid;
		this.src_uri = src_uri;
		this.dst_uri = dst_uri;
		this.type = type;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public String getDst_uri() {
		return dst_uri;
	}
	public String getGid() {
		return gid;
	}
	public String getSrc_uri() {
		return src_uri;
	}
	public String getType() {
		return type;
	}
	public void setDst_uri(String dst_uri) {
		this.dst_uri = dst_uri;
	}
	public void setGid(String gid) {
		this.gid = gid;
	}
	public void setSrc_uri(String src_uri) {
		this.src_uri = src_uri;
	}
	public void setType(String type) {
		this.type = type;
	}
}
