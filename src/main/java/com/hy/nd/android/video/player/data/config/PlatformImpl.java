/*
 * Each constant fixes one upload address in its constructor. Code picks an environment by constant
 * and reads the address through getVideoErrorUploadUrl.
 */
package com.hy.nd.android.video.player.data.config;

import com.nd.sdp.imapp.fix.Hack;

/** Environments of the video player and where each sends its error logs. */
public enum PlatformImpl {
    DEV("http://video-log.dev.example/v1/logs"),
    TEST("http://video-log.debug.example/v1/logs"),
    PRE_FORMAL("http://video-log.beta.example/v1/logs"),
    RELEASE("http://video-log.edu.example/v1/logs"),
    AWS("http://video-log.aws.example/v1/logs"),
    DYEJIA("http://video-log.dyejia.example/v1/logs");

    /**
     * Assigned only in the constructor and with no setter, so each environment's address stays the
     * same for the process.
     */
    private String videoErrorUploadUrl;

    PlatformImpl(String videoErrorUploadUrl) {
        this.videoErrorUploadUrl = videoErrorUploadUrl;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getVideoErrorUploadUrl() {
        return videoErrorUploadUrl;
    }
}
