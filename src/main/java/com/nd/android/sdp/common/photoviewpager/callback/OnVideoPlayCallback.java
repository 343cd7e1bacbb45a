/*
 * Callback given the url of a video that is to be played.
 */
package com.nd.android.sdp.common.photoviewpager.callback;

public interface OnVideoPlayCallback {
    void onPlay(String url);
}
