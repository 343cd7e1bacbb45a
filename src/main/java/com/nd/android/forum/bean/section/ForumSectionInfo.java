/*
 * Describes one forum section, serving both as the bean Jackson fills from server JSON and as a
 * row of the ORMLite table section_info. Jackson maps each @JsonProperty key to its private field,
 * while ORMLite stores only the fields marked @DatabaseField, each in a column named like its JSON
 * key. Getters and setters are plain field access with no checks, so nulls and any int values pass
 * through unchanged.
 */
package com.nd.android.forum.bean.section;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.android.forum.bean.base.ForumBaseType;
import com.nd.android.forum.bean.tag.ForumTagInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;
import java.util.List;

/**
 * 论坛版块信息类
 */
@DatabaseTable(tableName = "section_info")
public class ForumSectionInfo extends ForumBaseType {

	/**
	 * Java serialization compares this value when it reads a stored instance; it matches the other
	 * beans here.
	 */
	private static final long serialVersionUID = 5607117804420986093L;

	@JsonProperty("add_time")
	@DatabaseField(columnName = "add_time")
	private Date mAddTime;
	@JsonProperty("addition")
	@DatabaseField(columnName = "addition")
	private String mAddition;
	@JsonProperty("category")
	@DatabaseField(columnName = "category")
	private String mCategory;

	@JsonProperty("category_info")
	private ForumCategoryInfo mCategoryInfo;

	@JsonProperty("cer_mark")
	@DatabaseField(columnName = "cer_mark")
	private String mCerMark;// 认证标记
	@JsonProperty("check")
	@DatabaseField(columnName = "check")
	private int mCheck;
	@DatabaseField(columnName = "current_uid")
	private long currentUid;

	@JsonProperty("fid")
	@DatabaseField(columnName = "fid")
	private long mFid;

	/**
	 * A plain list of strings from forbid_oper; it has no column, so it is lost when the section
	 * is saved and loaded again.
	 */
	@JsonProperty("forbid_oper")
	private List<String> forbidOper;

	@JsonProperty("grade")
	@DatabaseField(columnName = "grade")
	private int mGrade;
	@JsonProperty("heat")
	@DatabaseField(columnName = "heat")
	private int mHeat;
	/**
	 * The section id is a String kept in the id column, while fid and uid are separate long
	 * values.
	 */
	@JsonProperty("id")
	@DatabaseField(columnName = "id")
	private String mId;

	@JsonProperty("image_id")
	@DatabaseField(columnName = "image_id")
	private String mImageId;
	@JsonProperty("intro")
	@DatabaseField(columnName = "intro")
	private String mIntro;

	@JsonProperty("member_num")
	@DatabaseField(columnName = "member_num")
	private int mMemberNum;

	@JsonProperty("name")
	@DatabaseField(columnName = "name")
	private String mName;
	@JsonProperty("post_num")
	@DatabaseField(columnName = "post_num")
	private int mPostNum;
	@JsonProperty("role")
	@DatabaseField(columnName = "role")
	private int mRole;
	@JsonProperty("scope_id")
	@DatabaseField(columnName = "scope_id")
	private String scopeId;
	@JsonProperty("scope_type")
	@DatabaseField(columnName = "scope_type")
	private String scopeType;

	@JsonProperty("status")
	@DatabaseField(columnName = "status")
	private int mStatus;

	/**
	 * Tags come in two forms: tag_info holds full ForumTagInfo objects and is JSON-only, while
	 * tag_list is one string that is also stored in its column, so only tag_list survives a trip
	 * through the database.
	 */
	@JsonProperty("tag_info")
	private List<ForumTagInfo> mTagInfo;
	@JsonProperty("tag_list")
	@DatabaseField(columnName = "tag_list")
	private String mTagList;
	@JsonProperty("uid")
	@DatabaseField(columnName = "uid")
	private long mUid;

	/**
	 * Both Jackson and ORMLite create instances through this no-argument constructor before
	 * assigning fields.
	 */
	public ForumSectionInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	};

	public Date getAddTime() {
		return mAddTime;
	}

	public String getAddition() {
		return mAddition;
	}

	public String getCategory() {
		return mCategory;
	}

	public ForumCategoryInfo getCategoryInfo() {
		return mCategoryInfo;
	}

	public String getCerMark() {
		return mCerMark;
	}

	public int getCheck() {
		return mCheck;
	}

	public long getCurrentUid() {
		return currentUid;
	}

	public long getFid() {
		return mFid;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes the caller makes to it show up in
	 * this section.
	 */
	public List<String> getForbidOper() {
		return forbidOper;
	}

	public int getGrade() {
		return mGrade;
	}

	public int getHeat() {
		return mHeat;
	}

	public String getId() {
		return mId;
	}

	public String getImageId() {
		return mImageId;
	}

	public String getIntro() {
		return mIntro;
	}

	public int getMemberNum() {
		return mMemberNum;
	}

	public String getName() {
		return mName;
	}

	public int getPostNum() {
		return mPostNum;
	}

	public int getRole() {
		return mRole;
	}

	public String getScopeId() {
		return scopeId;
	}

	public String getScopeType() {
		return scopeType;
	}

	public int getStatus() {
		return mStatus;
	}

	public List<ForumTagInfo> getTagInfo() {
		return mTagInfo;
	}

	public String getTagList() {
		return mTagList;
	}

	public long getUid() {
		return mUid;
	}

	public void setAddTime(Date mAddTime) {
		this.mAddTime = mAddTime;
	}

	public void setAddition(String mAddition) {
		this.mAddition = mAddition;
	}

	public void setCategory(String mCategory) {
		this.mCategory = mCategory;
	}

	public void setCategoryInfo(ForumCategoryInfo mCategoryInfo) {
		this.mCategoryInfo = mCategoryInfo;
	}

	public void setCerMark(String mCerMark) {
		this.mCerMark = mCerMark;
	}

	public void setCheck(int mCheck) {
		this.mCheck = mCheck;
	}

	public void setCurrentUid(long currentUid) {
		this.currentUid = currentUid;
	}

	public void setFid(long mFid) {
		this.mFid = mFid;
	}

	public void setForbidOper(List<String> forbidOper) {
		this.forbidOper = forbidOper;
	}

	public void setGrade(int mGrade) {
		this.mGrade = mGrade;
	}

	public void setHeat(int mHeat) {
		this.mHeat = mHeat;
	}

	public void setId(String mId) {
		this.mId = mId;
	}

	public void setImageId(String mImageId) {
		this.mImageId = mImageId;
	}

	public void setIntro(String mIntro) {
		this.mIntro = mIntro;
	}

	public void setMemberNum(int mMemberNum) {
		this.mMemberNum = mMemberNum;
	}

	public void setName(String mName) {
		this.mName = mName;
	}

	public void setPostNum(int mPostNum) {
		this.mPostNum = mPostNum;
	}

	public void setRole(int mRole) {
		this.mRole = mRole;
	}

	public void setScopeId(String scopeId) {
		this.scopeId = scopeId;
	}

	public void setScopeType(String scopeType) {
		this.scopeType = scopeType;
	}

	public void setStatus(int mStatus) {
		this.mStatus = mStatus;
	}

	public void setTagInfo(List<ForumTagInfo> mTagInfo) {
		this.mTagInfo = mTagInfo;
	}

	public void setTagList(String mTagList) {
		this.mTagList = mTagList;
	}

	public void setUid(long mUid) {
		this.mUid = mUid;
	};

}
