package com.nd.hy.android.video.player.exception;

import com.nd.sdp.imapp.fix.Hack;

/** The play request's parameters could not be turned into PlayData. */
public class ConvertEventException extends Exception {

    public ConvertEventException() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
