/*
 * Holds one playable source: its id, url, title, format, quality, length, resume position and
 * display settings, plus boolean flags set by the host. Unset fields keep defaults: unknown type,
 * Standard quality, Auto position type and automatic hardware acceleration. setLastPosition keeps
 * the previous position alongside the new one. NotificationService.onCheckEnd starts the first
 * video of a list at its getLastPosition.
 */
package com.nd.sdp.ele.android.video.core.model;

import com.nd.sdp.ele.android.video.engine.model.ScaleType;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * One playable source: url, format, quality and where to resume.
 */
public class Video implements Serializable {

    public enum Type {
        Mp4("mp4"),
        f4v("f4v"),
        flv("flv"),
        mp3("mp3"),
        unknown("unknown");

        /**
         * Lower-case format name, such as mp4 for Mp4.
         */
        private final String mTypeName;

        Type(String typeName) {
            mTypeName = typeName;
        }

        public String getTypeName() {
            return mTypeName;
        }
    }

    /**
     * Auto: resume where the player last stopped; Manual: at the position set by the caller.
     */
    public enum LastPositionType {
        Auto,
        Manual
    }

    private String mVideoId;
    private String mVideoUrl;
    private String mTitle;
    private Type mType = Type.unknown;
    private Quality mQuality = Quality.Standard;
    /**
     * Resume position; NotificationService.onCheckEnd passes it to play for the first video of a
     * list.
     */
    private long mLastPosition;
    /**
     * Value of mLastPosition before the latest setLastPosition call; it stays 0 until
     * setLastPosition has run twice.
     */
    private long mLastPositionBack;
    private LastPositionType mLastPositionType = LastPositionType.Auto;
    private long mLength;
    private HwAcceleration mHwAcceleration = HwAcceleration.HW_ACCELERATION_AUTOMATIC;
    /**
     * No default; null until set, like mSubtitles.
     */
    private ScaleType mScaleType;
    private List<Subtitle> mSubtitles;
    /**
     * Final and written only through putBoolean; a missing key reads as false in getBoolean.
     */
    private final HashMap<String, Boolean> mFlags = new HashMap<String, Boolean>();

    public Video() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getVideoId() {
        return mVideoId;
    }

    public void setVideoId(String videoId) {
        mVideoId = videoId;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        mVideoUrl = videoUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public Type getType() {
        return mType;
    }

    public void setType(Type type) {
        mType = type;
    }

    public Quality getQuality() {
        return mQuality;
    }

    public void setQuality(Quality quality) {
        mQuality = quality;
    }

    public long getLastPosition() {
        return mLastPosition;
    }

    /**
     * The previous position is kept, so an error retry can tell how far playback had come.
     */
    public void setLastPosition(long lastPosition) {
        // Example: after setLastPosition(5000) and then setLastPosition(8000), getLastPosition
        // gives 8000 and getLastPositionBack gives 5000.
        mLastPositionBack = mLastPosition;
        mLastPosition = lastPosition;
    }

    public long getLastPositionBack() {
        return mLastPositionBack;
    }

    public LastPositionType getLastPositionType() {
        return mLastPositionType;
    }

    public void setLastPositionType(LastPositionType lastPositionType) {
        mLastPositionType = lastPositionType;
    }

    public long getLength() {
        return mLength;
    }

    public void setLength(long length) {
        mLength = length;
    }

    public HwAcceleration getHwAcceleration() {
        return mHwAcceleration;
    }

    public void setHwAcceleration(HwAcceleration hwAcceleration) {
        mHwAcceleration = hwAcceleration;
    }

    public ScaleType getScaleType() {
        return mScaleType;
    }

    public void setScaleType(ScaleType scaleType) {
        mScaleType = scaleType;
    }

    public List<Subtitle> getSubtitles() {
        return mSubtitles;
    }

    public void setSubtitles(List<Subtitle> subtitles) {
        mSubtitles = subtitles;
    }

    /**
     * A flag the host attaches to the video (for example that it is a local file).
     */
    public void putBoolean(String key, boolean value) {
        mFlags.put(key, value);
    }

    public boolean getBoolean(String key) {
        // Null for a key that was never put, which is read as false instead of failing on
        // unboxing.
        Boolean value = mFlags.get(key);
        return value != null && value;
    }

    @Override
    public String toString() {
        // Leaves out the title, positions, length and flags.
        return "Video{id=" + mVideoId + ", url=" + mVideoUrl + ", type=" + mType + ", quality=" + mQuality + "}";
    }
}
