/*
 * Plain holder for a user's id, department name, nickname and send flag. It has no JSON or
 * database mapping, so callers fill it through the setters.
 */
package com.nd.android.backpacksystem.sdk.bean;

import com.nd.sdp.imapp.fix.Hack;

public class FlowerUserInfo {
	private long uid;
	private String departName;
	private String nickName;
	/**
	 * Starts as false and changes only through setIsSend; nothing in this class computes it.
	 */
	private boolean isSend;

	public FlowerUserInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getDepartName() {
		return departName;
	}

	public String getNickName() {
		return nickName;
	}

	public long getUid() {
		return uid;
	}

	public boolean isSend() {
		return isSend;
	}

	public void setDepartName(String pDepartName) {
		this.departName = pDepartName;
	}

	public void setIsSend(boolean pIsSend) {
		this.isSend = pIsSend;
	}

	public void setNickName(String pNickName) {
		this.nickName = pNickName;
	}

	public void setUid(long pUid) {
		this.uid = pUid;
	}

}
