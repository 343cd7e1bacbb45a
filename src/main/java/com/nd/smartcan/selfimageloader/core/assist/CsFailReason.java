/*
 * Pairs a failure category with the Throwable behind it, both fixed at construction; the
 * constructor does not check them, so cause may be null.
 */
package com.nd.smartcan.selfimageloader.core.assist;

import com.nd.sdp.imapp.fix.Hack;

/** Why an image failed to load. */
public class CsFailReason {

    public enum CsFailType {
        IO_ERROR, DECODING_ERROR, NETWORK_DENIED, OUT_OF_MEMORY, UNKNOWN
    }

    private final CsFailType type;
    private final Throwable cause;

    public CsFailReason(CsFailType type, Throwable cause) {
        this.type = type;
        this.cause = cause;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CsFailType getType() {
        return type;
    }

    public Throwable getCause() {
        return cause;
    }
}
