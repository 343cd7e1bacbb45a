/*
 * Jackson-bound description of one file of a document, held in DocumentResource.files; each bare
 * @JsonProperty binds the JSON key equal to the field name.
 */
package com.nd.hy.android.ele.platform.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class DocFileItem {

    /**
     * Raw List, so Jackson fills it with untyped values such as strings, numbers or maps, and
     * callers must cast each element.
     */
    @JsonProperty
    private List fileNames;

    /**
     * Boxed, so it stays null when the key is missing, and unboxing it then throws
     * NullPointerException.
     */
    @JsonProperty
    private Integer fileSize;

    @JsonProperty
    private String path;

    @JsonProperty
    private String type;

    public DocFileItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List getFileNames() {
        return fileNames;
    }

    public Integer getFileSize() {
        return fileSize;
    }

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }

    public void setFileNames(List fileNames) {
        this.fileNames = fileNames;
    }

    public void setFileSize(Integer fileSize) {
        this.fileSize = fileSize;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setType(String type) {
        this.type = type;
    }
}
