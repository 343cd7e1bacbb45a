/*
 * Read-only holder pairing an integer type code with a user id, both set once in the constructor.
 */
package com.nd.android.syncdoc.sdk.observer;

public class ConfMemberData {

	private int Type;
	private String uid;

	public ConfMemberData(int Type,String uid){
		this.Type = Type;
		this.uid = uid;
	}
	public int getType() {
		return Type;
	}
	public String getUid() {
		return uid;
	}

 
}
