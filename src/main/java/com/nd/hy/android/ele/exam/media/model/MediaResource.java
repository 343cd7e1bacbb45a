/*
 * Holds one audio or video resource: a cover image URL, a media id and a list of URL entries. The
 * outer class has no setters, so its fields can be filled only by the nested Builder, whose build
 * copies the values it has collected into a new object. Each UrlInfo pairs a type and a quality
 * with the list of URLs for that variant.
 */
package com.nd.hy.android.ele.exam.media.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

/**
 * 音视频资源数据
 */
public class MediaResource {
    private String frontCoverUrl;
    private String mediaId;
    private List<UrlInfo> urlInfoList;

    /**
     * Extends the DBFlow BaseModel. The no-argument constructor and the setters let it be created
     * empty and filled field by field. The three-argument constructor takes type before quality.
     */
    public static class UrlInfo extends BaseModel{

        private int quality;
        private int type;
        private List<String> urls;

        public UrlInfo() {
        }

        public UrlInfo(int type, int quality, List<String> urls) {
            this.type = type;
            this.quality = quality;
            this.urls = urls;
        }

        public int getQuality() {
            return quality;
        }

        public int getType() {
            return type;
        }

        public List<String> getUrls() {
            return urls;
        }

        public void setQuality(int quality) {
            this.quality = quality;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrls(List<String> urls) {
            this.urls = urls;
        }
    }

    /**
     * Each setter returns the builder so calls can be chained. Any value never set stays null in
     * the built object.
     */
    public static class Builder {
        private String frontCoverUrl;
        private String mediaId;
        private List<UrlInfo> urlInfoList;

        public Builder() {
        }

        private void applyConfig(MediaResource resource) {
            resource.frontCoverUrl = this.frontCoverUrl;
            resource.urlInfoList = this.urlInfoList;
            resource.mediaId = mediaId;
        }

        /**
         * Each call makes a new MediaResource, so one builder can produce several. The list
         * reference is shared with the builder, not copied.
         */
        public MediaResource build() {
            MediaResource mediaResource = new MediaResource();
            applyConfig(mediaResource);
            return mediaResource;
        }

        public Builder setFrontCoverUrl(String frontCoverUrl) {
            this.frontCoverUrl = frontCoverUrl;
            return this;
        }

        public Builder setMediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public Builder setUrlInfoList(List<UrlInfo> urlInfoList) {
            this.urlInfoList = urlInfoList;
            return this;
        }
    }

    public String getFrontCoverUrl() {
        return frontCoverUrl;
    }

    public String getMediaId(){
        return mediaId;
    }

    public List<UrlInfo> getUrlInfoList(){
        return urlInfoList;
    }
}
