/*
 * Message reporting members removed from a conference. Unlike the added-members message, it lists
 * them as Long ids, and both getters return the stored objects, which are null if never assigned.
 */
package com.nd.android.syncdoc.sdk.msgbean;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class CnfMemberDeleted extends BaseSyncDocMsg {
	ArrayList<Long> members;
	ConfDetailInfo info;

	public CnfMemberDeleted() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ConfDetailInfo getInfo() {
		return info;
	}
	public ArrayList<Long> getMembers() {
		return members;
	}
}
