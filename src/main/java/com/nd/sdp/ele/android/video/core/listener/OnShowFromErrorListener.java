/*
 * Single no-argument callback for the player's show-from-error event.
 */
package com.nd.sdp.ele.android.video.core.listener;

public interface OnShowFromErrorListener {

    void onShowFromError();
}
