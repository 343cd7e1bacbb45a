/*
 * Business-error exception for the search tag module, built on HermesException; each of its four
 * constructors hands its message and/or cause straight to the parent constructor.
 */
package com.nd.hy.android.search.tag.exception;

import com.nd.hy.android.hermes.frame.exception.HermesException;

/**
 * 搜索通业务异常基类
 */
public class EleSearchTagBizException extends HermesException
{
    public EleSearchTagBizException()
    {
        super();
    }

    public EleSearchTagBizException(String detailMessage)
    {
        super(detailMessage);
    }

    public EleSearchTagBizException(String detailMessage, Throwable throwable)
    {
        super(detailMessage, throwable);
    }

    public EleSearchTagBizException(Throwable exp)
    {
        super(exp);
    }
}
