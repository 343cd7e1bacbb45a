/*
 * Holds one courseware document as Jackson reads it from JSON. It covers identity and title,
 * player and document format, and page count and size. It also carries skip and per-page timing
 * rules, progress values, download attachments, host names and document file groups. Each JSON key
 * reaches its field through @JsonProperty, and two nested static classes describe single
 * attachments and files. The getters and setters copy every list they return or receive, so
 * callers never share the stored list, and a null list passed to a setter is ignored.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 教材（课件）数据
 */
public class CourseDoc {

    @JsonProperty("uuid")
    private String uuid;                    // 课件唯一标识
    @JsonProperty("title")
    private String title;                   // 课件标题
    @JsonProperty("show_type")
    private String showType;                // 播放器类型(page、video)
    @JsonProperty("play_format")
    private String playFormat;              // 文档格式(PDF，CVR)
    /**
     * Downloadable attachments of the courseware, read and written through copies only; see
     * getAttachments and setAttachments.
     */
    @JsonProperty("attachments")
    private List<AttachmentsEntity> attachments;
    @JsonProperty("hosts")
    private List<String> hosts;             // 课件域名文件列表
    @JsonProperty("page_count")
    private int pageCount;                  // 课件中页的数量
    /**
     * Page width and height arrive as plain ints from page_width and page_height, and the class
     * applies no unit or range check to them.
     */
    @JsonProperty("page_width")
    private int pageWidth;
    @JsonProperty("page_height")
    private int pageHeight;
    @JsonProperty("skippable")
    private boolean skippable;              // 是否可以快进
    @JsonProperty("skippable_pos")
    private int skippablePos;               // 跳过最小页码
    @JsonProperty("page_require_time")
    private int pageRequireTime;            // 每页所需时间（秒）
    @JsonProperty("real_time")
    private int realTime;                   // 学习总时间
    @JsonProperty("current_pos")
    private int currentPos;                 // 当前进度
    @JsonProperty("files")
    private List<FilesEntity> files;        // 文档文件列表

    public CourseDoc() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns a fresh ArrayList on every call, or null when no list has been set.
     * getAttachments().clear() empties only the copy and leaves this object's list intact. The
     * copy is shallow, so each AttachmentsEntity in it is the same object held here.
     */
    public List<AttachmentsEntity> getAttachments() {
        return null == attachments ? null : new ArrayList<AttachmentsEntity>(attachments);
    }

    public int getCurrentPos() {
        return currentPos;
    }

    /**
     * Follows the same copy rule as getAttachments: null stays null, otherwise a new list holding
     * the same FilesEntity objects is returned.
     */
    public List<FilesEntity> getFiles() {
        return null == files ? null : new ArrayList<FilesEntity>(files);
    }

    /**
     * Returns a copy of the host list or null; since the strings are immutable, changing the copy
     * can never reach the stored list.
     */
    public List<String> getHosts() {
        return null == hosts ? null : new ArrayList<String>(hosts);
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getPageHeight() {
        return pageHeight;
    }

    public int getPageRequireTime() {
        return pageRequireTime;
    }

    public int getPageWidth() {
        return pageWidth;
    }

    public String getPlayFormat() {
        return playFormat;
    }

    public int getRealTime() {
        return realTime;
    }

    public String getShowType() {
        return showType;
    }

    public boolean getSkippable() {
        return skippable;
    }

    public int getSkippablePos() {
        return skippablePos;
    }

    public String getTitle() {
        return title;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * A null argument is ignored rather than clearing the field, so calling setAttachments(null)
     * after setAttachments(list) keeps the earlier copy; passing an empty list is the way to empty
     * it. Non-null input is copied, so later edits to the caller's list do not reach this object.
     */
    public void setAttachments(List<AttachmentsEntity> attachments) {
        if (null != attachments) {
            this.attachments = new ArrayList<AttachmentsEntity>(attachments);
        }
    }

    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }

    /**
     * Uses the same rule as setAttachments: null is ignored, anything else is copied.
     */
    public void setFiles(List<FilesEntity> files) {
        if (null != files) {
            this.files = new ArrayList<FilesEntity>(files);
        }
    }

    /**
     * Uses the same null-ignoring, copying rule as setAttachments.
     */
    public void setHosts(List<String> hosts) {
        if (null != hosts) {
            this.hosts = new ArrayList<String>(hosts);
        }
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setPageHeight(int pageHeight) {
        this.pageHeight = pageHeight;
    }

    public void setPageRequireTime(int pageRequireTime) {
        this.pageRequireTime = pageRequireTime;
    }

    public void setPageWidth(int pageWidth) {
        this.pageWidth = pageWidth;
    }

    public void setPlayFormat(String playFormat) {
        this.playFormat = playFormat;
    }

    public void setRealTime(int realTime) {
        this.realTime = realTime;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public void setSkippable(boolean skippable) {
        this.skippable = skippable;
    }

    public void setSkippablePos(int skippablePos) {
        this.skippablePos = skippablePos;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public static class AttachmentsEntity {
        private String alias;               // 课件附件文件名称
        /**
         * Stored as an int, so it holds at most 2,147,483,647 bytes, unlike FilesEntity.fileSize,
         * which is a long.
         */
        private int size;                   // 课件附件文件大小(字节数)
        private String url;                 // 课件附件文件下载URL
        @JsonProperty("store_object_id")
        private String storeObjectId;       // 课件附件文件存储对象ID

        public AttachmentsEntity() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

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
     * Describes one entry of the files array; its only list, fileNames, follows the same copy-in,
     * copy-out and null rules as the outer class.
     */
    public static class FilesEntity {
        @JsonProperty("path")
        private String path;        // 文件相对路径
        @JsonProperty("file_names")
        private List<String> fileNames;     // 文件列表文件名
        @JsonProperty("type")
        private String type;                // 文件类型(PDF , PPT)
        @JsonProperty("file_size")
        private long fileSize;              // 文件大小(字节)

        public FilesEntity() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public List<String> getFileNames() {
            return null == fileNames ? null : new ArrayList<String>(fileNames);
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

        /**
         * A null list is ignored and any earlier names stay in place; a non-null list is copied.
         */
        public void setFileNames(List<String> fileNames) {
            if (null != fileNames) {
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
