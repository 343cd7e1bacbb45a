/*
 * Called before the player switches into or out of full screen.
 */
package com.nd.sdp.ele.android.video.core.listener;

public interface OnFullScreenListener {

    void onBeforeFullScreen(boolean fullScreen);
}
