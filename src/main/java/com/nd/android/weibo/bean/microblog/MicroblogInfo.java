/*
 * Models one post. Jackson fills it from JSON through the @JsonProperty fields, and ORMLite stores
 * it in a local table through the @DatabaseField columns. Column names follow the JSON keys except
 * the video id, which is read from vcr_id and kept in the video_id column. The root_microblog
 * object has no column, so it only comes from JSON. Dates cross the accessors as copies, while the
 * lists and the geo object are shared by reference. isCircleScope and isPublicScope work out the
 * post's scope from the scope_type and scope_id strings.
 */
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.android.weibo.bean.microblog.attach.MicroblogGeographyInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Date;

public class MicroblogInfo extends MicroblogBaseType {
	
	/**
	 * These are strings a post's category may hold. The category field itself accepts any string,
	 * and nothing in this class compares it against these.
	 */
	public static final String CATEGORY_TEXT = "text";
	public static final String CATEGORY_AUDIO = "audio";
	public static final String CATEGORY_VIDEO = "video";
	
	/**
	 * Codes named for root post states. mRootStatus is a plain int, so nothing in this class
	 * limits it to 0 through 4.
	 */
	public static final int ROOT_STATUS_ORIGINAL = 0;
	public static final int ROOT_STATUS_NORMAL = 1;
	public static final int ROOT_STATUS_DELETE = 2;
	public static final int ROOT_STATUS_SHIELD = 3;
	public static final int ROOT_STATUS_FOLD = 4;
	

	private static final long serialVersionUID = -6583886172828080888L;

	/**
	 * The id is a string here, while uid and mid are longs. No column in this class carries an
	 * ORMLite id or generatedId flag.
	 */
	@DatabaseField(columnName = "id")
	@JsonProperty("id")
	private String mId;
	
	@DatabaseField(columnName = "uid")
	@JsonProperty("uid")
	private long mUid;
	
	@DatabaseField(columnName = "mid")
	@JsonProperty("mid")
	private long mMid;
	
	//根微博状态
	@DatabaseField(columnName = "root_status")
	@JsonProperty("root_status")
	private int mRootStatus;
	
	//用来表示根微博
	@JsonProperty("root_microblog")
	private MicroblogInfo mRootMicroblog;
	
	@DatabaseField(columnName = "truncated")
	@JsonProperty("truncated")
	private boolean mTruncated;
	
	//微博内容
	@DatabaseField(columnName = "content")
	@JsonProperty("content")
	private String mContent;
	
	//文章id
	@DatabaseField(columnName = "article")
	@JsonProperty("article")
	private String mArticle;
	
	//图片id
	@DatabaseField(columnName = "image_list")
	@JsonProperty("image_list")
	private String mImage;
	
	//视频id
	@DatabaseField(columnName = "video_id")
	@JsonProperty("vcr_id")
	private String mVideoId;
	
	//音频id
	@DatabaseField(columnName = "audio_id")
	@JsonProperty("audio_id")
	private String mAudioId;
	
	//发布来源
	@DatabaseField(columnName = "source")
	@JsonProperty("source")
	private String mSource;
	
	//微博地理位置
	@DatabaseField(columnName = "geo", dataType=DataType.SERIALIZABLE)
	@JsonProperty("geo")
	private MicroblogGeographyInfo mGeo;
	
	//小组id
	@DatabaseField(columnName = "org_id")
	@JsonProperty("org_id")
	private String mOrgId;
	
	//范围类型
	@DatabaseField(columnName = "scope_type")
	@JsonProperty("scope_type")
	private String mScopeType;
	
	//范围Id
	@DatabaseField(columnName = "scope_id")
	@JsonProperty("scope_id")
	private String mScopeId;
	
	//延展字段
	@DatabaseField(columnName = "scope_extend")
	@JsonProperty("scope_extend")
	private String mScopeExtend;
	
	//微博发布类型
	@DatabaseField(columnName = "publish_type")
	@JsonProperty("publish_type")
	private int mPublishType;
	
	//附件增加信息（延展字段）
	@DatabaseField(columnName = "addition")
	@JsonProperty("addition")
	private String mAddition;
	
