/*
 * What a video page lets loaders do: toggle the texture, thumbnail and play button, get the
 * thumbnail, and pause playback.
 */
package com.nd.android.sdp.common.photoviewpager.video;

import android.widget.ImageView;

public interface VideoPageHost {
    void setTextureVisible(boolean visible);

    void setThumbVisible(boolean visible);

    void setPlayButtonVisible(boolean visible);

    ImageView getThumbView();

    void pausePlayback();
}
