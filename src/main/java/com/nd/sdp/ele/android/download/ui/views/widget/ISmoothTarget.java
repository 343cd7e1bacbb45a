package com.nd.sdp.ele.android.download.ui.views.widget;

/**
 * A progress view that can move to a percent smoothly.
 */
public interface ISmoothTarget {

    float getPercent();

    void setPercent(float percent);

    void setSmoothPercent(float percent);

    void setSmoothPercent(float percent, long animDuration);
}
