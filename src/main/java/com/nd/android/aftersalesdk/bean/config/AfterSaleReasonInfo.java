/*
 * Describes one set of after-sale reasons for a business type, tenant and locale, with fields
 * bound from JSON keys by @JsonProperty. AfterSaleReasonDao and AfterSaleReasonCacheDao both fetch
 * it from the reasons/client endpoint. The accessors only read and assign fields.
 */
package com.nd.android.aftersalesdk.bean.config;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.Date;

public class AfterSaleReasonInfo implements Serializable {

	/**
	 * Shares its value with AfterSaleInfo and BaseListBean; changing it breaks reading previously
	 * serialized instances.
	 */
	private static final long serialVersionUID = -215452964666584689L;

	/**
	 * id reason id String
	 * is_default 是否是默认reason int
	 * biz_type 业务类型 String
	 * tenant 租户 String
	 * reasons 售后原因 String
	 * locale 语言环境 String
	 * create_time 创建时间 Date
	 * update_time 修改时间 Date
	 * deleted 是否删除 Boolean
	 */

	@JsonProperty("id")
	private String id;

	/**
	 * An int rather than a boolean, so callers compare the codes themselves; an absent key leaves
	 * 0.
	 */
	@JsonProperty("is_default")
	private int isDefault;

	@JsonProperty("biz_type")
	private String bizType;

	@JsonProperty("tenant")
	private String tenant;

	@JsonProperty("locale")
	private String locale;

	/**
	 * All reasons arrive in this one String; nothing here splits them.
	 */
	@JsonProperty("reasons")
	private String reasons;

	@JsonProperty("create_time")
	private Date createTime;

	@JsonProperty("update_time")
	private Date updateTime;

	/**
	 * An absent deleted key reads as false.
	 */
	@JsonProperty("deleted")
	private boolean deleted;

	public String getBizType() {
		return bizType;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public String getId() {
		return id;
	}

	public int getIsDefault() {
		return isDefault;
	}

	public String getLocale() {
		return locale;
	}

	public String getReasons() {
		return reasons;
	}

	public String getTenant() {
		return tenant;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setBizType(String bizType) {
		this.bizType = bizType;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public void setReasons(String reasons) {
		this.reasons = reasons;
	}

	public void setTenant(String tenant) {
		this.tenant = tenant;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * Jackson needs this no-argument constructor; the Boolean.FALSE branch never runs.
	 */
	public AfterSaleReasonInfo() {
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

}
