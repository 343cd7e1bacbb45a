/*
 * Holds the display info UcCmd builds for a user, along with the realm extra-info keys and the
 * avatar cache period that UcCmd uses.
 */
package com.nd.pbl.pblcomponent.base.uc;

import com.nd.sdp.imapp.fix.Hack;

public class UcUserInfo {

	public static final String REALM = "com.nd.pbl.pblcomponent";
	public static final String REALM_AVATAR_UPDATE_TIME = "com.nd.pbl.pblcomponent.avatar_update_time";
	public static final String REALM_UC_SIGNATURE = "uc.sdp.nd.signature";
	/**
	 * One day in milliseconds (86,400,000), used by UcCmd as the avatar cache-busting period. The
	 * field is not final, so changing it shifts every avatar URL built afterwards.
	 */
	public static long AVATAR_UPDATE_CACHE_TIME = 1000 * 3600 * 24;

	private String avatar;
	private String nickName;
	private String signature;
	private long uid;

	public UcUserInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getAvatar() {
		return avatar;
	}

	public String getNickName() {
		return nickName;
	}

	public String getSignature() {
		return signature;
	}

	public long getUid() {
		return uid;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	/**
	 * Realm extra-info values are untyped, so any object is accepted and stored as its toString
	 * form, and null stays null.
	 */
	public void setSignature(Object signature) {
		this.signature = signature == null ? null : signature.toString();
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

}
