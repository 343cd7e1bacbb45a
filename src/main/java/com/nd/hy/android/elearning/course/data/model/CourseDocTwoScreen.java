/*
 * Holds a document-type course resource as Jackson reads it from JSON. Snake_case keys map onto
 * fields through @JsonProperty, while unannotated fields match by their own names. Nested static
 * classes model the attachment, file and relation entries kept in its lists. Every list with
 * accessors is copied on the way in and on the way out, so callers never share the stored list
 * object, though the element objects themselves are shared. Scalars pass straight through their
 * accessors with no range or null checks.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class CourseDocTwoScreen {

    @JsonProperty(value = "attachments")
    private List<AttachmentsEntity> attachments;
    @JsonProperty("current_pos")
    private int currentPos;
    @JsonProperty("document_type")
    private int documentType;
    /**
     * files, hosts, title and uuid carry no annotation, so Jackson binds them by property name
     * through their setters and getters.
     */
    private List<FilesEntity> files;
    private List<String> hosts;
    @JsonProperty("page_count")
    private int pageCount;
    @JsonProperty("page_height")
    private int pageHeight;
    @JsonProperty("page_width")
    private int pageWidth;
    @JsonProperty("play_format")
    private String playFormat;
    /**
     * There is no setter for relations. Jackson fills it straight into this annotated private
     * field, and getRelations only ever hands out copies.
     */
    @JsonProperty("relations")
    private List<RelationsEntity> relations;

    @JsonProperty("show_type")
    private String showType;
    private String title;
    private String uuid;

    public CourseDocTwoScreen(){
        // Boolean.FALSE unboxes to false, so the print never runs. The block only keeps a
        // reference to Hack in the constructor, and construction leaves every field at its
        // default.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCurrentPos() {
        return currentPos;
    }

    public int getDocumentType() {
        return documentType;
    }

    public List<FilesEntity> getFiles() {
        // Returns a fresh shallow copy, so adding or removing entries on the result leaves this
        // object unchanged. A null field stays null rather than becoming an empty list.
        return files == null ? null : new ArrayList<FilesEntity>(files);
    }

    public List<String> getHosts() {
        return hosts == null ? null : new ArrayList<String>(hosts);
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getPageHeight() {
        return pageHeight;
    }

    public int getPageWidth() {
        return pageWidth;
    }

    public String getPlayFormat() {
        return playFormat;
    }

    public List<RelationsEntity> getRelations() {
        return relations == null ? null : new ArrayList<RelationsEntity>(relations);
    }

    public String getShowType() {
        return showType;
    }

    public String getTitle() {
        return title;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }

    public void setDocumentType(int documentType) {
        this.documentType = documentType;
    }

    public void setFiles(List<FilesEntity> files) {
        // A null argument is skipped, so an earlier list survives and this setter cannot clear the
        // field. A JSON null for "files" therefore leaves whatever was already stored.
        if (files != null) {
            this.files = new ArrayList<FilesEntity>(files);
        }
    }

    /**
     * Same copy-on-set rule as setFiles: null keeps the previous hosts.
     */
    public void setHosts(List<String> hosts) {
        if (hosts != null) {
            this.hosts = new ArrayList<String>(hosts);
        }
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setPageHeight(int pageHeight) {
        this.pageHeight = pageHeight;
    }

    public void setPageWidth(int pageWidth) {
        this.pageWidth = pageWidth;
    }

    public void setPlayFormat(String playFormat) {
        this.playFormat = playFormat;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * One entry of the attachments list. Only storeObjectId needs an annotation; alias, size and
     * url match the JSON keys by name.
     */
    public static class AttachmentsEntity {
        public AttachmentsEntity(){
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
        private String alias;
        private int size;
        @JsonProperty("store_object_id")
        private String storeObjectId;
        private String url;

        public String getAlias() {
            return alias;
        }

        public int getSize() {
            return size;
        }

        public String getStoreObjectId() {
            return storeObjectId;
        }

        public String getUrl() {
            return url;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setStoreObjectId(String storeObjectId) {
            this.storeObjectId = storeObjectId;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Callers can only read a relation entry because it has getters only. Jackson writes duration
     * and pageNumber through their annotated fields.
     */
    public static class RelationsEntity {
        public RelationsEntity(){
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
        @JsonProperty("duration")
        private int duration;
        @JsonProperty("page_number")
        private int pageNumber;

        public int getDuration() {
            return duration;
        }

        public int getPageNumber() {
            return pageNumber;
        }
    }

    /**
     * One entry of the files list. fileNames follows the same copy-in, copy-out rule as the outer
     * lists, and fileSize is held as a long.
     */
    public static class FilesEntity {

        @JsonProperty(value = "file_names")
        private List<String> fileNames;
        @JsonProperty(value = "file_size")
        private long fileSize;
        private String path;
        private String type;

        public FilesEntity(){
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
        public List<String> getFileNames() {
            return fileNames == null ? null : new ArrayList<String>(fileNames);
        }

        public long getFileSize() {
            return fileSize;
        }

        public String getPath() {
            return path;
        }

        public String getType() {
            return type;
        }

        public void setFileNames(List<String> fileNames) {
            // Null is skipped, leaving any earlier names in place.
            if (fileNames != null) {
                this.fileNames = new ArrayList<String>(fileNames);
            }
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
