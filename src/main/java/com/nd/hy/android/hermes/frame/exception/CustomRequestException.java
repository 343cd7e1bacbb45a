/*
 * Abstract base for request-specific exceptions that can describe themselves as an Android Bundle.
 * Subclasses give the kind of failure, and onRequestException packs it for the request layer.
 */
package com.nd.hy.android.hermes.frame.exception;

import android.os.Bundle;

import com.nd.hy.android.hermes.frame.base.Request;
import com.nd.sdp.imapp.fix.Hack;

public abstract class CustomRequestException extends HermesException {
    private static final long serialVersionUID = 4658308128254827562L;

{
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CustomRequestException() {
    }

    public CustomRequestException(final String message) {
        super(message);
    }


    public CustomRequestException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public CustomRequestException(final Throwable cause) {
        super(cause);
    }


    /**
     * Puts the detail message under "message" (null if none was given) and the concrete
     * exception's Class under "exception", which putSerializable accepts because Class is
     * Serializable; subclasses may override this to add entries.
     */
    public Bundle onRequestException(final Request request){
        Bundle bundle = new Bundle();
        bundle.putString("message", getMessage());
        bundle.putSerializable("exception", getClass());
        return bundle;
    }
}
