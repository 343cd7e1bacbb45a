/*
 * Immutable holder for one message string of the player's log, fixed at construction.
 */
package com.nd.sdp.ele.android.video.common.log;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A line of the player's log.
 */
public class LogMessage {

    private final String mMessage;

    public LogMessage(String message) {
        mMessage = message;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getMessage() {
        return mMessage;
    }
}
