/*
 * An IOException subtype with no state of its own; its constructors only forward the message and
 * cause to IOException.
 */
package com.nostra13.universalimageloader.nd;

import java.io.IOException;

public class Http404Exception extends IOException {
    
    public Http404Exception() {
    }

    public Http404Exception(String detailMessage) {
        super(detailMessage);
    }

    public Http404Exception(String message, Throwable cause) {
        super(message, cause);
    }

    public Http404Exception(Throwable cause) {
        super(cause);
    }

}
