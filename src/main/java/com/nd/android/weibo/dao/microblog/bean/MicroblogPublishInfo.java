/*
 * Gathers what a new microblog post sends: text content, attachment ids for audio, video and vote,
 * an image list held as one string, location, scope, and lists of permitted and forbidden user
 * ids. Callers fill it through setters, and Jackson writes each property under the key named in
 * its annotation. Because of this, Java names such as Adderss never reach the JSON, and renaming a
 * method or field is harmless while the annotation string is kept. Scope type and scope id are
 * plain strings; the SCOPE_ constants give the values listed in the field comments.
 */
package com.nd.android.weibo.dao.microblog.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * 发布微博相关参数
 * ClassName: MicroblogPublishInfo <br/>
 *
 */
public class MicroblogPublishInfo extends MicroblogBaseType {
    /**
     * Changing this breaks Java deserialization of instances saved with the old value.
     */
    private static final long serialVersionUID = -3107685205931688407L;
    @JsonProperty("publish_type")
    private int               mPublishType;
    /**
     * 发布范围类型-公开
     */
    public static final String SCOPE_TYPE_PUBLIC = "0";

    /**
     * 发布范围类型-集团
     */
    public static final String SCOPE_TYPE_UNIT = "1";

    /**
     * 发布范围类型-圈子
     */
    public static final String SCOPE_TYPE_CIRCLE = "2";

    /**
     * 发布范围ID-公开
     */
    public static final String SCOPE_ID_PUBLIC = "0";

    /**
     * 附加类型
     */
    @JsonProperty("addition")
    private String            mAddition;

    /**
     * 发布范围ID
     */
    @JsonProperty("scope_id")
    private String            mScopeId;

    /**
     * 发布范围类型：0：公开，1：集团，2：圈子
     */
    @JsonProperty("scope_type")
    private String            mScopeType;

    /**
     * 来源名称
     */
    @JsonProperty("source")
    private String            mSource = "Android";

    /**
     * 微博分类标识
     */
    @JsonProperty("category")
    private String            mCategory;

    /**
     * 语音ID
     */
    @JsonProperty("audio_id")
    private String            mAudioId;

    /**
     * 图片列表
     */
    @JsonProperty("image_list")
    private String            mImageList;

    /**
     * 视频ID
     */
    @JsonProperty("vcr_id")
    private String            mVideoId;

    /**
     * 投票ID
     */
    @JsonProperty("vote_id")
    private String            mVoteId;

    /**
     * 地址
     */
    @JsonProperty("address")
    private String            mAdderss;

    /**
     * 城市
     */
    @JsonProperty("city")
    private String            mCity;

    /**
     * 经度
     */
    @JsonProperty("longtitude")
    private String            mLongtitude;

    /**
     * 纬度
     */
    @JsonProperty("latitude")
    private String            mLatitude;

    /**
     * 文字内容
     */
    @JsonProperty("content")
    private String            mContent;

    @JsonProperty("forbid_uids")
    private ArrayList<Long>   mForbidtUids;
    /**
     * Same annotation layout as the forbid list: the name is on the field, the getter is ignored
     * and the setter has no annotation.
     */
    @JsonProperty("permit_uids")
    private ArrayList<Long>   mPermitUids;

    /**
     * Text-only and image posts share the single tag text; audio, video and vote each have their
     * own tag.
     */
    public static final String ATTACH_TEXT_OR_IMAGE = "text";
    public static final String ATTACH_AUDIO        = "audio";
    public static final String ATTACH_VIDEO        = "video";
    public static final String ATTACH_VOTE         = "vote";

