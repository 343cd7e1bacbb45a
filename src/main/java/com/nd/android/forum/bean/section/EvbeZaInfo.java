/*
 * Holds one entry of a forum section search result, which Jackson fills from the JSON keys heat,
 * name, type and uuid into private fields that have matching getters and setters.
 */
package com.nd.android.forum.bean.section;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.forum.bean.base.ForumBaseType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 论坛版块搜索
 */
public class EvbeZaInfo extends ForumBaseType {

	private static final long serialVersionUID = 5607117804420986093L;

	public EvbeZaInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	};
	
	@JsonProperty("heat") 
	private int mHeat;
	@JsonProperty("name") 
	private String mName;
	@JsonProperty("type") 
	private int mType;
	/**
	 * uuid is kept as a plain String with no format check, so any value the server sends is stored
	 * unchanged.
	 */
	@JsonProperty("uuid") 
	private String mUuid;
	
	public int getHeat() {
		return mHeat;
	}
	public String getName() {
		return mName;
	}
	public int getType() {
		return mType;
	}
	public String getUuid() {
		return mUuid;
	}
	public void setHeat(int mHeat) {
		this.mHeat = mHeat;
	}
	public void setName(String mName) {
		this.mName = mName;
	}
	public void setType(int mType) {
		this.mType = mType;
	}
	public void setUuid(String mUuid) {
		this.mUuid = mUuid;
	}
	
	
}
