/*
 * Carries a repost request: the id of the microblog being reposted, plus the reposter's own text,
 * scope, location, source and lists of permitted and forbidden user ids. The JSON keys match those
 * used for publishing, including the spelling longtitude, but there are no attachment fields, so
 * only text goes along with the reposted id. The source starts as Android, and every other String
 * stays null until it is set.
 */
package com.nd.android.weibo.dao.microblog.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * 转发原微博相关参数
 * ClassName: MicroblogRepostInfo <br/>
 *
 */
public class MicroblogRepostInfo extends MicroblogBaseType {
    /**
     * Java serialization checks this value, so changing it breaks reading of earlier saved
     * instances.
     */
    private static final long serialVersionUID = 855851224350767017L;
    /**
     * 微博ID
     */
    @JsonProperty("id")
    private String            mId;
    
    /**
     * 发布范围类型：0：公开，1：集团，2：圈子
     */
    @JsonProperty("scope_type")
    private String mScopeType;
    
    /**
     * Pairs with mScopeType; for a public scope, the publish parameters use
     * MicroblogPublishInfo.SCOPE_ID_PUBLIC.
     */
    @JsonProperty("scope_id")
    private String mScopeId;

    /**
     * 来源名称
     */
    @JsonProperty("source")
    private String            mSource = "Android";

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
     * 微博内容
     */
    @JsonProperty("content")
    private String            mContent;

    @JsonProperty("publish_type")
    private int               mPublishType;

    @JsonProperty("forbid_uids")
    private ArrayList<Long>   mForbidtUids;
    @JsonProperty("permit_uids")
    private ArrayList<Long>   mPermitUids;

    public MicroblogRepostInfo() {
        // 仅引用 Hack 类，运行时不执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The key stays address whatever the method is called.
     */
    @JsonProperty("address")
    public String getAdderss() {
        return mAdderss;
    }

    @JsonProperty("city")
    public String getCity() {
        return mCity;
    }

    @JsonProperty("content")
    public String getContent() {
        return mContent;
    }

    @JsonIgnore
    public ArrayList<Long> getForbidtUids() {
        return mForbidtUids;
    }

    /**
     * The id of the original microblog that this repost points to.
     */
    @JsonProperty("id")
    public String getId() {
        return mId;
    }

    @JsonProperty("latitude")
    public String getLatitude() {
        return mLatitude;
    }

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
     * Returns Android unless setSource changed it.
     */
    @JsonProperty("source")
    public String getSource() {
        return mSource;
    }

    @JsonProperty("address")
    public void setAdderss(String mAdderss) {
        this.mAdderss = mAdderss;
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
     * Keeps the caller's list reference rather than a copy.
     */
    public void setForbidtUids(ArrayList<Long> mForbidtUids) {
        this.mForbidtUids = mForbidtUids;
    }

    @JsonProperty("id")
    public void setId(String mId) {
        this.mId = mId;
    }

    @JsonProperty("latitude")
    public void setLatitude(String mLatitude) {
        this.mLatitude = mLatitude;
    }

    @JsonProperty("longtitude")
    public void setLongtitude(String mLongtitude) {
        this.mLongtitude = mLongtitude;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setPermitUids(ArrayList<Long> mPermitUids) {
        this.mPermitUids = mPermitUids;
    }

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
     * Replaces the Android default; null clears it.
     */
    @JsonProperty("source")
    public void setSource(String mSource) {
        this.mSource = mSource;
    }
}
