/*
 * Represents one post within a thread. Jackson reads it from JSON, and ORMLite stores the
 * annotated fields under explicit column names. Server values such as ids, floor, praise count and
 * article text sit beside three values with columns but no JSON key: whether the post is local,
 * whether it was praised, and its comment count. The geography object is the reverse: it is read
 * from JSON but has no column.
 */
package com.nd.android.cmtirt.bean.threads;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.android.cmtirt.bean.geo.CmtIrtGeography;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

public class CmtIrtThreadInfo extends CmtIrtBaseType{

	private static final long serialVersionUID = 5607117804420986093L;
	
	/**
	 * The string id and the numeric thread_id are separate values, and nothing here ties one to
	 * the other.
	 */
	@JsonProperty("id")
	@DatabaseField(columnName="id")
	private String mId;
	
	@JsonProperty("thread_id")
	@DatabaseField(columnName="thread_id")
	private long mThreadId;
	
	@JsonProperty("forum_id")
	@DatabaseField(columnName="forum_id")
	private String mForumId;
	
	@DatabaseField(columnName="scope_id")
	@JsonProperty("scope_id")
	private String mScopeId;
	
	@DatabaseField(columnName="scope_type")
	@JsonProperty("scope_type")
	private String  mScopeType;
	
	@DatabaseField(columnName="uid")
	@JsonProperty("uid")
	private long mUid;

	@DatabaseField(columnName="source")
	@JsonProperty("source")
	private String mSource;

	/**
	 * post_uid is a long while post_id is a string; both are copied as received.
	 */
	@DatabaseField(columnName="post_uid")
	@JsonProperty("post_uid")
	private long mPostUid;
	
	@DatabaseField(columnName="post_id")
	@JsonProperty("post_id")
	private String mPostId; 
	
	/**
	 * created_at is bound as a Date and is null when absent.
	 */
	@DatabaseField(columnName="created_at")
	@JsonProperty("created_at")
	private Date mCreatedAt;     
        
	@DatabaseField(columnName="addition")
	@JsonProperty("addition")
	private String  mAddition;        
        
	@DatabaseField(columnName="status")
	@JsonProperty("status")
	private int mStatus;

	/**
	 * image_list is a single string column, not a list. Any splitting into separate images happens
	 * outside this class.
	 */
	@DatabaseField(columnName="image_list")
	@JsonProperty("image_list")
	private String mImageList;



	@DatabaseField(columnName="floor")
	@JsonProperty("floor") 
	private int mFloor;
        
	/**
	 * There is no DatabaseField here, so geography is not persisted, and a row loaded from the
	 * database leaves it null.
	 */
	@JsonProperty("geo")
	private CmtIrtGeography mGeo;       

	@DatabaseField(columnName="praise_num")
	@JsonProperty("praise_num")
	private int mPraiseNum;

	/**
	 * The JSON key and column content_category map to mCategory and its getCategory/setCategory
	 * accessors.
	 */
	@DatabaseField(columnName="content_category")
	@JsonProperty("content_category")
	private String mCategory;

	/**
	 * Has a column but no JSON key, and starts false on a new instance.
	 */
	@DatabaseField(columnName="isLocal")
	private boolean isLocal;
	
	/**
	 * 是否赞过
	 */
	@DatabaseField(columnName="isPraised") 
	private boolean isPraised=false;
	
	/**
	 * 评论数
	 */
	@DatabaseField(columnName="commentCount") 
	private int commentCount=0; 
	
	/**
	 * The JSON key and the column are both article, while the accessors are named getContent and
	 * setContent.
	 */
	@JsonProperty("article")
	@DatabaseField(columnName="article")
	private String mContent;
	
	public CmtIrtThreadInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public String getAddition() {
		return mAddition;
	}
	public String getCategory() {
		return mCategory;
	}
	public int getCommentCount() {
		return commentCount;
	}
	public String getContent() {
		return mContent;
	}
	public Date getCreatedAt() {
		return mCreatedAt;
	}
	public int getFloor() {
		return mFloor;
	}

	public String getForumId() {
		return mForumId;
	}

	public CmtIrtGeography getGeo() {
		return mGeo;
	}

	public String getId() {
		return mId;
	}

	public String getImageList() {
		return mImageList;
	}

	public String getPostId() {
		return mPostId;
	}
	public long getPostUid() {
		return mPostUid;
	}

	public int getPraiseNum() {
		return mPraiseNum;
	}
	public String getScopeId() {
		return mScopeId;
	}

	public String getScopeType() {
		return mScopeType;
	}
	public String getSource() {
		return mSource;
	}
	public int getStatus() {
		return mStatus;
	}
	public long getThreadId() {
		return mThreadId;
	}
	public long getUid() {
		return mUid;
	}
	public boolean isLocal() {
		return isLocal;
	}
	/**
	 * Returns the stored flag. Nothing in setPraiseNum updates it, so the two can disagree.
	 */
	public boolean isPraised() {
		return isPraised;
	}

	public void setAddition(String mAddition) {
		this.mAddition = mAddition;
	}
	public void setCategory(String mCategory) {
		this.mCategory = mCategory;
	}
	/**
	 * Replaces the stored count. Nothing here keeps it in step with any actual list of comments.
	 */
	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public void setContent(String mContent) {
		this.mContent = mContent;
	}
	public void setCreatedAt(Date mCreatedAt) {
		this.mCreatedAt = mCreatedAt;
	}
	public void setFloor(int mFloor) {
		this.mFloor = mFloor;
	}

	public void setForumId(String mForumId) {
		this.mForumId = mForumId;
	}

	public void setGeo(CmtIrtGeography mGeo) {
		this.mGeo = mGeo;
	}

	public void setId(String mId) {
		this.mId = mId;
	}

	public void setImageList(String mImageList) {
		this.mImageList = mImageList;
	}

	public void setLocal(boolean isLocal) {
		this.isLocal = isLocal;
	}
	
	public void setPostId(String mPostId) {
		this.mPostId = mPostId;
	}

	public void setPostUid(long mPostUid) {
		this.mPostUid = mPostUid;
	}
	public void setPraised(boolean isPraised) {
		this.isPraised = isPraised;
	}

	public void setPraiseNum(int mPraiseNum) {
		this.mPraiseNum = mPraiseNum;
	}

	public void setScopeId(String mScopeId) {
		this.mScopeId = mScopeId;
	}
    public void setScopeType(String mScopeType) {
		this.mScopeType = mScopeType;
	}
	public void setSource(String mSource) {
		this.mSource = mSource;
	}
	public void setStatus(int mStatus) {
		this.mStatus = mStatus;
	}
	public void setThreadId(long mThreadId) {
		this.mThreadId = mThreadId;
	}
    public void setUid(long mUid) {
		this.mUid = mUid;
	}
}