	//转发数
	@DatabaseField(columnName = "retweet_num")
	@JsonProperty("retweet_num")
	private int mRetweetNum;
	
	//访问次数
	@DatabaseField(columnName = "glance_num")
	@JsonProperty("glance_num")
	private int mGlanceNum;
	
	//禁止的成员
	@DatabaseField(columnName = "forbid_uids", dataType=DataType.SERIALIZABLE)
	@JsonProperty("forbid_uids")
	private ArrayList<Long> mForbidtUids;
	
	//允许的成员
	@DatabaseField(columnName = "permit_uids", dataType=DataType.SERIALIZABLE)
	@JsonProperty("permit_uids")
	private ArrayList<Long> mPermitUids;
	
	//附件ID
	@DatabaseField(columnName = "attach_id")
	@JsonProperty("attach_id")
	private String mAttachId;
	
	//投票ID
	@DatabaseField(columnName = "vote_id")
	@JsonProperty("vote_id")
	private String mVoteId;
	
	/**
	 * A plain int with no codes defined in this class. It reads as 0 when the JSON omits status.
	 */
	@DatabaseField(columnName = "status")
	@JsonProperty("status")
	private int mStatus;
	
	/**
	 * This Date is kept private and only passes through getCreatedAt and setCreatedAt as clones,
	 * so outside code cannot change the stored instant in place.
	 */
	@DatabaseField(columnName = "created_at")
	@JsonProperty("created_at")
	private Date mCreatedAt;
	
	@DatabaseField(columnName = "category")
	@JsonProperty("category")
	private String mCategory;
	
