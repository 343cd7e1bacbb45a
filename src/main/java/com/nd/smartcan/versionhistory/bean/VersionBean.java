/*
 * Holds one version-history entry, filled either through the full constructor or by Jackson
 * deserialization. Jackson maps create_time and version_name onto createTime and versionName, and
 * fills the remaining fields through their bean accessors. Time formatting is delegated to
 * VersionTimeUtils.
 */
package com.nd.smartcan.versionhistory.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.versionhistory.utils.VersionTimeUtils;

import java.util.Date;

public final class VersionBean {
	@JsonProperty("create_time")
	private long	  createTime;

	private String	  describe;

	private String	  id;

	@JsonProperty("version_name")
	private String	  versionName;

	private long	  version;

	/**
	 * Jackson needs this no-argument constructor to create instances before setting fields.
	 */
	public VersionBean() {

	}

	public VersionBean(String versionName, String id, String describe, long createTime, long version) {

		this.createTime = createTime;
		this.describe = describe;
		this.id = id;
		this.versionName = versionName;
		this.version = version;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public long getCreateTime() {
		return createTime;
	}

	/**
	 * Converts the argument, not the stored createTime; callers wanting this entry's date must
	 * pass getCreateTime().
	 */
	public Date getCreateTime(long createTime) {
		return VersionTimeUtils.toDate(createTime);
	}

	public String getDescribe() {
		return describe;
	}

	public String getId() {
		return id;
	}

	/**
	 * Like the Date overload, this formats only the value passed in and ignores the stored field.
	 */
	public String getStringTime(long createTime) {
		return VersionTimeUtils.toStringTime(createTime);
	}

	public long getVersion() {
		return version;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setCreateTime(long createTime) {

		this.createTime = createTime;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setVersion(long version) {
		this.version = version;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	@Override
	public String toString() {
		return "versionName:" + versionName + " createTime:" + createTime + " describe:" + describe + " version:" + version
				+ " id:" + id;
	}
}
