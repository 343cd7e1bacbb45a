/*
 * Callback with no arguments that signals playing has finished.
 */
package com.nd.player.animationlistener;

public interface OnPlayingCompleteListener {

    void onPlayingComplete();
}
