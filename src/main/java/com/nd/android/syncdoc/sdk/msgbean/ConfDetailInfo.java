/*
 * Conference details carried by the member-added and member-deleted messages. They include numeric
 * conference, organization, group and creator ids, a conversation id string, a name and a count.
 * BaseSyncDocMsg holds its conference id as a String, while this class holds it as a long, so the
 * value has to be converted when moving between the two.
 */
package com.nd.android.syncdoc.sdk.msgbean;

import com.nd.sdp.imapp.fix.Hack;

public class ConfDetailInfo {
	/**
	 * Every long field defaults to 0 when unset, so a 0 cannot be told apart from a value that was
	 * never set.
	 */
	private long conference_id;
	private long org_id;
	private long gid;
	private String convid;
	private String name;
	private long num;
	private long creator_uid;
	public ConfDetailInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	public long getConference_id() {
		return conference_id;
	}
	public String getConvid() {
		return convid;
	}
	public long getCreator_uid() {
		return creator_uid;
	}
	public long getGid() {
		return gid;
	}
	public String getName() {
		return name;
	}
	public long getNum() {
		return num;
	}
	public long getOrg_id() {
		return org_id;
	}
	public void setConference_id(long conference_id) {
		this.conference_id = conference_id;
	}
	public void setConvid(String convid) {
		this.convid = convid;
	}
	public void setCreator_uid(long creator_uid) {
		this.creator_uid = creator_uid;
	}
	public void setGid(long gid) {
		this.gid = gid;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNum(long num) {
		this.num = num;
	}
	public void setOrg_id(long org_id) {
		this.org_id = org_id;
	}
}
