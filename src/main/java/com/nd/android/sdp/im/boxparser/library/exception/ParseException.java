package com.nd.android.sdp.im.boxparser.library.exception;

/**
 * The box html could not be shown.
 */
public class ParseException extends Exception {

    public ParseException(String message) {
        super(message);
    }

    public ParseException(Throwable cause) {
        super(cause);
    }
}
