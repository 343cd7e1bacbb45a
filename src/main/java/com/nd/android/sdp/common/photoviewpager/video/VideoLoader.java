/*
 * Strategy for loading a video page's content, started by load.
 */
package com.nd.android.sdp.common.photoviewpager.video;

public interface VideoLoader {
    void load();
}
