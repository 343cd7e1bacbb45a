/*
 * One comment, used both as a JSON bean and as an ORMLite row in the cmtirt_comment table. Each of
 * its own fields has @DatabaseField for local storage and @JsonProperty for binding. The
 * addressing fields it inherits from CmtIrtBizType have no @DatabaseField, so they are not
 * columns. Replies arrive in sub_cmt as more CmtIrtComment objects, so the tree exists only in
 * memory. The comment has two ids: the string id is the table key, while the numeric cmt_id is an
 * ordinary column.
 */
package com.nd.android.cmtirt.bean.comment;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.android.cmtirt.bean.base.CmtIrtBizType;
import com.nd.android.cmtirt.bean.geo.CmtIrtGeography;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;
import java.util.List;

/**
 * 评论类型
 * 
 */
@DatabaseTable(tableName = "cmtirt_comment")
public class CmtIrtComment extends CmtIrtBizType {
	private static final long serialVersionUID = -6239553421463760031L;

	/** not anonym **/
	public static final int ANONYM_NO = 0x00000000;

	/** anonym **/
	public static final int ANONYM_YES = 0x00000001;
	/**
	 * 评论ID<br/>
	 * @see {@link #mId}
	 */
	@DatabaseField
	@JsonProperty("cmt_id")
	private long mCmtId;
		/**
		 * 评论ID<br/>
		 * @see {@link #mId}
		 */
		@JsonProperty("cmt_id")
	    public long getCmtId() {
			return mCmtId;
		}
		/**
		 * 评论ID<br/>
		 * @see {@link #mId}
		 */
		@JsonProperty("cmt_id")
	    public void setCmtId(long cmtId) {
			this.mCmtId = cmtId;
		}
	/**
	 * 评论ID<br/>
	 * @see {@link #mCmtId}
	 */
	@DatabaseField(id = true)
	@JsonProperty("id")
	private String mId;

		/**
		 * 评论ID<br/>
		 * @see {@link #mCmtId}
		 */
	@JsonProperty("id")
	public String getId() {
		return mId;
	}

		/**
		 * 评论ID<br/>
		 * @see {@link #mCmtId}
		 */
	@JsonProperty("id")
	public void setId(String id) {
		// The string id, not the numeric cmt_id, is the table's id column (DatabaseField id =
		// true), so ORMLite matches stored rows by this value.
		this.mId = id;
	}
	
	// 评论内容
	@DatabaseField
	@JsonProperty("content")
	private String mContent;

	// 增值信息
	@DatabaseField
	@JsonProperty("addition")
	private String mAddition;

	// 操作人
	@DatabaseField
	@JsonProperty("uid")
	private long mUid;
	
	// 操作时间
	@DatabaseField
	@JsonProperty("op_time")
	private Date mOpTime;

	// 客户端类型
	@DatabaseField
	@JsonProperty("client_type")
	private String mClientType;
	
	// 地址信息
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	@JsonProperty("geo")
	private CmtIrtGeography mGeo;

	@DatabaseField
	@JsonProperty("forum_id")
	private String mForumId;

	@DatabaseField
	@JsonProperty("forum_category")
	private String mForumCategory;

	@DatabaseField
	@JsonProperty("scope_type")
	private String mScopeType;
	
	@DatabaseField
	@JsonProperty("scope_id")
	private String mScopeId;
	// 评论状态
	@DatabaseField
	@JsonProperty("status")
	private int mStatus;
	
	/**
	 * Stores ANONYM_NO (0) or ANONYM_YES (1) as a plain int column. isAnonym reads any other value
	 * as not anonymous.
	 */
	@DatabaseField
	@JsonProperty("anonym")
	private int anonym;

	/**
	 * Persisted and bound from sub_finished, unlike subCmt below, which is not stored.
	 */
	@DatabaseField
	@JsonProperty("sub_finished")
	private boolean subFinished;

    @DatabaseField
    @JsonProperty("obj_ref_id")
    private String objRefId;

	@JsonProperty("sub_cmt")
	private List<CmtIrtComment> subCmt;

	public CmtIrtComment() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public List<CmtIrtComment> getSubCmt() {
		return subCmt;
	}

	public void setSubCmt(List<CmtIrtComment> subCmt) {
		this.subCmt = subCmt;
	}

	@JsonProperty("addition")
	public String getAddition() {
		return mAddition;
	}

  public int getAnonym() {
    return anonym;
  }

  @JsonProperty("client_type")
	public String getClientType() {
		return mClientType;
	}

	@JsonProperty("content")
	public String getContent() {
		return mContent;
	}

	@JsonProperty("forum_category")
	public String getForumCategory() { return mForumCategory; }

	@JsonProperty("forum_id")
	public String getForumId() {
 		return mForumId;
	}

	@JsonProperty("geo")
	public CmtIrtGeography getGeo() {
		return mGeo;
	}

    public String getObjRefId() {
        return objRefId;
    }

    @JsonProperty("op_time")
	public Date getOpTime() {
		return mOpTime;
	}

	@JsonProperty("scope_id")
	public String getScopeId() {
		return mScopeId;
	}

	@JsonProperty("scope_type")
	public String getScopeType() {
		return mScopeType;
	}

	@JsonProperty("status")
	public int getStatus() {
		return mStatus;
	}

	@JsonProperty("uid")
	public long getUid() {
		return mUid;
	}

  @JsonProperty("addition")
  public void setAddition(String mAddtion) {
    this.mAddition = mAddtion;
  }

	/**
	 * Compares against ANONYM_YES exactly. For example, anonym 1 gives true, while 0 or 2 gives
	 * false.
	 */
	public boolean isAnonym() {
		return anonym == ANONYM_YES;
	}

  public void setAnonym(int anonym) {
    this.anonym = anonym;
  }

  @JsonProperty("client_type")
  public void setClientType(String mClientType) {
    this.mClientType = mClientType;
  }

  @JsonProperty("content")
  public void setContent(String mContent) {
    this.mContent = mContent;
  }

  @JsonProperty("forum_category")
  public void setForumCategory(String mForumCategory) {
    this.mForumCategory = mForumCategory;
  }

	@JsonProperty("forum_id")
	public void setForumId(String mForumId) {
		this.mForumId = mForumId;
	}

  @JsonProperty("geo")
  public void setGeo(CmtIrtGeography mGeo) {
    // mGeo is declared with DataType.SERIALIZABLE, so ORMLite stores the whole CmtIrtGeography as
    // a single Java-serialized value rather than as separate columns.
    this.mGeo = mGeo;
  }

	public boolean isSubFinished() {
		return subFinished;
	}

	public void setSubFinished(boolean subFinished) {
		this.subFinished = subFinished;
	}

    public void setObjRefId(String objRefId) {
        this.objRefId = objRefId;
    }

	@JsonProperty("op_time")
  public void setOpTime(Date mOpTime) {
    this.mOpTime = mOpTime;
  }

  @JsonProperty("scope_id")
  public void setScopeId(String mScopeId) {
    this.mScopeId = mScopeId;
  }

  @JsonProperty("scope_type")
  public void setScopeType(String mScopeType) {
    this.mScopeType = mScopeType;
  }

  @JsonProperty("status")
  public void setStatus(int mStatus) {
    this.mStatus = mStatus;
  }

  @JsonProperty("uid")
  public void setUid(long mUid) {
    this.mUid = mUid;
  }

}
