package com.nd.sdf.activityui.base;

/**
 * Called when the user taps the reload view after a failed load.
 */
public interface ActOnReloadClickedListener {
    void onReloadClicked();
}
