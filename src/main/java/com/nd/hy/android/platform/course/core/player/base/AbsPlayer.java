/*
 * Base class for players that run inside the shared CoursePlayer widget. It holds the container
 * delegate and CoursePlayer passed at construction, plus the user id and the cover view and URL
 * set later. Subclasses implement setArguments, open, start and stop. Per the doc comments,
 * open(ResourceProvider) only prepares the player and start begins playback.
 */
package com.nd.hy.android.platform.course.core.player.base;

import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.platform.course.core.player.ICoursePlayerContainer;
import com.nd.hy.android.platform.course.core.player.provider.ResourceProvider;
import com.nd.hy.android.platform.course.core.player.widget.CoursePlayer;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 课程播放器的抽象类
 *
 */
public abstract class AbsPlayer {

    protected CoursePlayer mCoursePlayer;

    // 封面视图与封面地址
    protected View mCoverView;
    protected String mCoverUrl;

    protected ICoursePlayerContainer mDelegate;

    protected String mUserId;

    public AbsPlayer(ICoursePlayerContainer delegate, CoursePlayer coursePlayer) {
        mDelegate = delegate;
        mCoursePlayer = coursePlayer;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCoverUrl() {
        return this.mCoverUrl;
    }

    public View getCoverView() {
        return this.mCoverView;
    }

    /**
     * 打开播放器，即准备好播放器，等待播放的指令【start】
     */
    public abstract void open(ResourceProvider resourceProvider);

    public abstract void setArguments(Bundle args);


    /**
     * Returns this so it can be chained, unlike setCoverView and setUserId, which return void.
     */
    public AbsPlayer setCoverUrl(String coverUrl) {
        this.mCoverUrl = coverUrl;
        return this;
    }

    public void setCoverView(View coverView) {
        this.mCoverView = coverView;
    }


    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    /**
     * 开始播放
     */
    public abstract void start();

    /**
     * 停止播放
     */
    public abstract void stop();
}
