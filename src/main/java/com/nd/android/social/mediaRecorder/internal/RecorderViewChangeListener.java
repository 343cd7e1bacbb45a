package com.nd.android.social.mediaRecorder.internal;

/**
 * Told the size the preview view settles on.
 */
public interface RecorderViewChangeListener {

    void onRecorderViewSizeChange(int width, int height);
}
