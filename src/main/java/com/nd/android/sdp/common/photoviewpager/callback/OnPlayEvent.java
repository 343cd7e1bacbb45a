/*
 * Listener notified, with no arguments, when playback completes.
 */
package com.nd.android.sdp.common.photoviewpager.callback;

public interface OnPlayEvent {
    void onComplete();
}
