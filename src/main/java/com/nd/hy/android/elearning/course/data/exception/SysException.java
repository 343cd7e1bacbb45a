/*
 * Direct ShowToastException subclass, a sibling of BizException rather than its child, so a catch
 * for BizException misses it; constructors forward message and cause.
 */
package com.nd.hy.android.elearning.course.data.exception;

import com.nd.sdp.imapp.fix.Hack;

public class SysException extends ShowToastException
{
    public SysException()
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    public SysException(String message)
    {
        super(message);
    }

    public SysException(String detailMessage, Throwable throwable)
    {
        super(detailMessage, throwable);
    }

    public SysException(Throwable throwable)
    {
        super(throwable);
    }
}
