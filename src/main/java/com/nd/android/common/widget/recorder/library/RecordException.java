package com.nd.android.common.widget.recorder.library;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A recording that ended without a file to keep (cancelled or too short); the message is shown to
 * the user.
 */
public class RecordException extends Exception {

    public RecordException(String message) {
        super(message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
