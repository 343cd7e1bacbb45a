/*
 * Pairs one document page number with how long that page lasts in the video, as a Serializable
 * bean of two longs with no checks on either value.
 */
package com.nd.hy.android.platform.course.core.model.resource;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 定义每页文档对应的视频时间
 *
 */
public class VideoDocRelation implements Serializable {
    long mPageNum;//从1开始
    long mDuration;//每页的持续时间，单位毫秒

    public VideoDocRelation()
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Takes duration first and page number second, so new VideoDocRelation(3000, 2) means page 2
     * lasts 3000 ms, given the units noted on the fields.
     */
    public VideoDocRelation(long duration, long pageNum)
    {
        this.mDuration = duration;
        this.mPageNum = pageNum;
    }

    public long getDuration() {
        return mDuration;
    }

    public long getPageNum() {
        return mPageNum;
    }

    public void setDuration(long mDuration) {
        this.mDuration = mDuration;
    }

    public void setPageNum(long mPageNum) {
        this.mPageNum = mPageNum;
    }
}
