/*
 * Gathers everything about one video as a Serializable bean: ids and text, cover URL, duration and
 * last position, a type code, a list of VideoFileItem files, a linked VideoDocument, subtitle
 * items, VideoWord data and an ExtendData holder. Callers build it with the no-argument
 * constructor and fill it through setters; getters return the stored objects and lists unchanged.
 * Only exData starts non-null; every other reference is null until set.
 */
package com.nd.hy.android.platform.course.core.model.resource;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/***
 * 视频资源
 */
public class VideoResource implements Serializable {
    String mVideoId;//视频ID
    String mTitle;
    String mDescription;

    String mCoverUrl;

    long mDuration;
    long mLastPosition;

    /**
     * Per the field note, 0 is on-demand and 1 is live; since int fields default to 0, a new
     * object reads as on-demand until setVideoType is called.
     */
    int mVideoType;//0点播  1直播

    List<VideoFileItem> mFileItems;//资源文件，一个视频可以有多个码率资源
    VideoDocument mVideoDocument;
    List<VideoSubtitleItem> mSubtitleItems;//字幕
    VideoWord mVideoWord;
    /**
     * Jackson skips this field when reading or writing JSON, so an object Jackson builds through
     * the no-argument constructor keeps the fresh ExtendData made here; Java serialization still
     * writes it because the field is not transient.
     */
    @JsonIgnore
    private ExtendData exData = new ExtendData();

    public VideoResource() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public String getDescription() {
        return mDescription;
    }

    /***
     * 获取视频的时长
     */
    public long getDuration() {
        return mDuration;
    }

    /**
     * 扩展信息字段
     */
    public ExtendData getExData() {
        return exData;
    }

    /**
     * 视频资源文件
     *
     * @return
     */
    public List<VideoFileItem> getFileItems() {
        return mFileItems;
    }

    /**
     * 获取上次的播放的位置，播放器打开时的开始位置
     */
    public long getLastPosition() {
        return mLastPosition;
    }

    /**
     * 字幕
     *
     * @return
     */
    public List<VideoSubtitleItem> getSubtitleItems() {
        return mSubtitleItems;
    }

    public String getTitle() {
        return mTitle;
    }

    public VideoDocument getVideoDocument() {
        return mVideoDocument;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public int getVideoType() {
        return mVideoType;
    }

    public VideoWord getVideoWord() {
        return mVideoWord;
    }

    public void setCoverUrl(String mCoverUrl) {
        this.mCoverUrl = mCoverUrl;
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public void setDuration(long mDuration) {
        this.mDuration = mDuration;
    }

    /**
     * Accepts null, which replaces the initial ExtendData, so getExData then returns null instead
     * of an empty holder.
     */
    public void setExData(ExtendData exData) {
        this.exData = exData;
    }

    public void setFileItems(List<VideoFileItem> mFileItems) {
        this.mFileItems = mFileItems;
    }

    public void setLastPosition(long mLastPosition) {
        this.mLastPosition = mLastPosition;
    }

    public void setSubtitleItems(List<VideoSubtitleItem> mSubtitleItems) {
        this.mSubtitleItems = mSubtitleItems;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setVideoDocument(VideoDocument mVideoDocument) {
        this.mVideoDocument = mVideoDocument;
    }

    public void setVideoId(String mVideoId) {
        this.mVideoId = mVideoId;
    }

    public void setVideoType(int mVideoType) {
        this.mVideoType = mVideoType;
    }

    public void setVideoWord(VideoWord mVideoWord) {
        this.mVideoWord = mVideoWord;
    }
}
