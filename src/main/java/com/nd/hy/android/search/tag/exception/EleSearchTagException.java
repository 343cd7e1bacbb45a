/*
 * Unchecked base exception for the search tag module: since it extends RuntimeException, callers
 * need not declare or catch it, and each constructor just forwards message and cause.
 */
package com.nd.hy.android.search.tag.exception;

/**
 * 搜索通异常基类
 */
public class EleSearchTagException extends RuntimeException
{

    public EleSearchTagException()
    {
        super();
    }

    public EleSearchTagException(String detailMessage)
    {
        super(detailMessage);
    }

    public EleSearchTagException(String detailMessage, Throwable throwable)
    {
        super(detailMessage, throwable);
    }

    public EleSearchTagException(Throwable exp)
    {
        super(exp);
    }
}
