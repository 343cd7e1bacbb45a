/*
 * Describes one uploaded file (id, size, source, original file name and a list of URLs) as a
 * Serializable bean bound to JSON keys. UserEnrollFormDetail holds a list of these under
 * setting_files.
 */
package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 填写表格的文件上传信息
 */
@SuppressWarnings("unused")
public class SettingFile implements Serializable {

    @JsonProperty("id")
    private String id;
    /**
     * size is a primitive long, so it reads 0 both when the key is missing and when the JSON gives
     * 0.
     */
    @JsonProperty("size")
    private long size;
    @JsonProperty("source")
    private String source;
    @JsonProperty("source_file_name")
    private String sourceFileName;
    /**
     * urls is null when the key is absent. getUrls returns the stored list itself, so changes made
     * through it change this object.
     */
    @JsonProperty("urls")
    private List<String> urls;

    public SettingFile() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return id;
    }

    public long getSize() {
        return size;
    }

    public String getSource() {
        return source;
    }

    public String getSourceFileName() {
        return sourceFileName;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceFileName(String sourceFileName) {
        this.sourceFileName = sourceFileName;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
