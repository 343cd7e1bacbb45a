/*
 * Describes a content template tied to a scope by id and scope type, carrying its list of content
 * blocks and two caching values. Jackson fills every field from JSON keys. The class does no
 * lookup and no expiry check with the cache values.
 */
package com.nd.android.cmtirt.bean.threads;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 内容模板
 */
public class CmtIrtContentTemplate extends CmtIrtBaseType {
	
	private static final long serialVersionUID = 5607117804420986093L;
	
	@JsonProperty("id")
	private String mId;
	
	/**
	 * The JSON key is templates, while the accessors are getTemplate and setTemplate.
	 */
	@JsonProperty("templates")
	private List<CmtIrtContentData> mTemplated;
	
	@JsonProperty("scope_id")
	private String mScopeId;
	
	@JsonProperty("scope_type")
	private String mScopeType;
	
	/**
	 * cached_time (int) and cached_deadline (long) are kept as received; no unit or comparison is
	 * applied here.
	 */
	@JsonProperty("cached_time")
	private int mCacheTime;
	
	@JsonProperty("cached_deadline")
	private long mCachedDeadline;
	
	/**
	 * type is a free string with no checked set of values here.
	 */
	@JsonProperty("type")
	private String mType;
	
	public CmtIrtContentTemplate() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public String getId() {
		return mId;
	}
	public List<CmtIrtContentData> getTemplate() {
		return mTemplated;
	}
	public String getScopeId() {
		return mScopeId;
	}
	public String getScopeType() {
		return mScopeType;
	}
	public int getCacheTime() {
		return mCacheTime;
	}
	public long getCachedDeadline() {
		return mCachedDeadline;
	}
	
	public String getType() {
		return mType;
	}
	public void setId(String mId) {
		this.mId = mId;
	}
	public void setTemplate(List<CmtIrtContentData> mTemplate) {
		this.mTemplated = mTemplate;
	}
	public void setScopeId(String mScopeId) {
		this.mScopeId = mScopeId;
	}
	public void setScopeType(String mScopeType) {
		this.mScopeType = mScopeType;
	}
	public void setCacheTime(int mCacheTime) {
		this.mCacheTime = mCacheTime;
	}
	public void setCachedDeadline(long mCachedDeadline) {
		this.mCachedDeadline = mCachedDeadline;
	}
	public void setType(String mType) {
		this.mType = mType;
	}
	
}
