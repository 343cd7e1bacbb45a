package com.nd.sdp.ele.android.video.engine.model;

/**
 * How the picture fills the video view.
 */
public enum ScaleType {
    FitOriginal,
    FitFill,
    Fit16_9,
    Fit4_3
}
