/*
 * Serializable bean for one picture cell of a privilege layout, with its position and size counted
 * in grid cells. Jackson maps the JSON keys left, top, width and height onto the private fields
 * through JsonProperty, and the getters and setters give other code access to them.
 */
package com.nd.android.weiboui.bean.multipicture;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * One picture cell of a privilege layout: its place and size in grid cells.
 */
public class CellBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * A key missing from the JSON leaves its int field at 0.
     */
    @JsonProperty("left")
    private int left;
    @JsonProperty("top")
    private int top;
    @JsonProperty("width")
    private int width;
    @JsonProperty("height")
    private int height;

    public CellBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
