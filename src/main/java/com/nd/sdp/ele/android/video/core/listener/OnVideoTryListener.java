package com.nd.sdp.ele.android.video.core.listener;

import com.nd.sdp.ele.android.video.core.model.Video;

/**
 * Retries of a video after an error; onBeforeTryPlay returns true to stop the retry.
 */
public interface OnVideoTryListener {

    boolean onBeforeTryPlay(Video video, long position);

    void onTryPlay(Video video, long position, boolean isTesting);
}
