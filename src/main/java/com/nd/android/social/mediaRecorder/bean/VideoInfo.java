/*
 * Serializable holder of one recorded video's data, filled through setters. No field is checked,
 * so paths may be null and numbers zero until set.
 */
package com.nd.android.social.mediaRecorder.bean;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * A recorded video: file, size in bytes, duration in seconds, thumbnail and its size.
 */
public class VideoInfo implements Serializable {
    /**
     * Fixed, so serialized instances stay readable as long as the fields do not change.
     */
    private static final long serialVersionUID = 1L;

    private String videoFilePath;
    private long videoSize;
    /**
     * Seconds, the unit RecorderCore's duration counter uses when setVideoInfo copies it.
     */
    private int videoDuration;
    private String videoThumbImgPath;
    private int width;
    private int height;

    public VideoInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Getter of videoFilePath; its name differs from the setter's, and RecorderCore reads the path
     * through it.
     */
    public String getVideoPath() {
        return videoFilePath;
    }

    public void setVideoFilePath(String videoFilePath) {
        this.videoFilePath = videoFilePath;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getVideoThumbImgPath() {
        return videoThumbImgPath;
    }

    public void setVideoThumbImgPath(String videoThumbImgPath) {
        this.videoThumbImgPath = videoThumbImgPath;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
