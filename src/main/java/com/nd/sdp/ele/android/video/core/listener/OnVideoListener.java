/*
 * Playback lifecycle callbacks: four onBefore checks that can veto, then notices of prepare,
 * start, pause, seek, position, buffering, finish, errors and stop. NotificationService calls each
 * of them on every VideoPlugin and ORs the onBefore answers, so one true blocks the action.
 */
package com.nd.sdp.ele.android.video.core.listener;

import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.engine.model.VideoState;

/**
 * Playback events; the onBefore calls return true to stop the action.
 */
public interface OnVideoListener {

    boolean onBeforeVideoPlay(Video video, long position);

    void onAfterVideoPlay(Video video, long position);

    boolean onBeforeVideoPlayStart();

    boolean onBeforeVideoPause();

    boolean onBeforeVideoSeek(long position);

    void onVideoPrepare(VideoState videoState);

    void onVideoPlayStart();

    void onVideoPause();

    void onVideoSeek(long position);

    void onVideoPositionChanged();

    void onVideoLoading(float downloadSpeed);

    void onVideoLoadingRate(float rate);

    void onVideoFinish(VideoState videoState);

    void onPlayError(VideoState videoState, ErrorInfo errorInfo);

    void onPlayErrorFinish(ErrorInfo errorInfo);

    void onVideoPlayerStop();
}
