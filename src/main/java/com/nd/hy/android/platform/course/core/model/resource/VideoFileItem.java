/*
 * Describes one playable file of a video as a Serializable bean: a type code string, an int
 * quality, a size in bytes, a duration in milliseconds and a list of URLs. A VideoResource holds
 * several of these in its file list, one for each quality level.
 */
package com.nd.hy.android.platform.course.core.model.resource;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 视频资源文件结构
 *
 */
public class VideoFileItem implements Serializable {
    public static final String QUALITY_DEFAULT = "";
    public static final String QUALITY_SMOOTH = "";
    public static final String QUALITY_STANDARD = "";
    public static final String QUALITY_HIGHDEFINITION = "";
    public static final String QUALITY_ULTRADEFINITION = "";

    /**
     * Type codes are digits held as strings, so TYPE_MP4 is the string "2", not the number 2, and
     * any match against getType is a string comparison.
     */
    public static final String TYPE_FLASH = "1";
    public static final String TYPE_MP4 = "2";
    public static final String TYPE_MP3 = "3";

    String mType;//TYPE_FLASH, TYPE_MP4,TYPE_MP3
    int mQuality;//视频质量 QUALITY_DEFAULT ...
    long mFileSize;//文件大小，单位字节
    long mDuration;//文件的时长，单位毫秒
    List<String> mUrls;

    /**
     * The branch never runs; all references start null and all numbers start at 0.
     */
    public VideoFileItem()
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * There is no size parameter, so mFileSize stays 0 until setFileSize is called; the URL list
     * is stored by reference, not copied.
     */
    public VideoFileItem(String type, int quality, long duration, List<String> urls)
    {
        this.mType = type;
        this.mQuality = quality;
        this.mDuration = duration;
        this.mUrls = urls;
    }

    /**
     * 时长长度
     * @return
     */
    public long getDuration() {
        return mDuration;
    }

    public long getFileSize() {
        return mFileSize;
    }

    /**
     * 视频码率 参考以上的常量设定
     * @return
     */
    public int getQuality() {
        return mQuality;
    }

    /**
     * 视频类型 参考以上的常量值
     * @return
     */
    public String getType() {
        return mType;
    }

    /**
     * 视频资源的地址，多个地址表示重试展台
     * @return
     */
    public List<String> getUrls() {
        return mUrls;
    }

    public void setDuration(long mDuration) {
        this.mDuration = mDuration;
    }

    public void setFileSize(long mFileSize) {
        this.mFileSize = mFileSize;
    }

    public void setQuality(int mQuality) {
        this.mQuality = mQuality;
    }

    public void setType(String mType) {
        this.mType = mType;
    }

    public void setUrls(List<String> mUrls) {
        this.mUrls = mUrls;
    }



}
