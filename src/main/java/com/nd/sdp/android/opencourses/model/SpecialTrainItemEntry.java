/*
 * Represents one node of a tree. Its title, cover, background image, identifier and parent id come
 * from JSON, and "children" holds nested nodes of the same type, to whatever depth the payload
 * has. Two counters, hasDoneCount and totalCount, sit beside the mapped data and are set through
 * their setters.
 */
package com.nd.sdp.android.opencourses.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class SpecialTrainItemEntry implements Serializable {

    @JsonProperty("title")
    private String title;
    @JsonProperty("cover")
    private String cover;
    @JsonProperty("parent_id")
    private String parentId;
    @JsonProperty("identifier")
    private String identifier;
    /**
     * Null when a node has no "children" key, so code walking the tree has to treat null as a
     * leaf, as well as an empty list.
     */
    @JsonProperty("children")
    private List<SpecialTrainItemEntry> children;
    @JsonProperty("bg_image")
    private String bgImage;

    // 不从 JSON 映射，单独设置
    private int hasDoneCount;
    private int totalCount;

    public SpecialTrainItemEntry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getBgImage() {
        return bgImage;
    }

    public List<SpecialTrainItemEntry> getChildren() {
        return children;
    }


    public String getCover() {
        return cover;
    }

    public int getHasDoneCount() {
        return hasDoneCount;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getParentId() {
        return parentId;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public void setChildren(List<SpecialTrainItemEntry> children) {
        this.children = children;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setHasDoneCount(int hasDoneCount) {
        this.hasDoneCount = hasDoneCount;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
