/*
 * One conference member entry, with a numeric user id and a numeric type, both long and 0 until
 * set. CnfMemberAdded holds a list of these entries.
 */
package com.nd.android.syncdoc.sdk.msgbean;

import com.nd.sdp.imapp.fix.Hack;

public class ConfMember {
	private long user_id;
	
	private long type;

	public ConfMember() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public long getType() {
		return type;
	}
	public long getUser_id() {
		return user_id;
	}
	public void setType(long type) {
		this.type = type;
	}
	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}
}
