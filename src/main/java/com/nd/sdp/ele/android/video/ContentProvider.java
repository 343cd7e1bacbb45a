package com.nd.sdp.ele.android.video;

import com.nd.sdp.ele.android.video.core.listener.OnContentLoadingListener;

/**
 * Supplies the videos to play: load reports through the listener.
 */
public abstract class ContentProvider {

    public abstract void load(OnContentLoadingListener listener);
}
