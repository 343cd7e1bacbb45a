/*
 * Subclass of BizException, and through it of ShowToastException and RuntimeException, whose
 * constructors pass message and cause up that chain.
 */
package com.nd.hy.android.elearning.course.data.exception;

import com.nd.sdp.imapp.fix.Hack;

public class EmptyDataException extends BizException
{
    /**
     * The implicit super() call leaves both message and cause null here.
     */
    public EmptyDataException()
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    public EmptyDataException(String message)
    {
        super(message);
    }

    public EmptyDataException(String detailMessage, Throwable throwable)
    {
        super(detailMessage, throwable);
    }

    public EmptyDataException(Throwable throwable)
    {
        super(throwable);
    }
}
