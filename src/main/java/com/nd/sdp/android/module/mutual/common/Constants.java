package com.nd.sdp.android.module.mutual.common;

public final class Constants {

    /**
     * Argument key of a channel fragment's ChannelInfo.
     */
    public static final String CHANNEL_INFO = "channel_info";

    private Constants() {
    }
}
