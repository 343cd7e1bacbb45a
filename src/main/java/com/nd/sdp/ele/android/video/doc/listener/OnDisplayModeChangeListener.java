/*
 * Receives the new VideoDisplayMode when the display mode changes.
 */
package com.nd.sdp.ele.android.video.doc.listener;

import com.nd.sdp.ele.android.video.doc.model.VideoDisplayMode;

public interface OnDisplayModeChangeListener {

    void onDisplayModeChanged(VideoDisplayMode mode);
}
