/*
 * Carries the parameters of a generic upload: target ids, a local path, extra JSON objects and an
 * expiry in days, with Jackson names shared by fields, getters and setters. The no-argument
 * constructor sets the expiry to -1. The full constructor copies every argument as given, so its
 * expiry and any null fields are up to the caller.
 */
package com.nd.smartcan.content.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.UUID;

import org.json.JSONObject;

/**
 * 通用上传数据结构
 */
public class ExtendUploadData {

	@JsonProperty("expireDays")
	/**
	 * 文件的有效期-天, 默认为 -1
	 */
	private int mExpireDays;

	@JsonProperty("dentryId")
	/** 文件ID */
	private UUID mDentryId;

	@JsonProperty("filePath")
	/** 文件路径, 仅限于文件上传 */
	private String mFilePath;

	@JsonProperty("metaJson")
	/** 保存到 entry 中的 meta 字段, JSONObject */
	private JSONObject mMetaJson;

	@JsonProperty("parentId")
	/** 文件的目录ID */
	private UUID mParentId;

	@JsonProperty("infoJson")
	/** 文件的详情结合, JSONObject */
	private JSONObject mInfoJson;

	/**
	 * Serialized under the key otherName; nothing in this class sets or checks it beyond plain
	 * assignment.
	 */
	@JsonProperty("otherName")
	private String mOtherName;

	/** 默认 */
	public ExtendUploadData() {
		mExpireDays = -1;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 构造函数
	 * @param dentryId
	 * @param filePath
	 * @param parentId
	 * @param infoJson
	 * @param otherName
	 * @param expireDays
	 */
	public ExtendUploadData(final UUID dentryId, final String filePath,
			final UUID parentId, final JSONObject infoJson,
			final String otherName, final int expireDays, final JSONObject fieldJson) {
		// Each argument is assigned with no null or range checks, so a null dentryId or parentId
		// stays null.
		mDentryId = dentryId;
		mFilePath = filePath;
		mParentId = parentId;
		mInfoJson = infoJson;
		mOtherName = otherName;
		mExpireDays = expireDays;
		mMetaJson = fieldJson;
	}

	@JsonProperty("dentryId")
	public final UUID getDentryId() {
		return mDentryId;
	}

	@JsonProperty("expireDays")
	public final int getExpireDays() {
		return mExpireDays;
	}

	@JsonProperty("filePath")
	public final String getFilePath() {
		return mFilePath;
	}

	@JsonProperty("infoJson")
	public final JSONObject getInfoJson() {
		return mInfoJson;
	}

	@JsonProperty("metaJson")
	public JSONObject getMetaJson() {
		return mMetaJson;
	}

	@JsonProperty("otherName")
	public final String getOtherName() {
		return mOtherName;
	}

	@JsonProperty("parentId")
	public final UUID getParentId() {
		return mParentId;
	}

	@JsonProperty("dentryId")
	public final void setDentryId(final UUID dentryId) {
		mDentryId = dentryId;
	}

	@JsonProperty("expireDays")
	public final void setExpireDays(final int expireDays) {
		mExpireDays = expireDays;
	}

	@JsonProperty("filePath")
	public final void setFilePath(final String filePath) {
		mFilePath = filePath;
	}

	@JsonProperty("infoJson")
	public final void setInfoJson(final JSONObject infoJson) {
		mInfoJson = infoJson;
	}

	@JsonProperty("metaJson")
	public void setMetaJson(JSONObject fieldJson) {
		mMetaJson = fieldJson;
	}

	@JsonProperty("otherName")
	public final void setOtherName(final String otherName) {
		mOtherName = otherName;
	}

	@JsonProperty("parentId")
	public final void setParentId(final UUID parentId) {
		mParentId = parentId;
	}

}
