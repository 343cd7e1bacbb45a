/*
 * Gives every OnVideoListener callback a default body that only writes the callback's name to the
 * debug log, so a subclass overrides just the events it needs. Every boolean onBefore hook returns
 * false unless overridden.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.core.listener.OnVideoListener;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Declared abstract although it has no abstract methods, so users must subclass it, even with an
 * empty anonymous class.
 */
public abstract class SimpleVideoListener implements OnVideoListener {
    public SimpleVideoListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAfterVideoPlay(Video video, long length) {
        Logger.debug(this, "onAfterVideoPlay");
    }

    @Override
    public boolean onBeforeVideoPause() {
        Logger.debug(this, "onBeforeVideoPause");
        return false;
    }

    @Override
    public boolean onBeforeVideoPlay(Video video, long length) {
        Logger.debug(this, "onBeforeVideoPlay");
        return false;
    }

    @Override
    public boolean onBeforeVideoPlayStart() {
        Logger.debug(this, "onBeforeVideoPlayStart");
        return false;
    }

    @Override
    public boolean onBeforeVideoSeek(long seek) {
        Logger.debug(this, "onBeforeVideoSeek");
        return false;
    }

    /**
     * The state and error details are dropped here; override to report errors.
     */
    @Override
    public void onPlayError(VideoState videoState, ErrorInfo errorInfo) {
        Logger.debug(this, "onPlayError");
    }

    @Override
    public void onVideoLoading(float rate) {
        Logger.debug(this, "onVideoLoading");
    }

    /**
     * Like onVideoLoading, the rate argument is ignored.
     */
    @Override
    public void onVideoLoadingRate(float rate) {
        Logger.debug(this, "onVideoLoadingRate");
    }

    @Override
    public void onVideoPause() {
        Logger.debug(this, "onVideoPause");
    }

    @Override
    public void onVideoPlayerStop() {
        Logger.debug(this, "onVideoPlayerStop");
    }

    @Override
    public void onVideoPositionChanged() {
        Logger.debug(this, "onVideoPositionChanged");
    }

    @Override
    public void onVideoPrepare(VideoState videoState) {
        Logger.debug(this, "onVideoPrepare");
    }

    @Override
    public void onVideoSeek(long seek) {
        Logger.debug(this, "onVideoSeek");
    }
}
