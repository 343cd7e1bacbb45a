/*
 * Checked exception for connection failures that can carry an HTTP-style status code and, for
 * redirects, the target URL. The status code stays -1 unless a constructor sets it: the (message,
 * statusCode) constructor stores the given code, and the (message, redirectionUrl) constructor
 * stores the URL and sets the code to 301.
 */
package com.nd.hy.android.hermes.frame.exception;

import com.nd.sdp.imapp.fix.Hack;

public final class ConnectionException extends HermesException {
    /**
     * One shared instance built by the no-argument constructor, so it has no message, status -1
     * and a null redirection URL, and its stack trace is the one recorded when the class was first
     * loaded.
     */
    public static final ConnectionException DEFAULT = new ConnectionException();

    private static final long serialVersionUID = 4658308128254827562L;

    private int mStatusCode = -1;

    private String mRedirectionUrl;




    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ConnectionException() {
    }

    public ConnectionException(final String message) {
        super(message);
    }

    public ConnectionException(final String message, final int statusCode) {
        super(message);
        mStatusCode = statusCode;
    }

    public ConnectionException(final String message, final String redirectionUrl) {
        super(message);
        mRedirectionUrl = redirectionUrl;
        mStatusCode = 301;
    }

    public ConnectionException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public ConnectionException(final Throwable cause) {
        super(cause);
    }





    public String getRedirectionUrl() {
        return mRedirectionUrl;
    }

    public int getStatusCode() {
        return mStatusCode;
    }


}
