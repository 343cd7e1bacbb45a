/*
 * Adds the addressing data a comment needs: which business it belongs to, which object it comments
 * on, and which parent object holds that object. Each value is mapped to a snake_case JSON key.
 * The field and its accessors carry the same @JsonProperty name, so Jackson merges them into one
 * property and reads and writes it through the accessors. The string constants list the known
 * values for biz_type and for the two object type keys.
 */
package com.nd.android.cmtirt.bean.base;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 业务类型基础类
 */
public class CmtIrtBizType extends CmtIrtBaseType {
	private static final long serialVersionUID = 5607117804420986093L;
	/**
	 * 业务列表：动态
	 */
	public static final String BIZ_TYPE_MICROBLOG = "MICROBLOG";
	/**
	 * 业务列表：活动
	 */
	public static final String BIZ_TYPE_ACTIVITY = "ACTIVITY";
	/**
	 * 业务列表：论坛
	 */
	public static final String BIZ_TYPE_FORUM = "FORUM";
	/**
	 * 业务列表：新闻
	 */
	public static final String BIZ_TYPE_NEWS = "NEWS";
	
	/**
	 * 业务列表：商城
	 */
	public static final String BIZ_TYPE_SHOP = "SHOP";

	public static final String CONFIG_TYPE_PRIVILEGE_PRAISE = "PRIPRAISE";

    /** 被评论的唯一对象 -- THREAD */
    public static final String OBJECT_TYPE_THREAD="THREAD";
    /** 被评论的唯一对象 -- COMMENT */
    public static final String OBJECT_TYPE_COMMENT="COMMENT";

    /** 评论对象属于那个全局的大对象(动态FEED,活动...) */
    public static final String OBJECT_TYPE_OBJECT="OBJECT";

    /**
     * These two fields are protected, unlike the private ones below, so subclasses can read or
     * write them without going through the setters.
     */
    @JsonProperty("biz_type")
    protected String mBizType;
	// 评论对象类型
	@JsonProperty("object_type")
	protected String mObjectType;
    @JsonProperty("object_id")
    private String mObjectId;
    /**
     * User ids are primitive longs, so if object_uid or parent_object_uid is missing from the JSON
     * the value stays 0, not null.
     */
    @JsonProperty("object_uid")
    private long mObjectUid;
    // 评论对象所属对象
    @JsonProperty("parent_object_type")
    private String mParentObjectType = OBJECT_TYPE_OBJECT;
    @JsonProperty("parent_object_id")
    private String mParentObjectId;
    @JsonProperty("parent_object_uid")
    private long mParentObjectUid;

	public CmtIrtBizType() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@JsonProperty("biz_type")
	public String getBizType() {
		return mBizType;
	}

	@JsonProperty("object_id")
	public String getObjectId() {
		return mObjectId;
	}

	@JsonProperty("object_type")
	public String getObjectType() { return mObjectType; }

    @JsonProperty("object_uid")
    public long getObjectUid() {
        return mObjectUid;
    }

    @JsonProperty("parent_object_id")
    public String getParentObjectId() {
        return mParentObjectId;
    }

    @JsonProperty("parent_object_type")
    public String getParentObjectType() {
        return mParentObjectType;
    }

    @JsonProperty("parent_object_uid")
    public long getParentObjectUid() {
        return mParentObjectUid;
    }

	@JsonProperty("biz_type")
	public void setBizType(String bizType) {
		this.mBizType = bizType;
	}

	@JsonProperty("object_id")
	public void setObjectId(String objectId) {
		this.mObjectId = objectId;
	}

	@JsonProperty("object_type")
	public void setObjectType(String objectType) {
		this.mObjectType = objectType;
	}

    @JsonProperty("object_uid")
    public void setObjectUid(long objectUid) {
        this.mObjectUid = objectUid;
    }

    @JsonProperty("parent_object_id")
    public void setParentObjectId(String parentObjectId) {
        this.mParentObjectId = parentObjectId;
    }

    /**
     * Accepts any string, including null. It is not checked against the OBJECT_TYPE constants.
     */
    @JsonProperty("parent_object_type")
    public void setParentObjectType(String parentObjectType) {
        this.mParentObjectType = parentObjectType;
    }

    @JsonProperty("parent_object_uid")
    public void setParentObjectUid(long parentObjectUid) {
        this.mParentObjectUid = parentObjectUid;
    }
}
