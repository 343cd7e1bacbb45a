/*
 * Message reporting members added to a conference, with the added member entries and the
 * conference details. No code here sets either field, so both are null unless assigned directly
 * within the package.
 */
package com.nd.android.syncdoc.sdk.msgbean;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class CnfMemberAdded extends BaseSyncDocMsg {
	ArrayList<ConfMember> members;
	ConfDetailInfo info;
	public CnfMemberAdded() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	public ConfDetailInfo getInfo() {
		return info;
	}
	public ArrayList<ConfMember> getMembers() {
		return members;
	}
	
}
