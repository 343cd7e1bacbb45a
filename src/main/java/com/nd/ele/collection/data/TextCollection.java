/*
 * Serializable bean for a collected piece of text, holding its title, icon, source, source id and
 * the text itself, each read and written through a plain getter and setter with no checks.
 */
package com.nd.ele.collection.data;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 收藏的文字；路径可带 md5://、file://、dentryid:// 前缀
 */
public class TextCollection implements Serializable {

    /**
     * Every field stays null until its setter runs, and setters accept null or empty strings
     * unchanged.
     */
    private String title;
    private String icon;
    private String source;
    private String sourceId;
    private String text;

    public TextCollection() {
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
}
