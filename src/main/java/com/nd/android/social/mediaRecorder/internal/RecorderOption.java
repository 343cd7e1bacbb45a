/*
 * Holds the size, bit rate, duration limits, mirror flag and file paths for one recording. It is
 * built with the two-argument constructor or from the device camcorder profile, then adjusted
 * through setters that mostly return this for chaining. The duration and path getters fill in
 * defaults lazily and store them, so the first read fixes the value for later reads. Output and
 * thumbnail paths default to randomly named files in a "MediaRecorder" cache directory from
 * StorageUtils, which is why those getters need a Context. The class is Serializable, so an
 * instance can be passed whole between components.
 */
package com.nd.android.social.mediaRecorder.internal;

import android.content.Context;
import android.media.CamcorderProfile;
import android.text.TextUtils;

import com.nd.android.social.mediaRecorder.util.StorageUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.UUID;

public class RecorderOption implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final int MIN_VIDEO_BIT_RATE=192*1000;
    public static final int MAX_VIDEO_BIT_RATE=720*1000;
    public static final int DEFAULT_MAX_DURATION = 30;
    public static final int DEFAULT_MIN_DURATION = 1;

    private boolean mIsExactly = false;
    /** 是否需要镜像处理 */
    private boolean mNeedVideoMirror = false;

    /** 视频录制宽度 */
    private int mVideoWidth ;
    /** 视频录制高度 */
    private int mVideoHeight ;
    /** 最大录制时长 */
    private int mMaxVideoDuration;
    /** 最小录制时长 */
    private int mMinVideoDuration;
    /** 视频比特 */
    private int mVideoBitRate;
    /** 输出路径 */
    private String mVideoOutputPath;
    /** 视频缩略图路径 */
    private String mVideoThumbPath;

    /**
     * Builds a unique "Video<uuid>.mp4" file in the cache directory, deleting an existing file
     * with that name or else creating an empty one. If an IOException occurs, the empty starting
     * value is returned; getVideoOutputPath treats that as unset and tries again on its next call.
     */
    private static String getDefaultOutputPath(Context context) {
        String outPath = "";
        try {
                File videoDir = StorageUtils.getIndividualCacheDirectory(context, "MediaRecorder");
                File videoFile = new File(videoDir, "Video" + UUID.randomUUID().toString() + ".mp4");
                if (videoFile.exists()) {
                    videoFile.delete();
                } else {
                    videoFile.createNewFile();
                }
                outPath = videoFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return outPath;
    }

    /**
     * Takes size and bit rate from the device's 480p camcorder profile, or its high quality
     * profile when 480p is not supported, with a 30 second limit.
     */
    public static RecorderOption getDefaultRecorderOption(){
        CamcorderProfile focusCp480 = CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_480P)
                ? CamcorderProfile.get(CamcorderProfile.QUALITY_480P)
                : CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
        // The minimum duration is left unset here, so getMinVideoDuration reports
        // DEFAULT_MIN_DURATION for a default option.
        return new RecorderOption(focusCp480.videoFrameWidth, focusCp480.videoFrameHeight)
                .setVideoBitRate(focusCp480.videoBitRate)
                .setMaxVideoDuration(DEFAULT_MAX_DURATION);
    }

    public RecorderOption(int videoWidth, int videoHeight) {
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Accepts only landscape sizes with a positive height: 640x480 passes, while 480x640 and 640x0
     * fail.
     */
    public boolean checkIsValidSize() {
        return mVideoHeight > 0 && mVideoWidth > mVideoHeight;
    }

    public int getMaxVideoDuration() {
        // A value of 1 or less, including one never set, is replaced by DEFAULT_MAX_DURATION and
        // stored, so setMaxVideoDuration(0) later reads as 30.
        if(mMaxVideoDuration<=1){
            mMaxVideoDuration=DEFAULT_MAX_DURATION;
        }
        return mMaxVideoDuration;
    }

    public int getMinVideoDuration() {
        if(mMinVideoDuration<=0){
            mMinVideoDuration=DEFAULT_MIN_DURATION;
        }
        return mMinVideoDuration;
    }

    public int getVideoBitRate() {
        return mVideoBitRate;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public String getVideoOutputPath(Context context) {
        if (TextUtils.isEmpty(mVideoOutputPath)) {
            mVideoOutputPath = getDefaultOutputPath(context);
        }
        return mVideoOutputPath;
    }

    public String getVideoThumbPath(Context context) {
        // Picks a random .jpg name in the same cache directory as the video. Unlike the video
        // path, no file is created here, only an existing one removed, and the path is kept for
        // later calls.
        if(TextUtils.isEmpty(mVideoThumbPath)){
            File videoDir = StorageUtils.getIndividualCacheDirectory(context, "MediaRecorder");
            String uuid = UUID.randomUUID().toString();
            File thumbFile = new File(videoDir,UUID.randomUUID().toString()+ ".jpg");
            if(thumbFile.exists()){
                thumbFile.delete();
            }
            mVideoThumbPath= thumbFile.getAbsolutePath();
        }
        return mVideoThumbPath;

    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public boolean isExactly() {
        return mIsExactly;
    }

    /**
     * Package-private; RecorderTextureView reads it to flip the front-camera preview horizontally.
     */
    boolean isNeedVideoMirror() {
        return mNeedVideoMirror;
    }

    public RecorderOption setIsExactly(boolean isExactly) {
        this.mIsExactly = isExactly;
        return this;
    }

    public RecorderOption setMaxVideoDuration(int mMaxVideoDuration) {
        this.mMaxVideoDuration = mMaxVideoDuration;
        return this;
    }
    /**
     * Returns void unlike most setters, so it cannot be used inside a setter chain.
     */
    public void setMinVideoDuration(int minVideoDuration) {
        mMinVideoDuration=minVideoDuration;
    }

    void setNeedVideoMirror(boolean needVideoMirror) {
        this.mNeedVideoMirror = needVideoMirror;
    }

    public RecorderOption setVideoBitRate(int mVideoBitRate) {
        this.mVideoBitRate = mVideoBitRate;
        return this;
    }

    public RecorderOption setVideoHeight(int videoHeight) {
        this.mVideoHeight = videoHeight;
        return this;
    }

    public RecorderOption setVideoOutputPath(String videoOutputPath) {
        this.mVideoOutputPath = videoOutputPath;
        return this;
    }
    public void setVideoThumbPath(String videovideoThumbPath) {
        this.mVideoThumbPath= videovideoThumbPath;
    }
    public RecorderOption setVideoWidth(int videoWidth) {
        this.mVideoWidth = videoWidth;
        return this;
    }

}
