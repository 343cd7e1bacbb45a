package com.nd.sdp.ele.android.video.doc.model;

/**
 * What the video-with-document player shows.
 */
public enum VideoDisplayMode {
    VIDEO,
    DOC,
    VIDEO_AND_DOC,
    VIDEO_ONLY,
    DOC_ONLY
}
