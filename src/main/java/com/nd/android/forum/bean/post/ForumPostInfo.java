/*
 * Describes one post both as it arrives from the service and as it is cached locally: each field
 * carries a Jackson key for JSON parsing and an ORMLite column in the forum_postinfo table. Plain
 * fields map to ordinary columns, while the nested section summary and location objects are stored
 * as serialized blobs. Instances are filled either by Jackson from a response or by ORMLite from a
 * row, both through the no-argument constructor.
 */
package com.nd.android.forum.bean.post;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.android.forum.bean.base.ForumBaseType;
import com.nd.android.forum.bean.geo.ForumGeographyInfo;
import com.nd.android.forum.bean.section.ForumSectionSummary;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

@DatabaseTable (tableName = "forum_postinfo")
public class ForumPostInfo extends ForumBaseType {
    private static final long serialVersionUID = 5607117804420986093L;

    // id = true makes the server-supplied id string the table's primary key, so two posts with the
    // same id occupy one row.
    @DatabaseField (id = true)
    @JsonProperty("id")
    private String mId;
    // Without columnName, ORMLite names each column after the Java field, so renaming a field such
    // as mActiveAt changes the column and existing rows no longer map to it.
    @DatabaseField
    @JsonProperty("active_at")
    private Date mActiveAt;
    @DatabaseField
    @JsonProperty("addition")
    private String mAddition;
    @DatabaseField
    @JsonProperty("article")
    private String mArticle;
    @DatabaseField
    @JsonProperty("content_category")
    private String mCategory;
    @DatabaseField
    @JsonProperty("created_at")
    private Date mCreatedAt;
    // SERIALIZABLE stores the object through Java serialization in a byte column, so
    // ForumSectionSummary must be Serializable and changes to its fields affect rows already
    // written.
    @DatabaseField (dataType = DataType.SERIALIZABLE)
    @JsonProperty("forum_summary")
    private ForumSectionSummary mForumSummary;
    // ForumGeographyInfo qualifies through ForumBaseType; its fixed serialVersionUID lets blobs
    // written before a compatible field change still read back, with new fields at their defaults.
    @DatabaseField (dataType = DataType.SERIALIZABLE)
    @JsonProperty("geo")
    private ForumGeographyInfo mGeo;
    @DatabaseField
    @JsonProperty("glance_num")
    private int mGlanceNum;
    // image_list is kept as one string exactly as received; no splitting into separate images
    // happens here.
    @DatabaseField
    @JsonProperty("image_list")
    private String mImageList;
    @DatabaseField
    @JsonProperty("pid")
    private long mPid;
    @DatabaseField
    @JsonProperty("source")
    private String mSource;
    @DatabaseField
    @JsonProperty("status")
    private int mStatus;
    @DatabaseField
    @JsonProperty("summary")
    private String mSummary;
    @DatabaseField
    @JsonProperty("thread_num")
    private int mThreadNum;
    @DatabaseField
    @JsonProperty("title")
    private String mTitle;
    @DatabaseField
    @JsonProperty("flag")
    private int mFlag;
    // Primitive fields such as this flag default to false (or 0) when the JSON omits them, so
    // absence cannot be told apart from an explicit false or zero.
    @DatabaseField
    @JsonProperty("truncated")
    private boolean mTruncated;
    @DatabaseField
    @JsonProperty("uid")
    private long mUid;

    public ForumPostInfo() {
        // Boolean.FALSE unboxes to false, so the print is never executed; it only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Date getActiveAt() {
        return mActiveAt;
    }

    public String getAddition() {
        return mAddition;
    }

    public String getArticle() {
        return mArticle;
    }

    public String getCategory() {
        return mCategory;
    }

    public Date getCreatedAt() {
        return mCreatedAt;
    }

    public int getFlag() {
        return mFlag;
    }

    public ForumSectionSummary getForumSummary() {
        return mForumSummary;
    }

    public ForumGeographyInfo getGeo() {
        return mGeo;
    }

    public int getGlanceNum() {
        return mGlanceNum;
    }

    public String getId() {
        return mId;
    }

    public String getImageList() {
        return mImageList;
    }

    public long getPid() {
        return mPid;
    }

    public String getSource() {
        return mSource;
    }

    public int getStatus() {
        return mStatus;
    }

    public String getSummary() {
        return mSummary;
    }

    public int getThreadNum() {
        return mThreadNum;
    }

    public String getTitle() {
        return mTitle;
    }

    public long getUid() {
        return mUid;
    }

    public boolean isTruncated() {
        return mTruncated;
    }

    public void setActiveAt(Date mActiveAt) {
        this.mActiveAt = mActiveAt;
    }

    public void setAddition(String mAddition) {
        this.mAddition = mAddition;
    }

    public void setArticle(String mArticle) {
        this.mArticle = mArticle;
    }

    public void setCategory(String mCategory) {
        this.mCategory = mCategory;
    }

    public void setCreatedAt(Date mCreatedAt) {
        this.mCreatedAt = mCreatedAt;
    }

    public void setFlag(int mFlag) {
        this.mFlag = mFlag;
    }

    public void setForumSummary(ForumSectionSummary mForumSummary) {
        this.mForumSummary = mForumSummary;
    }

    public void setGeo(ForumGeographyInfo mGeo) {
        this.mGeo = mGeo;
    }

    public void setGlanceNum(int mGlanceNum) {
        this.mGlanceNum = mGlanceNum;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public void setImageList(String mImageList) {
        this.mImageList = mImageList;
    }

    public void setPid(long mPid) {
        this.mPid = mPid;
    }

    public void setSource(String mSource) {
        this.mSource = mSource;
    }

    public void setStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    public void setSummary(String mSummary) {
        this.mSummary = mSummary;
    }

    public void setThreadNum(int mThreadNum) {
        this.mThreadNum = mThreadNum;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setTruncated(boolean mTruncated) {
        this.mTruncated = mTruncated;
    }

    public void setUid(long mUid) {
        this.mUid = mUid;
    }

}
