/*
 * Holds the fields of a new forum section and maps each one, via @JsonProperty, to a snake_case
 * JSON key such as mng_uids or scope_type, so Jackson can turn it into a request body or read it
 * back. Access is only through plain getters and setters, and no rule links one field to another.
 * Because each field shares its Java name with its accessor, the key declared on the field alone
 * is enough for Jackson to rename the whole property.
 */
package com.nd.android.forum.dao.section.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.forum.bean.base.ForumBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ForumSectionCreateInfo extends ForumBaseType {

    /**
     * Primitive long, so a uid that was never set reads as 0, not null.
     */
    @JsonProperty("uid")
    private long uid;
    @JsonProperty("name")
    private String name;
    @JsonProperty("intro")
    private String intro;
    @JsonProperty("category")
    private String category;
    /**
     * Manager user ids, sent as a JSON array under mng_uids; this stays null until setMngUids is
     * called.
     */
    @JsonProperty("mng_uids")
    private List<Long> mngUids;
    @JsonProperty("image_id")
    private String imageId;
    @JsonProperty("addition")
    private String addition;

    /**
     * The key says list, but the value is a single String, so any joining of several tags into it
     * is left to the caller.
     */
    @JsonProperty("tag_list")
    private String tagList;

    @JsonProperty("scope_id")
    private String scopeId;

    @JsonProperty("scope_type")
    private String scopeType;

    public ForumSectionCreateInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getAddition() {
        return addition;
    }

    public String getCategory() {
        return category;
    }

    public String getImageId() {
        return imageId;
    }

    public String getIntro() {
        return intro;
    }

    /**
     * Returns the held list itself, so changes the caller makes to it show up in the next
     * serialization.
     */
    public List<Long> getMngUids() {
        return mngUids;
    }

    public String getName() {
        return name;
    }

    public String getScopeId() {
        return scopeId;
    }

    public String getScopeType() {
        return scopeType;
    }

    public String getTagList() {
        return tagList;
    }

    public long getUid() {
        return uid;
    }

    public void setAddition(String addition) {
        this.addition = addition;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setMngUids(List<Long> mngUids) {
        this.mngUids = mngUids;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScopeId(String scopeId) {
        this.scopeId = scopeId;
    }

    public void setScopeType(String scopeType) {
        this.scopeType = scopeType;
    }

    public void setTagList(String tagList) {
        this.tagList = tagList;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

}
