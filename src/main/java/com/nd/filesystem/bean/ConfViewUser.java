/*
 * Tracks a user's link status, progress, type and nickname, keyed by uid. Equality uses uid only,
 * and two null uids count as equal, so collections treat two instances with the same uid as one
 * user.
 */
package com.nd.filesystem.bean;

import com.nd.android.syncdoc.sdk.LinkParameter;
import com.nd.sdp.imapp.fix.Hack;

public class ConfViewUser {
	public String uid;
	public LinkParameter.UserLinkStatus status;
	public int progress;
	public String type;
	public String nickName;// 用户名称
	
	public ConfViewUser(String uid,LinkParameter.UserLinkStatus statue) {
		this.uid = uid;
		this.status = statue;
		this.nickName = "";
		this.progress = 0;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	@Override
	public boolean equals(Object o) {
		if(o == null||!(o instanceof ConfViewUser))return false;
		
		ConfViewUser other = (ConfViewUser)o;
		return (this.uid==other.uid)||(this.uid!=null&&this.uid.equals(other.uid));
	}

	public String getType(){
		// Falls back to "1" when type was never set.
		return type == null ? "1" : type;
	}

	@Override
	public int hashCode() {
		// Requires a non-null uid, or this throws NullPointerException.
		return uid.hashCode();
	}
	public void setStatus(LinkParameter.UserLinkStatus status) {
		this.status = status;
	}
}
