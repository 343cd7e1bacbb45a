/*
 * Business-level failure type built on ShowToastException, so a catch for that base or for
 * RuntimeException also covers it; the constructors pass message and cause up to the parent.
 */
package com.nd.hy.android.elearning.course.data.exception;

import com.nd.sdp.imapp.fix.Hack;

public class BizException extends ShowToastException
{
    public BizException()
    {
        super();
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    public BizException(String message)
    {
        super(message);
    }

    public BizException(String detailMessage, Throwable throwable)
    {
        super(detailMessage, throwable);
    }

    public BizException(Throwable throwable)
    {
        super(throwable);
    }
}
