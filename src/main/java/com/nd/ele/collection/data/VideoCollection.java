/*
 * Serializable bean for a collected video: display title and icon, its source and source id, the
 * stored video path and file name, MIME type, size, duration, frame width and height, and a
 * capture string, each read and written through a plain getter and setter that store exactly what
 * they are given.
 */
package com.nd.ele.collection.data;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 收藏的视频；路径可带 md5://、file://、dentryid:// 前缀
 */
public class VideoCollection implements Serializable {

    private String title;
    private String icon;
    private String source;
    private String sourceId;
    /**
     * Stored verbatim with any prefix included; nothing here interprets the path.
     */
    private String videoPath;
    private String fileName;
    private String mime;
    /**
     * fileSize and dura default to 0 when unset, so a missing value looks like a real 0.
     */
    private long fileSize;
    private long dura;
    /**
     * Width and height default to 0, and nothing checks that they match the video at videoPath.
     */
    private int width;
    private int height;
    private String capture;

    public VideoCollection() {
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

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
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

    public long getDura() {
        return dura;
    }

    public void setDura(long dura) {
        this.dura = dura;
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

    public String getCapture() {
        return capture;
    }

    public void setCapture(String capture) {
        this.capture = capture;
    }
}
