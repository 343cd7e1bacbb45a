/*
 * Holds the JSON body that CmtIrtCommentDao.createComment posts, extending CmtIrtBizType. Jackson
 * annotations map each private field to a snake_case key such as forum_id or scope_type.
 */
package com.nd.android.cmtirt.dao.comment.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBizType;
import com.nd.android.cmtirt.bean.geo.CmtIrtGeography;
import com.nd.sdp.imapp.fix.Hack;

public class CmtIrtPostComment extends CmtIrtBizType {
    private static final long serialVersionUID = 5607117804420986093L;

    @JsonProperty("forum_category")
    private String mForumCategory;
    @JsonProperty("forum_id")
    private String mForumId;
    @JsonProperty("geo")
    private CmtIrtGeography mGeo;
    @JsonProperty("content")
    private String mContent;
    @JsonProperty("addition")
    private String mAddition;
    /**
     * Set to "Android" when the object is built, so client_type is sent as "Android" unless
     * setClientType replaces it, even with null.
     */
    @JsonProperty("client_type")
    private String mClientType = "Android";

    /**
     * scope_id and scope_type have both a getter and a setter under the same key, so Jackson reads
     * and writes them through the same JSON names.
     */
    @JsonProperty("scope_id")
    private String mScopeId;
    @JsonProperty("scope_type")
    private String mScopeType;

    public CmtIrtPostComment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonProperty("forum_category")
    public String getForumCategory() {
        return mForumCategory;
    }

    @JsonProperty("forum_id")
    public String getForumId() {
        return mForumId;
    }

    @JsonProperty("scope_id")
    public String getScopeId() {
        return mScopeId;
    }

    @JsonProperty("scope_type")
    public String getScopeType() {
        return mScopeType;
    }

    @JsonProperty("addition")
    public void setAddition(String mAddition) {
        this.mAddition = mAddition;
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
        this.mGeo = mGeo;
    }

    @JsonProperty("scope_id")
    public void setScopeId(String mScopeId) {
        this.mScopeId = mScopeId;
    }

    @JsonProperty("scope_type")
    public void setScopeType(String mScopeType) {
        this.mScopeType = mScopeType;
    }

}
