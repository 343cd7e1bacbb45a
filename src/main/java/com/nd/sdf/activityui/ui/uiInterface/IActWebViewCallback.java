package com.nd.sdf.activityui.ui.uiInterface;

/**
 * Hears the loading progress of an activity web view.
 */
public interface IActWebViewCallback {
    void isDoLoading(int progress);

    boolean isFinishLoading(boolean success);
}