	public MicroblogInfo(){
		// Never runs; only keeps a reference to the Hack class
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@JsonIgnore
	public String getAddition() {
		return mAddition;
	}

	@JsonIgnore
	public String getArticle() {
		return mArticle;
	}

	@JsonIgnore
	public String getAttachId() {
		return mAttachId;
	}

	@JsonIgnore
	public String getAudioId() {
		return mAudioId;
	}

	@JsonIgnore
	public String getCategory() {
		return mCategory;
	}

	@JsonIgnore
	public String getContent() {
		return mContent;
	}

	/**
	 * Returns a clone, so a caller that changes the returned Date leaves this post unchanged. A
	 * null field stays null.
	 */
	@JsonIgnore
	public Date getCreatedAt() {
		return null != mCreatedAt ? (Date)mCreatedAt.clone() : null;
	}

	/**
	 * Returns the stored list itself, so adding or removing uids through it changes this post's
	 * forbid list directly.
	 */
	@JsonIgnore
	public ArrayList<Long> getForbidtUids() {
		return mForbidtUids;
	}

	@JsonIgnore
	public MicroblogGeographyInfo getGeo() {
		return mGeo;
	}

	@JsonIgnore
	public int getGlanceNum() {
		return mGlanceNum;
	}

	@JsonIgnore
	public String getId() {
		return mId;
	}

	@JsonIgnore
	public String getImage() {
		return mImage;
	}

	@JsonIgnore
	public long getMid() {
		return mMid;
	}

	@JsonIgnore
	public String getOrgId() {
		return mOrgId;
	}

	@JsonIgnore
	public ArrayList<Long> getPermitUids() {
		return mPermitUids;
	}

	@JsonIgnore
	public int getPublishType() {
		return mPublishType;
	}

	@JsonIgnore
	public int getRetweetNum() {
		return mRetweetNum;
	}

	@JsonIgnore
	public int getRootStatus() {
		return mRootStatus;
	}

	@JsonIgnore
	public String getScopeExtend() {
		return mScopeExtend;
	}

	@JsonIgnore
	public String getScopeId() {
		return mScopeId;
	}

	@JsonIgnore
	public String getScopeType() {
		return mScopeType;
	}
	
	/**
	 * A circle scope is type 0 with a scope id other than 0, or type 2 with any id. For example,
	 * type 0 with id 15 gives true, type 0 with id 0 gives false, and type 1 gives false.
	 * mScopeType must be non-null, and mScopeId must also be non-null when the type is 0.
	 */
	@JsonIgnore
	public boolean isCircleScope() {
		return (mScopeType.equals("0") && !mScopeId.equals("0")) || mScopeType.equals("2");
	}
	
	/**
	 * Public only when both strings are exactly 0, so type 0 with id 0 is public and never also a
	 * circle scope. Other types, including 2, give false. mScopeType must be non-null, and
	 * mScopeId must also be non-null when the type is 0.
	 */
	@JsonIgnore
	public boolean isPublicScope() {
		return mScopeType.equals("0") && mScopeId.equals("0");
	}
	
	@JsonIgnore
	public String getSource() {
		return mSource;
	}

	@JsonIgnore
	public int getStatus() {
		return mStatus;
	}

	@JsonIgnore
	public long getUid() {
		return mUid;
	}

	@JsonIgnore
	public String getVideoId() {
		return mVideoId;
	}

	@JsonIgnore
	public String getVoteId() {
		return mVoteId;
	}

	@JsonIgnore
	public boolean isTruncated() {
		return mTruncated;
	}

	public void setAddition(String addtion) {
		this.mAddition = addtion;
	}

	public void setArticle(String article) {
		this.mArticle = article;
	}

	public void setAttachId(String attachId) {
		this.mAttachId = attachId;
	}

	public void setAudioId(String audioId) {
		this.mAudioId = audioId;
	}

	public void setCategory(String category) {
		this.mCategory = category;
	}

	public void setContent(String content) {
		this.mContent = content;
	}

	/**
	 * Stores a copy, so later changes to the caller's Date do not reach this post. Passing null
	 * clears the field.
	 */
	public void setCreatedAt(Date createdAt) {
		if (null != createdAt) {
			this.mCreatedAt = (Date) createdAt.clone();
		} else {
			this.mCreatedAt = null;
		}
	}

	public void setForbidtUids(ArrayList<Long> forbidtUids) {
		this.mForbidtUids = forbidtUids;
	}

	public void setGeo(MicroblogGeographyInfo geo) {
		this.mGeo = geo;
	}

	public void setGlanceNum(int glanceNum) {
		this.mGlanceNum = glanceNum;
	}

	public void setId(String id) {
		this.mId = id;
	}

	public void setImage(String image) {
		this.mImage = image;
	}

	public void setMid(long mid) {
		this.mMid = mid;
	}

	public void setOrgId(String orgId) {
		this.mOrgId = orgId;
	}

	/**
	 * Stores the caller's list without copying, the same as setForbidtUids does.
	 */
	public void setPermitUids(ArrayList<Long> permitUids) {
		this.mPermitUids = permitUids;
	}

	public void setPublishType(int publishType) {
		this.mPublishType = publishType;
	}

	public void setRetweetNum(int retweetNum) {
		this.mRetweetNum = retweetNum;
	}

	public void setRootStatus(int rootStatus) {
		this.mRootStatus = rootStatus;
	}

	public void setScopeExtend(String scopeExtend) {
		this.mScopeExtend = scopeExtend;
	}

	public void setScopeId(String scopeId) {
		this.mScopeId = scopeId;
	}

	public void setScopeType(String scopeType) {
		this.mScopeType = scopeType;
	}

	public void setSource(String source) {
		this.mSource = source;
	}

	public void setStatus(int status) {
		this.mStatus = status;
	}

	public void setTruncated(boolean truncated) {
		this.mTruncated = truncated;
	}

	public void setUid(long uid) {
		this.mUid = uid;
	}

	public void setVideoId(String videoId) {
		this.mVideoId = videoId;
	}

	public void setVoteId(String voteId) {
		this.mVoteId = voteId;
	}
	
	/**
	 * The field has no column, so this returns the nested root post only when it came from JSON.
	 * Posts loaded from the table give null.
	 */
	@JsonIgnore
	public MicroblogInfo getMicroblogRoot() {
		return mRootMicroblog;
	}
	
	/**
	 * Setting the root post does not change mRootStatus; the two stay in step only if the caller
	 * sets both.
	 */
	public void setMicroblogRoot(MicroblogInfo microblogRoot) {
		this.mRootMicroblog = microblogRoot;
	}
				
}