    public MicroblogPublishInfo() {
        // 仅引用 Hack 类，运行时不执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The JSON key is address, taken from the annotation, even though the method name is spelled
     * Adderss.
     */
    @JsonProperty("address")
    public String getAdderss() {
        return mAdderss;
    }

    @JsonProperty("addition")
    public String getAddition() {
        return mAddition;
    }

    @JsonProperty("audio_id")
    public String getAudioId() {
        return mAudioId;
    }

    @JsonProperty("category")
    public String getCategory() {
        return mCategory;
    }

    @JsonProperty("city")
    public String getCity() {
        return mCity;
    }

    @JsonProperty("content")
    public String getContent() {
        return mContent;
    }

    /**
     * Returns the caller's own list reference, or null if nothing was set.
     */
    @JsonIgnore
    public ArrayList<Long> getForbidtUids() {
        return mForbidtUids;
    }

    /**
     * The images travel as one String, not as a list, so any joining of several images happens
     * before setImageList is called.
     */
    @JsonProperty("image_list")
    public String getImageList() {
        return mImageList;
    }

    @JsonProperty("latitude")
    public String getLatitude() {
        return mLatitude;
    }

    /**
     * The key is spelled longtitude and must stay exactly so to keep the JSON name unchanged; the
     * same holds for its setter.
     */
    @JsonProperty("longtitude")
    public String getLongtitude() {
        return mLongtitude;
    }

    @JsonIgnore
    public ArrayList<Long> getPermitUids() {
        return mPermitUids;
    }

    @JsonIgnore
    public int getPublishType() {
        return mPublishType;
    }

    @JsonProperty("scope_id")
    public String getScopeId() {
        return mScopeId;
    }

    @JsonProperty("scope_type")
    public String getScopeType() {
        return mScopeType;
    }

    /**
     * Returns Android unless setSource has replaced it; after setSource(null) it returns null.
     */
    @JsonProperty("source")
    public String getSource() {
        return mSource;
    }

    @JsonProperty("vcr_id")
    public String getVideoId() {
        return mVideoId;
    }

    @JsonProperty("vote_id")
    public String getVoteId() {
        return mVoteId;
    }

    @JsonProperty("address")
    public void setAdderss(String mAdderss) {
        this.mAdderss = mAdderss;
    }

    @JsonProperty("addition")
    public void setAddition(String mAddition) {
        this.mAddition = mAddition;
    }

    @JsonProperty("audio_id")
    public void setAudioId(String mAudioId) {
        this.mAudioId = mAudioId;
    }

    @JsonProperty("category")
    public void setCategory(String mCategory) {
        this.mCategory = mCategory;
    }

    @JsonProperty("city")
    public void setCity(String mCity) {
        this.mCity = mCity;
    }

    @JsonProperty("content")
    public void setContent(String mContent) {
        this.mContent = mContent;
    }

    /**
     * Stores the given list reference as-is, so later changes to that list by the caller show up
     * in this object.
     */
    public void setForbidtUids(ArrayList<Long> mForbidtUids) {
        this.mForbidtUids = mForbidtUids;
    }

    @JsonProperty("image_list")
    public void setImageList(String mImageList) {
        this.mImageList = mImageList;
    }

    @JsonProperty("latitude")
    public void setLatitude(String mLatitude) {
        this.mLatitude = mLatitude;
    }

    @JsonProperty("longtitude")
    public void setLongtitude(String mLongtitude) {
        this.mLongtitude = mLongtitude;
    }

    public void setPermitUids(ArrayList<Long> mPermitUids) {
        this.mPermitUids = mPermitUids;
    }

    /**
     * No annotation here; the JSON name publish_type comes only from the field.
     */
    public void setPublishType(int mPublishType) {
        this.mPublishType = mPublishType;
    }

    @JsonProperty("scope_id")
    public void setScopeId(String mScopeId) {
        this.mScopeId = mScopeId;
    }

    @JsonProperty("scope_type")
    public void setScopeType(String mScopeType) {
        this.mScopeType = mScopeType;
    }

    /**
     * Overwrites the Android default; passing null clears it.
     */
    @JsonProperty("source")
    public void setSource(String mSource) {
        this.mSource = mSource;
    }

    @JsonProperty("vcr_id")
    public void setVideoId(String mVideoId) {
        this.mVideoId = mVideoId;
    }

    @JsonProperty("vote_id")
    public void setVoteId(String mVoteId) {
        this.mVoteId = mVoteId;
    }
}
