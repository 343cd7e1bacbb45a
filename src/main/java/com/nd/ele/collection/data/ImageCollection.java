/*
 * Serializable bean for a collected image: display title and icon, its source and source id, the
 * stored image path and file name, MIME type, size and pixel dimensions, each read and written
 * through a plain getter and setter with no validation.
 */
package com.nd.ele.collection.data;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 收藏的图片；路径可带 md5://、file://、dentryid:// 前缀
 */
public class ImageCollection implements Serializable {

    private String title;
    private String icon;
    private String source;
    private String sourceId;
    /**
     * Stored verbatim with any prefix included; nothing here interprets the path.
     */
    private String imagePath;
    private String fileName;
    private String mime;
    /**
     * Defaults to 0 when unset, the same as a real 0.
     */
    private long fileSize;
    /**
     * Width and height default to 0, and nothing checks that they are positive or that they match
     * the image at imagePath.
     */
    private int width;
    private int height;

    public ImageCollection() {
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

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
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
