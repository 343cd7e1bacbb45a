/*
 * Holds the basic data of one video as received in JSON and as a DBFlow model. Jackson maps the
 * snake_case keys to camel-case fields through @JsonProperty, and fields without the annotation
 * use their own names as keys. Three nested types describe the video's files, subtitles and
 * attachments. Each nested type has a TypeConverter that turns a whole list of that type into one
 * String and back, and hands both directions to ConvertUtils. Every class has a public no-argument
 * constructor, which Jackson needs when no creator is annotated.
 */
package com.nd.hy.android.ele.platform.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.ele.platform.data.model.converter.ConvertUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

/**
 * 视频基本信息
 */
public class VideoResource extends BaseModel {

    @JsonProperty("video_id")
    private String videoId;
    private List<FilesEntity> files;
    @JsonProperty("link_word_id")
    private String linkWordId;
    private String title;
    /**
     * This field and the other screenshot ints default to 0 when their keys are absent, so 0
     * cannot be told apart from a missing value.
     */
    @JsonProperty("screenshot_height")
    private int screenshotHeight;
    @JsonProperty("link_document_id")
    private String linkDocumentId;
    /**
     * The getter returns this same list object and the setter keeps the caller's list. Changing
     * either list changes this model's data.
     */
    private List<SubtitlesEntity> subtitles;
    @JsonProperty("screenshot_path")
    private String screenshotPath;
    /**
     * A primitive int: a missing duration key leaves 0, never null. This class fixes no unit for
     * it.
     */
    private int duration;
    @JsonProperty("screenshot_width")
    private int screenshotWidth;
    private List<AttachmentsEntity> attachments;
    @JsonProperty("screenshot_interval")
    private int screenshotInterval;
    @JsonProperty("video_type")
    private int videoType;
    @JsonProperty("app_id")
    private int appId;
    @JsonProperty("front_cover_url")
    private String frontCoverUrl;
    /**
     * Set directly from default_audio_index. The class does not check it against the audioIndex
     * values found in files.
     */
    @JsonProperty("default_audio_index")
    private int defaultAudioIndex;
    /**
     * Copied as-is from resource_status. No status values are interpreted here.
     */
    @JsonProperty("resource_status")
    private int resourceStatus;

    /**
     * Same never-taken branch as the other constructors here: it only references Hack and has no
     * runtime effect.
     */
    public VideoResource() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public List<FilesEntity> getFiles() {
        return files;
    }

    public void setFiles(List<FilesEntity> files) {
        this.files = files;
    }

    public String getLinkWordId() {
        return linkWordId;
    }

