/*
 * Jackson-mapped document record in which each private field is bound to the JSON key of the same
 * name by a bare @JsonProperty, so renaming a field changes the key it reads and writes. Nested
 * files become DocFileItem objects and hosts a list of strings, while the other fields stay as
 * returned. Getters and setters only expose the fields.
 */
package com.nd.hy.android.ele.platform.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class DocumentResource {

    /**
     * Integer fields are boxed, so any key absent from the JSON leaves null rather than 0; check
     * before unboxing.
     */
    @JsonProperty
    private Integer appId;

    @JsonProperty
    private Integer documentType;

    /**
     * Each element is built as a DocFileItem through the declared generic type; a JSON null or a
     * missing key leaves the list null, not empty.
     */
    @JsonProperty
    private List<DocFileItem> files;

    @JsonProperty
    private List<String> hosts;

    /**
     * Raw List, so its elements arrive untyped as strings, numbers, maps or lists and need
     * casting.
     */
    @JsonProperty
    private List linkAttachments;

    @JsonProperty
    private Integer pageCount;

    /**
     * pageHeight and pageWidth are independent nullable values; nothing here requires both to be
     * present together.
     */
    @JsonProperty
    private Integer pageHeight;

    @JsonProperty
    private Integer pageWidth;

    @JsonProperty
    private String playFormat;

    @JsonProperty
    private String resourceGuid;

    @JsonProperty
    private Integer resourceStatus;

    @JsonProperty
    private String showType;

    @JsonProperty
    private String sourceFileName;

    @JsonProperty
    private String title;

    /**
     * The no-argument constructor lets Jackson create the object before it fills the fields.
     */
    public DocumentResource() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Integer getAppId() {
        return appId;
    }

    public Integer getDocumentType() {
        return documentType;
    }

    public List<DocFileItem> getFiles() {
        return files;
    }

    public List<String> getHosts() {
        return hosts;
    }

    public List getLinkAttachments() {
        return linkAttachments;
    }

    public Integer getPageCount() {
        return pageCount;
    }

    public Integer getPageHeight() {
        return pageHeight;
    }

    public Integer getPageWidth() {
        return pageWidth;
    }

    public String getPlayFormat() {
        return playFormat;
    }

    public String getResourceGuid() {
        return resourceGuid;
    }

    public Integer getResourceStatus() {
        return resourceStatus;
    }

    public String getShowType() {
        return showType;
    }

    public String getSourceFileName() {
        return sourceFileName;
    }

    public String getTitle() {
        return title;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public void setDocumentType(Integer documentType) {
        this.documentType = documentType;
    }

    public void setFiles(List<DocFileItem> files) {
        this.files = files;
    }

    public void setHosts(List<String> hosts) {
        this.hosts = hosts;
    }

    public void setLinkAttachments(List linkAttachments) {
        this.linkAttachments = linkAttachments;
    }

    public void setPageCount(Integer pageCount) {
        this.pageCount = pageCount;
    }

    public void setPageHeight(Integer pageHeight) {
        this.pageHeight = pageHeight;
    }

    public void setPageWidth(Integer pageWidth) {
        this.pageWidth = pageWidth;
    }

    public void setPlayFormat(String playFormat) {
        this.playFormat = playFormat;
    }

    public void setResourceGuid(String resourceGuid) {
        this.resourceGuid = resourceGuid;
    }

    public void setResourceStatus(Integer resourceStatus) {
        this.resourceStatus = resourceStatus;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public void setSourceFileName(String sourceFileName) {
        this.sourceFileName = sourceFileName;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
