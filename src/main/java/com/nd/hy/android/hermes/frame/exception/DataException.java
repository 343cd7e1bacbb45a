/*
 * Final checked exception for data failures; it adds no state, and each constructor passes its
 * message and cause straight to HermesException, so callers tell it apart only by its type.
 */
package com.nd.hy.android.hermes.frame.exception;

import com.nd.sdp.imapp.fix.Hack;

public final class DataException extends HermesException {
    private static final long serialVersionUID = -6031863210486494461L;
{
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DataException() {
    }

    public DataException(final String message) {
        super(message);
    }

    public DataException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public DataException(final Throwable cause) {
        super(cause);
    }


}