    public void setLinkWordId(String linkWordId) {
        this.linkWordId = linkWordId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getScreenshotHeight() {
        return screenshotHeight;
    }

    public void setScreenshotHeight(int screenshotHeight) {
        this.screenshotHeight = screenshotHeight;
    }

    public String getLinkDocumentId() {
        return linkDocumentId;
    }

    public void setLinkDocumentId(String linkDocumentId) {
        this.linkDocumentId = linkDocumentId;
    }

    public List<SubtitlesEntity> getSubtitles() {
        return subtitles;
    }

    public void setSubtitles(List<SubtitlesEntity> subtitles) {
        this.subtitles = subtitles;
    }

    public String getScreenshotPath() {
        return screenshotPath;
    }

    public void setScreenshotPath(String screenshotPath) {
        this.screenshotPath = screenshotPath;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getScreenshotWidth() {
        return screenshotWidth;
    }

    public void setScreenshotWidth(int screenshotWidth) {
        this.screenshotWidth = screenshotWidth;
    }

    public List<AttachmentsEntity> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentsEntity> attachments) {
        this.attachments = attachments;
    }

    public int getScreenshotInterval() {
        return screenshotInterval;
    }

    public void setScreenshotInterval(int screenshotInterval) {
        this.screenshotInterval = screenshotInterval;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getFrontCoverUrl() {
        return frontCoverUrl;
    }

    public void setFrontCoverUrl(String frontCoverUrl) {
        this.frontCoverUrl = frontCoverUrl;
    }

    public int getDefaultAudioIndex() {
        return defaultAudioIndex;
    }

    public void setDefaultAudioIndex(int defaultAudioIndex) {
        this.defaultAudioIndex = defaultAudioIndex;
    }

    public int getResourceStatus() {
        return resourceStatus;
    }

    public void setResourceStatus(int resourceStatus) {
        this.resourceStatus = resourceStatus;
    }

    /**
     * Describes one attachment of the video. store_object_id is its only renamed JSON key.
     */
    public static class AttachmentsEntity {
        private String alias;
        /**
         * Holds only values within int range; alias, storeObjectId and url stay null when absent.
         */
        private int size;
        @JsonProperty("store_object_id")
        private String storeObjectId;
        private String url;

        public AttachmentsEntity() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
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

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Converts a whole attachment list to a single String column and back. The element class
         * passed to ConvertUtils tells it which type to rebuild, so a copy of this converter for
         * another entity must change that argument.
         */
        public static class AttachmentsConver extends TypeConverter<String, List<AttachmentsEntity>> {

            public AttachmentsConver() {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String getDBValue(List<AttachmentsEntity> model) {
                // The String format and null handling come from ConvertUtils. getModelValue must
                // read exactly what this writes for a stored list to round-trip.
                return ConvertUtils.getDBValue(model);
            }

            @Override
            public List<AttachmentsEntity> getModelValue(String data) {

                // data is the raw column value. An empty or null column gives whatever
                // ConvertUtils returns for it.
                return ConvertUtils.getModelListValue(data, AttachmentsEntity.class);
            }


        }
    }

    /**
     * Describes one subtitle track with its title, URL and default flag.
     */
    public static class SubtitlesEntity {
        private String title;

        private String url;
        /**
         * The field annotation fixes the JSON key to is_default. Without it, the accessor pair
         * isIsDefault/setIsDefault would map to a property named isDefault.
         */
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

        /**
         * The doubled "Is" comes from prefixing the field name isDefault with "is". Renaming this
         * accessor changes the property Jackson links to the annotated field.
         */
        public boolean isIsDefault() {
            return isDefault;
        }

        public void setIsDefault(boolean isDefault) {
            this.isDefault = isDefault;
        }


        /**
         * Stores a subtitle list as one String through ConvertUtils, following the same pattern as
         * the attachment converter but rebuilding SubtitlesEntity elements.
         */
        public static class SubtitlesConverter extends TypeConverter<String, List<SubtitlesEntity>> {

            public SubtitlesConverter() {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String getDBValue(List<SubtitlesEntity> model) {

                return ConvertUtils.getDBValue(model);

            }

            @Override
            public List<SubtitlesEntity> getModelValue(String data) {

                // The SubtitlesEntity.class argument decides the element type of the returned
                // list.
                return ConvertUtils.getModelListValue(data, SubtitlesEntity.class);
            }
        }
    }

    /**
     * Describes one encoded file of the video: its dimensions, type, quality, audio track and
     * size. The names type, quality and audioIndex match columns in VideoFileUrl_Table, but
     * nothing in this class links the two.
     */
    public static class FilesEntity {
        private int height;
        private int type;
        private int duration;
        @JsonProperty("audio_title")
        private String audioTitle;
        @JsonProperty("audio_language")
        private String audioLanguage;
        /**
         * Read from audio_index. Several files can share one index when the same audio track comes
         * at different qualities; this class does not enforce any uniqueness.
         */
        @JsonProperty("audio_index")
        private int audioIndex;
        /**
         * An int code whose meaning is not defined in this class. A missing key leaves 0.
         */
        private int quality;
        /**
         * Like AttachmentsEntity.size, it can only hold values within int range.
         */
        private int size;
        private int width;

        public FilesEntity() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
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

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public String getAudioTitle() {
            return audioTitle;
        }

        public void setAudioTitle(String audioTitle) {
            this.audioTitle = audioTitle;
        }

        public String getAudioLanguage() {
            return audioLanguage;
        }

        public void setAudioLanguage(String audioLanguage) {
            this.audioLanguage = audioLanguage;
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

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        /**
         * Stores a file list as one String through ConvertUtils. getDBValue and getModelValue have
         * to stay symmetric so that a saved list reads back intact.
         */
        public static class FilesConverter extends TypeConverter<String, List<FilesEntity>> {

            public FilesConverter() {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String getDBValue(List<FilesEntity> model) {

                return ConvertUtils.getDBValue(model);

            }

            @Override
            public List<FilesEntity> getModelValue(String data) {

                // Passing FilesEntity.class makes ConvertUtils rebuild FilesEntity objects, which
                // Jackson fills through the annotated setters.
                return ConvertUtils.getModelListValue(data, FilesEntity.class);
            }
        }
    }


}
