/*
 * Holds one course video as decoded from JSON by Jackson, with nested entity types for playable
 * URL sets, encoded files, subtitle tracks and attachments. Jackson fills it through the
 * no-argument constructors and the setters, and @JsonProperty maps snake_case keys such as
 * current_pos onto camelCase fields. The four list-valued properties, and the URL list inside each
 * UrlsEntity, are copied on the way in and on the way out, so a caller holding a returned list
 * cannot change the stored one. Each copy is shallow, so the entity objects inside a list are
 * shared. Passing null to any list setter leaves the previously stored list in place.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class CourseVideo {

    private String uuid;
    private String title;
    private int duration;
    /**
     * Maps the JSON key current_pos; when the key is absent, the field keeps its Java default of
     * 0.
     */
    @JsonProperty("current_pos")
    private int currentPos;
    @JsonProperty("front_cover_url")
    private String frontCoverUrl;
    @JsonProperty("link_document_id")
    private String linkDocumentId;
    @JsonProperty("link_word_id")
    private String linkWordId;
    /**
     * Boxed Integer, unlike the int fields, so a missing or null video_report_interval stays null
     * rather than becoming 0. Callers that unbox the getter's result must check for null first;
     * the same holds for videoReportStatus below.
     */
    @JsonProperty("video_report_interval")
    private Integer videoReportInterval;
    @JsonProperty("video_report_status")
    private Integer videoReportStatus;
    private int type;

    /**
     * Carries no annotation, so Jackson binds it through isDrawable/setDrawable under the bean
     * name drawable.
     */
    private boolean drawable;
    /**
     * A long, while currentPos is an int, so this position can hold values beyond the int range.
     */
    @JsonProperty("drawable_pos")
    private long drawablePos;
    private List<UrlsEntity> urls;
    private List<FilesEntity> files;
    private List<SubtitlesEntity> subtitles;
    private List<AttachmentsEntity> attachments;

    /**
     * Boolean.FALSE unboxes to false, so the print never runs and construction has no side effect;
     * every constructor in this file holds the same block.
     */
    public CourseVideo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Integer getVideoReportStatus() {
        return videoReportStatus;
    }

    public void setVideoReportStatus(Integer videoReportStatus) {
        this.videoReportStatus = videoReportStatus;
    }

    public Integer getVideoReportInterval() {
        return videoReportInterval;
    }

    public void setVideoReportInterval(Integer videoReportInterval) {
        this.videoReportInterval = videoReportInterval;
    }

    public List<AttachmentsEntity> getAttachments() {
        // Returns a fresh shallow copy, or null when no list was ever set. For example, clearing
        // the returned list leaves this video's attachments unchanged, but editing an
        // AttachmentsEntity inside it also changes the stored one.
        return attachments == null ? null : new ArrayList<>(attachments);
    }

    public void setAttachments(List<AttachmentsEntity> attachments) {
        // A null argument is ignored rather than clearing the field, so setAttachments(null) after
        // a non-null call keeps the old list. A non-null list is copied, so later changes the
        // caller makes to its own list do not reach this object.
        if (attachments != null) {
            this.attachments = new ArrayList<>(attachments);
        }

    }

    public String getLinkWordId() {
        return linkWordId;
    }

    public void setLinkWordId(String linkWordId) {
        this.linkWordId = linkWordId;
    }

    public boolean isDrawable() {
        return drawable;
    }

    public void setDrawable(boolean drawable) {
        this.drawable = drawable;
    }

    public long getDrawablePos() {
        return drawablePos;
    }

    public void setDrawablePos(long drawablePos) {
        this.drawablePos = drawablePos;
    }

    public String getLinkDocumentId() {
        return linkDocumentId;
    }

    public void setLinkDocumentId(String linkDocumentId) {

        this.linkDocumentId = linkDocumentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCurrentPos() {
        return currentPos;
    }

    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getFrontCoverUrl() {
        return frontCoverUrl;
    }

    public void setFrontCoverUrl(String frontCoverUrl) {
        this.frontCoverUrl = frontCoverUrl;
    }

    public List<UrlsEntity> getUrls() {
        // Uses the same copy-on-read rule as getAttachments; null stays null.
        return urls == null ? null : new ArrayList<>(urls);
    }

    public void setUrls(List<UrlsEntity> urls) {
        // A null argument is ignored here too, so the urls field can only be replaced, never
        // cleared, through this setter.
        if (urls != null) {
            this.urls = new ArrayList<>(urls);
        }

    }

    public List<FilesEntity> getFiles() {
        return files == null ? null : new ArrayList<>(files);
    }

    public void setFiles(List<FilesEntity> files) {
        if (files != null) {
            this.files = new ArrayList<>(files);
        }

    }

    public List<SubtitlesEntity> getSubtitles() {
        return subtitles == null ? null : new ArrayList<>(subtitles);
    }

    public void setSubtitles(List<SubtitlesEntity> subtitles) {
        if (subtitles != null) {
            this.subtitles = new ArrayList<>(subtitles);
        }

    }

    /**
     * One entry of the urls list: an int audio index, quality and type, plus its own list of URL
     * strings. That inner list is copied defensively, like the outer lists.
     */
    public static class UrlsEntity {
        @JsonProperty("audio_index")
        private int audioIndex;
        @JsonProperty("quality")
        private int quality;
        @JsonProperty("type")
        private int type;
        @JsonProperty("urls")
        private List<String> urls;

        public UrlsEntity() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getAudioIndex() {
            return audioIndex;
        }

        public void setAudioIndex(int audioIndex) {
            this.audioIndex = audioIndex;
        }

        public int getQuality() {
            return quality;
        }

        public void setQuality(int quality) {
            this.quality = quality;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<String> getUrls() {
            return urls == null ? null : new ArrayList<>(urls);
        }

        public void setUrls(List<String> urls) {
            // A null argument leaves the stored URL strings untouched, just as the outer setters
            // do.
            if (urls != null) {
                this.urls = new ArrayList<>(urls);
            }

        }
    }

    /**
     * Per-file metadata; every numeric key that is missing from the JSON stays 0. size is a long,
     * so values above Integer.MAX_VALUE (2147483647) still fit.
     */
    public static class FilesEntity {
        @JsonProperty("audio_index")
        private int audioIndex;
        @JsonProperty("quality")
        private int quality;
        @JsonProperty("duration")
        private int duration;
        @JsonProperty("height")
        private int height;
        @JsonProperty("type")
        private int type;
        @JsonProperty("width")
        private int width;
        @JsonProperty("size")
        private long size;
        @JsonProperty("audio_language")
        private String audioLanguage;
        @JsonProperty("audio_title")
        private String audioTitle;

        public FilesEntity() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getAudioIndex() {
            return audioIndex;
        }

        public void setAudioIndex(int audioIndex) {
            this.audioIndex = audioIndex;
        }

        public int getQuality() {
            return quality;
        }

        public void setQuality(int quality) {
            this.quality = quality;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public String getAudioLanguage() {
            return audioLanguage;
        }

        public void setAudioLanguage(String audioLanguage) {
            this.audioLanguage = audioLanguage;
        }

        public String getAudioTitle() {
            return audioTitle;
        }

        public void setAudioTitle(String audioTitle) {
            this.audioTitle = audioTitle;
        }
    }

    public static class SubtitlesEntity {
        private String title;
        private String url;
        @JsonProperty("is_default")
        private boolean isDefault;

        public SubtitlesEntity() {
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

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public boolean isIsDefault() {
            return isDefault;
        }

        public void setIsDefault(boolean isDefault) {
            this.isDefault = isDefault;
        }
    }

    public static class AttachmentsEntity {
        private String url;
        private String alias;
        /**
         * An int here, while FilesEntity.size is a long, so attachment sizes above 2147483647 do
         * not fit.
         */
        @JsonProperty("size")
        private int size;
        @JsonProperty("store_object_id")
        private String storeObjectId;

        public AttachmentsEntity() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public String getStoreObjectId() {
            return storeObjectId;
        }

        public void setStoreObjectId(String storeObjectId) {
            this.storeObjectId = storeObjectId;
        }
    }
}
