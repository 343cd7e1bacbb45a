/*
 * Carries one friend group as Jackson maps it. Gid and id stay strings, gname is the name, num and
 * order are ints, type is a string, and uid and add_time are held as longs.
 */
package com.nd.android.weibo.bean.relation;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 好友分组信息
 * 
 */
public class MicroblogGroupInfo extends MicroblogBaseType {

	/**
	 * Uses the same serial number as the other beans in this package, but each class is checked
	 * against its own value.
	 */
	private static final long serialVersionUID = 5607117804420986093L;

	/**
	 * Kept as a plain long with no unit conversion; it stays 0 when the key is absent.
	 */
	@JsonProperty("add_time")
	private long addTime;

	@JsonProperty("gid")
	private String gid;

	@JsonProperty("gname")
	private String gname;

	@JsonProperty("id")
	private String id;

	@JsonProperty("num")
	private int num;

	@JsonProperty("order")
	private int order;

	@JsonProperty("type")
	private String type;

	/**
	 * Stays 0 when the key is absent, unlike gid and id, which stay null.
	 */
	@JsonProperty("uid")
	private long uid;

	public MicroblogGroupInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public long getAddTime() {
		return addTime;
	}

	public String getGid() {
		return gid;
	}

	public String getGname() {
		return gname;
	}

	public String getId() {
		return id;
	}

	public int getNum() {
		return num;
	}

	public int getOrder() {
		return order;
	}

	public String getType() {
		return type;
	}

	public long getUid() {
		return uid;
	}

	public void setAddTime(final long addTime) {
		this.addTime = addTime;
	}

	public void setGid(final String gid) {
		this.gid = gid;
	}

	public void setGname(final String gname) {
		this.gname = gname;
	}

	public void setId(final String id) {
		this.id = id;
	}

	public void setNum(final int num) {
		this.num = num;
	}

	public void setOrder(final int order) {
		this.order = order;
	}

	public void setType(final String type) {
		this.type = type;
	}

	public void setUid(final long uid) {
		this.uid = uid;
	}

}
