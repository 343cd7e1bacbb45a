/*
 * Enumerates the kinds of playback failure an ErrorInfo can carry; UNKNOWN is the type a new
 * ErrorInfo starts with.
 */
package com.nd.sdp.ele.android.video.engine.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 播放错误类型
 */
public enum PlayErrorType {
    NETWORK_ERROR,
    IO_ERROR,
    SYSTEM_ERROR,
    MEDIA_PLAYER_DEATH,
    UNSUPPORTED_MEDIA,
    UNDECODE_MEDIA,
    HW_ACC_ERROR,
    EARLY_COMPLETE,
    UNKNOWN,
    TIME_OUT,
    NO_STREAM,
    NO_DATA,
    NET_ERROR,
    SYSTEM_ERROR_BUT_POSITION_RELIABLE;

    PlayErrorType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
