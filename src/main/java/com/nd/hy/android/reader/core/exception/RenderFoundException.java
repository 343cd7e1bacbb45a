package com.nd.hy.android.reader.core.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A render plugin cannot open the document (wrong type or unreadable file).
 */
public class RenderFoundException extends Exception {

    public RenderFoundException() {
        super("no render found for the document");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
