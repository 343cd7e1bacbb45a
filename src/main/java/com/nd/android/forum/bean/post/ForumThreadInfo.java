/*
 * Holds one thread entry parsed from JSON, linking it to a thread id, a post id and that post's
 * uid, with a floor number, its own uid, content, images, location and status. It carries no
 * ORMLite annotations, so unlike ForumPostInfo it is not mapped to a database table and exists
 * only as a parsed response object.
 */
package com.nd.android.forum.bean.post;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.forum.bean.base.ForumBaseType;
import com.nd.android.forum.bean.geo.ForumGeographyInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

public class ForumThreadInfo extends ForumBaseType {
    private static final long serialVersionUID = 5607117804420986093L;

    /**
     * The entry's own id is a string while thread_id is a long; the two are separate keys and
     * neither is derived from the other.
     */
    @JsonProperty("id")
    private String mId;
    @JsonProperty("thread_id")
    private long mThreadId;
    @JsonProperty("post_id")
    private String mPostId;
    /**
     * post_uid and uid are separate JSON keys filling separate longs; each defaults to 0 when
     * absent.
     */
    @JsonProperty("post_uid")
    private long mPostUid;
    @JsonProperty("floor")
    private int mFloor;
    @JsonProperty("uid")
    private long mUid;
    @JsonProperty("image_list")
    private String mImageList;
    /**
     * The geo object is parsed into a nested ForumGeographyInfo; null when omitted.
     */
    @JsonProperty("geo")
    private ForumGeographyInfo mGeo;
    @JsonProperty("addition")
    private String mAddition;
    /**
     * The "article" key fills mContent, so the accessors are getContent/setContent while the JSON
     * name stays article.
     */
    @JsonProperty("article")
    private String mContent;
    @JsonProperty("content_category")
    private String mCategory;
    /**
     * Jackson converts created_at into a Date; a missing key leaves it null.
     */
    @JsonProperty("created_at")
    private Date mCreatedAt;
    @JsonProperty("status")
    private int mStatus;
    @JsonProperty("source")
    private String mSource;

    public ForumThreadInfo() {
        // Boolean.FALSE unboxes to false, so this print never runs; only the Hack reference
        // remains.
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

    public String getContent() {
        return mContent;
    }

    public Date getCreatedAt() {
        return mCreatedAt;
    }

    public int getFloor() {
        return mFloor;
    }

    public ForumGeographyInfo getGeo() {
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

    public void setAddition(String mAddition) {
        this.mAddition = mAddition;
    }

    public void setCategory(String mCategory) {
        this.mCategory = mCategory;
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

    public void setGeo(ForumGeographyInfo mGeo) {
        this.mGeo = mGeo;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public void setImageList(String mImageList) {
        this.mImageList = mImageList;
    }

    public void setPostId(String mPostId) {
        this.mPostId = mPostId;
    }

    public void setPostUid(long mPostUid) {
        this.mPostUid = mPostUid;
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
