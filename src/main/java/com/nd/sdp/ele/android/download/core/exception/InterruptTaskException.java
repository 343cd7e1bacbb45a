package com.nd.sdp.ele.android.download.core.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The task was paused or deleted while it ran.
 */
public class InterruptTaskException extends DownloadException {

    public InterruptTaskException() {
        super("The task was paused or deleted while it ran.");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
