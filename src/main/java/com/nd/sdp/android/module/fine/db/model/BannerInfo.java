/*
 * Holds one banner of the recommend page as Jackson reads it from JSON: each field is bound to its
 * snake_case key through @JsonProperty, and keys the class does not know are skipped rather than
 * failing the parse. The getters and setters are plain, with no checks or conversions. A key
 * missing from the JSON leaves its String field null and its long field 0, and callers see those
 * defaults unchanged. The fields fall into an app-side jump group, a web-side jump group, the
 * recommended target, ordering and status, and audit data.
 */
package com.nd.sdp.android.module.fine.db.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * Local (database) copy of the recommend SDK's BannerInfo; filled from its JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BannerInfo extends BaseModel implements Serializable {

    public BannerInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


	//移动端展示跳转
	@JsonProperty("app_store_object_id")
	private String appStoreObjectId;
	/**
	 * Read from app_store_object_url and kept as a raw string; nothing here checks that it is a
	 * valid address.
	 */
	@JsonProperty("app_store_object_url")
	private String appStoreObjectUrl;
	@JsonProperty("app_url")
	private String appUrl;
	/**
	 * Kept as the raw create_time text; no date parsing happens here, so any ordering by time
	 * needs its own parsing.
	 */
	@JsonProperty("create_time")
	private String createTime;
	/**
	 * A long, so a value Jackson cannot read as a 64-bit number fails the parse of the whole
	 * banner, while a missing key leaves 0.
	 */
	@JsonProperty("create_user")
	private long createUser;
	//推荐目标id
	@JsonProperty("custom_id")
	private String customId;
	//推荐目标类型
	@JsonProperty("custom_type")
	private String customType;
	/**
	 * The banner's own id from the server, separate from customId, which names the target it
	 * recommends.
	 */
	@JsonProperty("id")
	private String id;
	/**
	 * Stored as a long; a missing project_id key gives 0, which cannot be told apart from a real
	 * 0.
	 */
	@JsonProperty("project_id")
	private long projectId;
	//排序位置
	@JsonProperty("sort_number")
	private long sortNumber;
	//状态
	@JsonProperty("status")
	private long status;
	/**
	 * Display text as sent; it may be null when the JSON has no title key.
	 */
	@JsonProperty("title")
	private String title;
	@JsonProperty("update_time")
	private String updateTime;
	@JsonProperty("update_user")
	private long updateUser;

	//web端展示跳转
	@JsonProperty("web_store_object_id")
	private String webStoreObjectId;
	/**
	 * Counterpart of appStoreObjectUrl for the web-side jump group, read from
	 * web_store_object_url.
	 */
	@JsonProperty("web_store_object_url")
	private String webStoreObjectUrl;
	/**
	 * Web-side counterpart of appUrl; both may be set independently, and nothing here picks one
	 * over the other.
	 */
	@JsonProperty("web_url")
	private String webUrl;

	public String getAppStoreObjectId() {
		return appStoreObjectId;
	}

	public String getAppStoreObjectUrl() {
		return appStoreObjectUrl;
	}

	public String getAppUrl() {
		return appUrl;
	}

	public String getCreateTime() {
		return createTime;
	}

	public long getCreateUser() {
		return createUser;
	}

	public String getCustomId() {
		return customId;
	}

	public String getCustomType() {
		return customType;
	}

	public String getId() {
		return id;
	}

	public long getProjectId() {
		return projectId;
	}

	public long getSortNumber() {
		return sortNumber;
	}

	public long getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public long getUpdateUser() {
		return updateUser;
	}

	public String getWebStoreObjectId() {
		return webStoreObjectId;
	}

	public String getWebStoreObjectUrl() {
		return webStoreObjectUrl;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public void setAppStoreObjectId(String appStoreObjectId) {
		this.appStoreObjectId = appStoreObjectId;
	}

	public void setAppStoreObjectUrl(String appStoreObjectUrl) {
		this.appStoreObjectUrl = appStoreObjectUrl;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setCreateUser(long createUser) {
		this.createUser = createUser;
	}

	public void setCustomId(String customId) {
		this.customId = customId;
	}

	public void setCustomType(String customType) {
		this.customType = customType;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setProjectId(long projectId) {
		this.projectId = projectId;
	}

	public void setSortNumber(long sortNumber) {
		this.sortNumber = sortNumber;
	}

	public void setStatus(long status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setUpdateUser(long updateUser) {
		this.updateUser = updateUser;
	}

	public void setWebStoreObjectId(String webStoreObjectId) {
		this.webStoreObjectId = webStoreObjectId;
	}

	public void setWebStoreObjectUrl(String webStoreObjectUrl) {
		this.webStoreObjectUrl = webStoreObjectUrl;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}
}
