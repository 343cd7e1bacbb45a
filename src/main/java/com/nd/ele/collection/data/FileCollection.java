/*
 * Serializable bean for a collected file: display title and icon, its source and source id, the
 * stored file path and name, MIME type and size, each read and written through a plain getter and
 * setter that accept any value, null included.
 */
package com.nd.ele.collection.data;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 收藏的文件；路径可带 md5://、file://、dentryid:// 前缀
 */
public class FileCollection implements Serializable {

    private String title;
    private String icon;
    private String source;
    private String sourceId;
    /**
     * Stored verbatim with any prefix included; nothing here interprets the path.
     */
    private String filePath;
    private String fileName;
    private String mime;
    /**
     * Defaults to 0, so an unset size reads the same as an empty file.
     */
    private long fileSize;

    public FileCollection() {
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

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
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
}
