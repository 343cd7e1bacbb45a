/*
 * Serializable bean for a collected link: display title and icon, its source and source id,
 * descriptive text, the link address, an array of tags and an image URL, each read and written
 * through a plain getter and setter with no checks.
 */
package com.nd.ele.collection.data;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 收藏的链接；路径可带 md5://、file://、dentryid:// 前缀
 */
public class LinkCollection implements Serializable {

    private String title;
    private String icon;
    private String source;
    private String sourceId;
    private String text;
    /**
     * Stored as given; nothing checks that it is a well-formed URL.
     */
    private String link;
    /**
     * The setter keeps the caller's array itself, not a copy, and the getter hands back that same
     * array, so a change made on either side shows on the other.
     */
    private String[] tags;
    private String imgUrl;

    public LinkCollection() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
