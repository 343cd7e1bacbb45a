/*
 * Network-failure exception; as a subclass of the unchecked EleSearchTagException it can be caught
 * through that base type, and its constructors only forward message and cause.
 */
package com.nd.hy.android.search.tag.exception;

public class NetworkException extends EleSearchTagException
{
    public NetworkException()
    {
        super();
    }

    public NetworkException(String detailMessage)
    {
        super(detailMessage);
    }

    public NetworkException(String detailMessage, Throwable throwable)
    {
        super(detailMessage, throwable);
    }

    public NetworkException(Throwable exp)
    {
        super(exp);
    }
}
